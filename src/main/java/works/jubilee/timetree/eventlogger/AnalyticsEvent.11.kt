package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger

/**
 * Each subtype passes a fixed event name and its parameters as key-value pairs. Enum parameters
 * are passed as ParamValue entries, not as their strings.
 */
sealed class AnalyticsEvent(open val eventName: String, vararg open val params: Pair<String, Any>) {
    /**
     * This event carries both the Amplitude and Firebase markers. Events with no parameters are
     * singletons.
     */
    object SubscribeCancelEvent :
        AnalyticsEvent("subscribe_cancel"),
        AmplitudeEventLogger.AmplitudeEvent,
        FirebaseEventLogger.FirebaseEvent

    class SubscribeClickEvent(
        plan: SubscribeClickPlan
    ) : AnalyticsEvent(
        "subscribe_click",
        "plan" to plan
    ), FirebaseEventLogger.FirebaseEvent {
        enum class SubscribeClickPlan(override var value: String) : ParamValue {
            PlusMonthly("plus_monthly"),
            PlusAnnual("plus_annual"),
            /**
             * Keep this entry last so that named entries take precedence in get().
             */
            DynamicValueIfNotMatched("");

            /**
             * Lookups run in declaration order, so the named entries are checked before the
             * fallback. A string that matches no named entry is written into the single shared
             * DynamicValueIfNotMatched entry, which then reports the last unmatched string. For
             * example, get("plus_weekly") returns that entry with value "plus_weekly".
             */
            companion object {
                @JvmStatic
                fun get(value: String) =
                    entries.firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    class SuggestDialogEvent(referer: SuggestDialogReferer) :
        AnalyticsEvent("suggest_dialog", "referer" to referer), FirebaseEventLogger.FirebaseEvent {
        enum class SuggestDialogReferer(override var value: String) : ParamValue {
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
     * The four parameters keep the key order given here.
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
        AmplitudeEventLogger.AmplitudeEvent,
        FirebaseEventLogger.FirebaseEvent {
        enum class SubscribeSuccessPlan(override var value: String) : ParamValue {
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

        enum class SubscribeSuccessReferer(override var value: String) : ParamValue {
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
            /**
             * New referers go above this line so that the fallback stays last.
             */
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
     * time is boxed to Any with the key "time" and is not converted to a String here.
     */
    class TargetdayMonthlyAnimationEvent(time: Long, requestId: String) : AnalyticsEvent(
        "targetday_monthly_animation", "time" to time, "request_id" to requestId
    ), FirebaseEventLogger.FirebaseEvent

    object StickerSettingStickerTapEvent :
        AnalyticsEvent("sticker_setting_sticker_tap"), FirebaseEventLogger.FirebaseEvent

    /**
     * profileBirthdate is passed as a Boolean value, not as a ParamValue.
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
    ), AmplitudeEventLogger.AmplitudeEvent, FirebaseEventLogger.FirebaseEvent {
        enum class VirtualUserKind(override var value: String) : ParamValue {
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

        enum class VirtualUserCreationSuccessReferer(override var value: String) : ParamValue {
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
     * eventName is named only for readability. The referer pair still binds positionally to
     * params.
     */
    class VirtualUserCreationTapEvent(referer: VirtualUserCreationTapReferer) :
        AnalyticsEvent(
            eventName = "virtual_user_creation_tap",
            "referer" to referer,
        ), FirebaseEventLogger.FirebaseEvent {
        enum class VirtualUserCreationTapReferer(override var value: String) : ParamValue {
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

    object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), FirebaseEventLogger.FirebaseEvent

    object AccountLogin : AnalyticsEvent("account_login"), FirebaseEventLogger.FirebaseEvent

    /**
     * The shared contract for enum parameters, which exposes the string carried by each entry.
     */
    interface ParamValue {
        val value: String
    }
}
