package app.analytics

import analytics.FirebaseEventLogger

/**
 * Subclasses pass the event name and its parameters as key-to-value pairs; enum parameters go in
 * as EventValue entries, not raw strings.
 */
sealed class AnalyticsEvent(eventName: String, vararg params: Pair<String, Any>) {
    interface EventValue { val value: String }

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), FirebaseEventLogger.TrackableEvent

    data class AlbumMediaDownloadOk(
        val calendarId: Long,
        val mediaContentUuid: String,
        val referer: AlbumMediaDownloadReferer,
    ) : AnalyticsEvent(
        "album_media_download_ok",
        "calendar_id" to calendarId,
        "media_content_uuid" to mediaContentUuid,
        "referer" to referer,
    ), FirebaseEventLogger.TrackableEvent {

        /**
         * value is a var only so the fallback entry can carry an unmatched string. Named entries
         * come before the fallback, so an exact match on them always wins in get().
         */
        enum class AlbumMediaDownloadReferer(override var value: String) : EventValue {
            Album("album"),
            AlbumActivity("album_activity"),
            /**
             * Enum entries are singletons: the string stored here is shared by every holder of
             * this entry, and the next unmatched get() replaces it.
             */
            DynamicValueIfNotMatched(""),
            // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    /**
     * Plain class, not data class, so two instances with the same calendarId are not equal.
     */
    class AlbumShow(val calendarId: Long) : AnalyticsEvent("album_show", "calendar_id" to calendarId), FirebaseEventLogger.TrackableEvent

    data class AlbumSuggestDialogOnMatchingShow(
        val referer: MatchingReferer,
    ) : AnalyticsEvent("album_suggest_dialog_on_matching_show", "referer" to referer), FirebaseEventLogger.TrackableEvent {

        /**
         * Same lookup as AlbumMediaDownloadReferer: exact, case-sensitive match, else the shared
         * fallback entry.
         */
        enum class MatchingReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Album("album"),
            DynamicValueIfNotMatched(""),
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    data class AlbumSuggestDialogOnMomentShow(
        val moment: MomentKind,
    ) : AnalyticsEvent("album_suggest_dialog_on_moment_show", "moment" to moment), FirebaseEventLogger.TrackableEvent {

        /**
         * Only Birthday is named; any other moment string lands in the shared fallback entry.
         */
        enum class MomentKind(override var value: String) : EventValue {
            Birthday("birthday"),
            DynamicValueIfNotMatched(""),
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    data object AllCalendarsDailyPubcalSettingsTap : AnalyticsEvent("all_calendars_daily_pubcal_settings_tap"), FirebaseEventLogger.TrackableEvent

    class AppFirstLaunch(
        val installTime: String,
        val clickTime: String,
        val mediaSource: String,
        val campaign: String,
        val installType: String,
    ) : AnalyticsEvent(
        "app_first_launch",
        "install_time" to installTime,
        "click_time" to clickTime,
        "media_source" to mediaSource,
        "campaign" to campaign,
        "install_type" to installType,
    ), FirebaseEventLogger.TrackableEvent

    data object AppLaunch : AnalyticsEvent("app_launch"), FirebaseEventLogger.TrackableEvent

    class BirthdayInfoInputSuccess(val eventId: String) : AnalyticsEvent("birthday_info_input_success", "event_id" to eventId), FirebaseEventLogger.TrackableEvent

    data class BirthdayModalAnswerTap(
        val eventId: String,
        val whom: BirthdayWhom,
    ) : AnalyticsEvent("birthday_modal_answer_tap", "event_id" to eventId, "whom" to whom), FirebaseEventLogger.TrackableEvent {

        /**
         * Same lookup rules as MatchingReferer.
         */
        enum class BirthdayWhom(override var value: String) : EventValue {
            Spouse("spouse"),
            Child("child"),
            Partner("partner"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ; companion object { @JvmStatic fun get(value: String) = entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value } }
        }
    }

    class BirthdayModalAskShow(val eventId: String) : AnalyticsEvent("birthday_modal_ask_show", "event_id" to eventId), FirebaseEventLogger.TrackableEvent

}
