/*
 * Lists the reasons offered in a premium NPS survey, pairing each with a string id and a string
 * resource for its title.
 */
package works.jubilee.timetree.domain.subscription

import androidx.annotation.StringRes
import app.resources4.StringResources

enum class PremiumNpsReason(
    val id: String,
    @StringRes
    val title: Int,
) {

    EventAttachment(
        id = "event_attachment",
        title = StringResources.premium_nps_reason_event_attachment,
    ),
    Vertical(
        id = "vertical",
        title = StringResources.premium_nps_reason_vertical,
    ),
    /**
     * Its id, "monthly_pin", differs from the entry name, and lookups go by id.
     */
    PriorityPin(
        id = "monthly_pin",
        title = StringResources.premium_nps_reason_priority_pin,
    ),
    AdFree(
        id = "ad_free",
        title = StringResources.premium_nps_reason_ad_free,
    ),
    PremiumSupport(
        id = "premium_support",
        title = StringResources.premium_nps_reason_premium_support,
    ),
    NoFeatures(
        id = "no_features",
        title = StringResources.premium_nps_reason_no_features,
    );

    /**
     * get compares ids exactly, so get("vertical") gives Vertical but get("Vertical") falls
     * through.
     */
    companion object {

        // Unknown ids fall back to NoFeatures
        fun get(id: String): PremiumNpsReason = entries.find { it.id == id } ?: NoFeatures
    }
}
