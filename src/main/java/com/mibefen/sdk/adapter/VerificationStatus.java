package com.mibefen.sdk.adapter;

/**
 * Whether the mediation should wait for MibeFen's verification of an ad.
 */
public enum VerificationStatus {
    DO_NOT_WAIT
}
