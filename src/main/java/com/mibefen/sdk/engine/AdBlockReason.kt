package com.mibefen.sdk.engine

/**
 * Why an ad was blocked; LTV records keep the ids.
 */
enum class AdBlockReason(val id: Int) {
    UNKNOWN(0)
}
