/*
 * Defines the analytics events the app records: each subclass of AnalyticsEvent fixes an event id
 * string and packs its constructor arguments into name-value pairs held in params. Each event also
 * implements one or more of the event interfaces nested in the logger classes (FirebaseEvent,
 * AmplitudeEvent, AppsFlyerEvent, StatsigEvent), and that is the only link between an event and
 * those loggers in this code. Parameter values are Booleans, Longs, Strings, lists, or nested
 * enums implementing EventValue. Most of those enums have a companion get that maps a raw string
 * to the entry whose value matches. When nothing matches, get writes the string into the enum's
 * single DynamicValueIfNotMatched entry and returns it, so that entry's value is mutable state
 * shared by every caller of the same enum. Events without parameters are objects, one instance for
 * every occurrence, and events whose parameters vary are classes.
 */
package works.jubilee.timetree.eventlogger

import kotlin.jvm.JvmStatic
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.AppsFlyerEventLogger.AppsFlyerEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger.StatsigEvent

// Base class of the analytics events: each event has an id and its parameters,
// and parameter enums fall back to DynamicValueIfNotMatched for unknown values.
abstract class AnalyticsEvent internal constructor(
    internal val id: String,
    internal vararg val params: Pair<String, Any>,
) {
    /**
     * Implemented by every parameter enum below. value is the string form of a parameter, and the
     * enums declare it as a var so that their get functions can overwrite it on the fallback
     * entry.
     */
    interface EventValue {
        val value: String
    }

    /**
     * No parameters, so one object serves every occurrence. AccountLoginEvent further down uses
     * the same id "account_login", so either object produces that event name.
     */
    object AccountLogin: AnalyticsEvent(
        id = "account_login",
    ), FirebaseEvent

    /**
     * already_started goes out as a raw Boolean, while by goes out as the LoginMethod entry itself
     * rather than its string; this event is tagged for both the Firebase and the Amplitude event
     * types.
     */
    class AccountLoginOk(
        alreadyStarted: Boolean,
        by: LoginMethod,
    ): AnalyticsEvent(
        id = "account_login_ok",
        "already_started" to alreadyStarted,
        "by" to by,
    ),
        FirebaseEvent,
        AmplitudeEvent {

        /**
         * Maps login methods to their strings. Any string that matches none of them is carried by
         * DynamicValueIfNotMatched, whose value get overwrites.
         */
        enum class LoginMethod(override var value: String) : EventValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            /**
             * Constructed with an empty value that get replaces, so after an unmatched lookup this
             * entry reports the most recent unmatched string passed to LoginMethod.get, for every
             * holder of it.
             */
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                @JvmStatic
                fun get(value: String): LoginMethod {
                    // The search compares the current value of every entry, the fallback included.
                    // get("apple") returns Apple, and get("google") returns
                    // DynamicValueIfNotMatched with value "google". A second get("google") then
                    // matches the fallback inside find itself, because its value now equals the
                    // input, and it returns the same entry without reassigning.
                    return LoginMethod.entries.find { it.value == value }
                        ?: LoginMethod.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Uses the same id "account_delete_ok" as AccountDeleteOkEvent below, so the two objects name
     * one event and callers may use either.
     */
    object AccountDeleteOk: AnalyticsEvent(
        id = "account_delete_ok"
    ), FirebaseEvent

    /**
     * The pairs enter params in the order written, referer first and then by, and both are passed
     * as enum entries.
     */
    class AccountCreateOk(
        referer: Referer,
        by: CreateMethod,
    ): AnalyticsEvent(
        id = "account_create_ok",
        "referer" to referer,
        "by" to by,
    ),
        FirebaseEvent,
        AmplitudeEvent {

        /**
         * This Referer is nested in AccountCreateOk, so it is a different type from
         * ActivityFeed.Referer even though the simple names match, and each keeps its own fallback
         * entry.
         */
        enum class Referer(override var value: String) : EventValue {
            Setting("setting"),
            AccountRegistrationMessage("account_registration_message"),
            Onboarding("onboarding"),
            Other("other"),
            /**
             * The fallback for account-creation referers; get stores any unmatched string here,
             * e.g. get("banner") returns this entry with value "banner".
             */
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): Referer {
                    // find returns the first entry whose value equals the argument; otherwise
                    // apply stores the argument on the fallback and returns that same entry.
                    return Referer.entries.find { it.value == value }
                        ?: Referer.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        /**
         * Lists the same three strings as LoginMethod but is a separate enum, so an unmatched
         * create method changes only this enum's fallback and never the login one.
         */
        enum class CreateMethod(override var value: String) : EventValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CreateMethod {
                    // Works like LoginMethod.get, but it is scoped to CreateMethod's entries and
                    // its own fallback.
                    return CreateMethod.entries.find { it.value == value }
                        ?: CreateMethod.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

    }

    /**
     * A tap on an item, e.g. a suggestion of the event suggestions sheet.
     */
    class ClickEvent(action: ClickAction) : AnalyticsEvent(
        id = "click",
        "action" to action,
    ), FirebaseEvent {
        /**
         * A single entry with no fallback and no get, so callers pass ClickAction.Click directly;
         * no lookup from a string exists for this enum.
         */
        enum class ClickAction(override var value: String) : EventValue {
            Click("click"),
        }
    }

    /**
     * The event suggestions sheet shown: how many suggestions, and each one's days from now.
     */
    class RoutineEventLog(type: RoutineEventType, count: Long, daysUntil: List<Long>) : AnalyticsEvent(
        id = "routine_event",
        "type" to type,
        "count" to count,
        "days_until" to daysUntil.joinToString(","),
    ), FirebaseEvent {
        /**
         * Has one entry and no string lookup. The enclosing event sends count as a Long and
         * days_until as a single comma-joined string built by joinToString, e.g. listOf(1L, 3L,
         * 10L) becomes "1,3,10".
         */
        enum class RoutineEventType(override var value: String) : EventValue {
            RoutineEvent("routine_event"),
        }
    }

    /**
     * date is passed on as a String with no parsing or format check, next to a CalendarDailyType
     * entry.
     */
    class CalendarDaily(
        type: CalendarDailyType,
        date: String,
    ): AnalyticsEvent(
        id = "calendar_daily",
        "type" to type,
        "date" to date,
    ),
        FirebaseEvent {
        /**
         * Holds the same strings as ActivityFeedType and the calendar scope enums below, but it is
         * its own type with its own fallback entry.
         */
        enum class CalendarDailyType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarDailyType {
                    // An unmatched string such as "member" returns DynamicValueIfNotMatched with
                    // value "member"; "all" returns All.
                    return CalendarDailyType.entries.find { it.value == value }
                        ?: CalendarDailyType.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * Sends three parameters: referer and type as enum entries, and calendar_id as a Long.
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
        FirebaseEvent {
        /**
         * The signature and lookups below qualify the name as ActivityFeed.Referer, which names
         * this enum explicitly and keeps it apart from AccountCreateOk.Referer.
         */
        enum class Referer(override var value: String) : EventValue {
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
                    // Same lookup as the other enums: e.g. get("tab") returns Tab, and
                    // get("widget") returns the fallback holding "widget".
                    return ActivityFeed.Referer.entries.find { it.value == value }
                        ?: ActivityFeed.Referer.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }

        /**
         * The strings match CalendarDailyType's, but a lookup here touches only this enum's
         * fallback.
         */
        enum class ActivityFeedType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): ActivityFeedType {
                    // Searches ActivityFeedType's entries only, so a value from another enum with
                    // the same string is never returned.
                    return ActivityFeedType.entries.find { it.value == value }
                        ?: ActivityFeedType.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * All five parameters are plain Strings passed through unchanged, the two times included;
     * nothing here checks their format or whether they are empty.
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
        FirebaseEvent {
    }

    /**
     * Its id is identical to that of AllCalendarsPubcalSettingsTapEvent further down, so both
     * objects produce the same event name.
     */
    object AllCalendarsDailyPubcalSettingsTap: AnalyticsEvent(
        id = "all_calendars_daily_pubcal_settings_tap",
    ),
        FirebaseEvent

    /**
     * event_id is a String here, while calendar ids elsewhere in this file are passed as Longs.
     */
    class BirthdayInfoInputSuccess(eventId: String): AnalyticsEvent(
        id = "birthday_info_input_success",
        "event_id" to eventId,
    ), FirebaseEvent

    /**
     * Sends event_id as a String and whom as a Recipient entry.
     */
    class BirthdayModalAnswerTap(
        eventId: String,
        whom: Recipient,
    ): AnalyticsEvent(
        id = "birthday_modal_answer_tap",
        "event_id" to eventId,
        "whom" to whom,
    ), FirebaseEvent {

        /**
         * Recipient strings for the whom parameter; a string outside the four listed ends up in
         * the fallback entry.
         */
        enum class Recipient(override var value: String) : EventValue {
            Spouse("spouse"),
            Child("child"),
            Partner("partner"),
            Other("other"),
            DynamicValueIfNotMatched(""),
            ;
            companion object {
                @JvmStatic
                fun get(value: String): Recipient {
                    // get("partner") returns Partner, and get("friend") returns
                    // DynamicValueIfNotMatched carrying "friend".
                    return Recipient.entries.find { it.value == value }
                        ?: Recipient.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * A single event_id parameter, sent as a String.
     */
    class BirthdayModalAskShow(eventId: String): AnalyticsEvent(
        id = "birthday_modal_ask_show",
        "event_id" to eventId,
    ), FirebaseEvent

    /**
     * A single request_id parameter, sent as a String.
     */
    class AdMonthlyVideoTap(
        requestId: String
    ) : AnalyticsEvent(
        id = "ad_monthly_video_tap",
        "request_id" to requestId,
    ), FirebaseEvent

    /**
     * This is the only event here that also implements StatsigEvent.
     */
    class CalendarCreateOk(
        purpose: CalendarPurpose,
    ): AnalyticsEvent(
        id = "calendar_create_ok",
        "purpose" to purpose,
    ),
        FirebaseEvent,
        AmplitudeEvent,
        StatsigEvent {

        /**
         * The same twelve strings as CalendarTalk.TalkPurpose and CalendarTalkPost.TalkPurpose,
         * each a separate enum with its own fallback, so a value must be looked up through the
         * enum of the event being built. StatsigEvent is also implemented by EventComment,
         * EventCreateOk, IntroConceptSignupEvent and MemoCreateEvent.
         */
        enum class CalendarPurpose(override var value: String) : EventValue {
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
             * Undefined is an ordinary entry with the string "undefined"; get matches it like any
             * other entry, and it is distinct from DynamicValueIfNotMatched.
             */
            Undefined("undefined"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarPurpose {
                    // Returns the entry for a known purpose; any other string is written into the
                    // single fallback entry, which then reports it to every holder.
                    return CalendarPurpose.entries.find { it.value == value }
                        ?: CalendarPurpose.DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }


    /**
     * The id is passed by position and the pairs through a spread array; *arrayOf(...) hands the
     * vararg the same Pair elements that listing them directly would.
     */
    class CalendarVertical1(type: CalendarVertical1Scope): AnalyticsEvent(
        "calendar_vertical_1",
        *arrayOf("type" to type)
    ), FirebaseEvent {

        /**
         * This enum and the other four scope enums (CalendarVertical1Swipe, CalendarVertical3,
         * CalendarVertical3Swipe, CalendarWeekly) hold the same strings but are separate types,
         * each with its own fallback.
         */
        enum class CalendarVertical1Scope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical1Scope {
                    // firstOrNull acts like find: it returns the first entry whose current value
                    // equals the argument, or null. The elvis then stores the argument on the
                    // fallback, and apply returns that entry.
                    return CalendarVertical1Scope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * The swipe variant of CalendarVertical1; it takes a separate scope enum with the same
     * strings.
     */
    class CalendarVertical1Swipe(type: CalendarVertical1SwipeScope): AnalyticsEvent(
        "calendar_vertical_1_swipe",
        *arrayOf("type" to type)
    ), FirebaseEvent {

        /**
         * A separate type from CalendarVertical1Scope, so the two cannot be passed in each other's
         * place.
         */
        enum class CalendarVertical1SwipeScope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical1SwipeScope {
                    // An unmatched value such as "week" sets this enum's fallback to "week" and
                    // leaves the other scope enums unchanged.
                    return CalendarVertical1SwipeScope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * The same shape as CalendarVertical1, but with the id calendar_vertical_3 and its own scope
     * type.
     */
    class CalendarVertical3(type: CalendarVertical3Scope): AnalyticsEvent(
        "calendar_vertical_3",
        *arrayOf("type" to type)
    ), FirebaseEvent {

        /**
         * The scope strings for calendar_vertical_3, with a fallback kept apart from the other
         * scope enums.
         */
        enum class CalendarVertical3Scope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical3Scope {
                    // Lookup limited to CalendarVertical3Scope; e.g. get("timetree") returns
                    // Timetree.
                    return CalendarVertical3Scope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * The swipe event for calendar_vertical_3, with one type parameter.
     */
    class CalendarVertical3Swipe(type: CalendarVertical3SwipeScope): AnalyticsEvent(
        "calendar_vertical_3_swipe",
        *arrayOf("type" to type)
    ), FirebaseEvent {

        /**
         * The strings are the same as CalendarVertical3Scope's, but the type is separate.
         */
        enum class CalendarVertical3SwipeScope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarVertical3SwipeScope {
                    // Falls back like the other scope lookups, writing the raw string onto this
                    // enum's own fallback entry.
                    return CalendarVertical3SwipeScope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * A single type parameter, which takes a CalendarWeeklyScope entry.
     */
    class CalendarWeekly(type: CalendarWeeklyScope): AnalyticsEvent(
        "calendar_weekly",
        *arrayOf("type" to type)
    ), FirebaseEvent {

        /**
         * The weekly scope strings; an unmatched value is held in this enum's fallback.
         */
        enum class CalendarWeeklyScope(override var value: String): EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched("");

            companion object {
            @JvmStatic
            fun get(value: String): CalendarWeeklyScope {
                    // e.g. get("all") returns All, and any other string returns
                    // DynamicValueIfNotMatched carrying it.
                    return CalendarWeeklyScope.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * Sends purpose and referer, both as enum entries nested in this class, in a spread array.
     */
    class CalendarTalk(
        purpose: TalkPurpose,
        referer: TalkReferer,
    ) : AnalyticsEvent("calendar_talk", *arrayOf(
        "purpose" to purpose,
        "referer" to referer
    )), FirebaseEvent {
        /**
         * Nested in CalendarTalk. CalendarTalkPost declares its own TalkPurpose with the same
         * strings, and the two types are not interchangeable.
         */
        enum class TalkPurpose(override var value: String) : EventValue {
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

            /**
             * The expression-bodied get uses also, which passes the fallback as it, assigns the
             * raw string and returns the same entry; e.g. get("team") gives
             * DynamicValueIfNotMatched with value "team".
             */
            companion object {
                @JvmStatic
                fun get(value: String): TalkPurpose =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
        /**
         * Where the talk screen was opened from; six named sources plus the fallback.
         */
        enum class TalkReferer(override var value: String) : EventValue {
            ToolbarButton("toolbar_button"),
            Swipe("swipe"),
            EventCreateCompleted("event_create_completed"),
            Toast("toast"),
            Notification("notification"),
            OtherTab("other_tab"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * Same fallback behaviour: get("widget") returns DynamicValueIfNotMatched carrying
             * "widget", and get("swipe") returns Swipe.
             */
            companion object {
                @JvmStatic
                fun get(value: String): TalkReferer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * The only parameter is referer, taken from TalkBackReferer.
     */
    class CalendarTalkBackMs(
        referer: TalkBackReferer,
    ) : AnalyticsEvent("calendar_talk_back_ms", *arrayOf(
        "referer" to referer
    )), FirebaseEvent {
        /**
         * Shares the strings "swipe" and "toolbar_button" with TalkReferer, but it is a separate
         * enum, so the values are not interchangeable.
         */
        enum class TalkBackReferer(override var value: String) : EventValue {
            GlobalButton("global_button"),
            Swipe("swipe"),
            ToolbarButton("toolbar_button"),
            DynamicValueIfNotMatched(""),
            ;

            /**
             * Lookup limited to TalkBackReferer's entries; its fallback is separate from
             * TalkReferer's.
             */
            companion object {
                @JvmStatic
                fun get(value: String): TalkBackReferer =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * url is a Boolean flag rather than a link, calendar_id is a Long, and type and purpose are
     * enum entries nested here.
     */
    class CalendarTalkPost(
        type: TalkType,
        purpose: TalkPurpose,
        url: Boolean,
        calendarId: Long,
    ): AnalyticsEvent(
        "calendar_talk_post",
        *arrayOf(
            "type" to type,
            "purpose" to purpose,
            "url" to url,
            "calendar_id" to calendarId,
        )
    ), FirebaseEvent {

        /**
         * The kinds of talk post; a string outside the six listed ends up in the fallback.
         */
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
                    // e.g. get("stamp") returns Stamp, and get("voice") returns the fallback
                    // holding "voice".
                    return TalkType.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }

        /**
         * This TalkPurpose belongs to CalendarTalkPost and is distinct from
         * CalendarTalk.TalkPurpose and CalendarCreateOk.CalendarPurpose, though all three share
         * the same strings.
         */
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
                    // Writes unmatched purposes onto this enum's fallback only; the other two
                    // purpose enums keep their own values.
                    return TalkPurpose.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * A parameterless object identified by daily_pubcal_pr_banner_show.
     */
    object DailyPubcalPrBannerShow: AnalyticsEvent("daily_pubcal_pr_banner_show"), FirebaseEvent

    /**
     * A parameterless object identified by daily_pubcal_pr_banner_tap.
     */
    object DailyPubcalPrBannerTap: AnalyticsEvent("daily_pubcal_pr_banner_tap"), FirebaseEvent

    /**
     * This click event and the two impression events below carry the same three parameters in the
     * same order, campaign_id, calendar_id and event_id, and differ only in id.
     */
    class DailyReminderClick(
        campaignId: String,
        calendarId: Long,
        eventId: String,
    ): AnalyticsEvent(
        "daily_reminder_click",
        *arrayOf(
            "campaign_id" to campaignId,
            "calendar_id" to calendarId,
            "event_id" to eventId,
        )
    ), FirebaseEvent

    /**
     * The same parameters as DailyReminderClick, under the id daily_reminder_impression_100.
     */
    class DailyReminderImpression100(
        campaignId: String,
        calendarId: Long,
        eventId: String,
    ): AnalyticsEvent(
        "daily_reminder_impression_100",
        *arrayOf(
            "campaign_id" to campaignId,
            "calendar_id" to calendarId,
            "event_id" to eventId,
        )
    ), FirebaseEvent

    /**
     * The same parameters as DailyReminderClick, under the id daily_reminder_impression_1px.
     */
    class DailyReminderImpression1px(
        campaignId: String,
        calendarId: Long,
        eventId: String,
    ): AnalyticsEvent(
        "daily_reminder_impression_1px",
        *arrayOf(
            "campaign_id" to campaignId,
            "calendar_id" to calendarId,
            "event_id" to eventId,
        )
    ), FirebaseEvent

    /**
     * sticker_id and calendar_id are Longs and date is a String passed through unchanged.
     */
    class DailyStickerImpression(
        type: StickerType,
        stickerId: Long,
        calendarId: Long,
        date: String,
    ): AnalyticsEvent(
        "daily_sticker_impression",
        *arrayOf(
            "type" to type,
            "sticker_id" to stickerId,
            "calendar_id" to calendarId,
            "date" to date,
        )
    ), FirebaseEvent {

        /**
         * The same strings as MonthlyStickerImpressionEvent.StickerType and
         * StickerSettingCloseType, but each is a separate enum with its own fallback.
         */
        enum class StickerType(override var value: String): EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): StickerType {
                    // e.g. get("animation") returns Animation, and get("video") returns the
                    // fallback carrying "video".
                    return StickerType.entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * A single date parameter, passed as a String in a spread array.
     */
    class DailyViewPublicEventTap(date: String) : AnalyticsEvent("daily_view_public_event_tap", *arrayOf("date" to date)), FirebaseEvent

    /**
     * A parameterless object identified by daily_sticker_setting_tap.
     */
    object DailyStickerSettingTap : AnalyticsEvent("daily_sticker_setting_tap"), FirebaseEvent

    /**
     * Implements the Amplitude, Firebase and Statsig event types and passes its three enum
     * parameters in one spread array.
     */
    class EventComment(
        type: CommentType,
        reactionType: ReactionType,
        referer: CommentReferer
    ) : AnalyticsEvent("event_comment", *arrayOf("type" to type, "reaction_type" to reactionType, "referer" to referer)), AmplitudeEvent, FirebaseEvent, StatsigEvent {

        /**
         * The comment kinds; Reaction is one kind, and the reaction itself travels separately in
         * ReactionType.
         */
        enum class CommentType(override var value: String) : EventValue {
            Text("text"),
            Image("image"),
            Reaction("reaction"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): CommentType {
                    // The let returns from get as soon as a match exists; otherwise control falls
                    // through to the fallback assignment on the next line.
                    entries.firstOrNull { it.value == value }?.let { return it }
                    return DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * None is a real entry with the string "none" and is matched by get, so it is distinct
         * from the fallback; ten named reactions come before it.
         */
        enum class ReactionType(override var value: String) : EventValue {
            ThumbsUp("thumbs_up"),
            Heart("heart"),
            Pray("pray"),
            OkHand("ok_hand"),
            Eyes("eyes"),
            Laughing("laughing"),
            KissingHeart("kissing_heart"),
            Muscle("muscle"),
            TiredFace("tired_face"),
            Angry("angry"),
            None("none"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): ReactionType {
                    // e.g. get("heart") returns Heart, and get("fire") returns
                    // DynamicValueIfNotMatched carrying "fire".
                    entries.firstOrNull { it.value == value }?.let { return it }
                    return DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * The source screen of a comment; three named entries plus the fallback.
         */
        enum class CommentReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Feed("feed"),
            PicSuggest("pic_suggest"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value.
                @JvmStatic
                fun get(value: String): CommentReferer {
                    // The same early-return pattern as CommentType.get, scoped to CommentReferer.
                    entries.firstOrNull { it.value == value }?.let { return it }
                    return DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // endregion

    // region Event Events

    class EventCreateOk(
        referer: EventReferer,
        type: EventType,
        history: EventHistory2,
        allDay: Boolean,
        lunar: Boolean,
        dayCountKind: DayCountKind,
        reminders: Boolean,
        dayCountInterval: List<DayCountInterval>,
        recurrences: Boolean,
        location: Boolean,
        attendeesCount: Long,
        attendeesChanged: Boolean,
        attendeesVirtualUser: Boolean,
        url: Boolean,
        note: Boolean,
        checklist: Boolean,
        file: Boolean,
        how: EventCreateHow,
    ) : AnalyticsEvent(
        "event_create_ok",
        *arrayOf(
            "referer" to referer,
            "type" to type,
            "history" to history,
            "all_day" to allDay,
            "lunar" to lunar,
            "day_count_kind" to dayCountKind,
            "reminders" to reminders,
            "day_count_interval" to dayCountInterval,
            "recurrences" to recurrences,
            "location" to location,
            "attendees_count" to attendeesCount,
            "attendees_changed" to attendeesChanged,
            "attendees_virtual_user" to attendeesVirtualUser,
            "url" to url,
            "note" to note,
            "checklist" to checklist,
            "file" to file,
            "how" to how,
        ),
    ), AmplitudeEvent, AppsFlyerEvent, FirebaseEvent, StatsigEvent {

        /**
         * Belongs to EventCreateOk, which sends 18 parameters and, together with NorroTiaFollowOk,
         * is one of only two events here implementing AppsFlyerEvent. MemoCreateEvent.MemoReferer
         * lists the same 21 strings as a separate type.
         */
        enum class EventReferer(
            override var value: String
        ) : EventValue {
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

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched carrying the raw value
                @JvmStatic
                fun get(value: String): EventReferer {
                    // The elvis runs only when no entry, the fallback included, has a value equal
                    // to the input.
                    return EventReferer.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Sent under the key type; there are two named storage kinds.
         */
        enum class EventType(
            override var value: String
        ) : EventValue {
            Local("local"),
            Timetree("timetree"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): EventType {
                    return EventType.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Sent under the key history; e.g. get("preset") returns Preset.
         */
        enum class EventHistory2(
            override var value: String
        ) : EventValue {
            List("list"),
            Filter("filter"),
            Direct("direct"),
            Preset("preset"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): EventHistory2 {
                    return EventHistory2.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * None is an ordinary entry with the string "none", so get("none") returns it rather than
         * the fallback.
         */
        enum class DayCountKind(
            override var value: String
        ) : EventValue {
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

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DayCountKind {
                    return DayCountKind.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * EventCreateOk takes a List of these and puts the list itself under day_count_interval,
         * not a joined string as RoutineEventLog does with days_until.
         */
        enum class DayCountInterval(
            override var value: String
        ) : EventValue {
            SevenDaysAgo("seven_days_ago"),
            Every100Days("every_100_days"),
            EveryWeek("every_week"),
            EveryMonth("every_month"),
            EveryYear("every_year"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DayCountInterval {
                    return DayCountInterval.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Eight ways of creating an event. MemoCreateMethod holds only four of these strings, so
         * "template" resolves here but falls back there.
         */
        enum class EventCreateHow(
            override var value: String
        ) : EventValue {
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
                fun get(value: String): EventCreateHow {
                    return EventCreateHow.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Sends period and type as enum entries, and is tagged for both the Amplitude and Firebase
     * event types.
     */
    class EventDelete(
        period: DeletePeriod,
        type: DeleteType,
    ) : AnalyticsEvent(
        "event_delete",
        *arrayOf(
            "period" to period,
            "type" to type,
        ),
    ), AmplitudeEvent, FirebaseEvent {

        /**
         * Same strings as MemoDeleteEvent.MemoDeletePeriod, but a separate type with its own
         * fallback.
         */
        enum class DeletePeriod(
            override var value: String
        ) : EventValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),

            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): DeletePeriod {
                    // Uses the unqualified entries of this enum; an unmatched value such as
                    // "range" sets this enum's fallback to "range".
                    return entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Storage kind of the deleted event; only "local" and "timetree" are named.
         */
        enum class DeleteType(
            override var value: String
        ) : EventValue {
            Local("local"),
            Timetree("timetree"),

            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): DeleteType {
                    return DeleteType.entries
                        .firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * cp_name, keyword, event_id and url are all Strings passed through unchanged, alongside a
     * GiftClickType entry.
     */
    class GiftClickEvent(type: GiftClickType, cpName: String, keyword: String, eventId: String, url: String) : AnalyticsEvent(
        "gift_click",
        *arrayOf(
            "type" to type,
            "cp_name" to cpName,
            "keyword" to keyword,
            "event_id" to eventId,
            "url" to url
        )
    ), FirebaseEvent {
        /**
         * GiftImpressionEvent.GiftImpressionType lists the same fifteen strings, and the two enums
         * are kept as separate types with separate fallbacks.
         */
        enum class GiftClickType(override var value: String) : EventValue {
            DialogAnniversary("dialog_anniversary"),
            DialogEveryday("dialog_everyday"),
            DialogBirthday("dialog_birthday"),
            DialogBirthday1w("dialog_birthday_1w"),
            DialogBirthday2w("dialog_birthday_2w"),
            DialogRecipient("dialog_recipient"),
            DailySuggestBirthday("daily_suggest_birthday"),
            DailySuggestAnniversary("daily_suggest_anniversary"),
            DailySuggestEveryday("daily_suggest_everyday"),
            PushSuggestEveryday("push_suggest_everyday"),
            PushSuggestBirthday("push_suggest_birthday"),
            PushPayday("push_payday"),
            PushPartnerDay("push_partner_day"),
            GlobalMenu("global_menu"),
            OtherTab("other_tab"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value
                @JvmStatic
                fun get(value: String): GiftClickType {
                    // e.g. get("push_payday") returns PushPayday, and get("push_other") returns
                    // the fallback carrying "push_other".
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * The same five parameters as GiftClickEvent, but with its own type enum and the id
     * gift_impression.
     */
    class GiftImpressionEvent(type: GiftImpressionType, cpName: String, keyword: String, eventId: String, url: String) : AnalyticsEvent(
        "gift_impression",
        *arrayOf(
            "type" to type,
            "cp_name" to cpName,
            "keyword" to keyword,
            "event_id" to eventId,
            "url" to url
        )
    ), FirebaseEvent {
        /**
         * The same strings as GiftClickType; an unmatched lookup here changes only this enum's
         * fallback.
         */
        enum class GiftImpressionType(override var value: String) : EventValue {
            DialogAnniversary("dialog_anniversary"),
            DialogEveryday("dialog_everyday"),
            DialogBirthday("dialog_birthday"),
            DialogBirthday1w("dialog_birthday_1w"),
            DialogBirthday2w("dialog_birthday_2w"),
            DialogRecipient("dialog_recipient"),
            DailySuggestBirthday("daily_suggest_birthday"),
            DailySuggestAnniversary("daily_suggest_anniversary"),
            DailySuggestEveryday("daily_suggest_everyday"),
            PushSuggestEveryday("push_suggest_everyday"),
            PushSuggestBirthday("push_suggest_birthday"),
            PushPayday("push_payday"),
            PushPartnerDay("push_partner_day"),
            GlobalMenu("global_menu"),
            OtherTab("other_tab"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GiftImpressionType {
                    // Looks up in GiftImpressionType's entries only.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * new is an ordinary identifier in Kotlin, since it is not a keyword, and is sent as a
     * Boolean.
     */
    class GiftTabBadgeEvent(new: Boolean) : AnalyticsEvent(
        "gift_tab_badge",
        *arrayOf(
            "new" to new,
        )
    ), FirebaseEvent

    /**
     * notice and new are Booleans, and type records where the tap came from.
     */
    class GiftTabClickEvent(notice: Boolean, new: Boolean, type: GiftTabClickType) : AnalyticsEvent(
        "gift_tab_click",
        *arrayOf(
            "notice" to notice,
            "new" to new,
            "type" to type
        )
    ), FirebaseEvent {
        /**
         * Two tap sources plus the fallback.
         */
        enum class GiftTabClickType(override var value: String) : EventValue {
            Tab("tab"),
            CalendarHeader("calendar_header"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GiftTabClickType {
                    // e.g. get("calendar_header") returns CalendarHeader.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * A parameterless object identified by gift_tab_notice.
     */
    object GiftTabNoticeEvent : AnalyticsEvent(
        "gift_tab_notice"), FirebaseEvent

    /**
     * A parameterless object identified by gift_tab_tooltip.
     */
    object GiftTabTooltipEvent : AnalyticsEvent(
        "gift_tab_tooltip"), FirebaseEvent

    /**
     * A parameterless object identified by global_menu.
     */
    object GlobalMenuEvent : AnalyticsEvent(
        "global_menu"), FirebaseEvent

    /**
     * A single banner_content parameter, taken from the show-side enum.
     */
    class GlobalMenuBannerShowEvent(bannerContent: GlobalMenuBannerContent) : AnalyticsEvent(
        "global_menu_banner_show",
        *arrayOf(
            "banner_content" to bannerContent,
        )
    ), FirebaseEvent {
        /**
         * GlobalMenuBannerTapContent lists the same four strings as a separate type, so show and
         * tap lookups keep separate fallbacks.
         */
        enum class GlobalMenuBannerContent(override var value: String) : EventValue {
            ReviewPromotion("review_promotion"),
            PremiumPromotion("premium_promotion"),
            PubcalPromotion("pubcal_promotion"),
            QuickStart("quick_start"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GlobalMenuBannerContent {
                    // An unmatched banner string is stored on this enum's fallback and returned.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * The tap counterpart of GlobalMenuBannerShowEvent, with its own content enum.
     */
    class GlobalMenuBannerTapEvent(bannerContent: GlobalMenuBannerTapContent) : AnalyticsEvent(
        "global_menu_banner_tap",
        *arrayOf(
            "banner_content" to bannerContent,
        )
    ), FirebaseEvent {
        /**
         * The same strings as GlobalMenuBannerContent, but not the same type.
         */
        enum class GlobalMenuBannerTapContent(override var value: String) : EventValue {
            ReviewPromotion("review_promotion"),
            PremiumPromotion("premium_promotion"),
            PubcalPromotion("pubcal_promotion"),
            QuickStart("quick_start"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GlobalMenuBannerTapContent {
                    // Lookup limited to GlobalMenuBannerTapContent's entries and fallback.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * A parameterless object identified by global_menu_calendar_create_tap.
     */
    object GlobalMenuCalendarCreateTapEvent : AnalyticsEvent(
        "global_menu_calendar_create_tap"), FirebaseEvent

    /**
     * A parameterless object identified by global_setting.
     */
    object GlobalSettingEvent : AnalyticsEvent(
        "global_setting"), FirebaseEvent

    /**
     * Implements the Amplitude, Firebase and Statsig event types; by accepts Skip, which
     * LoginMethod and CreateMethod do not have.
     */
    class IntroConceptSignupEvent(by: IntroConceptSignupBy) : AnalyticsEvent(
        "intro_concept_signup",
        *arrayOf(
            "by" to by,
        )
    ), AmplitudeEvent, FirebaseEvent, StatsigEvent {
        /**
         * get("skip") returns Skip here, whereas the same string passed to LoginMethod.get would
         * land in that enum's fallback.
         */
        enum class IntroConceptSignupBy(override var value: String) : EventValue {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            Skip("skip"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): IntroConceptSignupBy {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * A parameterless object identified by join_calendar_with_new_profile_success.
     */
    object JoinCalendarWithNewProfileSuccessEvent : AnalyticsEvent(
        "join_calendar_with_new_profile_success"), FirebaseEvent

    /**
     * Repeats the id of AccountDeleteOk; the two objects are distinct instances that produce one
     * event name.
     */
    object AccountDeleteOkEvent : AnalyticsEvent(
        "account_delete_ok"), FirebaseEvent

    /**
     * Repeats the id of AccountLogin; both objects are tagged only for the Firebase event type.
     */
    object AccountLoginEvent : AnalyticsEvent(
        "account_login"), FirebaseEvent

    /**
     * Repeats the id of AllCalendarsDailyPubcalSettingsTap under a different Kotlin name.
     */
    object AllCalendarsPubcalSettingsTapEvent : AnalyticsEvent(
        "all_calendars_daily_pubcal_settings_tap"), FirebaseEvent

    /**
     * count is a Long sent next to the content type.
     */
    class LaunchContentEvent(
        type: LaunchContentType,
        count: Long
    ) : AnalyticsEvent(
        "launch_content",
        *arrayOf(
            "type" to type,
            "count" to count,
        )
    ), FirebaseEvent {

        /**
         * Entries are written with named value arguments, and an entry's Kotlin name does not
         * always echo its string, so lookups must use the string: get("virtual_member_tooltip")
         * returns WelroLioTooltip, and get("dependable_kpi") returns LansaVik.
         */
        enum class LaunchContentType(
            override var value: String,
        ) : EventValue {
            Gdpr(value = "gdpr"),
            EventTemplate(value = "event_template"),
            GiftReception(value = "gift_reception"),
            Announcement(value = "announcement"),
            Bls(value = "bls"),
            PubcalShareCard(value = "pubcal_share_card"),
            GiftMemorialday(value = "gift_memorialday"),
            GiftEvent(value = "gift_event"),
            PaymentError(value = "payment_error"),
            LansaVik(value = "dependable_kpi"),
            PremiumAdFree(value = "premium_ad_free"),
            PremiumPromotion(value = "premium_promotion"),
            Invite(value = "invite"),
            AccountRegistration(value = "account_registration"),
            Birthday(value = "birthday"),
            PremiumCancel(value = "premium_cancel"),
            ChatTooltip(value = "chat_tooltip"),
            GiftTooltip(value = "gift_tooltip"),
            InviteTooltip(value = "invite_tooltip"),
            Timezone(value = "timezone"),
            NotificationPermission(value = "notification_permission"),
            BatterySaving(value = "battery_saving"),
            BirthdayConfirmation(value = "birthday_confirmation"),
            CustomScheme(value = "custom_scheme"),
            GiftBirthday(value = "gift_birthday"),
            GiftBirthday1w(value = "gift_birthday_1w"),
            GiftBirthday2w(value = "gift_birthday_2w"),
            WelroLioTooltip(value = "virtual_member_tooltip"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): LaunchContentType {
                    // Matches on the string only, never on the entry name; get("LansaVik") finds
                    // no entry and returns the fallback carrying "LansaVik".
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * A parameterless object identified by member_list_add_tap.
     */
    object MemberListAddTapEvent : AnalyticsEvent(
        "member_list_add_tap"), FirebaseEvent

    /**
     * Uses the same 18 parameter keys in the same order as EventCreateOk, under the id
     * memo_create, but with Memo-prefixed enums and without AppsFlyerEvent.
     */
    class MemoCreateEvent(
        referer: MemoReferer,
        type: MemoStorage,
        history: MemoHistory,
        allDay: Boolean,
        lunar: Boolean,
        dayCountKind: MemoDayCountKind,
        reminders: Boolean,
        dayCountInterval: List<MemoDayCountInterval>,
        recurrences: Boolean,
        location: Boolean,
        attendeesCount: Long,
        attendeesChanged: Boolean,
        attendeesVirtualUser: Boolean,
        url: Boolean,
        note: Boolean,
        checklist: Boolean,
        file: Boolean,
        how: MemoCreateMethod
    ) : AnalyticsEvent(
        "memo_create",
        *arrayOf(
            "referer" to referer,
            "type" to type,
            "history" to history,
            "all_day" to allDay,
            "lunar" to lunar,
            "day_count_kind" to dayCountKind,
            "reminders" to reminders,
            "day_count_interval" to dayCountInterval,
            "recurrences" to recurrences,
            "location" to location,
            "attendees_count" to attendeesCount,
            "attendees_changed" to attendeesChanged,
            "attendees_virtual_user" to attendeesVirtualUser,
            "url" to url,
            "note" to note,
            "checklist" to checklist,
            "file" to file,
            "how" to how
        )
    ), AmplitudeEvent, FirebaseEvent, StatsigEvent {

        /**
         * The same 21 strings as EventCreateOk.EventReferer, but a separate type, so an
         * EventReferer entry cannot be passed here.
         */
        enum class MemoReferer(
            override var value: String,
        ) : EventValue {
            Monthly(value = "monthly"),
            Weekly(value = "weekly"),
            Daily(value = "daily"),
            Summary(value = "summary"),
            Keep(value = "keep"),
            Button(value = "button"),
            Widget(value = "widget"),
            Plugin(value = "plugin"),
            Ad(value = "ad"),
            CalendarDetail(value = "calendar_detail"),
            MemoPreview(value = "memo_preview"),
            MemoList(value = "memo_list"),
            Other(value = "other"),
            EventCreateCompleted(value = "event_create_completed"),
            MemoCreateCompleted(value = "memo_create_completed"),
            VerticalTimeline(value = "vertical_timeline"),
            Camera(value = "camera"),
            Album(value = "album"),
            GiftReceived(value = "gift_received"),
            PublicEvent(value = "public_event"),
            EventHistoryTemplate(value = "event_history_template"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoReferer {
                    // An unmatched referer is written onto MemoReferer's fallback and does not
                    // affect EventReferer's.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Sent under the key type, as in EventCreateOk.
         */
        enum class MemoStorage(
            override var value: String,
        ) : EventValue {
            Local(value = "local"),
            Timetree(value = "timetree"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoStorage {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Sent under the key history; the four strings are the same as EventHistory2's.
         */
        enum class MemoHistory(
            override var value: String,
        ) : EventValue {
            List(value = "list"),
            Filter(value = "filter"),
            Direct(value = "direct"),
            Preset(value = "preset"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoHistory {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Like DayCountKind, this has a real None entry for "none", which get returns in place of
         * the fallback.
         */
        enum class MemoDayCountKind(
            override var value: String,
        ) : EventValue {
            WeddingAnniversary(value = "wedding_anniversary"),
            ChildBirthday(value = "child_birthday"),
            Travel(value = "travel"),
            Test(value = "test"),
            Diet(value = "diet"),
            Live(value = "live"),
            Date(value = "date"),
            Wedding(value = "wedding"),
            Others(value = "others"),
            None(value = "none"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoDayCountKind {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * MemoCreateEvent takes a List of these and sends the list unjoined under
         * day_count_interval.
         */
        enum class MemoDayCountInterval(
            override var value: String,
        ) : EventValue {
            SevenDaysAgo(value = "seven_days_ago"),
            Every100Days(value = "every_100_days"),
            EveryWeek(value = "every_week"),
            EveryMonth(value = "every_month"),
            EveryYear(value = "every_year"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoDayCountInterval {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Four entries, a subset of EventCreateHow's strings: get("template") or
         * get("generative_ai") here returns the fallback carrying that string.
         */
        enum class MemoCreateMethod(
            override var value: String,
        ) : EventValue {
            Direct(value = "direct"),
            Copy(value = "copy"),
            DdCopy(value = "dd_copy"),
            EventCreateCompletedCopyAnotherCalendar(value = "event_create_completed_copy_another_calendar"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoCreateMethod {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Passes its pairs straight to the vararg, with no spread array.
     */
    class MemoDeleteEvent(
        period: MemoDeletePeriod,
        type: MemoDeleteType
    ) : AnalyticsEvent(
        "memo_delete",
        "period" to period,
        "type" to type
    ),
        AmplitudeEvent,
        FirebaseEvent {

        /**
         * The same four strings as EventDelete.DeletePeriod, held in a separate enum.
         */
        enum class MemoDeletePeriod(override var value: String) : EventValue {
            Only("only"),
            After("after"),
            All("all"),
            Single("single"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * Marked operator, so besides MemoDeletePeriod.get("after") Kotlin callers can
                 * write MemoDeletePeriod["after"], which resolves through the companion.
                 */
                @JvmStatic
                operator fun get(value: String): MemoDeletePeriod {
                    return MemoDeletePeriod.entries.find { it.value == value } ?: MemoDeletePeriod.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }

        /**
         * Two storage kinds plus the fallback; the entry list ends without a trailing comma before
         * the semicolon.
         */
        enum class MemoDeleteType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                /**
                 * Also an operator: MemoDeleteType["local"] returns Local.
                 */
                @JvmStatic
                operator fun get(value: String): MemoDeleteType {
                    return MemoDeleteType.entries.find { it.value == value } ?: MemoDeleteType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }


    /**
     * Sends 17 parameters: fifteen Boolean change flags plus referer and type, in constructor
     * order with referer second.
     */
    class MemoEditEvent(
        titleChanged: Boolean,
        referer: MemoEditReferer,
        categoryChanged: Boolean,
        dateChanged: Boolean,
        labelChanged: Boolean,
        calendarChanged: Boolean,
        dayCountKindChanged: Boolean,
        remindersChanged: Boolean,
        recurrencesChanged: Boolean,
        locationChanged: Boolean,
        urlChanged: Boolean,
        attendeesChanged: Boolean,
        attendeesVirtualUserChanged: Boolean,
        noteChanged: Boolean,
        checklistChanged: Boolean,
        fileChanged: Boolean,
        type: MemoEditType
    ) : AnalyticsEvent(
        "memo_edit",
        "title_changed" to titleChanged,
        "referer" to referer,
        "category_changed" to categoryChanged,
        "date_changed" to dateChanged,
        "label_changed" to labelChanged,
        "calendar_changed" to calendarChanged,
        "day_count_kind_changed" to dayCountKindChanged,
        "reminders_changed" to remindersChanged,
        "recurrences_changed" to recurrencesChanged,
        "location_changed" to locationChanged,
        "url_changed" to urlChanged,
        "attendees_changed" to attendeesChanged,
        "attendees_virtual_user_changed" to attendeesVirtualUserChanged,
        "note_changed" to noteChanged,
        "checklist_changed" to checklistChanged,
        "file_changed" to fileChanged,
        "type" to type
    ),
        AmplitudeEvent,
        FirebaseEvent {

        /**
         * Where the memo edit started; three named sources plus the fallback.
         */
        enum class MemoEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * An operator get: MemoEditReferer["detail"] returns Detail, and
                 * MemoEditReferer["list"] returns the fallback carrying "list".
                 */
                @JvmStatic
                operator fun get(value: String): MemoEditReferer {
                    return MemoEditReferer.entries.find { it.value == value } ?: MemoEditReferer.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }


        /**
         * Storage kind of the edited memo, sent under the key type.
         */
        enum class MemoEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                /**
                 * Same operator lookup as the other memo enums, scoped to MemoEditType.
                 */
                @JvmStatic
                operator fun get(value: String): MemoEditType {
                    return MemoEditType.entries.find { it.value == value } ?: MemoEditType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * A parameterless object identified by monthly_bottom_sheet_activity_tap.
     */
    object MonthlyBottomSheetActivityTapEvent : AnalyticsEvent(
        "monthly_bottom_sheet_activity_tap"
    ),
        FirebaseEvent

    /**
     * Sends toast_type as an enum entry and calendar_id as a Long.
     */
    class MonthlyNewActivityToastShowEvent(
        toastType: ToastShowType,
        calendarId: Long
    ) : AnalyticsEvent(
        "monthly_new_activity_toast_show",
        "toast_type" to toastType,
        "calendar_id" to calendarId
    ),
        FirebaseEvent {
        /**
         * Has Reaction, which ToastTapType lacks, so "reaction" resolves to a real entry here but
         * to the fallback in ToastTapType.
         */
        enum class ToastShowType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            Reaction("reaction"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ToastShowType {
                    // e.g. ToastShowType["talk"] returns Talk through the operator form.
                    return ToastShowType.entries.find { it.value == value } ?: ToastShowType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * The tap counterpart of MonthlyNewActivityToastShowEvent, with a narrower type enum.
     */
    class MonthlyNewActivityToastTapEvent(
        toastType: ToastTapType,
        calendarId: Long
    ) : AnalyticsEvent(
        "monthly_new_activity_toast_tap",
        "toast_type" to toastType,
        "calendar_id" to calendarId
    ),
        FirebaseEvent {
        /**
         * Three named entries; get("reaction") here returns DynamicValueIfNotMatched carrying
         * "reaction".
         */
        enum class ToastTapType(override var value: String) : EventValue {
            Talk("talk"),
            Activity("activity"),
            Footprint("footprint"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): ToastTapType {
                    // Lookup limited to ToastTapType's entries and fallback.
                    return ToastTapType.entries.find { it.value == value } ?: ToastTapType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * The click event and the two impression events below take the same three parameters as the
     * daily reminder events, under monthly ids.
     */
    class MonthlyReminderBannerClickEvent(
        campaignId: String,
        calendarId: Long,
        eventId: String
    ) : AnalyticsEvent(
        "monthly_reminder_banner_click",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId
    ),
        FirebaseEvent

    /**
     * The same parameters as MonthlyReminderBannerClickEvent, with a different id.
     */
    class MonthlyReminderBannerImpression100Event(
        campaignId: String,
        calendarId: Long,
        eventId: String
    ) : AnalyticsEvent(
        "monthly_reminder_banner_impression_100",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId
    ),
        FirebaseEvent

    /**
     * The same parameters as MonthlyReminderBannerClickEvent, with a different id.
     */
    class MonthlyReminderBannerImpression1pxEvent(
        campaignId: String,
        calendarId: Long,
        eventId: String
    ) : AnalyticsEvent(
        "monthly_reminder_banner_impression_1px",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId
    ),
        FirebaseEvent

    /**
     * The same four parameters as DailyStickerImpression, passed directly instead of through a
     * spread array.
     */
    class MonthlyStickerImpressionEvent(
        type: StickerType,
        stickerId: Long,
        calendarId: Long,
        date: String
    ) : AnalyticsEvent(
        "monthly_sticker_impression",
        "type" to type,
        "sticker_id" to stickerId,
        "calendar_id" to calendarId,
        "date" to date,
    ),
        FirebaseEvent {
        /**
         * Separate from DailyStickerImpression.StickerType despite identical strings.
         */
        enum class StickerType(override var value: String) : EventValue {
            Image("image"),
            Animation("animation"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                operator fun get(value: String): StickerType {
                    // The operator form: StickerType["image"] returns Image inside this event's
                    // scope.
                    return StickerType.entries.find { it.value == value } ?: StickerType.DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * campaign_id is a String, and the other three parameters are Boolean flags.
     */
    class NewEventCreateAdEventCreatedEvent(
        campaignId: String,
        alert: Boolean,
        calendarChanged: Boolean,
        labelChanged: Boolean
    ) : AnalyticsEvent(
        "new_event_create_ad_event_created",
        "campaign_id" to campaignId,
        "alert" to alert,
        "calendar_changed" to calendarChanged,
        "label_changed" to labelChanged
    ),
        FirebaseEvent

    /**
     * The Kotlin name and the id differ; the id is public_calendar_global_menu_tooltip_show.
     */
    object NorroTiaGlobalMenuTooltipShow :
        AnalyticsEvent("public_calendar_global_menu_tooltip_show"), FirebaseEvent

    /**
     * norroTiaId is sent under the key public_calendar_id, and place_at is a Long.
     */
    class NorroTiaRecommendListTap(
        norroTiaId: Long,
        placeAt: Long,
        referer: RecommendListReferer
    ) : AnalyticsEvent(
        "pubcal_recommend_list_tap",
        *arrayOf(
            "public_calendar_id" to norroTiaId,
            "place_at" to placeAt,
            "referer" to referer
        )
    ), FirebaseEvent {
        /**
         * Two referers plus the fallback.
         */
        enum class RecommendListReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            RecommendList("recommend_list"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): RecommendListReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * A parameterless object identified by pubcal_recommend_list_survey_tap.
     */
    object PubcalRecommendListSurveyTap :
        AnalyticsEvent("pubcal_recommend_list_survey_tap"), FirebaseEvent

    /**
     * A parameterless object identified by public_calendar_activity_feed.
     */
    object NorroTiaActivityFeed :
        AnalyticsEvent("public_calendar_activity_feed"), FirebaseEvent

    /**
     * A single role parameter, passed in a spread array.
     */
    class NorroTiaDaily(role: DailyRole) : AnalyticsEvent("public_calendar_daily", *arrayOf("role" to role)),
        FirebaseEvent {
        /**
         * The same three roles as MonthlyOpenRole and PublicEventDetailOpen.DetailRole, each kept
         * as a separate enum.
         */
        enum class DailyRole(override var value: String) : EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): DailyRole =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * Sends public_calendar_id as a Long and two enum entries, role and referer.
     */
    class NorroTiaMonthlyOpen(
        norroTiaId: Long,
        role: MonthlyOpenRole,
        referer: MonthlyOpenReferer
    ) : AnalyticsEvent(
        "public_calendar_monthly_open",
        *arrayOf("public_calendar_id" to norroTiaId, "role" to role, "referer" to referer)
    ), FirebaseEvent {
        /**
         * None is a real role with the string "none", and get returns it rather than the fallback.
         */
        enum class MonthlyOpenRole(override var value: String) : EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): MonthlyOpenRole =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }

        /**
         * Seven open sources; e.g. get("appstart") returns Appstart, and get("push") returns the
         * fallback carrying "push".
         */
        enum class MonthlyOpenReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            Url("url"),
            CalendarCreated("calendar_created"),
            Appstart("appstart"),
            RecommendListGlobalMenu("recommend_list_global_menu"),
            RecommendList("recommend_list"),
            Other("other"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): MonthlyOpenReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A single public_calendar_id parameter, taken from norroTiaId.
     */
    class NorroTiaSelect(norroTiaId: Long) : AnalyticsEvent(
        "public_calendar_select",
        *arrayOf("public_calendar_id" to norroTiaId)
    ), FirebaseEvent

    /**
     * Also implements AppsFlyerEvent; EventCreateOk is the only other event here that does.
     */
    class NorroTiaFollowOk(referer: FollowReferer, norroTiaId: Long) : AnalyticsEvent(
        "public_calendar_follow_ok",
        *arrayOf("referer" to referer, "public_calendar_id" to norroTiaId)
    ), FirebaseEvent, AppsFlyerEvent {
        /**
         * Two follow sources; any other string ends up in this enum's fallback.
         */
        enum class FollowReferer(override var value: String) : EventValue {
            Monthly("monthly"),
            Info("info"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): FollowReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A single referer parameter.
     */
    class NorroTiaDetailShow(referer: DetailShowReferer) : AnalyticsEvent(
        "public_calendar_detail_show",
        *arrayOf("referer" to referer)
    ), FirebaseEvent {
        /**
         * Six named sources plus the fallback.
         */
        enum class DetailShowReferer(override var value: String) : EventValue {
            Monthly("monthly"),
            List("list"),
            Daily("daily"),
            Notification("notification"),
            CalendarCreate("calendar_create"),
            ManagerInvitation("manager_invitation"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): DetailShowReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * public_calendar_id is a Long, and link_destination is an enum entry.
     */
    class NorroTiaDetailLinkTap(
        norroTiaId: Long,
        linkDestination: LinkDestination,
    ) : AnalyticsEvent(
        "public_calendar_detail_link_tap",
        *arrayOf("public_calendar_id" to norroTiaId, "link_destination" to linkDestination)
    ), FirebaseEvent {
        /**
         * Eight link targets; e.g. get("tiktok") returns Tiktok, and get("threads") returns the
         * fallback carrying "threads".
         */
        enum class LinkDestination(override var value: String) : EventValue {
            Mail("mail"),
            Website("website"),
            Twitter("twitter"),
            Facebook("facebook"),
            Instagram("instagram"),
            Youtube("youtube"),
            Line("line"),
            Tiktok("tiktok"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): LinkDestination =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A parameterless object identified by public_calendar_create_ok.
     */
    object NorroTiaCreateOk :
        AnalyticsEvent("public_calendar_create_ok"), FirebaseEvent

    /**
     * A parameterless object identified by public_calendar_delete_ok.
     */
    object NorroTiaDeleteOk :
        AnalyticsEvent("public_calendar_delete_ok"), FirebaseEvent

    /**
     * A single referer parameter, taken from this event's own CreateReferer.
     */
    class NorroTiaCreateTap(referer: CreateReferer) : AnalyticsEvent(
        "public_calendar_create_tap",
        *arrayOf("referer" to referer)
    ), FirebaseEvent {
        /**
         * Only one real entry, so any string other than "global_menu" goes to the fallback.
         */
        enum class CreateReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): CreateReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * category is a free String, not an enum, so no lookup or fallback applies to it.
     */
    class NorroTiaCategoryEditOk(category: String) : AnalyticsEvent(
        "public_calendar_category_edit_ok",
        *arrayOf("category" to category)
    ), FirebaseEvent

    @Suppress("unused")
    object NorroTiaSettingsShow: AnalyticsEvent("public_calendar_settings_show"), FirebaseEvent {
    }

    /**
     * Passes its single pair to the vararg directly.
     */
    @Suppress("unused")
    class NorroTiaUnfollowOk(
        norroTiaId: Long
    ) : AnalyticsEvent("public_calendar_unfollow_ok", "public_calendar_id" to norroTiaId), FirebaseEvent {
    }

    /**
     * A parameterless object with an empty body; the braces add nothing.
     */
    @Suppress("unused")
    object PublicEventCopyTap: AnalyticsEvent("public_event_copy_tap"), FirebaseEvent {
    }

    /**
     * A single referer parameter, taken from PublicEventCreateOk.CreateReferer, which is a
     * different type from NorroTiaCreateTap.CreateReferer.
     */
    @Suppress("unused")
    class PublicEventCreateOk(
        referer: CreateReferer
    ) : AnalyticsEvent("public_event_create_ok", "referer" to referer), FirebaseEvent {
        /**
         * Three creation sources plus the fallback.
         */
        enum class CreateReferer (override var value: String): EventValue {
            Monthly("monthly"),
            Daily("daily"),
            Copy("copy"),
            DynamicValueIfNotMatched("");
            /**
             * These suppressions only affect inspections on the companion and do not change the
             * lookup.
             */
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): CreateReferer = entries.find { it.value == value } ?: run {
                    // The run block assigns to the fallback and yields it as its last expression,
                    // the same effect that apply and also have elsewhere; e.g. get("url") returns
                    // DynamicValueIfNotMatched carrying "url".
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }

    @Suppress("unused")
    object PublicEventDeleteTap: AnalyticsEvent("public_event_delete_tap"), FirebaseEvent {
    }

    /**
     * Sends five parameters: role, public_event_id as a String, public_calendar_id as a Long,
     * referer and type.
     */
    @Suppress("unused")
    class PublicEventDetailOpen(
        role: DetailRole,
        publicEventId: String,
        norroTiaId: Long,
        referer: DetailReferer,
        type: DetailType
    ) : AnalyticsEvent("public_event_detail_open", "role" to role, "public_event_id" to publicEventId, "public_calendar_id" to norroTiaId, "referer" to referer, "type" to type), FirebaseEvent {
        /**
         * Viewer roles; "none" is a real entry.
         */
        enum class DetailRole (override var value: String): EventValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): DetailRole = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
        /**
         * Nine detail sources; e.g. get("daily_bottom_sheet") returns DailyBottomSheet.
         */
        enum class DetailReferer (override var value: String): EventValue {
            Daily("daily"),
            LatestList("latest_list"),
            Url("url"),
            CalendarVertical("calendar_vertical"),
            CalendarWeekly("calendar_weekly"),
            CalendarSummary("calendar_summary"),
            Event("event"),
            EventPinEdit("event_pin_edit"),
            DailyBottomSheet("daily_bottom_sheet"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): DetailReferer = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
        /**
         * The NorroTia entry's string is "public_calendar", so get("public_calendar") returns it.
         */
        enum class DetailType (override var value: String): EventValue {
            NorroTia("public_calendar"),
            All("all"),
            SharedCalendar("shared_calendar"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): DetailType = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }

    @Suppress("unused")
    object PublicEventDotsTap: AnalyticsEvent("public_event_dots_tap"), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventEditTap: AnalyticsEvent("public_event_edit_tap"), FirebaseEvent {
    }

    /**
     * max_show_image_id is sent as a Long.
     */
    @Suppress("unused")
    class PublicEventImageShowCount(
        maxShowImageId: Long
    ) : AnalyticsEvent("public_event_image_show_count", "max_show_image_id" to maxShowImageId), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventLinkTap: AnalyticsEvent("public_event_link_tap"), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventLocationTap: AnalyticsEvent("public_event_location_tap"), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventMetricsOpen: AnalyticsEvent("public_event_metrics_open"), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventReportViolationTap: AnalyticsEvent("public_event_report_violation_tap"), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventShareTap: AnalyticsEvent("public_event_share_tap"), FirebaseEvent {
    }

    @Suppress("unused")
    object PublicEventViewCopiedEventTap: AnalyticsEvent("public_event_view_copied_event_tap"), FirebaseEvent {
    }

    /**
     * Tagged for both the Amplitude and Firebase event types, with no parameters.
     */
    @Suppress("unused")
    object ReactionBottomSheetShow: AnalyticsEvent("reaction_bottom_sheet_show"), AmplitudeEvent, FirebaseEvent {
    }

    /**
     * Tagged for both the Amplitude and Firebase event types, with no parameters.
     */
    @Suppress("unused")
    object ReactionPaletteShow: AnalyticsEvent("reaction_palette_show"), AmplitudeEvent, FirebaseEvent {
    }

    /**
     * A single message parameter, and it is tagged for both Amplitude and Firebase.
     */
    @Suppress("unused")
    class ReactionPaletteSubmit(
        message: SubmitMessage
    ) : AnalyticsEvent("reaction_palette_submit", "message" to message), AmplitudeEvent, FirebaseEvent {
        /**
         * The strings differ from EventComment.ReactionType: "thumbsup" here versus "thumbs_up"
         * there, so get("thumbs_up") on this enum returns the fallback carrying "thumbs_up".
         */
        enum class SubmitMessage (override var value: String): EventValue {
            Thumbsup("thumbsup"),
            Laughing("laughing"),
            Heart("heart"),
            WhiteCheckMark("white_check_mark"),
            Pray("pray"),
            Rage("rage"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): SubmitMessage = entries.find { it.value == value } ?: run {
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }

    /**
     * Eight parameters. The key "id" carries the Long parameter id, while the event's own id is
     * the positional "recommend_click".
     */
    @Suppress("unused")
    class RecommendClick(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        infoId: Long,
        category: String,
        keyword: String,
        infoTitle: String
    ) : AnalyticsEvent("recommend_click", "uuid" to uuid, "event_id" to eventId, "event_date" to eventDate, "id" to id, "info_id" to infoId, "category" to category, "keyword" to keyword, "info_title" to infoTitle), FirebaseEvent {
    }

    /**
     * The same eight parameters as RecommendClick plus a ConversionType entry under the key type.
     */
    @Suppress("unused")
    class RecommendConversion(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        infoId: Long,
        category: String,
        keyword: String,
        infoTitle: String,
        type: ConversionType
    ) : AnalyticsEvent("recommend_conversion", "uuid" to uuid, "event_id" to eventId, "event_date" to eventDate, "id" to id, "info_id" to infoId, "category" to category, "keyword" to keyword, "info_title" to infoTitle, "type" to type), FirebaseEvent {
        /**
         * NorroTiaFollow is the only declared type. Any other string goes through get into
         * the shared fallback.
         */
        enum class ConversionType (override var value: String): EventValue {
            /**
             * Its string is "public_calendar_follow", which get must receive for this entry to
             * match.
             */
            NorroTiaFollow("public_calendar_follow"),
            DynamicValueIfNotMatched("");
            @Suppress("unused", "InnerClassFieldHidesOuterClassField")
            companion object {
                @JvmStatic
                fun get(value: String): ConversionType = entries.find { it.value == value } ?: run {
                    // e.g. get("purchase") stores "purchase" on the fallback and returns it.
                    DynamicValueIfNotMatched.value = value
                    DynamicValueIfNotMatched
                }
            }
        }
    }

  /**
   * The same eight parameters as RecommendClick, passed as a spread array.
   */
  class RecommendImpression(
	uuid: String,
	eventId: String,
	eventDate: String,
	id: Long,
	infoId: Long,
	category: String,
	keyword: String,
	infoTitle: String,
  ) : AnalyticsEvent("recommend_impression", *arrayOf("uuid" to uuid, "event_id" to eventId, "event_date" to eventDate, "id" to id, "info_id" to infoId, "category" to category, "keyword" to keyword, "info_title" to infoTitle)), FirebaseEvent

  /**
   * A single recommend_id parameter, and it is tagged for Amplitude and Firebase.
   */
  class RecommendedCalendarClick(
	recommendId: RecommendedCalendarClickId,
  ) : AnalyticsEvent("recommended_calendar_click", *arrayOf("recommend_id" to recommendId)), AmplitudeEvent, FirebaseEvent {
	/**
	 * The three recommended-calendar enums (click, create click, display) each list the same 27
	 * strings as separate types.
	 */
	enum class RecommendedCalendarClickId(override var value: String) : EventValue {
	  Pta("pta"),
	  /**
	   * Class is a legal entry name, since only lowercase class is a keyword.
	   */
	  Class("class"),
	  SportsClub("sports_club"),
	  Summer("summer"),
	  Diet("diet"),
	  Training("training"),
	  Vaccination("vaccination"),
	  Oshi("oshi"),
	  GameClan("game_clan"),
	  Creator("creator"),
	  AccountBook("account_book"),
	  StudyGroup("study_group"),
	  Roommates("roommates"),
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
	  Personal("personal"),
	  SportsTeams("sports_teams"),
	  SororityFraternity("sorority_fraternity"),
	  ExtracurricularClubs("extracurricular_clubs"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): RecommendedCalendarClickId {
		  // An explicit null check in place of an elvis; result is a nullable local that the if
		  // fills, so it is non-null at the return.
		  var result = RecommendedCalendarClickId.entries.firstOrNull { recommendedCalendarClickId ->
			recommendedCalendarClickId.value == value
		  }
		  // Reached only when no entry's current value equals the input, e.g. get("band").
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = RecommendedCalendarClickId.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }

  /**
   * Same parameter shape as RecommendedCalendarClick, with its own id enum.
   */
  class RecommendedCalendarCreateClick(
	recommendId: RecommendedCalendarCreateClickId,
  ) : AnalyticsEvent("recommended_calendar_create_click", *arrayOf("recommend_id" to recommendId)), AmplitudeEvent, FirebaseEvent {
	/**
	 * The same 27 strings as RecommendedCalendarClickId, with a separate fallback.
	 */
	enum class RecommendedCalendarCreateClickId(override var value: String) : EventValue {
	  Pta("pta"),
	  Class("class"),
	  SportsClub("sports_club"),
	  Summer("summer"),
	  Diet("diet"),
	  Training("training"),
	  Vaccination("vaccination"),
	  Oshi("oshi"),
	  GameClan("game_clan"),
	  Creator("creator"),
	  AccountBook("account_book"),
	  StudyGroup("study_group"),
	  Roommates("roommates"),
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
	  Personal("personal"),
	  SportsTeams("sports_teams"),
	  SororityFraternity("sorority_fraternity"),
	  ExtracurricularClubs("extracurricular_clubs"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): RecommendedCalendarCreateClickId {
		  // Same null-check lookup as RecommendedCalendarClickId.get, over this enum's entries.
		  var result = RecommendedCalendarCreateClickId.entries.firstOrNull { recommendedCalendarCreateClickId ->
			recommendedCalendarCreateClickId.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = RecommendedCalendarCreateClickId.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }

  /**
   * Unlike the click events, this one is tagged only for the Firebase event type.
   */
  class RecommendedCalendarDisplay(
	recommendId: RecommendedCalendarDisplayId,
  ) : AnalyticsEvent("recommended_calendar_display", *arrayOf("recommend_id" to recommendId)), FirebaseEvent {
	/**
	 * The same strings again, as a third separate enum.
	 */
	enum class RecommendedCalendarDisplayId(override var value: String) : EventValue {
	  Pta("pta"),
	  Class("class"),
	  SportsClub("sports_club"),
	  Summer("summer"),
	  Diet("diet"),
	  Training("training"),
	  Vaccination("vaccination"),
	  Oshi("oshi"),
	  GameClan("game_clan"),
	  Creator("creator"),
	  AccountBook("account_book"),
	  StudyGroup("study_group"),
	  Roommates("roommates"),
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
	  Personal("personal"),
	  SportsTeams("sports_teams"),
	  SororityFraternity("sorority_fraternity"),
	  ExtracurricularClubs("extracurricular_clubs"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): RecommendedCalendarDisplayId {
		  // get("oshi") returns Oshi; an unmatched string follows the null branch into the
		  // fallback.
		  var result = RecommendedCalendarDisplayId.entries.firstOrNull { recommendedCalendarDisplayId ->
			recommendedCalendarDisplayId.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = RecommendedCalendarDisplayId.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }

  /**
   * time is passed as a String and all_day as a Boolean.
   */
  class RemindersEdit(
	time: String,
	allDay: Boolean,
  ) : AnalyticsEvent("reminders_edit", *arrayOf("time" to time, "all_day" to allDay)), FirebaseEvent

  /**
   * Tagged for Amplitude and Firebase, with no parameters.
   */
  object SearchDetail : AnalyticsEvent("search_detail"), AmplitudeEvent, FirebaseEvent

  /**
   * Tagged for Amplitude and Firebase, with no parameters.
   */
  object SearchMonthly : AnalyticsEvent("search_monthly"), AmplitudeEvent, FirebaseEvent

  /**
   * A parameterless object identified by share_image_preview_save_tap.
   */
  object ShareImagePreviewSaveTap : AnalyticsEvent("share_image_preview_save_tap"), FirebaseEvent

  /**
   * A parameterless object identified by share_image_preview_share_tap.
   */
  object ShareImagePreviewShareTap : AnalyticsEvent("share_image_preview_share_tap"), FirebaseEvent

  /**
   * A parameterless object identified by share_image_preview_show.
   */
  object ShareImagePreviewShow : AnalyticsEvent("share_image_preview_show"), FirebaseEvent

  /**
   * A parameterless object identified by share_image_setting_show.
   */
  object ShareImageSettingShow : AnalyticsEvent("share_image_setting_show"), FirebaseEvent

  /**
   * Seven parameters: text_color and background_color are Strings passed through, calendar_style
   * is an enum entry, and the rest are Booleans.
   */
  class ShareImageSettingUpdateOk(
	calendarName: Boolean,
	adminName: Boolean,
	textColor: String,
	headerImage: Boolean,
	backgroundColor: String,
	calendarStyle: ShareImageSettingCalendarStyle,
	timetreeLogo: Boolean,
  ) : AnalyticsEvent("share_image_setting_update_ok", *arrayOf("calendar_name" to calendarName, "admin_name" to adminName, "text_color" to textColor, "header_image" to headerImage, "background_color" to backgroundColor, "calendar_style" to calendarStyle, "timetree_logo" to timetreeLogo)), FirebaseEvent {
	/**
	 * Two styles plus the fallback; e.g. get("dark") returns Dark.
	 */
	enum class ShareImageSettingCalendarStyle(override var value: String) : EventValue {
	  Light("light"),
	  Dark("dark"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): ShareImageSettingCalendarStyle {
		  var result = ShareImageSettingCalendarStyle.entries.firstOrNull { shareImageSettingCalendarStyle ->
			shareImageSettingCalendarStyle.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = ShareImageSettingCalendarStyle.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }

  /**
   * A parameterless object identified by shared_calendar_create_tap.
   */
  object SharedCalendarCreateTap : AnalyticsEvent("shared_calendar_create_tap"), FirebaseEvent

  /**
   * status and type are enum entries, category is a String and sticker_id is a Long.
   */
  class StickerSettingCloseTap(
	status: StickerSettingCloseStatus,
	type: StickerSettingCloseType,
	category: String,
	stickerId: Long,
  ) : AnalyticsEvent("sticker_setting_close_tap", *arrayOf("status" to status, "type" to type, "category" to category, "sticker_id" to stickerId)), FirebaseEvent {
	/**
	 * Three close outcomes; any other string is stored on the fallback.
	 */
	enum class StickerSettingCloseStatus(override var value: String) : EventValue {
	  New("new"),
	  Change("change"),
	  Cancel("cancel"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): StickerSettingCloseStatus {
		  var result = StickerSettingCloseStatus.entries.firstOrNull { stickerSettingCloseStatus ->
			stickerSettingCloseStatus.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = StickerSettingCloseStatus.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
	/**
	 * The same strings as the two sticker impression enums, but a separate type.
	 */
	enum class StickerSettingCloseType(override var value: String) : EventValue {
	  Image("image"),
	  Animation("animation"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): StickerSettingCloseType {
		  var result = StickerSettingCloseType.entries.firstOrNull { stickerSettingCloseType ->
			stickerSettingCloseType.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = StickerSettingCloseType.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }

  /**
   * A parameterless object identified by sticker_setting_guide_tap.
   */
  object StickerSettingGuideTap : AnalyticsEvent("sticker_setting_guide_tap"), FirebaseEvent

    /**
     * A parameterless object tagged for both Amplitude and Firebase.
     */
    object SubscribeCancelEvent :
        AnalyticsEvent("subscribe_cancel"),
        AmplitudeEvent,
        FirebaseEvent

    /**
     * A single plan parameter, which takes a SubscribeClickPlan entry.
     */
    class SubscribeClickEvent(
        plan: SubscribeClickPlan
    ) : AnalyticsEvent(
        "subscribe_click",
        "plan" to plan
    ), FirebaseEvent {
        /**
         * SubscribeSuccessPlan has the same two strings as a separate type.
         */
        enum class SubscribeClickPlan(override var value: String) : EventValue {
            PlusMonthly("plus_monthly"),
            PlusAnnual("plus_annual"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * The return type is inferred as SubscribeClickPlan, since both branches of the
                 * elvis yield entries of this enum.
                 */
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A single referer parameter, taken from SuggestDialogReferer.
     */
    class SuggestDialogEvent(referer: SuggestDialogReferer) :
        AnalyticsEvent("suggest_dialog", "referer" to referer), FirebaseEvent {
        /**
         * Three named sources; the same strings also appear in SubscribeSuccessReferer as
         * "file_attachment", "event_pin" and the like.
         */
        enum class SuggestDialogReferer(override var value: String) : EventValue {
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * purchase_id and order_id are Strings passed through; plan and referer are enum entries.
     */
    class SubscribeSuccessEvent(
        purchaseId: String,
        orderId: String,
        plan: SubscribeSuccessPlan,
        referer: SubscribeSuccessReferer
    ) : AnalyticsEvent(
            "subscribe_success", "purchase_id" to purchaseId,
            "order_id" to orderId,
            "plan" to plan,
            "referer" to referer
        ),
        AmplitudeEvent,
        FirebaseEvent {
        /**
         * Separate from SubscribeClickPlan, so a click-side plan entry cannot be passed here.
         */
        enum class SubscribeSuccessPlan(override var value: String) : EventValue {
            PlusMonthly("plus_monthly"),
            PlusAnnual("plus_annual"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }

        /**
         * Unknown is a real entry with the string "unknown", so get("unknown") returns it and
         * leaves the fallback untouched.
         */
        enum class SubscribeSuccessReferer(override var value: String) : EventValue {
            Account("account"),
            Banner("banner"),
            AdMenu("ad_menu"),
            Notification("notification"),
            Url("url"),
            TopAdToast("top_ad_toast"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Monthly("monthly"),
            Start14dModal("start_14d_modal"),
            Start30dModal("start_30d_modal"),
            PromotionDialog("promotion_dialog"),
            Start15dDialog("start_15d_dialog"),
            CalendarVertical("calendar_vertical"),
            AnnounceDialog("announce_dialog"),
            PromotionLpGeneral("promotion_lp_general"),
            PromotionLpFileAttachment("promotion_lp_file_attachment"),
            PromotionLpEventPin("promotion_lp_event_pin"),
            PromotionLpVertical("promotion_lp_vertical"),
            AdFileAttachment("ad_file_attachment"),
            AdEventPin("ad_event_pin"),
            AdVertical("ad_vertical"),
            MsPromotion("ms_promotion"),
            AppStorePromotion("app_store_promotion"),
            GlobalMenu("global_menu"),
            OtherTab("other_tab"),
            AdMonthly("ad_monthly"),
            Recommend("recommend"),
            Unknown("unknown"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * The inferred return type is SubscribeSuccessReferer; e.g. get("ad_monthly")
                 * returns AdMonthly.
                 */
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * time is a Long and request_id a String, passed directly to the vararg.
     */
    class TargetdayMonthlyAnimationEvent(time: Long, requestId: String) : AnalyticsEvent(
        "targetday_monthly_animation", "time" to time, "request_id" to requestId
    ), FirebaseEvent

    /**
     * A parameterless object identified by sticker_setting_sticker_tap.
     */
    object StickerSettingStickerTapEvent :
        AnalyticsEvent("sticker_setting_sticker_tap"), FirebaseEvent

    /**
     * profileBirthdate is passed as a Boolean value, not as a EventValue.
     */
    class VirtualUserCreationSuccessEvent(
        referer: VirtualUserCreationSuccessReferer,
        kind: VirtualUserKind,
        profileBirthdate: Boolean
    ) : AnalyticsEvent(
        "virtual_user_creation_success",
        "referer" to referer,
        "kind" to kind,
        "profile_birthdate" to profileBirthdate
    ), AmplitudeEvent, FirebaseEvent {
        /**
         * Six kinds plus the fallback; get("pet") returns Pet.
         */
        enum class VirtualUserKind(override var value: String) : EventValue {
            Child("child"),
            Pet("pet"),
            Car("car"),
            Grandpa("grandpa"),
            Grandma("grandma"),
            Other("other"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }

        /**
         * The same three strings as VirtualUserCreationTapReferer, in a separate enum.
         */
        enum class VirtualUserCreationSuccessReferer(override var value: String) : EventValue {
            OtherTab("other_tab"),
            MemberList("member_list"),
            EventCreationDialog("event_creation_dialog"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    /**
     * A single referer parameter; the trailing comma after the pair is allowed in the vararg call.
     */
    class VirtualUserCreationTapEvent(referer: VirtualUserCreationTapReferer) :
        AnalyticsEvent(
            "virtual_user_creation_tap",
            "referer" to referer,
        ), FirebaseEvent {
        /**
         * Shares its strings with VirtualUserCreationSuccessReferer, but an unmatched lookup here
         * changes only this enum's fallback.
         */
        enum class VirtualUserCreationTapReferer(override var value: String) : EventValue {
            OtherTab("other_tab"),
            MemberList("member_list"),
            EventCreationDialog("event_creation_dialog"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }
}
