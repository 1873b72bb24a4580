package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger

/**
 * Each subclass fixes its event name and the key/value pairs sent with it. Values mix EventValue
 * entries, Booleans, Longs and Strings, so params is typed Any.
 */
abstract class AnalyticsEvent(val name: String, val params: Array<Pair<String, Any>>) {
    // Parameter values sent with an event. Unknown values map to DynamicValueIfNotMatched,
    // which then carries the raw value.
    interface EventValue {
        val value: String
    }

    /**
     * Events without parameters are objects, so one shared instance with an empty params array is
     * logged every time.
     */
    object AccountDeleteOk: AnalyticsEvent(name = "account_delete_ok", params = arrayOf()), FirebaseEventLogger.FirebaseEvent

    object AccountLogin: AnalyticsEvent(name = "account_login", params = arrayOf()), FirebaseEventLogger.FirebaseEvent

    class CalendarVertical1(type: CalendarVertical1Scope): AnalyticsEvent(
        name = "calendar_vertical_1",
        params = arrayOf("type" to type)
    ), FirebaseEventLogger.FirebaseEvent {

        /**
         * value is a var so get() can store an unmatched raw string on DynamicValueIfNotMatched.
         * The other entries keep their fixed strings as long as nothing else assigns them.
         */
        enum class CalendarVertical1Scope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical1Scope {
                    // Lookup is an exact, case-sensitive match: "timetree" gives Timetree,
                    // "Timetree" does not. A miss writes the input onto the single
                    // DynamicValueIfNotMatched entry and returns it, so every caller shares it.
                    // After get("a") then get("b"), an event built from the first call also reads
                    // "b". Named entries come before it in entries, so a stored miss can never
                    // shadow them.
                    return CalendarVertical1Scope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class CalendarVertical1Swipe(type: CalendarVertical1SwipeScope): AnalyticsEvent(
        name = "calendar_vertical_1_swipe",
        params = arrayOf("type" to type)
    ), FirebaseEventLogger.FirebaseEvent {

        enum class CalendarVertical1SwipeScope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical1SwipeScope {
                    // Same shared-entry rule as CalendarVertical1Scope.get: each miss overwrites
                    // the value stored by any earlier miss.
                    return CalendarVertical1SwipeScope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class CalendarVertical3(type: CalendarVertical3Scope): AnalyticsEvent(
        name = "calendar_vertical_3",
        params = arrayOf("type" to type)
    ), FirebaseEventLogger.FirebaseEvent {

        enum class CalendarVertical3Scope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical3Scope {
                    // Same shared-entry rule as CalendarVertical1Scope.get: each miss overwrites
                    // the value stored by any earlier miss.
                    return CalendarVertical3Scope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class CalendarVertical3Swipe(type: CalendarVertical3SwipeScope): AnalyticsEvent(
        name = "calendar_vertical_3_swipe",
        params = arrayOf("type" to type)
    ), FirebaseEventLogger.FirebaseEvent {

        enum class CalendarVertical3SwipeScope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical3SwipeScope {
                    // Same shared-entry rule as CalendarVertical1Scope.get: each miss overwrites
                    // the value stored by any earlier miss.
                    return CalendarVertical3SwipeScope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class CalendarWeekly(type: CalendarWeeklyScope): AnalyticsEvent(
        name = "calendar_weekly",
        params = arrayOf("type" to type)
    ), FirebaseEventLogger.FirebaseEvent {

        enum class CalendarWeeklyScope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarWeeklyScope {
                    // Same shared-entry rule as CalendarVertical1Scope.get: each miss overwrites
                    // the value stored by any earlier miss.
                    return CalendarWeeklyScope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * url is sent as a raw Boolean and calendar_id as a raw Long, next to the two enum values.
     */
    class CalendarTalkPost(
        type: TalkType,
        purpose: TalkPurpose,
        url: Boolean,
        calendarId: Long,
    ): AnalyticsEvent(
        name = "calendar_talk_post",
        params = arrayOf(
            "type" to type,
            "purpose" to purpose,
            "url" to url,
            "calendar_id" to calendarId,
        )
    ), FirebaseEventLogger.FirebaseEvent {

        enum class TalkType(override var value: String): EventValue {
            Text("text"),
            Emoji("emoji"),
            Camera("camera"),
            Album("album"),
            Movie("movie"),
            Stamp("stamp"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): TalkType {
                    // A miss overwrites the one shared DynamicValueIfNotMatched entry, as in the
                    // scope enums above.
                    return TalkType.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }

        enum class TalkPurpose(override var value: String): EventValue {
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
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): TalkPurpose {
                    // A miss overwrites the one shared DynamicValueIfNotMatched entry, as in the
                    // scope enums above.
                    return TalkPurpose.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    object DailyPubcalPrBannerShow: AnalyticsEvent(name = "daily_pubcal_pr_banner_show", params = arrayOf()), FirebaseEventLogger.FirebaseEvent

    object DailyPubcalPrBannerTap: AnalyticsEvent(name = "daily_pubcal_pr_banner_tap", params = arrayOf()), FirebaseEventLogger.FirebaseEvent

    /**
     * The three daily reminder events carry identical keys; only the event name differs.
     */
    class DailyReminderClick(
        campaignId: String,
        calendarId: Long,
        eventId: String,
    ): AnalyticsEvent(
        name = "daily_reminder_click",
        params = arrayOf(
            "campaign_id" to campaignId,
            "calendar_id" to calendarId,
            "event_id" to eventId,
        )
    ), FirebaseEventLogger.FirebaseEvent

    class DailyReminderImpression100(
        campaignId: String,
        calendarId: Long,
        eventId: String,
    ): AnalyticsEvent(
        name = "daily_reminder_impression_100",
        params = arrayOf(
            "campaign_id" to campaignId,
            "calendar_id" to calendarId,
            "event_id" to eventId,
        )
    ), FirebaseEventLogger.FirebaseEvent

    class DailyReminderImpression1px(
        campaignId: String,
        calendarId: Long,
        eventId: String,
    ): AnalyticsEvent(
        name = "daily_reminder_impression_1px",
        params = arrayOf(
            "campaign_id" to campaignId,
            "calendar_id" to calendarId,
            "event_id" to eventId,
        )
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * date is passed through as given; no format is checked here.
     */
    class DailyStickerImpression(
        type: StickerType,
        stickerId: Long,
        calendarId: Long,
        date: String,
    ): AnalyticsEvent(
        name = "daily_sticker_impression",
        params = arrayOf(
            "type" to type,
            "sticker_id" to stickerId,
            "calendar_id" to calendarId,
            "date" to date,
        )
    ), FirebaseEventLogger.FirebaseEvent {

        enum class StickerType(override var value: String): EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): StickerType {
                    // A miss overwrites the one shared DynamicValueIfNotMatched entry, as in the
                    // enums above.
                    return StickerType.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

}
