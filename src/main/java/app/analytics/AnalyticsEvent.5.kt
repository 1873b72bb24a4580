package app.analytics

import analytics.FirebaseEventLogger

/**
 * Each pair is a parameter key and its value, kept in the order given. Subclasses build them from
 * their constructor properties, so extras are fixed when the event is created. Objects pass none
 * and get an empty array.
 */
sealed class AnalyticsEvent(
    open val name: String,
    open vararg val extras: Pair<String, Any>,
) {
    data object AccountDeleteOk: AnalyticsEvent("account_delete_ok"), FirebaseEventLogger.FirebaseEventType

    /**
     * Lets each parameter enum expose its wire string separately from its Kotlin name, such as
     * FbMessenger carrying "fb_messenger".
     */
    interface CoordinatedView {
        val value: String
    }

    data class CalendarJoinOk(
        val from: ShareTarget,
        val calendarProfile: Boolean,
        val purpose: JoinPurpose) : AnalyticsEvent(
        "calendar_join_ok",
        "from" to from,
        "calendar_profile" to calendarProfile,
        "purpose" to purpose), FirebaseEventLogger.FirebaseEventType {
        /**
         * value is a var only so the fallback entry can take on the unmatched string. The named
         * entries keep their constructor values.
         */
        enum class ShareTarget(override var value: String) : CoordinatedView {
            Mail("mail"),
            Sms("sms"),
            Line("line"),
            Twitter("twitter"),
            Copy("copy"),
            Kakao("kakao"),
            Band("band"),
            Wechat("wechat"),
            Weibo("weibo"),
            FbMessenger("fb_messenger"),
            Whatsapp("whatsapp"),
            Telegram("telegram"),
            QrCode("qr_code"),
            Other("other"),
            /**
             * Keep this entry last. find returns the first match, so a named entry always wins
             * over a fallback that currently holds the same string. Until it is reassigned,
             * get("") returns this entry.
             */
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): ShareTarget =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        // Enum entries are singletons, so every event holding
                        // DynamicValueIfNotMatched reports whichever value the most recent
                        // unmatched lookup assigned. For example, get("foo") then get("bar")
                        // leaves both results carrying "bar".
                        this.value = value
                    }
            }
        }

        enum class JoinPurpose(override var value: String) : CoordinatedView {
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
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): JoinPurpose =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    data object ObveRo: AnalyticsEvent("calendar_members"), FirebaseEventLogger.FirebaseEventType
    data class CalendarMemo(
        val type: MemoType) : AnalyticsEvent("calendar_memo", "type" to type), FirebaseEventLogger.FirebaseEventType {
        enum class MemoType(override var value: String) : CoordinatedView {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): MemoType =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    data class CalendarMonthly(
        val type: MonthlyType,
        val isNorroTiaShow: Boolean,
        val calendarId: Long) : AnalyticsEvent(
        "calendar_monthly",
        "type" to type,
        "is_public_calendar_show" to isNorroTiaShow,
        "calendar_id" to calendarId), FirebaseEventLogger.FirebaseEventType {
        enum class MonthlyType(override var value: String) : CoordinatedView {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): MonthlyType =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A plain class rather than a data class, so two instances with the same change value are not
     * equal.
     */
    class CalendarOrderOk(val change: Boolean): AnalyticsEvent("calendar_order_ok", "change" to change), FirebaseEventLogger.FirebaseEventType
    data object CalendarPromotionDialogTap: AnalyticsEvent("calendar_promotion_dialog_tap"), FirebaseEventLogger.FirebaseEventType
    data object CalendarRelationshipModalCloseOk: AnalyticsEvent("calendar_relationship_modal_close_ok"), FirebaseEventLogger.FirebaseEventType

    data class CalendarSelect(val type: SelectType, val calendarId: Long) : AnalyticsEvent("calendar_select", "type" to type, "calendar_id" to calendarId), FirebaseEventLogger.FirebaseEventType {
        enum class SelectType(override var value: String) : CoordinatedView {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                // An unknown value falls back to DynamicValueIfNotMatched, which then carries it.
                @JvmStatic
                operator fun get(value: String): SelectType =
                    entries.find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

}
