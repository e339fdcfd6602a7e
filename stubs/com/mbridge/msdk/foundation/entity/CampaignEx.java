// Stand-in for the Mintegral SDK's campaign entity (named only).
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
}
