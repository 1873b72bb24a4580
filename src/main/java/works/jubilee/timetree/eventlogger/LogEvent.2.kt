package works.jubilee.timetree.eventlogger

import kotlin.jvm.JvmStatic
import works.jubilee.timetree.eventlogger.logger.DefaultLogger

// Nested event types for account, calendar settings, calendar talks and calendar
// selection, each with its own value enums and their lookups.
sealed class LogEvent(
    open val eventName: String,
    open val paramPairs: Array<Pair<String, Any>>
) {
    /**
     * Each parameter enum implements this so its string is read from value. value is a var so the
     * catch-all entry can be rewritten.
     */
    interface ParamValue {
        val value: String
    }

    /**
     * Events without parameters pass an empty paramPairs array.
     */
    object AccountLogin : LogEvent(eventName = "account_login", paramPairs = arrayOf()), DefaultLogger.Loggable
    object AccountDeleteOk : LogEvent(eventName = "account_delete_ok", paramPairs = arrayOf()), DefaultLogger.Loggable
    class CalendarSettings(
        type: CalendarSettingsType,
    ) : LogEvent(eventName = "calendar_settings", paramPairs = arrayOf(
        "type" to type
    )), DefaultLogger.Loggable {
        /**
         * DynamicValueIfNotMatched is a single shared enum instance. Each unmatched get overwrites
         * its value, so an event built earlier with it reads the latest unmatched string, not the
         * one it was built with. Matching is exact and case-sensitive, so "Timetree" does not
         * match "timetree".
         */
        enum class CalendarSettingsType(override var value: String) : ParamValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarSettingsType =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }
    class CalendarSummary(
        type: CalendarSummaryType,
    ) : LogEvent(eventName = "calendar_summary", paramPairs = arrayOf(
        "type" to type
    )), DefaultLogger.Loggable {
        enum class CalendarSummaryType(override var value: String) : ParamValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarSummaryType =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }
    object CalendarSettingNameUpdate : LogEvent(eventName = "calendar_setting_name_update", paramPairs = arrayOf()), DefaultLogger.Loggable
    object CalendarSettingPushAlertUpdate : LogEvent(eventName = "calendar_setting_push_alert_update", paramPairs = arrayOf()), DefaultLogger.Loggable
    object CalendarSettingCoverImageUpdate : LogEvent(eventName = "calendar_setting_cover_image_update", paramPairs = arrayOf()), DefaultLogger.Loggable
    object CalendarSettingProfileUpdate : LogEvent(eventName = "calendar_setting_profile_update", paramPairs = arrayOf()), DefaultLogger.Loggable
    class CalendarSettingPushCustomizeUpdate(
        pushCustomize: PushCustomize,
    ) : LogEvent(eventName = "calendar_setting_push_customize_update", paramPairs = arrayOf(
        "push_customize" to pushCustomize
    )), DefaultLogger.Loggable {
        /**
         * Same catch-all rule: an unknown string rewrites the value of the one
         * DynamicValueIfNotMatched entry.
         */
        enum class PushCustomize(override var value: String) : ParamValue {
            All("all"),
            Attendee("attendee"),
            Summary("summary"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): PushCustomize =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }
    /**
     * These flags are stored as raw Booleans, not ParamValue entries, so they need no lookup.
     */
    class CalendarSettingProfileOk(
        name: Boolean,
        badge: Boolean,
        birthday: Boolean,
        oneWord: Boolean,
    ) : LogEvent(eventName = "calendar_setting_profile_ok", paramPairs = arrayOf(
        "name" to name,
        "badge" to badge,
        "birthday" to birthday,
        "one_word" to oneWord,
    )), DefaultLogger.Loggable
    /**
     * purpose and referer are looked up separately, so either one, or both, can be a catch-all in
     * the same event.
     */
    class CalendarTalk(
        purpose: TalkPurpose,
        referer: TalkReferer,
    ) : LogEvent(eventName = "calendar_talk", paramPairs = arrayOf(
        "purpose" to purpose,
        "referer" to referer
    )), DefaultLogger.Loggable {
        /**
         * Undefined is a real entry matched by "undefined". Only strings with no match go to
         * DynamicValueIfNotMatched.
         */
        enum class TalkPurpose(override var value: String) : ParamValue {
            Family("family"),
            Private("private"),
            Lover("lover"),
            Work("work"),
            Friend("friend"),
            WorkSchedule("work_schedule"),
            Lesson("lesson"),
            SchoolEvent("school_event"),
            Circle("circle"),
            Hobby("hobby"),
            Other("other"),
            Undefined("undefined"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): TalkPurpose =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
        enum class TalkReferer(override var value: String) : ParamValue {
            ToolbarButton("toolbar_button"),
            Swipe("swipe"),
            EventCreateCompleted("event_create_completed"),
            Toast("toast"),
            Notification("notification"),
            OtherTab("other_tab"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): TalkReferer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }
    class CalendarTalkBackMs(
        referer: TalkBackReferer,
    ) : LogEvent(eventName = "calendar_talk_back_ms", paramPairs = arrayOf(
        "referer" to referer
    )), DefaultLogger.Loggable {
        enum class TalkBackReferer(override var value: String) : ParamValue {
            GlobalButton("global_button"),
            Swipe("swipe"),
            ToolbarButton("toolbar_button"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): TalkBackReferer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }
    /**
     * calendarId is stored as a raw Long next to the type entry.
     */
    class CalendarSelect(
        type: CalendarSelectType,
        calendarId: Long,
    ) : LogEvent(eventName = "calendar_select", paramPairs = arrayOf(
        "type" to type,
        "calendar_id" to calendarId
    )), DefaultLogger.Loggable {
        enum class CalendarSelectType(override var value: String) : ParamValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarSelectType =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }
}
