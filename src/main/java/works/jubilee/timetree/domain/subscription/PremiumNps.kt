package works.jubilee.timetree.domain.subscription

/**
 * A Premium NPS payload.
 */
data class PremiumNps(
    val score: Int,
    val reason: String,
    val retentionDay: Int,
    val subscribeReasons: List<SubscribeReason>,
    val favoriteFeatures: List<SubscribeReason>
)
