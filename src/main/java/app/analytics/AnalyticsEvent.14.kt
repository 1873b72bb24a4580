package app.analytics

import analytics.EventTracker.TrackableEvent

/**
 * Each event has a fixed name plus key-value params in declared order. Values may be null, and
 * enum params are passed as the enum itself rather than its value string.
 */
sealed class AnalyticsEvent(
    val name: String,
    vararg val params: Pair<String, Any?>,
) {

    /**
     * As a data object, this has a single instance, and its toString is the object's name.
     */
    data object AccountLogin : AnalyticsEvent("account_login"), TrackableEvent

    data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

    data object MemberListAddTap : AnalyticsEvent("member_list_add_tap"), TrackableEvent

    data class IntroConceptSignup(val by: SignupMethod) :
        AnalyticsEvent("intro_concept_signup", "by" to by), TrackableEvent {
        /**
         * value is a var only so the fallback entry can take on an unmatched string. There is one
         * fallback entry per enum, so it holds whatever the most recent unmatched get call gave
         * it. Entry values must stay distinct, since get returns the first exact, case-sensitive
         * match.
         */
        enum class SignupMethod(override var value: String) : CoordinatedView {
            Email("email"),
            Facebook("facebook"),
            Apple("apple"),
            Skip("skip"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): SignupMethod =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    data class LaunchContent(
        val type: ContentType,
        val count: Long,
    ) : AnalyticsEvent("launch_content", "type" to type, "count" to count), TrackableEvent {
        /**
         * Matching works as in SignupMethod. For example, get("gift_birthday_1w") returns
         * GiftBirthday1w, while get("gift_birthday_3w") returns DynamicValueIfNotMatched carrying
         * "gift_birthday_3w".
         */
        enum class ContentType(override var value: String) : CoordinatedView {
            Gdpr("gdpr"),
            EventTemplate("event_template"),
            GiftReception("gift_reception"),
            Announcement("announcement"),
            Bls("bls"),
            PubcalShareCard("pubcal_share_card"),
            GiftMemorialday("gift_memorialday"),
            GiftEvent("gift_event"),
            PaymentError("payment_error"),
            LansaVik("dependable_kpi"),
            PremiumAdFree("premium_ad_free"),
            PremiumPromotion("premium_promotion"),
            Invite("invite"),
            AccountRegistration("account_registration"),
            Birthday("birthday"),
            PremiumCancel("premium_cancel"),
            ChatTooltip("chat_tooltip"),
            GiftTooltip("gift_tooltip"),
            InviteTooltip("invite_tooltip"),
            Timezone("timezone"),
            NotificationPermission("notification_permission"),
            BatterySaving("battery_saving"),
            BirthdayConfirmation("birthday_confirmation"),
            CustomScheme("custom_scheme"),
            GiftBirthday("gift_birthday"),
            GiftBirthday1w("gift_birthday_1w"),
            GiftBirthday2w("gift_birthday_2w"),
            WelroLioTooltip("virtual_member_tooltip"),
            CalendarDisplaySettingsTooltip("calendar_display_settings_tooltip"),
            Kisa("kisa"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): ContentType =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * This is a plain class, unlike its siblings, so two taps with the same requestId are not
     * equal and share no generated toString.
     */
    class AdMonthlyVideoTap(val requestId: String) :
        AnalyticsEvent("ad_monthly_video_tap", "request_id" to requestId), TrackableEvent

    data class HabituationDetailImpression(
        val campaignId: String,
        val calendarId: Long,
        val eventId: String,
        val referer: Referer,
        val refererHasMessage: Boolean,
        val detailImage: Boolean,
    ) : AnalyticsEvent(
        "habituation_detail_impression",
        "campaign_id" to campaignId,
        "calendar_id" to calendarId,
        "event_id" to eventId,
        "referer" to referer,
        "referer_has_message" to refererHasMessage,
        "detail_image" to detailImage,
    ), TrackableEvent {
        /**
         * Matching works as in SignupMethod: "daily_message" maps to DailyMessage, not Daily.
         */
        enum class Referer(override var value: String) : CoordinatedView {
            Monthly("monthly"),
            Daily("daily"),
            DailyMessage("daily_message"),
            Other("other"),
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): Referer =
                    entries.firstOrNull { it.value == value }
                        ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    /**
     * Param keys are the snake_case forms of the properties. dayCountInterval goes in as the list
     * reference itself.
     */
    data class MemoCreate(
        val referer: MemoReferer,
        val type: CalendarProvider,
        val history: HistorySource,
        val allDay: Boolean,
        val lunar: Boolean,
        val dayCountKind: DayCountKind,
        val reminders: Boolean,
        val dayCountInterval: List<DayCountInterval>,
        val recurrences: Boolean,
        val location: Boolean,
        val attendeesCount: Long,
        val attendeesChanged: Boolean,
        val attendeesVirtualUser: Boolean,
        val url: Boolean,
        val note: Boolean,
        val checklist: Boolean,
        val file: Boolean,
        val how: CopyMethod,
    ) : AnalyticsEvent(
        "memo_create",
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
    ), TrackableEvent

    // Common shape of the event value enums: the string sent as the parameter value.
    interface CoordinatedView {
        val value: String
    }

}
