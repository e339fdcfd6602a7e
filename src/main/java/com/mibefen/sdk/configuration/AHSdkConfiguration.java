package com.mibefen.sdk.configuration;

/**
 * The publisher's MibeFen configuration, handed to the SDK at initialization.
 */
public class AHSdkConfiguration {
}
