package app.analytics

import analytics.Tracker.TrackableEvent

/**
 * Each event has a fixed name and attribute pairs; an attribute's reported string is its
 * CoordinatedView.value, read whenever it is accessed rather than copied when the event is built.
 */
sealed class AnalyticsEvent(
    val name: String,
    val attrs: Array<out Pair<String, CoordinatedView>>
) {
    /**
     * Implemented by enums whose value is the string reported for an attribute.
     */
    interface CoordinatedView {
        val value: String
    }

    /**
     * Events without attributes pass an empty array, never null.
     */
    data object AccountDeleteOk : AnalyticsEvent(name = "account_delete_ok", attrs = emptyArray()),
        TrackableEvent

    data object AccountLogin : AnalyticsEvent(
        name = "account_login",
        attrs = emptyArray()
    ),
        TrackableEvent

    /**
     * The enum instances themselves are stored in attrs, so a DynamicValueIfNotMatched attribute
     * reports whatever value that shared constant holds when read.
     */
    data class EventDelete(
        val period: DeletePeriod,
        val type: DeleteType
    ) : AnalyticsEvent(
        name = "event_delete",
        attrs = arrayOf("period" to period, "type" to type)
    ),
        TrackableEvent {
        /**
         * value is var so that DynamicValueIfNotMatched can be rewritten by get.
         */
        enum class DeletePeriod(override var value: String) : CoordinatedView {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DeletePeriod {
                    // Matching is exact and case-sensitive, in declaration order; get("after")
                    // returns After, while get("later") sets DynamicValueIfNotMatched.value to
                    // "later" and returns that constant.
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }

        enum class DeleteType(override var value: String) : CoordinatedView {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DeleteType {
                    // Same lookup as DeletePeriod.get: get("local") returns Local; any other
                    // unmatched string becomes DynamicValueIfNotMatched.value.
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }
    }

    data class EventDetail(
        val type: DetailType,
        val category: DetailCategory,
        val referer: DetailReferer
    ) : AnalyticsEvent(
        name = "event_detail",
        attrs = arrayOf("type" to type, "category" to category, "referer" to referer)
    ),
        TrackableEvent {
        enum class DetailType(override var value: String) : CoordinatedView {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DetailType {
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }

        enum class DetailCategory(override var value: String) : CoordinatedView {
            Event("event"),
            Memo("memo"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DetailCategory {
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }

        /**
         * Lookup follows the same rule; get("activity") returns Activity.
         */
        enum class DetailReferer(override var value: String) : CoordinatedView {
            Daily("daily"),
            Vertical("vertical"),
            Other("other"),
            Activity("activity"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which keeps the last one seen.
                @JvmStatic
                fun get(value: String): DetailReferer {
                    return entries.firstOrNull { it.value == value }
                        ?: run {
                            DynamicValueIfNotMatched.value = value
                            return DynamicValueIfNotMatched
                        }
                }
            }
        }
    }

}
