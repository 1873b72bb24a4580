package works.jubilee.timetree.eventlogger

import kotlin.jvm.JvmStatic
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.AppsFlyerEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

/**
 * Each event pairs snake_case keys with values in params. The values are typed Any because they
 * mix Booleans, Longs, Lists and ParamValue enums.
 */
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<out Pair<String, Any>>
) {

    // region Account Events

    object AccountLogin :
        AnalyticsEvent("account_login", emptyArray()), FirebaseEventLogger.Event

    object AccountDeleteOk :
        AnalyticsEvent("account_delete_ok", emptyArray()), FirebaseEventLogger.Event

    /**
     * This is a class rather than an object because each tap carries its own request_id. The
     * events without parameters are singletons sharing an empty params array.
     */
    class AdMonthlyVideoTap(requestId: String) :
        AnalyticsEvent("ad_monthly_video_tap", arrayOf("request_id" to requestId)), FirebaseEventLogger.Event

    object AllCalendarsDailyPubcalSettingsTap :
        AnalyticsEvent("all_calendars_daily_pubcal_settings_tap", emptyArray()), FirebaseEventLogger.Event

    // endregion

    // region Event Events

    class EventCreateOk(
        referer: EventReferer,
        type: EventType,
        history: EventHistory2,
        allDay: Boolean,
        lunar: Boolean,
        dayCountKind: DayCountKind,
        reminders: Boolean,
        dayCountInterval: List<DayCountInterval>,
        recurrences: Boolean,
        location: Boolean,
        attendeesCount: Long,
        attendeesChanged: Boolean,
        attendeesVirtualUser: Boolean,
        url: Boolean,
        note: Boolean,
        checklist: Boolean,
        file: Boolean,
        how: EventCreateHow,
    ) : AnalyticsEvent(
        name = "event_create_ok",
        params = arrayOf(
            "referer" to referer,
            "type" to type,
            "history" to history,
            "all_day" to allDay,
            "lunar" to lunar,
            "day_count_kind" to dayCountKind,
            "reminders" to reminders,
            "day_count_interval" to dayCountInterval,
            "recurrences" to recurrences,
            "location" to location,
            "attendees_count" to attendeesCount,
            "attendees_changed" to attendeesChanged,
            "attendees_virtual_user" to attendeesVirtualUser,
            "url" to url,
            "note" to note,
            "checklist" to checklist,
            "file" to file,
            "how" to how,
        ),
    ), AmplitudeEventLogger.Event, AppsFlyerEventLogger.Event, FirebaseEventLogger.Event, StatsigEventLogger.Event {

        enum class EventReferer(
            override var value: String
        ) : ParamValue {
            Monthly("monthly"),
            Weekly("weekly"),
            Daily("daily"),
            Summary("summary"),
            Keep("keep"),
            Button("button"),
            Widget("widget"),
            Plugin("plugin"),
            Ad("ad"),
            CalendarDetail("calendar_detail"),
            MemoPreview("memo_preview"),
            MemoList("memo_list"),
            Other("other"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            VerticalTimeline("vertical_timeline"),
            Camera("camera"),
            Album("album"),
            GiftReceived("gift_received"),
            PublicEvent("public_event"),
            EventHistoryTemplate("event_history_template"),

            /**
             * This entry is one shared instance for the whole process. After get misses, its value
             * holds the most recent unmatched string, and the next miss overwrites it. It stays
             * last so firstOrNull only reaches it after every named entry has failed to match.
             */
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value
                @JvmStatic
                fun get(value: String): EventReferer {
                    // Matching is exact and case-sensitive, in declaration order. For example,
                    // get("Monthly") misses Monthly("monthly") and returns
                    // DynamicValueIfNotMatched with value "Monthly".
                    return EventReferer.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * EventDelete.DeleteType uses the same strings, but it is a separate enum, so editing one
         * leaves the other unchanged.
         */
        enum class EventType(
            override var value: String
        ) : ParamValue {
            Local("local"),
            Timetree("timetree"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): EventType {
                    return EventType.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class EventHistory2(
            override var value: String
        ) : ParamValue {
            List("list"),
            Filter("filter"),
            Direct("direct"),
            Preset("preset"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): EventHistory2 {
                    return EventHistory2.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class DayCountKind(
            override var value: String
        ) : ParamValue {
            WeddingAnniversary("wedding_anniversary"),
            ChildBirthday("child_birthday"),
            Travel("travel"),
            Test("test"),
            Diet("diet"),
            Live("live"),
            Date("date"),
            Wedding("wedding"),
            Others("others"),
            None("none"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DayCountKind {
                    return DayCountKind.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * The day_count_interval param is a List of these, so one event can report several
         * intervals, or none when the list is empty.
         */
        enum class DayCountInterval(
            override var value: String
        ) : ParamValue {
            SevenDaysAgo("seven_days_ago"),
            Every100Days("every_100_days"),
            EveryWeek("every_week"),
            EveryMonth("every_month"),
            EveryYear("every_year"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DayCountInterval {
                    return DayCountInterval.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class EventCreateHow(
            override var value: String
        ) : ParamValue {
            /**
             * EventHistory2.Direct also maps to "direct". The two enums are distinct, so these
             * equal strings never collide in lookup.
             */
            Direct("direct"),
            Copy("copy"),
            DdCopy("dd_copy"),
            EventCreateCompletedCopyDate("event_create_completed_copy_date"),
            EventCreateCompletedCopyAnotherCalendar("event_create_completed_copy_another_calendar"),
            PublicEventCopy("public_event_copy"),
            Template("template"),
            GenerativeAi("generative_ai"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): EventCreateHow {
                    return EventCreateHow.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Unknown period or type strings still resolve through get to the fallback entry, so building
     * this event never fails on an unrecognised value.
     */
    class EventDelete(
        period: DeletePeriod,
        type: DeleteType,
    ) : AnalyticsEvent(
        name = "event_delete",
        params = arrayOf(
            "period" to period,
            "type" to type,
        ),
    ), AmplitudeEventLogger.Event, FirebaseEventLogger.Event {

        enum class DeletePeriod(
            override var value: String
        ) : ParamValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),

            /**
             * Here the semicolon ends the entry list on the same line, and the unqualified entries
             * refers to DeletePeriod.entries.
             */
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): DeletePeriod {
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class DeleteType(
            override var value: String
        ) : ParamValue {
            Local("local"),
            Timetree("timetree"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DeleteType {
                    return DeleteType.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // endregion

    // String value of an enum event parameter
    @Suppress("PropertyName")
    sealed interface ParamValue {
        /**
         * This is read-only here, but each enum overrides it as var so that get can rewrite the
         * fallback entry's value.
         */
        val value: String
    }
}
