package p.haeg.adapters

/** The ad events posted on the [EventBus]. */
enum class AdEventType {
    ON_AD_LOADED,
    ON_AD_DISPLAYED,
    ON_AD_CLICKED,
    ON_AD_CLOSED,
    ON_AD_BLOCKED,
    ON_PARAMS_READY,
    ON_REVENUE_EXTRACTED,
    ON_FEATURE_DATA_PREPARED,
    ON_AD_PLAYER_DATA_READY
}
