package com.mibefen.sdk.configuration.model.adnetworks.player

/** Whose configuration an ad player follows. */
enum class PlayerConfigOwner {
    AD
}
