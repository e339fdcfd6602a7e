/*
 * Enumerates the mediation and ad network SDKs, each with a numeric id and a display name; the ids
 * run without gaps from 0 to 26 in declaration order.
 */
package com.mibefen.sdk.engine

/**
 * The mediation and ad network SDKs that the adapters tell apart.
 */
enum class AdSdk(val id: Int, val displayName: String) {
    /**
     * NONE is a real value with id 0, separate from a null AdSdk, which MibeFen.addAd also
     * accepts.
     */
    NONE(0, "None"),
    ADMOB(1, "AdMob"),
    GAM(2, "Ad Manager"),
    MAX(3, "MAX"),
    IRONSOURCE(4, "ironSource"),
    LEVELPLAY(5, "LevelPlay"),
    ADMOST(6, "AdMost"),
    GRAVITE(7, "Gravite"),
    APPLOVIN(8, "AppLovin"),
    AMAZON(9, "Amazon"),
    FACEBOOK(10, "Facebook"),
    FYBER(11, "Fyber"),
    INMOBI(12, "InMobi"),
    ADCOLONY(13, "AdColony"),
    VUNGLE(14, "Vungle"),
    PANGLE(15, "Pangle"),
    MINTEGRAL(16, "Mintegral"),
    BIGO_ADS(17, "Bigo Ads"),
    YANDEX(18, "Yandex"),
    PREBID(19, "Prebid"),
    CHARTBOOST(20, "Chartboost"),
    MESON(21, "Meson"),
    MYTARGET(22, "MyTarget"),
    BID_MACHINE(23, "BidMachine"),
    OPEN_WRAP_DFP(24, "OpenWrap DFP"),
    UNITY(25, "Unity"),
    MOLOCO(26, "Moloco")
}
