package works.jubilee.timetree.domain.subscription

import app.resources4.StringResources

/**
 * Premium NPS reason, identified by [id] and shown with the string resource [title].
 */
enum class SubscribeReason(
    val id: String,
    val title: Int
) {
    EventAttachment("event_attachment", StringResources.premium_nps_reason_event_attachment),

    Vertical("vertical", StringResources.premium_nps_reason_vertical),

    /**
     * This id differs from the constant name. Lookups by id must use "monthly_pin".
     */
    PriorityPin("monthly_pin", StringResources.premium_nps_reason_priority_pin),

    AdFree("ad_free", StringResources.premium_nps_reason_ad_free),

    PremiumSupport("premium_support", StringResources.premium_nps_reason_premium_support),

    NoFeatures("no_features", StringResources.premium_nps_reason_no_features);

    companion object {
        // Unknown ids fall back to NoFeatures
        operator fun get(id: String): SubscribeReason {
            // No id ever throws. Duplicate ids would resolve to the first declared entry.
            return values().find { it.id == id } ?: NoFeatures
        }
    }
}
