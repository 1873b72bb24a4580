package app.analytics

import analytics.AppsFlyerEventLogger.AppsFlyerEventType
import analytics.FirebaseEventLogger.FirebaseEventType
import androidx.compose.runtime.Stable

/**
 * Base of every event. name is the event name; params are key to value pairs, and a value may be
 * null.
 */
sealed class AnalyticsEvent(
    val name: String,
    vararg params: Pair<String, Any?>
) {
    /**
     * Implemented by the enums below so that each constant carries the lowercase string sent for
     * it.
     */
    interface CoordinatedView {
        val value:String
    }

    @Stable
    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), FirebaseEventType

    @Stable
    data object AccountLogin : AnalyticsEvent("account_login"), FirebaseEventType

    /**
     * A plain class, not a data class, so two taps with the same requestId are not equal.
     */
    @Stable
    class AdMonthlyVideoTap(val requestId: String) :
        AnalyticsEvent(
            "ad_monthly_video_tap",
            "request_id" to requestId,
        ),
        FirebaseEventType

    /**
     * Only the name is passed to the base class. Being a data class, two events are equal only
     * when every field below matches.
     */
    @Stable
    data class EventCreateOk(
        private val referer: EventReferer,
        private val type: CalendarSource,
        private val history: EventHistory2,
        private val allDay: Boolean,
        private val lunar: Boolean,
        private val dayCountKind: EventTag,
        private val reminders: Boolean,
        private val dayCountInterval: List<DayCountInterval>,
        private val recurrences: Boolean,
        private val location: Boolean,
        private val attendeesCount: Long,
        private val attendeesChanged: Boolean,
        private val attendeesVirtualUser: Boolean,
        private val url: Boolean,
        private val note: Boolean,
        private val checklist: Boolean,
        private val file: Boolean,
        private val how: EventCreateMethod,
    ) : AnalyticsEvent(
        "event_create_ok",
    ),
        AppsFlyerEventType,
        FirebaseEventType {

        @Stable
        enum class DayCountInterval(override var value: String) : CoordinatedView {
            SevenDaysAgo("seven_days_ago"),
            Every100Days("every_100_days"),
            EveryWeek("every_week"),
            EveryMonth("every_month"),
            EveryYear("every_year"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value:String): DayCountInterval {
                    return DayCountInterval.entries
                        .find { it.value ==  value} ?: run{
                        // The constant is a single shared instance. Writing here changes the value
                        // seen by every event that already holds it, so it always reads as the
                        // last unmatched string passed to any get of this enum.
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        @Stable
        enum class EventTag(override var value: String) : CoordinatedView {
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
            DynamicValueIfNotMatched("");
            companion object {
                @JvmStatic
                fun get(value:String): EventTag {
                    // Same lookup and shared fallback as DayCountInterval.get.
                    return EventTag.entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        @Stable
        enum class EventCreateMethod (override var value: String) : CoordinatedView {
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
                fun get(value:String): EventCreateMethod {
                    return entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        @Stable
        enum class EventReferer(override var value: String) : CoordinatedView {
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
            Other( "other"),
            EventCreateCompleted( "event_create_completed"),
            MemoCreateCompleted( "memo_create_completed"),
            VerticalTimeline( "vertical_timeline"),
            Camera("camera"),
            Album("album"),
            GiftReceived("gift_received"),
            PublicEvent("public_event"),
            EventHistoryTemplate("event_history_template"),
            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value:String): EventReferer {
                    return entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        @Stable
        enum class EventHistory2(override var value: String) : CoordinatedView {
            List("list"),
            Filter("filter"),
            Direct("direct"),
            Preset("preset"),
            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value:String): EventHistory2 {
                    return entries
                        .find { it.value ==  value} ?: run{
                        DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }

        @Stable
        enum class CalendarSource(override var value: String) : CoordinatedView {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value:String):CalendarSource {
                    return CalendarSource.entries
                        .find { it.value ==  value} ?: run{
                            // Same lookup and shared fallback as DayCountInterval.get.
                            DynamicValueIfNotMatched.value = value
                        DynamicValueIfNotMatched
                    }
                }
            }
        }
    }

}
