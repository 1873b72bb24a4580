package app.analytics

import analytics.AppsFlyerEventLogger.AppsFlyerEventType
import analytics.EventTracker.TrackableEvent

/**
 * Subclasses pass their event name plus parameters as name-to-value pairs. The values are
 * ParamValue enums or plain strings.
 */
sealed class AnalyticsEvent(
    name: String,
    vararg params: Pair<String, Any?>,
) {
    /**
     * Keeps the wire string separate from the constant name, e.g. WorkSchedule carries
     * "work_schedule".
     */
    interface ParamValue {
        val value: String
    }

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    data class CalendarCreateOk(
        val purpose: CalendarCreatePurpose,
    ) : AnalyticsEvent(
        name = "calendar_create_ok",
        "purpose" to purpose,
    ), AppsFlyerEventType, TrackableEvent {

        enum class CalendarCreatePurpose(override var value: String) : ParamValue {
            Family(value = "family"),
            Private(value = "private"),
            Lover(value = "lover"),
            Work(value = "work"),
            Friend(value = "friend"),
            WorkSchedule(value = "work_schedule"),
            Lesson(value = "lesson"),
            SchoolEvent(value = "school_event"),
            Circle(value = "circle"),
            Hobby(value = "hobby"),
            Other(value = "other"),
            Undefined(value = "undefined"),
            /**
             * This entry has no fixed string. get fills in its value when no other entry matches.
             */
            DynamicValueIfNotMatched(value = "");

            companion object {
                // Unknown values are carried by DynamicValueIfNotMatched, which takes the raw value
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    // Once the fallback has been overwritten, a later get with that same unknown
                    // string matches it here. get("") always returns the fallback with an empty
                    // value.
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    data object CalendarImportOk : AnalyticsEvent("calendar_import_ok"), TrackableEvent

    /**
     * date is carried as given; it is not parsed or checked here.
     */
    data class CalendarDaily(
        val type: CalendarDailyType,
        val date: String,
    ) : AnalyticsEvent(
        name = "calendar_daily",
        "type" to type,
        "date" to date,
    ), TrackableEvent {

        /**
         * Same lookup rule as CalendarCreatePurpose: an unknown string returns the shared fallback
         * holding that string.
         */
        enum class CalendarDailyType(override var value: String) : ParamValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    data class CalendarInviteSend(
        val to: CalendarInviteTo,
        val referer: CalendarInviteReferer,
    ) : AnalyticsEvent(
        name = "calendar_invite_send",
        "to" to to,
        "referer" to referer,
    ), AppsFlyerEventType, TrackableEvent {

        /**
         * Same lookup rule as CalendarCreatePurpose. The fallback is shared only within this enum,
         * not across enums.
         */
        enum class CalendarInviteReferer(override var value: String) : ParamValue {
            Member("member"),
            CalendarCreate("calendar_create"),
            Intro("intro"),
            Recommend("recommend"),
            RecommendedCalendar("recommended_calendar"),
            Settings("settings"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }

        /**
         * Same lookup rule as CalendarCreatePurpose, e.g. get("signal") returns
         * DynamicValueIfNotMatched with value "signal".
         */
        enum class CalendarInviteTo(override var value: String) : ParamValue {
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
            QrCode("qr_code"),
            Other("other"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }

    data class CalendarFormat(
        val type: CalendarFormatType,
        val referer: CalendarFormatReferer,
    ) : AnalyticsEvent(
        name = "calendar_format",
        "type" to type,
        "referer" to referer,
    ), TrackableEvent {

        enum class CalendarFormatType(override var value: String) : ParamValue {
            Monthly("monthly"),
            Weekly("weekly"),
            Summary("summary"),
            Vertical1("vertical_1"),
            Vertical3("vertical_3"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }

        enum class CalendarFormatReferer(override var value: String) : ParamValue {
            Settings("settings"),
            QuickMenu("quick_menu"),
            DynamicValueIfNotMatched(value = "");

            companion object {
                @JvmStatic
                operator fun get(value: String) = entries.firstOrNull {
                    it.value == value
                } ?: DynamicValueIfNotMatched.apply {
                    this.value = value
                }
            }
        }
    }
}
