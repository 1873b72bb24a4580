package app.analytics

import analytics.Tracker.TrackableEvent

/**
 * parameters is a vararg, so parameterless events such as AccountDeleteOk pass nothing and get an
 * empty array.
 */
sealed class AnalyticsEvent(
    val event: String,
    vararg val parameters: Pair<String, Any?>
) {

    data object AccountDeleteOk : AnalyticsEvent(event = "account_delete_ok"), TrackableEvent

    /**
     * The "type" parameter holds the enum constant itself, not its value string, so the value is
     * read whenever the pair is read, not when the event is built.
     */
    data class CalendarVertical3(
        val type: CalendarVertical3Type,
    ) : AnalyticsEvent(
        event = "calendar_vertical_3",
        parameters = arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        /**
         * value is a var only so DynamicValueIfNotMatched can carry an unmatched lookup's value;
         * get never reassigns the fixed entries.
         */
        enum class CalendarVertical3Type(
            override var value: String,
        ) : CoordinatedView {
            Timetree(value = "timetree"),
            All(value = "all"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                /**
                 * JvmStatic lets Java callers use get as a static method on the enum instead of
                 * going through Companion.
                 */
                @JvmStatic
                fun get(value: String): CalendarVertical3Type {
                    // Known values return their fixed entry. Any other value is written into the
                    // one shared DynamicValueIfNotMatched constant, so each unmatched lookup
                    // replaces the value seen by every event already holding that constant;
                    // get("x") then get("y") leaves both holders reading "y".
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    data class CalendarVertical3Swipe(
        val type: CalendarVertical3SwipeType,
    ) : AnalyticsEvent(
        event = "calendar_vertical_3_swipe",
        parameters = arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class CalendarVertical3SwipeType(
            override var value: String,
        ) : CoordinatedView {
            Timetree(value = "timetree"),
            All(value = "all"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarVertical3SwipeType {
                    // Same lookup as CalendarVertical3Type.get, including the shared
                    // DynamicValueIfNotMatched value.
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    data class CalendarWeekly(
        val type: CalendarWeeklyType,
    ) : AnalyticsEvent(
        event = "calendar_weekly",
        parameters = arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class CalendarWeeklyType(
            override var value: String,
        ) : CoordinatedView {
            Timetree(value = "timetree"),
            All(value = "all"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarWeeklyType {
                    // Same lookup as CalendarVertical3Type.get, including the shared
                    // DynamicValueIfNotMatched value.
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    data class DailyNoAdClick(
        val type: DailyNoAdClickType,
    ) : AnalyticsEvent(
        event = "daily_no_ad_click",
        parameters = arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class DailyNoAdClickType(
            override var value: String,
        ) : CoordinatedView {
            Premium(value = "premium"),
            Sticker(value = "sticker"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DailyNoAdClickType {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    data class DailyNoAdImpression100(
        val type: DailyNoAdImpression100Type,
    ) : AnalyticsEvent(
        event = "daily_no_ad_impression_100",
        parameters = arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class DailyNoAdImpression100Type(
            override var value: String,
        ) : CoordinatedView {
            Premium(value = "premium"),
            Sticker(value = "sticker"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DailyNoAdImpression100Type {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    data class DailyNoAdImpression1px(
        val type: DailyNoAdImpression1pxType,
    ) : AnalyticsEvent(
        event = "daily_no_ad_impression_1px",
        parameters = arrayOf(
            "type" to type,
        ),
    ), TrackableEvent {
        enum class DailyNoAdImpression1pxType(
            override var value: String,
        ) : CoordinatedView {
            Premium(value = "premium"),
            Sticker(value = "sticker"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DailyNoAdImpression1pxType {
                    return entries.find { it.value == value }
                        ?: run { DynamicValueIfNotMatched.apply { this.value = value } }
                }
            }
        }
    }

    data object DailyPubcalPrBannerShow : AnalyticsEvent(event = "daily_pubcal_pr_banner_show"), TrackableEvent

    data object DailyPubcalPrBannerTap : AnalyticsEvent(event = "daily_pubcal_pr_banner_tap"), TrackableEvent

    // Parameter value enums; a lookup that matches no entry returns DynamicValueIfNotMatched
    // carrying the raw value.
    interface CoordinatedView {
        val value: String
    }
}
