package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger
import kotlin.jvm.JvmStatic

/**
 * Every event has a fixed snake_case name and its parameters as name-to-value pairs. Values keep
 * their own types: Boolean, String, or an enum that implements ParamValue.
 */
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<out Pair<String, Any>>
) {
    /**
     * Enum parameter types implement this so that each constant carries the string it sends as
     * value, separate from the Kotlin constant name.
     */
    interface ParamValue {
        val value: String
    }

    /**
     * Events without parameters are singletons that hold an empty array, so the same instance is
     * reused every time it is logged.
     */
    object AccountLogin : AnalyticsEvent(
        "account_login",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    object AllCalendarsDailyPubcalSettingsTap : AnalyticsEvent(
        "all_calendars_daily_pubcal_settings_tap",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * The parameter keys are fixed here and callers supply only the values, so changing a key
     * changes what is recorded without touching any caller.
     */
    class GiftClickEvent(type: GiftClickType, cpName: String, keyword: String, eventId: String, url: String) : AnalyticsEvent(
        "gift_click",
        params = arrayOf(
            "type" to type,
            "cp_name" to cpName,
            "keyword" to keyword,
            "event_id" to eventId,
            "url" to url
        )
    ), FirebaseEventLogger.FirebaseEvent {
        /**
         * value is var only so that DynamicValueIfNotMatched can take a string that matches none
         * of the listed constants.
         */
        enum class GiftClickType(override var value: String) : ParamValue {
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
            /**
             * Starts empty. get overwrites it whenever a lookup fails.
             */
            DynamicValueIfNotMatched("");

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value
                @JvmStatic
                fun get(value: String): GiftClickType {
                    // Matching is exact and case-sensitive. The fallback is one shared constant,
                    // so its value is always the last unmatched string passed in. Every holder of
                    // that constant sees this, including events built earlier.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    class GiftImpressionEvent(type: GiftImpressionType, cpName: String, keyword: String, eventId: String, url: String) : AnalyticsEvent(
        "gift_impression",
        params = arrayOf(
            "type" to type,
            "cp_name" to cpName,
            "keyword" to keyword,
            "event_id" to eventId,
            "url" to url
        )
    ), FirebaseEventLogger.FirebaseEvent {
        enum class GiftImpressionType(override var value: String) : ParamValue {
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
                    // Same lookup as GiftClickType.get: an exact match first, otherwise the shared
                    // fallback takes the given string.
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    /**
     * new goes into params as a Boolean and is not converted to a string here.
     */
    class GiftTabBadgeEvent(new: Boolean) : AnalyticsEvent(
        "gift_tab_badge",
        params = arrayOf(
            "new" to new,
        )
    ), FirebaseEventLogger.FirebaseEvent

    class GiftTabClickEvent(notice: Boolean, new: Boolean, type: GiftTabClickType) : AnalyticsEvent(
        "gift_tab_click",
        params = arrayOf(
            "notice" to notice,
            "new" to new,
            "type" to type
        )
    ), FirebaseEventLogger.FirebaseEvent {
        enum class GiftTabClickType(override var value: String) : ParamValue {
            Tab("tab"),
            CalendarHeader("calendar_header"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GiftTabClickType {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    object GiftTabNoticeEvent : AnalyticsEvent(
        "gift_tab_notice",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    object GiftTabTooltipEvent : AnalyticsEvent(
        "gift_tab_tooltip",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    object GlobalMenuEvent : AnalyticsEvent(
        "global_menu",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    class GlobalMenuBannerShowEvent(bannerContent: GlobalMenuBannerContent) : AnalyticsEvent(
        "global_menu_banner_show",
        params = arrayOf(
            "banner_content" to bannerContent,
        )
    ), FirebaseEventLogger.FirebaseEvent {
        enum class GlobalMenuBannerContent(override var value: String) : ParamValue {
            ReviewPromotion("review_promotion"),
            PremiumPromotion("premium_promotion"),
            PubcalPromotion("pubcal_promotion"),
            QuickStart("quick_start"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GlobalMenuBannerContent {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    class GlobalMenuBannerTapEvent(bannerContent: GlobalMenuBannerTapContent) : AnalyticsEvent(
        "global_menu_banner_tap",
        params = arrayOf(
            "banner_content" to bannerContent,
        )
    ), FirebaseEventLogger.FirebaseEvent {
        enum class GlobalMenuBannerTapContent(override var value: String) : ParamValue {
            ReviewPromotion("review_promotion"),
            PremiumPromotion("premium_promotion"),
            PubcalPromotion("pubcal_promotion"),
            QuickStart("quick_start"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): GlobalMenuBannerTapContent {
                    return entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
                }
            }
        }
    }

    object GlobalMenuCalendarCreateTapEvent : AnalyticsEvent(
        "global_menu_calendar_create_tap",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    object GlobalSettingEvent : AnalyticsEvent(
        "global_setting",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * This event is tagged for three loggers, while every other event in this class carries only
     * the Firebase tag.
     */
    class IntroConceptSignupEvent(by: IntroConceptSignupBy) : AnalyticsEvent(
        "intro_concept_signup",
        params = arrayOf(
            "by" to by,
        )
    ), AmplitudeEventLogger.AmplitudeEvent, FirebaseEventLogger.FirebaseEvent, StatsigEventLogger.StatsigEvent {
        /**
         * Each of these enums has its own DynamicValueIfNotMatched, so an unmatched value stored
         * in one type never appears in another.
         */
        enum class IntroConceptSignupBy(override var value: String) : ParamValue {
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

    object JoinCalendarWithNewProfileSuccessEvent : AnalyticsEvent(
        "join_calendar_with_new_profile_success",
        params = arrayOf(
        )
    ), FirebaseEventLogger.FirebaseEvent

}
