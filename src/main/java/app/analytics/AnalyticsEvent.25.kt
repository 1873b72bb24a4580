package app.analytics

import analytics.AppsFlyerEventLogger.AppsFlyerEventType
import analytics.FirebaseEventLogger.TrackableEvent

// Analytics events, each with its event name, its parameters and, where needed, its referer or role enums.
sealed class AnalyticsEvent constructor(
    name: String,
    vararg params: Pair<String, Any>
) {
    interface AnalyticsEventEnum {
        val value: String
    }

    data object AccountDeleteOk : AnalyticsEvent(name = "account_delete_ok"), TrackableEvent

    /**
     * This is a plain class, not a data class, so two instances with the same id are not equal.
     */
    class NorroTiaSelect(val norroTiaId: Long) : AnalyticsEvent(
        name = "public_calendar_select",
        "public_calendar_id" to norroTiaId
    ), TrackableEvent

    data object NorroTiaSettingsShow : AnalyticsEvent(name = "public_calendar_settings_show"), TrackableEvent

    data object NorroTiaOnboardingShow : AnalyticsEvent(
        name = "public_calendar_onboarding_show"
    ), TrackableEvent

    data object NorroTiaGlobalMenuTooltipShow : AnalyticsEvent(
        name = "public_calendar_global_menu_tooltip_show"
    ), TrackableEvent

    /**
     * Data-class equality compares the referer entry by identity, so two events with the fallback
     * referer are equal whatever string each was created with.
     */
    data class NorroTiaDetailShow(val referer: Referer) : AnalyticsEvent(
        name = "public_calendar_detail_show",
        "referer" to referer
    ), TrackableEvent {
        /**
         * value is a var so that the fallback entry can be overwritten at lookup time. The named
         * entries are never reassigned here.
         */
        enum class Referer constructor(override var value: String) : AnalyticsEventEnum {
            Monthly("monthly"),
            List("list"),
            Daily("daily"),
            Notification("notification"),
            CalendarCreate("calendar_create"),
            ManagerInvitation("manager_invitation"),
            Tab("tab"),
            /**
             * There is one shared instance of this entry. Each unmatched get() overwrites its
             * value, so every event already holding it reports the latest unmatched string. For
             * example, get("push") then get("mail") leaves both events with "mail".
             */
            DynamicValueIfNotMatched("")
            ;

            companion object {
                // Unknown values fall back to DynamicValueIfNotMatched, which then carries the given value.
                @JvmStatic
                fun get(value: String): Referer {
                    // Matching also checks DynamicValueIfNotMatched itself, so a string equal to
                    // its current value returns it unchanged.
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    /**
     * Unlike the other events here, this one is also an AppsFlyerEventType.
     */
    data class NorroTiaFollowOk(
        val referer: Referer,
        val norroTiaId: Long
    ) : AnalyticsEvent(
        name = "public_calendar_follow_ok",
        "referer" to referer,
        "public_calendar_id" to norroTiaId
    ), AppsFlyerEventType, TrackableEvent {
        enum class Referer constructor(override var value: String) : AnalyticsEventEnum {
            Monthly("monthly"),
            Info("info"),
            RakutenOnboarding("rakuten_onboarding"),
            Activity("activity"),
            RecommendList("recommend_list"),
            Store("store"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): Referer {
                    // This is the same fallback as the other get() functions: an unmatched string
                    // is written into this enum's shared DynamicValueIfNotMatched entry.
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    data class NorroTiaMonthlyOpen(
        val norroTiaId: Long,
        val role: Role,
        val referer: Referer,
        val channelCampaign: String,
        val channelSource: String,
        val channelMedium: String,
        val month: String
    ) : AnalyticsEvent(
        name = "public_calendar_monthly_open",
        "public_calendar_id" to norroTiaId,
        "role" to role,
        "referer" to referer,
        "channel_campaign" to channelCampaign,
        "channel_source" to channelSource,
        "channel_medium" to channelMedium,
        "month" to month
    ), TrackableEvent {
        /**
         * Role and Referer each have their own fallback entry, so an unmatched role leaves the
         * referer fallback untouched.
         */
        enum class Role constructor(override var value: String) : AnalyticsEventEnum {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): Role {
                    // An unmatched string replaces the shared fallback value, as in the Referer
                    // lookups.
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }

        enum class Referer constructor(override var value: String) : AnalyticsEventEnum {
            GlobalMenu("global_menu"),
            Url("url"),
            CalendarCreated("calendar_created"),
            Appstart("appstart"),
            RecommendListGlobalMenu("recommend_list_global_menu"),
            RecommendList("recommend_list"),
            Tab("tab"),
            Widget("widget"),
            PubcalWidget("pubcal_widget"),
            Other("other"),
            InterestUpdatePush("interest_update_push"),
            DynamicValueIfNotMatched("")
            ;

            companion object {
                @JvmStatic
                fun get(value: String): Referer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
                }
            }
        }
    }

    class NorroTiaModalShow(val modalNoticeId: Long) : AnalyticsEvent(
        name = "public_calendar_modal_show",
        "modal_notice_id" to modalNoticeId
    ), TrackableEvent

    class NorroTiaModalTap(val modalNoticeId: Long) : AnalyticsEvent(
        name = "public_calendar_modal_tap",
        "modal_notice_id" to modalNoticeId
    ), TrackableEvent
}
