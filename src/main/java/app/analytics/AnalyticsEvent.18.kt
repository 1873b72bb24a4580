package app.analytics

import analytics.EventTracker.TrackableEvent
import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class AnalyticsEvent(
    val name: String,
    vararg val attrs: Pair<String, Serializable>
) {

    sealed interface Toast

    // account
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    // monthly ads
    class MonthlyStickerAdImpression(
        val rccId: String
    ) : AnalyticsEvent("monthly_sticker_ad_impression", "rcc_id" to rccId), TrackableEvent

    enum class ReportTriggerDynamicValue(override var value: String) : EventValue {
        App("app"),
        Banner("banner")
    }

    // banner events
    data class MonthlyNoAdBannerImpression1px(val type : Impression1pxType) : AnalyticsEvent("monthly_no_ad_banner_impression_1px","type" to type), TrackableEvent {

        /**
         * Declared var so get() can put an unknown raw value onto DynamicValueIfNotMatched. The
         * enum itself, not its value string, goes into the "type" attribute; enums are
         * Serializable, as attrs requires.
         */
        enum class Impression1pxType(override var value: String) : EventValue {
            Premium("premium"),
            Sticker("sticker"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values map to DynamicValueIfNotMatched carrying the raw value
                @JvmStatic
                fun get(value: String): Impression1pxType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data class MonthlyNoAdBannerImpression100(val type : Impression100Type) : AnalyticsEvent("monthly_no_ad_banner_impression_100","type" to type), TrackableEvent {

        enum class Impression100Type(override var value: String) : EventValue {
            Premium("premium"),
            Sticker("sticker"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * An unmatched value returns the single DynamicValueIfNotMatched entry after
                 * storing the raw value on it. This replaces whatever value that entry held
                 * before.
                 */
                @JvmStatic
                fun get(value: String): Impression100Type =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data class MonthlyNoAdBannerClick(val type : BannerClickType) : AnalyticsEvent("monthly_no_ad_banner_click", "type" to type), TrackableEvent {

        enum class BannerClickType(override var value: String) : EventValue {
            Premium("premium"),
            Sticker("sticker"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): BannerClickType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * Attributes keep the order given here: toast_type, then calendar_id.
     */
    data class MonthlyNewActivityToastTap(val toastType : ToastType, val calendarId : Long) : AnalyticsEvent("monthly_new_activity_toast_tap", "toast_type" to toastType, "calendar_id" to calendarId), TrackableEvent {

        enum class ToastType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            Reaction("reaction"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): ToastType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * This is a plain class, not a data class, so two events with equal fields are not equal.
     * calendarId is boxed to a Serializable Long.
     */
    class MonthlyReminderBannerImpression1px(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent("monthly_reminder_banner_impression_1px","campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    class MonthlyReminderBannerClick(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent("monthly_reminder_banner_click","campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    class MonthlyReminderBannerImpression100(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent("monthly_reminder_banner_impression_100","campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * This is the common string form of the enum-typed attribute values.
     */
    interface EventValue {
        val value: String
    }
}
