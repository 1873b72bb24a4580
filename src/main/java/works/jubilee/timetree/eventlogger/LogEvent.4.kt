package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger

/**
 * eventValues defaults to empty, so the parameterless objects carry only eventName. Each pair is a
 * parameter key with its raw value, such as an enum entry, a Long or a Boolean, not that value's
 * string.
 */
sealed class LogEvent(val eventName: String, private val eventValues: Array<out Pair<String, Any>> = emptyArray()) {

    object AccountLogin: LogEvent("account_login"), FirebaseEventLogger.FirebaseEvent

    // Parameter value of an event; an unknown value is carried by the DynamicValueIfNotMatched entry.
    interface EventValue {
        val value: String
    }

    class OnboardingEvent(page: OnboardingPage) : LogEvent("onboarding", arrayOf("page" to page)), FirebaseEventLogger.FirebaseEvent {
        /**
         * value is a var only so that get can rewrite DynamicValueIfNotMatched; the other entries
         * are never reassigned in this file.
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
                @JvmStatic
                operator fun get(value: String): OnboardingPage {
                    // Lookup matches the wire string against the entries in declaration order. A
                    // miss returns the one shared DynamicValueIfNotMatched entry after overwriting
                    // its value, so every holder of that entry sees the latest unmatched string.
                    // For example, get("a") then get("b") leaves both results reporting "b", and a
                    // later get("b") then matches that entry through find.
                    return OnboardingPage.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    /**
     * This event and OnboardingStartWithPubcalTapEvent implement both AmplitudeEvent and
     * FirebaseEvent, while most events here implement FirebaseEvent only.
     */
    object OnboardingInviteeGuideEvent : LogEvent("onboarding_invitee_guide"), AmplitudeEventLogger.AmplitudeEvent, FirebaseEventLogger.FirebaseEvent

    object OnboardingStartWithPubcalTapEvent : LogEvent("onboarding_start_with_pubcal_tap"), AmplitudeEventLogger.AmplitudeEvent, FirebaseEventLogger.FirebaseEvent

    class PremiumGuideDisplayEvent(referer: PremiumGuideReferer) : LogEvent("premium_guide_display", arrayOf("referer" to referer)), FirebaseEventLogger.FirebaseEvent {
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
            /**
             * get("unknown") always returns this entry, because it matches before the fallback can
             * be used.
             */
            Unknown("unknown"),
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                operator fun get(value: String): PremiumGuideReferer {
                    // Same fallback as OnboardingPage.get: an unmatched referer overwrites the
                    // shared DynamicValueIfNotMatched value.
                    return PremiumGuideReferer.entries.find { it.value == value } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    object PremiumNpsDisplayEvent : LogEvent("premium_nps_display"), FirebaseEventLogger.FirebaseEvent

    object PremiumNpsSendEvent : LogEvent("premium_nps_send"), FirebaseEventLogger.FirebaseEvent

    object ProfileEditEvent : LogEvent("profile_edit"), FirebaseEventLogger.FirebaseEvent

    /**
     * birthday is stored as a Boolean value, not as one of the EventValue strings.
     */
    class ProfileEditOkEvent(referer: ProfileEditReferer, birthday: Boolean) : LogEvent("profile_edit_ok", arrayOf("referer" to referer, "birthday" to birthday)), AmplitudeEventLogger.AmplitudeEvent, FirebaseEventLogger.FirebaseEvent {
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

    class PromotionDialogEvent(count: Long, type: PromotionDialogType) : LogEvent("promotion_dialog", arrayOf("count" to count, "type" to type)), FirebaseEventLogger.FirebaseEvent {
        /**
         * Same strings as PromotionDialogDetailType but a separate type, so adding a value to one
         * list does not add it to the other.
         */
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

    object PromotionDialogCloseEvent : LogEvent("promotion_dialog_close"), FirebaseEventLogger.FirebaseEvent

    class PromotionDialogDetailEvent(type: PromotionDialogDetailType) : LogEvent("promotion_dialog_detail", arrayOf("type" to type)), FirebaseEventLogger.FirebaseEvent {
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

    object PubcalRecommendListAdminPrTapEvent : LogEvent("pubcal_recommend_list_admin_pr_tap"), FirebaseEventLogger.FirebaseEvent

    class PubcalRecommendListDetailShowEvent(referer: PubcalRecommendListDetailReferer) : LogEvent("pubcal_recommend_list_detail_show", arrayOf("referer" to referer)), FirebaseEventLogger.FirebaseEvent {
        /**
         * Holds the same strings as PubcalRecommendListFollowReferer; nothing here links the two
         * lists.
         */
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
    class PubcalRecommendListFollowTapEvent(norroTiaId: Long, placeAt: Long, isCancel: Boolean, referer: PubcalRecommendListFollowReferer) : LogEvent("pubcal_recommend_list_follow_tap", arrayOf("public_calendar_id" to norroTiaId, "place_at" to placeAt, "is_cancel" to isCancel, "referer" to referer)), FirebaseEventLogger.FirebaseEvent {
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

    object PubcalRecommendListFollowToastTapEvent : LogEvent("pubcal_recommend_list_follow_toast_tap"), FirebaseEventLogger.FirebaseEvent

}
