package app.analytics

import analytics.EventTracker

/**
 * The name is the event key, and params pairs each key with a Boolean or a DynamicValue enum
 * entry. Events without parameters get an empty array. Both stay private, so subclasses and
 * callers cannot read them back.
 */
sealed class AnalyticsEvent(
    private val name: String,
    private val params: Array<out Pair<String, Any>> = emptyArray()
) {
    /**
     * Each parameter enum keeps its string separate from the Kotlin entry name. For example, All
     * has value "all".
     */
    interface DynamicValue {
        val value: String
    }

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), EventTracker.TrackableEvent

    /**
     * Not a data class, so two instances with the same flags are not equal. This Boolean name is
     * separate from the event name String that AnalyticsEvent keeps private.
     */
    class CalendarSettingProfileOk(
        val name: Boolean,
        val badge: Boolean,
        val birthday: Boolean,
        val oneWord: Boolean
    ) : AnalyticsEvent(
        "calendar_setting_profile_ok",
        arrayOf("name" to name, "badge" to badge, "birthday" to birthday, "one_word" to oneWord)
    ), EventTracker.TrackableEvent

    data object CalendarSettingNameUpdate : AnalyticsEvent("calendar_setting_name_update"), EventTracker.TrackableEvent

    data object CalendarSettingCoverImageUpdate : AnalyticsEvent("calendar_setting_cover_image_update"),
        EventTracker.TrackableEvent

    data object CalendarSettingProfileUpdate : AnalyticsEvent("calendar_setting_profile_update"),
        EventTracker.TrackableEvent

    /**
     * Equality and hashCode cover only pushCustomize. The params array is built from it in the
     * constructor and is not compared.
     */
    data class CalendarSettingPushCustomizeUpdate(
        val pushCustomize: PushCustomize
    ) : AnalyticsEvent(
        "calendar_setting_push_customize_update",
        arrayOf("push_customize" to pushCustomize)
    ), EventTracker.TrackableEvent {

        enum class PushCustomize(override var value: String) : DynamicValue {
            All("all"),
            Attendee("attendee"),
            Summary("summary"),
            DynamicValueIfNotMatched("");

            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): PushCustomize =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data object CalendarSettingPushAlertUpdate : AnalyticsEvent("calendar_setting_push_alert_update"),
        EventTracker.TrackableEvent

    data object CalendarSettingSchedulingTap : AnalyticsEvent("calendar_setting_scheduling_tap"),
        EventTracker.TrackableEvent

    /**
     * Same Timetree, All and fallback layout as CalendarSummary and both CalendarVertical1 events.
     * Each event keeps its own enum, so an entry added to one does not reach the others.
     */
    data class CalendarSettings(val type: CalendarSettingsType) : AnalyticsEvent(
        "calendar_settings",
        arrayOf("type" to type)
    ), EventTracker.TrackableEvent {

        enum class CalendarSettingsType(override var value: String) : DynamicValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarSettingsType =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data class CalendarSummary(val type: CalendarSummaryType) : AnalyticsEvent(
        "calendar_summary",
        arrayOf("type" to type)
    ), EventTracker.TrackableEvent {

        enum class CalendarSummaryType(override var value: String) : DynamicValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarSummaryType =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data class CalendarVertical1(val type: CalendarVertical1Type) : AnalyticsEvent(
        "calendar_vertical_1",
        arrayOf("type" to type)
    ), EventTracker.TrackableEvent {

        enum class CalendarVertical1Type(override var value: String) : DynamicValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarVertical1Type =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    data class CalendarVertical1Swipe(val type: CalendarVertical1SwipeType) : AnalyticsEvent(
        "calendar_vertical_1_swipe",
        arrayOf("type" to type)
    ), EventTracker.TrackableEvent {

        enum class CalendarVertical1SwipeType(override var value: String) : DynamicValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {

                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarVertical1SwipeType =
                    values().find { it.value == value }
                        ?.also { return it } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

}
