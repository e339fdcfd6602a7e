// Stand-in for the Nimbus SDK's bid response (named only).
package com.adsbynimbus.request;

public class NimbusResponse {
}
