package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

/**
 * Base for every logged event. Each pair in params is a parameter key and its raw value, which may
 * be a ParamValue enum, Boolean, Long or List, so loggers must handle each kind.
 */
abstract class AnalyticsEvent(
    internal val eventName: String,
    internal val params: Array<out Pair<String, Any>>
) {

    /**
     * Events without parameters are objects, so one shared instance is logged each time.
     */
    object AccountDeleteOkEvent : AnalyticsEvent(
        eventName = "account_delete_ok",
        params = arrayOf()
    ), FirebaseEventLogger.FirebaseEvent

    object AccountLoginEvent : AnalyticsEvent(
        eventName = "account_login",
        params = arrayOf()
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * One instance per tap, because requestId differs per event.
     */
    class AdMonthlyVideoTap(
        requestId: String
    ) : AnalyticsEvent(
        eventName = "ad_monthly_video_tap",
        arrayOf(
            "request_id" to requestId
        )
    ), FirebaseEventLogger.FirebaseEvent

    object AllCalendarsPubcalSettingsTapEvent : AnalyticsEvent(
        eventName = "all_calendars_daily_pubcal_settings_tap",
        params = arrayOf()
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * The string in value is what gets logged, not the enum constant name.
     */
    interface ParamValue {
        val value: String
    }

    /**
     * count is a Long, and type is passed as the enum constant, not its string.
     */
    class LaunchContentEvent(
        type: LaunchContentType,
        count: Long
    ) : AnalyticsEvent(
        eventName = "launch_content",
        params = arrayOf(
            "type" to type,
            "count" to count,
        )
    ), FirebaseEventLogger.FirebaseEvent {

        enum class LaunchContentType(
            override var value: String,
        ) : ParamValue {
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
            /**
             * This entry holds no fixed text. get() overwrites its value with whatever string
             * failed to match.
             */
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): LaunchContentType {
                    // Exact, case-sensitive match on value; the first hit wins. With no hit, the
                    // shared DynamicValueIfNotMatched singleton gets the input as its value and is
                    // returned. Every holder of that constant therefore sees the latest unmatched
                    // string. For example, get("foo") and then get("bar") leave both results
                    // reading "bar". Calls on different threads can swap each other's values. The
                    // search also covers DynamicValueIfNotMatched, so input equal to its current
                    // value returns it without a write.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    object MemberListAddTapEvent : AnalyticsEvent(
        eventName = "member_list_add_tap",
        params = arrayOf()
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * Every argument is required. The event also implements the Amplitude and Statsig event
     * interfaces, not just Firebase.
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
        eventName = "memo_create",
        params = arrayOf(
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
    ), AmplitudeEventLogger.AmplitudeEvent, FirebaseEventLogger.FirebaseEvent, StatsigEventLogger.StatsigEvent {

        /**
         * value is var only so the fallback entry can be rewritten. The named entries keep their
         * strings.
         */
        enum class MemoReferer(
            override var value: String,
        ) : ParamValue {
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
                    // Same fallback as LaunchContentType.get, with the same shared,
                    // last-write-wins fallback entry.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class MemoStorage(
            override var value: String,
        ) : ParamValue {
            Local(value = "local"),
            Timetree(value = "timetree"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoStorage {
                    // Same fallback as LaunchContentType.get. "local" and "timetree" are the only
                    // fixed matches.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class MemoHistory(
            override var value: String,
        ) : ParamValue {
            List(value = "list"),
            Filter(value = "filter"),
            Direct(value = "direct"),
            Preset(value = "preset"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoHistory {
                    // Same fallback as LaunchContentType.get. "direct" here is unrelated to
                    // MemoCreateMethod.Direct, since each enum only searches its own entries.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class MemoDayCountKind(
            override var value: String,
        ) : ParamValue {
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
                    // Same fallback as LaunchContentType.get. None is a real entry with value
                    // "none", separate from the fallback.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class MemoDayCountInterval(
            override var value: String,
        ) : ParamValue {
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
                    // Same fallback as LaunchContentType.get. The event takes a list of these, so
                    // one rewrite of the fallback changes every unmatched element in it.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class MemoCreateMethod(
            override var value: String,
        ) : ParamValue {
            Direct(value = "direct"),
            Copy(value = "copy"),
            DdCopy(value = "dd_copy"),
            EventCreateCompletedCopyAnotherCalendar(value = "event_create_completed_copy_another_calendar"),
            DynamicValueIfNotMatched(value = ""),
            ;

            companion object {
                @JvmStatic
                fun get(value: String): MemoCreateMethod {
                    // Same fallback as LaunchContentType.get.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

}
