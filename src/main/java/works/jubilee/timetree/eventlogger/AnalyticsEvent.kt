package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

// Base class of the analytics events: each event has an id and its parameters,
// and parameter enums fall back to DynamicValueIfNotMatched for unknown values.
abstract class AnalyticsEvent private constructor(
    internal val id: String,
    internal vararg val params: Pair<String, Any>,
) {
    /**
     * Enum parameters go into params as the enum itself, and value holds the string that is logged
     * for it.
     */
    interface ParamValue {
        val value: String
    }

    /**
     * Events without parameters are objects, so every log call shares the same single instance.
     */
    object AccountLogin: AnalyticsEvent(
        id = "account_login",
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * Implements both the Firebase and Amplitude event interfaces, as AccountCreateOk does. The
     * other events implement only the Firebase one, except CalendarCreateOk.
     */
    class AccountLoginOk(
        alreadyStarted: Boolean,
        by: LoginMethod,
    ): AnalyticsEvent(
        id = "account_login_ok",
        "already_started" to alreadyStarted,
        "by" to by,
    ),
        FirebaseEventLogger.FirebaseEvent,
        AmplitudeEventLogger.AmplitudeEvent {

        enum class LoginMethod(override var value: String) : ParamValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            /**
             * The semicolon ends the constant list and is required before the companion object.
             */
            ;
            companion object {
                /**
                 * Lets Java callers write LoginMethod.get(value) without going through Companion.
                 */
                @JvmStatic
                fun get(value: String): LoginMethod {
                    // Matching is exact and case-sensitive. Any other string returns the
                    // DynamicValueIfNotMatched constant with its value set to that string, so
                    // unknown values still reach the log as given.
                    return LoginMethod.entries.find { it.value == value }
                        ?: LoginMethod.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    object AccountDeleteOk: AnalyticsEvent(
        id = "account_delete_ok"
    ), FirebaseEventLogger.FirebaseEvent

    class AccountCreateOk(
        referer: Referer,
        by: CreateMethod,
    ): AnalyticsEvent(
        id = "account_create_ok",
        "referer" to referer,
        "by" to by,
    ),
        FirebaseEventLogger.FirebaseEvent,
        AmplitudeEventLogger.AmplitudeEvent {

        enum class Referer(override var value: String) : ParamValue {
            Setting("setting"),
            AccountRegistrationMessage("account_registration_message"),
            Onboarding("onboarding"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): Referer {
                    return Referer.entries.find { it.value == value }
                        ?: Referer.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        enum class CreateMethod(override var value: String) : ParamValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CreateMethod {
                    return CreateMethod.entries.find { it.value == value }
                        ?: CreateMethod.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

    }

    /**
     * date is passed as whatever string the caller gives and is not parsed or checked here.
     */
    class CalendarDaily(
        type: CalendarDailyType,
        date: String,
    ): AnalyticsEvent(
        id = "calendar_daily",
        "type" to type,
        "date" to date,
    ),
        FirebaseEventLogger.FirebaseEvent {
        enum class CalendarDailyType(override var value: String) : ParamValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarDailyType {
                    return CalendarDailyType.entries.find { it.value == value }
                        ?: CalendarDailyType.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * calendarId is stored in params as a boxed Long, not converted to a string.
     */
    class ActivityFeed(
        referer: Referer,
        type: ActivityFeedType,
        calendarId: Long,
    ): AnalyticsEvent(
        id = "activity_feed",
        "referer" to referer,
        "type" to type,
        "calendar_id" to calendarId,
    ),
        FirebaseEventLogger.FirebaseEvent {
        /**
         * This is a separate type from AccountCreateOk.Referer and has its own values. Outside
         * ActivityFeed it has to be named ActivityFeed.Referer.
         */
        enum class Referer(override var value: String) : ParamValue {
            Toast("toast"),
            CalendarSettings("calendar_settings"),
            Tab("tab"),
            Notification("notification"),
            FootprintToast("footprint_toast"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): ActivityFeed.Referer {
                    return ActivityFeed.Referer.entries.find { it.value == value }
                        ?: ActivityFeed.Referer.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        enum class ActivityFeedType(override var value: String) : ParamValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): ActivityFeedType {
                    return ActivityFeedType.entries.find { it.value == value }
                        ?: ActivityFeedType.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * All five attribution fields are passed unchanged as strings, including the two times.
     */
    class AppFirstLaunch(
        installTime: String,
        clickTime: String,
        mediaSource: String,
        campaign: String,
        installType: String,
    ): AnalyticsEvent(
        id = "app_first_launch",
        "install_time" to installTime,
        "click_time" to clickTime,
        "media_source" to mediaSource,
        "campaign" to campaign,
        "install_type" to installType,
    ),
        FirebaseEventLogger.FirebaseEvent {
    }

    object AllCalendarsDailyPubcalSettingsTap: AnalyticsEvent(
        id = "all_calendars_daily_pubcal_settings_tap",
    ),
        FirebaseEventLogger.FirebaseEvent

    class BirthdayInfoInputSuccess(eventId: String): AnalyticsEvent(
        id = "birthday_info_input_success",
        "event_id" to eventId,
    ), FirebaseEventLogger.FirebaseEvent

    class BirthdayModalAnswerTap(
        eventId: String,
        whom: Recipient,
    ): AnalyticsEvent(
        id = "birthday_modal_answer_tap",
        "event_id" to eventId,
        "whom" to whom,
    ), FirebaseEventLogger.FirebaseEvent {

        enum class Recipient(override var value: String) : ParamValue {
            Spouse("spouse"),
            Child("child"),
            Partner("partner"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                @JvmStatic
                fun get(value: String): Recipient {
                    return Recipient.entries.find { it.value == value }
                        ?: Recipient.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    class BirthdayModalAskShow(eventId: String): AnalyticsEvent(
        id = "birthday_modal_ask_show",
        "event_id" to eventId,
    ), FirebaseEventLogger.FirebaseEvent

    class AdMonthlyVideoTap(
        requestId: String
    ) : AnalyticsEvent(
        id = "ad_monthly_video_tap",
        "request_id" to requestId,
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * This is the only event here that also implements StatsigEventLogger.StatsigEvent.
     */
    class CalendarCreateOk(
        purpose: CalendarPurpose,
    ): AnalyticsEvent(
        id = "calendar_create_ok",
        "purpose" to purpose,
    ),
        FirebaseEventLogger.FirebaseEvent,
        AmplitudeEventLogger.AmplitudeEvent,
        StatsigEventLogger.StatsigEvent {

        enum class CalendarPurpose(override var value: String) : ParamValue {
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
             * Undefined is a real value that is sent as "undefined". It is separate from
             * DynamicValueIfNotMatched.
             */
            Undefined("undefined"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarPurpose {
                    return CalendarPurpose.entries.find { it.value == value }
                        ?: CalendarPurpose.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

}
