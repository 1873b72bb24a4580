package app.analytics

import analytics.FirebaseEventLogger.TrackableEvent

/**
 * Each event carries a fixed name and its parameters as key-value pairs, kept in the order given;
 * an event with no pairs passes only its name.
 */
sealed class AnalyticsEvent(val name: String, vararg val params: Pair<String, Any>) {
    /**
     * Shared by the parameter enums so each one exposes its string through value.
     */
    interface EventValue {
        val value: String
    }

    /**
     * As a data class, equality compares eventDetail; the parameter holds the enum entry itself,
     * not its value string.
     */
    data class EditGptEvent(val eventDetail: EventDetail) : AnalyticsEvent(EDIT_GPT_EVENT, "event_detail" to eventDetail), TrackableEvent {
        enum class EventDetail(override var value: String) : EventValue {
            Title("title"),
            Date("date"),
            Url("url"),
            Location("location"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): EventDetail =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * A single shared instance, since this event carries no parameters.
     */
    data object AccountDeleteOk : AnalyticsEvent(ACCOUNT_DELETE_OK), TrackableEvent

    data object DailyStickerSettingTap : AnalyticsEvent(DAILY_STICKER_SETTING_TAP), TrackableEvent

    /**
     * As a data class, two impressions with the same type, ids and date are equal, while the plain
     * classes below compare by identity.
     */
    data class DailyStickerImpression(
        val type: StickerType,
        val stickerId: Long,
        val calendarId: Long,
        val date: String,
    ): AnalyticsEvent(
        DAILY_STICKER_IMPRESSION,
        "type" to type,
        "sticker_id" to stickerId,
        "calendar_id" to calendarId,
        "date" to date
    ), TrackableEvent {
        enum class StickerType(override var value: String): EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): StickerType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    class DailyViewPublicEventTapEvent(
        val date: String,
    ): AnalyticsEvent(DAILY_VIEW_PUBLIC_EVENT_TAP, "date" to date), TrackableEvent

    class DailyStickerAdImpressionEvent(
        val rccId: String,
    ): AnalyticsEvent(DAILY_STICKER_AD_IMPRESSION, "rcc_id" to rccId), TrackableEvent

    /**
     * These four reminder events take the same three parameters and differ only in event name.
     */
    class DetailReminderClickEvent(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DETAIL_REMINDER_CLICK, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent
    class DailyReminderClickEvent(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DAILY_REMINDER_CLICK, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent
    class DailyReminderImpression100Event(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DAILY_REMINDER_IMPRESSION_100, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent
    class DailyReminderImpression1pxEvent(val campaignId: String, val calendarId: Long, val eventId: String) : AnalyticsEvent(DAILY_REMINDER_IMPRESSION_1PX, "campaign_id" to campaignId, "calendar_id" to calendarId, "event_id" to eventId), TrackableEvent

    /**
     * The names are private, so only the subclasses above can use them.
     */
    companion object {
        private const val ACCOUNT_DELETE_OK = "account_delete_ok"
        private const val DAILY_STICKER_SETTING_TAP = "daily_sticker_setting_tap"
        private const val DAILY_STICKER_IMPRESSION = "daily_sticker_impression"
        private const val DAILY_VIEW_PUBLIC_EVENT_TAP = "daily_view_public_event_tap"
        private const val DAILY_STICKER_AD_IMPRESSION = "daily_sticker_ad_impression"
        private const val EDIT_GPT_EVENT = "edit_gpt_event"
        private const val DETAIL_REMINDER_CLICK = "detail_reminder_click"
        private const val DAILY_REMINDER_CLICK = "daily_reminder_click"
        private const val DAILY_REMINDER_IMPRESSION_100 = "daily_reminder_impression_100"
        private const val DAILY_REMINDER_IMPRESSION_1PX = "daily_reminder_impression_1px"
    }
}
