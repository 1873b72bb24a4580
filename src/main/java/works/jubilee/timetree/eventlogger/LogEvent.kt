package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.ConversionEventLogger
import works.jubilee.timetree.eventlogger.logger.DefaultEventLogger
import works.jubilee.timetree.eventlogger.logger.InviteEventLogger
import works.jubilee.timetree.eventlogger.logger.KeyEventLogger

/**
 * Sealed, so a when over LogEvent covers every event declared here. Params keep the order given,
 * and enum arguments are stored as the entry itself, with its string in ParamValue.value.
 */
sealed class LogEvent(
    val name: String,
    vararg val params: Pair<String, Any>
) {

    object AccountDeleteOk : LogEvent("account_delete_ok"), DefaultEventLogger.Target

    object AccountLogin : LogEvent("account_login"), DefaultEventLogger.Target

    object AllCalendarsDailyPubcalSettingsTap : LogEvent("all_calendars_daily_pubcal_settings_tap"),
        DefaultEventLogger.Target

    /**
     * Only the nested parameter enums implement this. Each get lookup matches its input against
     * value.
     */
    sealed interface ParamValue {
        val value: String
    }

    class CalendarFormat(
        type: CalendarFormatType,
        referer: CalendarFormatReferer
    ) : LogEvent("calendar_format", "type" to type, "referer" to referer), DefaultEventLogger.Target {

        enum class CalendarFormatReferer(
            override var value: String
        ) : ParamValue {

            Settings("settings"),

            QuickMenu("quick_menu"),

            /**
             * This entry stands in for strings that no other entry matches. It starts empty, and
             * get rewrites it on each miss.
             */
            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * The lookup needs an exact, case-sensitive match on each entry's value. For
                 * example, get("quick_menu") gives QuickMenu, while get("Quick_Menu") falls
                 * through to DynamicValueIfNotMatched.
                 */
                @JvmStatic
                fun get(value: String): CalendarFormatReferer =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            // The fallback entry is one shared instance, so every unmatched get
                            // overwrites its value. After get("a") and then get("b"), both
                            // returned references read "b".
                            it.value = value
                        }
            }
        }

        enum class CalendarFormatType(
            override var value: String
        ) : ParamValue {

            Monthly("monthly"),

            Weekly("weekly"),

            Summary("summary"),

            Vertical1("vertical_1"),

            Vertical3("vertical_3"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarFormatType =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarImportOk : LogEvent("calendar_import_ok"), DefaultEventLogger.Target

    /**
     * This event implements four logger Target markers, while the other events here carry
     * DefaultEventLogger.Target alone or with fewer others.
     */
    class CalendarInviteSend(
        to: CalendarInviteSendTo,
        referer: CalendarInviteSendReferer
    ) : LogEvent("calendar_invite_send", "to" to to, "referer" to referer),
        KeyEventLogger.Target,
        InviteEventLogger.Target,
        DefaultEventLogger.Target,
        ConversionEventLogger.Target {

        enum class CalendarInviteSendReferer(
            override var value: String
        ) : ParamValue {

            Member("member"),

            CalendarCreate("calendar_create"),

            Intro("intro"),

            Recommend("recommend"),

            RecommendedCalendar("recommended_calendar"),

            Settings("settings"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarInviteSendReferer =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }

        enum class CalendarInviteSendTo(
            override var value: String
        ) : ParamValue {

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

            Browser("browser"),

            FbPost("fb_post"),

            Other("other"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarInviteSendTo =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarJoinInfoShow : LogEvent("calendar_join_info_show"), DefaultEventLogger.Target

    /**
     * calendarProfile goes into params as a raw Boolean, not a ParamValue.
     */
    class CalendarJoinOk(
        from: CalendarJoinOkFrom,
        calendarProfile: Boolean,
        purpose: CalendarJoinOkPurpose
    ) : LogEvent(
        "calendar_join_ok",
        "from" to from,
        "calendar_profile" to calendarProfile,
        "purpose" to purpose
    ),
        KeyEventLogger.Target,
        DefaultEventLogger.Target,
        ConversionEventLogger.Target {

        enum class CalendarJoinOkFrom(
            override var value: String
        ) : ParamValue {

            Mail("mail"),

            Sms("sms"),

            Line("line"),

            Twitter("twitter"),

            Copy("copy"),

            Kakao("kakao"),

            Band("band"),

            Wechat("wechat"),

            Weibo("weibo"),

            /**
             * FB Messenger
             */
            FbMessenger("fb_messenger"),

            Whatsapp("whatsapp"),

            Telegram("telegram"),

            Other("other"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarJoinOkFrom =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }

        enum class CalendarJoinOkPurpose(
            override var value: String
        ) : ParamValue {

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

            /**
             * Undefined is a regular entry matched by "undefined", separate from the fallback.
             */
            Undefined("undefined"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarJoinOkPurpose =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarJoinProfileSelectionShow : LogEvent("calendar_join_profile_selection_show"),
        DefaultEventLogger.Target

    object ObveRo : LogEvent("calendar_members"), DefaultEventLogger.Target

    class CalendarMemo(
        type: CalendarMemoType
    ) : LogEvent("calendar_memo", "type" to type), DefaultEventLogger.Target {

        enum class CalendarMemoType(
            override var value: String
        ) : ParamValue {

            Timetree("timetree"),

            All("all"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarMemoType =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    /**
     * calendarId goes into params as a raw Long, next to the enum and the Boolean.
     */
    class CalendarMonthly(
        type: CalendarMonthlyType,
        isNorroTiaShow: Boolean,
        calendarId: Long
    ) : LogEvent(
        "calendar_monthly",
        "type" to type,
        "is_public_calendar_show" to isNorroTiaShow,
        "calendar_id" to calendarId
    ), DefaultEventLogger.Target {

        enum class CalendarMonthlyType(
            override var value: String
        ) : ParamValue {

            Timetree("timetree"),

            All("all"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                /**
                 * This uses the same exact-match lookup and shared fallback as
                 * CalendarFormatReferer.get.
                 */
                @JvmStatic
                fun get(value: String): CalendarMonthlyType =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarOrderDelete : LogEvent("calendar_order_delete"), DefaultEventLogger.Target

    class CalendarOrderOk(change: Boolean) : LogEvent("calendar_order_ok", "change" to change),
        DefaultEventLogger.Target

}
