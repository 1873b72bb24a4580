package app.analytics

import analytics.TrackableEvent

// Analytics events, each with a name and its parameters.
public sealed class AnalyticsEvent(
    public val name: String,
    public val params: Array<out Pair<String, Any?>> = emptyArray(),
) {

    public data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    /**
     * Reports the tap together with the request id under the "request_id" key.
     */
    public data class AdMonthlyVideoTap(
        val requestId: String,
    ) : AnalyticsEvent(
            name = "ad_monthly_video_tap",
            params = arrayOf("request_id" to requestId),
        ),
        TrackableEvent

    public interface EventValue {
        public val value: String
    }

    public data class MemoCreate(
        val referer: MemoReferer,
        val isTtAccount: Boolean,
        val timetreeCalendars: List<Calendar>,
        val localAccountCalendar: String?,
        val isTimetreePremium: Boolean,
        val isSignedIn: Boolean,
        val targetClassificationServiceName: String,
        val targetBigCategoryServiceName: String,
        val targetPeriodicConditionServiceName: String,
    ) : AnalyticsEvent(
            name = "memo_create",
            params = arrayOf(
                "referer" to referer,
                "is_tt_account" to isTtAccount,
                "local_calendar" to localAccountCalendar,
                "is_timetree_premium" to isTimetreePremium,
                "is_signed_in" to isSignedIn,
                "target_classification_service_name" to targetClassificationServiceName,
                "target_big_category_service_name" to targetBigCategoryServiceName,
                "target_periodic_condition_service_name" to targetPeriodicConditionServiceName,
            ),
        ),
        TrackableEvent {

        public enum class MemoReferer(public override var value: String) : EventValue {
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
             * Starts empty and only takes a value through get(). This is why value is a var.
             */
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                // Falls back to DynamicValueIfNotMatched, carrying the unmatched value.
                @JvmStatic
                public fun get(value: String): MemoReferer {
                    // Matching uses each entry's current value. Once the fallback holds a string,
                    // a later call with that string finds it here. While the fallback is still
                    // empty, "" matches it.
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            // The fallback is one shared enum instance. Writing here changes its
                            // value for every holder, so an event built earlier with an unmatched
                            // string later reports the newest unmatched string.
                            it.value = value
                        }
                }
            }
        }

        public enum class CalendarProvider(public override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                @JvmStatic
                public fun get(value: String): CalendarProvider {
                    // Same lookup and shared-fallback rules as MemoReferer.get.
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }

        public data class Calendar(
            internal val id: Int,
            val name: String,
            val sanitizedName: String?,
            val userValue: String?,
        ) : EventValue {
            /**
             * A non-null userValue always wins. Otherwise id 1 gives "api_id_" plus sanitizedName,
             * and any other id gives "user_id_" plus name. For example, id 1 with sanitizedName
             * "work" gives "api_id_work", and id 2 with name "Home" gives "user_id_Home". A null
             * sanitizedName renders as "null".
             */
            override val value: String
                get() = userValue ?: "${if (id == 1) "api_id" else "user_id"}_${if (id == 1) sanitizedName else name}"
        }
    }

    public data class MemoDelete(
        val period: DeletePeriod,
        val type: DeleteType,
    ) : AnalyticsEvent(
            name = "memo_delete",
            params = arrayOf(
                "period" to period,
                "type" to type,
            ),
        ),
        TrackableEvent {

        public enum class DeletePeriod(public override var value: String) : EventValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                @JvmStatic
                public fun get(value: String): DeletePeriod {
                    // Same lookup and shared-fallback rules as MemoReferer.get.
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
        public enum class DeleteType(public override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            public companion object {
                @JvmStatic
                public fun get(value: String): DeleteType {
                    // Same lookup and shared-fallback rules as MemoReferer.get.
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
                }
            }
        }
    }
}
