/*
 * Defines the catalogue of analytics events as a sealed hierarchy, where each subtype hands a
 * fixed snake_case event name and zero or more key/value pairs up to LogEvent, which exposes them
 * as name and params. Events without data are singleton objects. Events with data are classes
 * whose constructor arguments are paired with fixed keys in a fixed order. Enumerated parameters
 * are enum entries implementing EventValue, and each enum's companion get maps a raw string to the
 * first entry with that value, or else writes the string into that enum's own
 * DynamicValueIfNotMatched entry and returns it, so that fallback entry is shared mutable state.
 * Every subtype implements FirebaseEvent, and some also implement AppsFlyerEvent or
 * AmplitudeEvent.
 */
package works.jubilee.timetree.eventlogger

import kotlin.jvm.JvmStatic
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.AppsFlyerEventLogger.AppsFlyerEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent

/**
 * name is the event string fixed by each subtype. params holds the pairs in exactly the order the
 * subtype lists them and is an empty array for the object subtypes. Values are non-null Any, so
 * they can be EventValue entries, Booleans, Longs or Strings. For enumerated parameters the enum
 * entry itself is stored, not its value string. Nothing here removes or rejects duplicate keys or
 * an empty name.
 */
sealed class LogEvent(
    val name: String,
    vararg val params: Pair<String, Any>
) {

    /**
     * As an object, every use of this event is the same instance, carrying its name and an empty
     * params array.
     */
    object AccountDeleteOk : LogEvent("account_delete_ok"), FirebaseEvent

    object AccountLogin : LogEvent("account_login"), FirebaseEvent

    object AllCalendarsDailyPubcalSettingsTap : LogEvent("all_calendars_daily_pubcal_settings_tap"),
        FirebaseEvent

    /**
     * Contract for enumerated parameters, where value is the string form. The enums below override
     * it as a var so that get can rewrite the value of their DynamicValueIfNotMatched entry. Being
     * sealed, it can only be implemented inside this module and package.
     */
    sealed interface EventValue {
        val value: String
    }

    /**
     * Constructor arguments are not kept as properties. They only go into params, under the keys
     * type and then referer.
     */
    class CalendarFormat(
        type: CalendarFormatType,
        referer: CalendarFormatReferer
    ) : LogEvent("calendar_format", "type" to type, "referer" to referer), FirebaseEvent {

        /**
         * Each enum nested in an event class has its own DynamicValueIfNotMatched, so an unmatched
         * string seen for one parameter never overwrites the fallback of a different enum.
         */
        enum class CalendarFormatReferer(
            override var value: String
        ) : EventValue {

            Settings("settings"),

            QuickMenu("quick_menu"),

            /**
             * Declared last, so get compares every named entry before reaching it. It starts as an
             * empty string, and get replaces that with any string that matched no earlier entry.
             */
            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value: String): CalendarFormatReferer =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            // The write happens inside also, so the entry is returned already
                            // carrying the new string. Since an enum entry is a singleton, every
                            // reference to it, including params of events built earlier, now reads
                            // this string.
                            it.value = value
                        }
            }
        }

        /**
         * Matching is exact and case-sensitive. get("weekly") returns Weekly, but get("Weekly") or
         * get("vertical1") falls through to the fallback.
         */
        enum class CalendarFormatType(
            override var value: String
        ) : EventValue {

            Monthly("monthly"),

            Weekly("weekly"),

            Summary("summary"),

            Vertical1("vertical_1"),

            Vertical3("vertical_3"),

            /**
             * Because the fallback begins as an empty string, get("") returns it through the scan
             * without any assignment until some unmatched string has been written into it. After
             * that, get("") sets it back to an empty string.
             */
            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value: String): CalendarFormatType =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarImportOk : LogEvent("calendar_import_ok"), FirebaseEvent

    /**
     * This event goes to AppsFlyer as well as Firebase, while most other events here go to
     * Firebase alone.
     */
    class CalendarInviteSend(
        to: CalendarInviteSendTo,
        referer: CalendarInviteSendReferer
    ) : LogEvent("calendar_invite_send", "to" to to, "referer" to referer),
        AppsFlyerEvent,
        FirebaseEvent {

        /**
         * Six named entries plus the fallback, looked up the same way as every other enum here. A
         * string equal to one of the six always returns that entry, never the fallback.
         */
        enum class CalendarInviteSendReferer(
            override var value: String
        ) : EventValue {

            Member("member"),

            CalendarCreate("calendar_create"),

            Intro("intro"),

            Recommend("recommend"),

            RecommendedCalendar("recommended_calendar"),

            Settings("settings"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value: String): CalendarInviteSendReferer =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }

        /**
         * Browser and FbPost appear here but not in CalendarJoinOkFrom. So "browser" resolves to
         * Browser in this enum but to the fallback in CalendarJoinOkFrom, even though the two
         * share most strings.
         */
        enum class CalendarInviteSendTo(
            override var value: String
        ) : EventValue {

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

            /**
             * Other is an ordinary named entry with the literal value "other", distinct from the
             * fallback, which is returned only for strings that match no entry.
             */
            Other("other"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value: String): CalendarInviteSendTo =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarJoinInfoShow : LogEvent("calendar_join_info_show"), FirebaseEvent

    /**
     * calendarProfile goes into params as a raw Boolean, not a EventValue.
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
        AppsFlyerEvent,
        FirebaseEvent {

        /**
         * Thirteen named entries plus the fallback, with no two entries sharing a string, so each
         * recognised string maps to exactly one entry regardless of declaration order.
         */
        enum class CalendarJoinOkFrom(
            override var value: String
        ) : EventValue {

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
                @JvmStatic
                fun get(value: String): CalendarJoinOkFrom =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }

        /**
         * Undefined is a named entry whose value is "undefined", so get("undefined") returns it.
         * Only strings outside the twelve listed values reach DynamicValueIfNotMatched.
         */
        enum class CalendarJoinOkPurpose(
            override var value: String
        ) : EventValue {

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

            DynamicValueIfNotMatched("")
            ;
            companion object {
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
        FirebaseEvent

    /**
     * Sends the name calendar_members with an empty params array. The Kotlin object name and the
     * event string differ, so search for the string to find where this event is used.
     */
    object ObveRo : LogEvent("calendar_members"), FirebaseEvent

    class CalendarMemo(
        type: CalendarMemoType
    ) : LogEvent("calendar_memo", "type" to type), FirebaseEvent {

        /**
         * Holds the same two strings as CalendarMonthlyType, CalendarSettingsType,
         * CalendarSummaryType and CalendarSelectType. Each is still a separate type with its own
         * fallback, so entries cannot be swapped between their events.
         */
        enum class CalendarMemoType(
            override var value: String
        ) : EventValue {

            Timetree("timetree"),

            All("all"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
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
     * Three pairs in order: type as an EventValue, then isNorroTiaShow as a raw Boolean under the
     * key is_public_calendar_show, then calendarId as a Long under calendar_id.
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
    ), FirebaseEvent {

        enum class CalendarMonthlyType(
            override var value: String
        ) : EventValue {

            Timetree("timetree"),

            All("all"),

            DynamicValueIfNotMatched("")
            ;
            companion object {
                @JvmStatic
                fun get(value: String): CalendarMonthlyType =
                    entries.find { enum -> enum.value == value }
                        ?: DynamicValueIfNotMatched.also {
                            it.value = value
                        }
            }
        }
    }

    object CalendarOrderDelete : LogEvent("calendar_order_delete"), FirebaseEvent

    /**
     * change is stored as a raw Boolean under the key change. The single pair goes straight into
     * the vararg, with no array spread.
     */
    class CalendarOrderOk(change: Boolean) : LogEvent("calendar_order_ok", "change" to change),
        FirebaseEvent

    /**
     * Spreading arrayOf into the vararg gives the same params, in the same order, as listing the
     * pairs directly, as the earlier classes do.
     */
    class CalendarSettings(
        type: CalendarSettingsType,
    ) : LogEvent("calendar_settings", *arrayOf(
        "type" to type
    )), FirebaseEvent {
        enum class CalendarSettingsType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                // Unknown values map to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): CalendarSettingsType =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    class CalendarSummary(
        type: CalendarSummaryType,
    ) : LogEvent("calendar_summary", *arrayOf(
        "type" to type
    )), FirebaseEvent {
        /**
         * firstOrNull with a predicate behaves like the find used in other enums here. It returns
         * the first match in declaration order or null, and null sends control to the fallback
         * branch.
         */
        enum class CalendarSummaryType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarSummaryType =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    object CalendarSettingNameUpdate : LogEvent("calendar_setting_name_update"), FirebaseEvent

    object CalendarSettingPushAlertUpdate : LogEvent("calendar_setting_push_alert_update"), FirebaseEvent

    object CalendarSettingCoverImageUpdate : LogEvent("calendar_setting_cover_image_update"), FirebaseEvent

    object CalendarSettingProfileUpdate : LogEvent("calendar_setting_profile_update"), FirebaseEvent

    /**
     * push_customize holds a PushCustomize entry. Lookup compares value strings, not entry names,
     * so get("summary") returns Summary while get("Summary") lands on the fallback.
     */
    class CalendarSettingPushCustomizeUpdate(
        pushCustomize: PushCustomize,
    ) : LogEvent("calendar_setting_push_customize_update", *arrayOf(
        "push_customize" to pushCustomize
    )), FirebaseEvent {
        enum class PushCustomize(override var value: String) : EventValue {
            All("all"),
            Attendee("attendee"),
            Summary("summary"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): PushCustomize =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * These flags are stored as raw Booleans, not EventValue entries, so they need no lookup.
     */
    class CalendarSettingProfileOk(
        name: Boolean,
        badge: Boolean,
        birthday: Boolean,
        oneWord: Boolean,
    ) : LogEvent("calendar_setting_profile_ok", *arrayOf(
        "name" to name,
        "badge" to badge,
        "birthday" to birthday,
        "one_word" to oneWord,
    )), FirebaseEvent

    /**
     * Params order is type, then calendar_id, with calendarId stored as an unchanged Long and only
     * type resolved through an enum.
     */
    class CalendarSelect(
        type: CalendarSelectType,
        calendarId: Long,
    ) : LogEvent("calendar_select", *arrayOf(
        "type" to type,
        "calendar_id" to calendarId
    )), FirebaseEvent {
        enum class CalendarSelectType(override var value: String) : EventValue {
            Timetree("timetree"),
            All("all"),
            DynamicValueIfNotMatched(""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): CalendarSelectType =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
            }
        }
    }

    /**
     * All three params are enumerated, each through its own nested enum. Keys are type, category
     * and referer in that order, regardless of the order in which the enums are declared below.
     */
    class EventDetailEvent(
        type: EventDetailType,
        category: EventDetailCategory,
        referer: EventDetailReferer
    ) : LogEvent("event_detail", *arrayOf("type" to type, "category" to category, "referer" to referer)),
        FirebaseEvent {

        enum class EventDetailCategory(override var value: String) : EventValue {
            Event("event"),
            Memo("memo"),
            DynamicValueIfNotMatched("");

            companion object {
                // Falls back to DynamicValueIfNotMatched carrying the raw value when no entry matches
                @JvmStatic
                fun get(value: String): EventDetailCategory {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Four named referers. Other is a real entry with value "other", so only strings outside
         * daily, vertical, other and activity end up in the fallback.
         */
        enum class EventDetailReferer(override var value: String) : EventValue {
            Daily("daily"),
            Vertical("vertical"),
            Other("other"),
            Activity("activity"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventDetailReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        /**
         * Local and Timetree reappear in EventEditType. The two enums are distinct types, so an
         * EventDetailType entry cannot be given to EventEditOkEvent.
         */
        enum class EventDetailType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventDetailType {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Takes fifteen Boolean change flags and two enumerated values. params lists all seventeen
     * pairs, with referer second and type last, and each flag is stored as a raw Boolean under its
     * snake_case key. Implements AmplitudeEvent as well as FirebaseEvent.
     */
    class EventEditOkEvent(
        titleChanged: Boolean,
        referer: EventEditReferer,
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
        type: EventEditType
    ) : LogEvent(
        "event_edit_ok",
        *arrayOf(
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
        )
    ), AmplitudeEvent, FirebaseEvent {

        // Three named referers plus the fallback. Any string other than detail,
        // event_create_completed or memo_create_completed overwrites and returns
        // DynamicValueIfNotMatched.
        enum class EventEditReferer(override var value: String) : EventValue {
            Detail("detail"),
            EventCreateCompleted("event_create_completed"),
            MemoCreateCompleted("memo_create_completed"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventEditReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class EventEditType(override var value: String) : EventValue {
            Local("local"),
            Timetree("timetree"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventEditType {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * A singleton with no params that implements AmplitudeEvent alongside FirebaseEvent.
     */
    object EventHistoryTemplateShowEvent : LogEvent("event_history_template_show"), AmplitudeEvent, FirebaseEvent

    /**
     * One enumerated pair under referer. The class keeps no property of its own, so the referer
     * can only be read back from params.
     */
    class EventJoinEvent(referer: EventJoinReferer) : LogEvent("event_join", *arrayOf("referer" to referer)),
        FirebaseEvent {

        enum class EventJoinReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            Daily("daily"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventJoinReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Here name is a Boolean param under the key name, unrelated to LogEvent.name, which for this
     * class is the string event_label_setting_ok.
     */
    class EventLabelSettingOkEvent(name: Boolean) : LogEvent("event_label_setting_ok", *arrayOf("name" to name)), FirebaseEvent

    class EventLikeEvent(referer: EventLikeReferer) : LogEvent("event_like", *arrayOf("referer" to referer)),
        FirebaseEvent {

        /**
         * With only one named entry, any string other than event_detail resolves to the fallback,
         * which then carries that string.
         */
        enum class EventLikeReferer(override var value: String) : EventValue {
            EventDetail("event_detail"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventLikeReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    class EventPinEditDisplayEvent(referer: EventPinEditDisplayReferer) : LogEvent(
        "event_pin_edit_display",
        *arrayOf("referer" to referer)
    ), FirebaseEvent {

        /**
         * MsGesture and DetailGesture map to ms_gesture and detail_gesture. get matches the
         * underscore strings, not the entry names.
         */
        enum class EventPinEditDisplayReferer(override var value: String) : EventValue {
            MsGesture("ms_gesture"),
            DetailGesture("detail_gesture"),
            Settings("settings"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): EventPinEditDisplayReferer {
                    return entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * count goes in as an unchanged Long with no range check, so zero or negative values reach
     * params as passed. Also implements AmplitudeEvent.
     */
    class EventPinEditSaveEvent(count: Long) : LogEvent(
        "event_pin_edit_save",
        *arrayOf("count" to count)
    ), AmplitudeEvent, FirebaseEvent

    /**
     * trackingId is a plain String, not an EventValue, so no lookup or fallback applies, and an
     * empty string is stored as is.
     */
    class FcmMarketingPushTapEvent(
        trackingId: String
    ) : LogEvent(
        "fcm_marketing_push_tap",
        *arrayOf("tracking_id" to trackingId)
    ), FirebaseEvent

    class OnboardingEvent(page: OnboardingPage) : LogEvent("onboarding", *arrayOf("page" to page)), FirebaseEvent {
        /**
         * Ten named pages plus the fallback. The three guide_share and three guide_private pages
         * are separate entries distinguished only by their numeric suffix.
         */
        enum class OnboardingPage(override var value: String) : EventValue {
            Account("account"),
            Profile("profile"),
            GuideTop("guide_top"),
            Purpose("purpose"),
            GuideShare1("guide_share_1"),
            GuideShare2("guide_share_2"),
            GuideShare3("guide_share_3"),
            GuidePrivate1("guide_private_1"),
            GuidePrivate2("guide_private_2"),
            GuidePrivate3("guide_private_3"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Marked operator, so Kotlin callers can write OnboardingPage["guide_top"] on the
                 * type name as well as calling get. Qualifying entries with the type name inside
                 * the body does not change the lookup.
                 */
                @JvmStatic
                operator fun get(value: String): OnboardingPage {
                    return OnboardingPage.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    object OnboardingInviteeGuideEvent : LogEvent("onboarding_invitee_guide"), AmplitudeEvent, FirebaseEvent

    object OnboardingStartWithPubcalTapEvent : LogEvent("onboarding_start_with_pubcal_tap"), AmplitudeEvent, FirebaseEvent

    class PremiumGuideDisplayEvent(referer: PremiumGuideReferer) : LogEvent("premium_guide_display", *arrayOf("referer" to referer)), FirebaseEvent {
        /**
         * Unknown is a named entry with value "unknown", so get("unknown") returns it. Only
         * strings matching none of the 28 named values reach the fallback. Matching is
         * whole-string: get("ms") returns Ms and get("ms_promotion") returns MsPromotion.
         */
        enum class PremiumGuideReferer(override var value: String) : EventValue {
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
            PromotionLpAdsFree("promotion_lp_ads_free"),
            AdFileAttachment("ad_file_attachment"),
            AdEventPin("ad_event_pin"),
            AdVertical("ad_vertical"),
            MsPromotion("ms_promotion"),
            Ms("ms"),
            AdMonthly("ad_monthly"),
            Recommend("recommend"),
            Unknown("unknown"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): PremiumGuideReferer {
                    return PremiumGuideReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    object PremiumNpsDisplayEvent : LogEvent("premium_nps_display"), FirebaseEvent

    object PremiumNpsSendEvent : LogEvent("premium_nps_send"), FirebaseEvent

    object ProfileEditEvent : LogEvent("profile_edit"), FirebaseEvent

    /**
     * Two pairs in order: referer as an EventValue, then birthday as a raw Boolean. Implements
     * AmplitudeEvent as well as FirebaseEvent.
     */
    class ProfileEditOkEvent(referer: ProfileEditReferer, birthday: Boolean) : LogEvent("profile_edit_ok", *arrayOf("referer" to referer, "birthday" to birthday)), AmplitudeEvent, FirebaseEvent {
        enum class ProfileEditReferer(override var value: String) : EventValue {
            Onboarding("onboarding"),
            Profile("profile"),
            Other("other"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): ProfileEditReferer {
                    return ProfileEditReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * count is stored as a Long before type, and there is no check tying the count to the dialog
     * type.
     */
    class PromotionDialogEvent(count: Long, type: PromotionDialogType) : LogEvent("promotion_dialog", *arrayOf("count" to count, "type" to type)), FirebaseEvent {
        enum class PromotionDialogType(override var value: String) : EventValue {
            General("general"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            AdsFree("ads_free"),
            TtStart("tt_start"),
            AdsStart("ads_start"),
            Ads2weekAgo("ads_2week_ago"),
            FileToc("file_toc"),
            FileTob("file_tob"),
            Free("free"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): PromotionDialogType {
                    return PromotionDialogType.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    object PromotionDialogCloseEvent : LogEvent("promotion_dialog_close"), FirebaseEvent

    class PromotionDialogDetailEvent(type: PromotionDialogDetailType) : LogEvent("promotion_dialog_detail", *arrayOf("type" to type)), FirebaseEvent {
        /**
         * Repeats the eleven strings of PromotionDialogType as a separate enum. An entry from one
         * cannot be passed to the other's event, and each keeps its own fallback state.
         */
        enum class PromotionDialogDetailType(override var value: String) : EventValue {
            General("general"),
            FileAttachment("file_attachment"),
            EventPin("event_pin"),
            Vertical("vertical"),
            AdsFree("ads_free"),
            TtStart("tt_start"),
            AdsStart("ads_start"),
            Ads2weekAgo("ads_2week_ago"),
            FileToc("file_toc"),
            FileTob("file_tob"),
            Free("free"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): PromotionDialogDetailType {
                    return PromotionDialogDetailType.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    object PubcalRecommendListAdminPrTapEvent : LogEvent("pubcal_recommend_list_admin_pr_tap"), FirebaseEvent

    /**
     * One enumerated pair under referer, resolved through the nested enum.
     */
    class PubcalRecommendListDetailShowEvent(referer: PubcalRecommendListDetailReferer) : LogEvent("pubcal_recommend_list_detail_show", *arrayOf("referer" to referer)), FirebaseEvent {
        enum class PubcalRecommendListDetailReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            GlobalMenuBanner("global_menu_banner"),
            ShareCalendarDailyBanner("share_calendar_daily_banner"),
            Url("url"),
            Onboarding("onboarding"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): PubcalRecommendListDetailReferer {
                    return PubcalRecommendListDetailReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * norroTiaId, placeAt and isCancel go in unchanged under snake_case keys; only referer
     * is an EventValue.
     */
    class PubcalRecommendListFollowTapEvent(norroTiaId: Long, placeAt: Long, isCancel: Boolean, referer: PubcalRecommendListFollowReferer) : LogEvent("pubcal_recommend_list_follow_tap", *arrayOf("public_calendar_id" to norroTiaId, "place_at" to placeAt, "is_cancel" to isCancel, "referer" to referer)), FirebaseEvent {
        /**
         * Holds the same five strings as PubcalRecommendListDetailReferer. They remain distinct
         * types, so an unmatched string given to one does not change the other's fallback.
         */
        enum class PubcalRecommendListFollowReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            GlobalMenuBanner("global_menu_banner"),
            ShareCalendarDailyBanner("share_calendar_daily_banner"),
            Url("url"),
            Onboarding("onboarding"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): PubcalRecommendListFollowReferer {
                    return PubcalRecommendListFollowReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * Parameter-free singleton like the other objects here: it sends only its name with an empty
     * params array.
     */
    object PubcalRecommendListFollowToastTapEvent : LogEvent("pubcal_recommend_list_follow_toast_tap"), FirebaseEvent
}
