package app.analytics

import analytics.TrackableEvent

// This file holds part of the analytics event hierarchy: the account events, the ad
// event, and the memo creation event with its option enums. It also declares the
// shared value interface that the option enums implement.
sealed class AnalyticsEvent(val key: String, vararg val params: Pair<String, Any?>) {
    interface EventValue {
        val value: String
    }

    data object AccountLogin : AnalyticsEvent("account_login"), TrackableEvent

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    /**
     * This is not a data class, so two taps with the same requestId are not equal and print no
     * field values.
     */
    class AdMonthlyVideoTap(val requestId: String) : AnalyticsEvent(
        "ad_monthly_video_tap",
        "request_id" to requestId,
    ), TrackableEvent

    /**
     * Enum fields are sent as their value strings, and Booleans and the Long as they are. params
     * follows this vararg order, not the constructor order: "reminders" comes after
     * "day_count_interval". dayCountInterval [EveryWeek, EveryYear] is sent as
     * "every_week,every_year".
     */
    data class MemoCreate(
        val referer: MemoReferer,
        val type: CalendarProvider,
        val history: HistorySource,
        val allDay: Boolean,
        val lunar: Boolean,
        val dayCountKind: DayCountKind,
        val reminders: Boolean,
        val dayCountInterval: List<DayCountInterval>,
        val recurrences: Boolean,
        val location: Boolean,
        val attendeesCount: Long,
        val attendeesChanged: Boolean,
        val attendeesVirtualUser: Boolean,
        val url: Boolean,
        val note: Boolean,
        val checklist: Boolean,
        val file: Boolean,
        val how: CopyMethod,
    ) : AnalyticsEvent(
        "memo_create",
        "referer" to referer.value,
        "type" to type.value,
        "history" to history.value,
        "all_day" to allDay,
        "lunar" to lunar,
        "day_count" to dayCountKind.value,
        "day_count_interval" to dayCountInterval.joinToString(",") { it.value },
        "reminders" to reminders,
        "recurrences" to recurrences,
        "location" to location,
        "attendees_count" to attendeesCount,
        "attendees_changed" to attendeesChanged,
        "attendees_virtual_user" to attendeesVirtualUser,
        "url" to url,
        "note" to note,
        "checklist" to checklist,
        "file" to file,
        "how" to how.value,
    ), TrackableEvent {
        // value is a var only so get() can store an unmatched string on DynamicValueIfNotMatched.
        // find() walks the entries in declaration order, and that entry is last, so a string that
        // belongs to a named constant always resolves to that constant.
        enum class DayCountKind(override var value: String) : EventValue {
            WeddingAnniversary("wedding_anniversary"), ChildBirthday("child_birthday"),
            Travel("travel"), Test("test"), Diet("diet"), Live("live"), Date("date"),
            Wedding("wedding"), Others("others"), None("none"), DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): DayCountKind =
                    DayCountKind.entries.find { it.value == value }
                        ?: DayCountKind.DynamicValueIfNotMatched.apply {
                            // This writes into the single shared constant. Every reference
                            // returned by an earlier unmatched get() now reports the newest
                            // string, not the one it was looked up with. The same holds for the
                            // other three enums.
                            this.value = value
                        }
            }
        }

        enum class DayCountInterval(override var value: String) : EventValue {
            SevenDaysAgo("seven_days_ago"), Every100Days("every_100_days"), EveryWeek("every_week"),
            EveryMonth("every_month"), EveryYear("every_year"), DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): DayCountInterval =
                    DayCountInterval.entries.find { it.value == value }
                        ?: DayCountInterval.DynamicValueIfNotMatched
                            .apply { this.value = value }
            }
        }

        enum class HistorySource(override var value: String) : EventValue {
            List("list"), Filter("filter"), Direct("direct"), Preset("preset"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): HistorySource =
                    HistorySource.entries.find { it.value == value }
                        ?: HistorySource.DynamicValueIfNotMatched
                            .apply { this.value = value }
            }
        }

        enum class CopyMethod(override var value: String) : EventValue {
            Direct("direct"), Copy("copy"), DdCopy("dd_copy"),
            EventCreateCompletedCopyAnotherCalendar("event_create_completed_copy_another_calendar"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unmatched values are carried by DynamicValueIfNotMatched.
                @JvmStatic
                fun get(value: String): CopyMethod =
                    CopyMethod.entries.find { it.value == value }
                        ?: CopyMethod.DynamicValueIfNotMatched
                            .apply { this.value = value }
            }
        }
    }

}
