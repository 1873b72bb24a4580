package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AppsFlyerEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger

// Nested event types for account and public calendar screens, with the enums
// used as their parameter values.
sealed class AnalyticsEvent(name: String, params: Array<Pair<String, Any?>> = arrayOf()) {

    object AccountDeleteOk :
        AnalyticsEvent("account_delete_ok"), FirebaseEventLogger.FirebaseEvent

    object AccountLogin :
        AnalyticsEvent("account_login"), FirebaseEventLogger.FirebaseEvent

    /**
     * Lets a logger read the string for an enum parameter. The params arrays store the enum
     * constant itself, not its string.
     */
    interface ParamValue {
        val value: String
    }

    object NorroTiaGlobalMenuTooltipShow :
        AnalyticsEvent("public_calendar_global_menu_tooltip_show"), FirebaseEventLogger.FirebaseEvent

    /**
     * The ids are passed as Long and the referer as a RecommendListReferer constant, in the key
     * order listed here.
     */
    class NorroTiaRecommendListTap(
        norroTiaId: Long,
        placeAt: Long,
        referer: RecommendListReferer
    ) : AnalyticsEvent(
        "pubcal_recommend_list_tap",
        arrayOf(
            "public_calendar_id" to norroTiaId,
            "place_at" to placeAt,
            "referer" to referer
        )
    ), FirebaseEventLogger.FirebaseEvent {
        /**
         * Each constant carries its wire string in a mutable value. DynamicValueIfNotMatched is
         * one shared instance, so whatever string it holds is seen by every event that references
         * it.
         */
        enum class RecommendListReferer(override var value: String) : ParamValue {
            GlobalMenu("global_menu"),
            RecommendList("recommend_list"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Returns the constant whose current value equals the input. Otherwise it
                 * overwrites DynamicValueIfNotMatched's value and returns it. Example:
                 * get("global_menu") gives GlobalMenu. get("banner") gives
                 * DynamicValueIfNotMatched holding "banner", and a later get("search") changes
                 * that same instance to "search".
                 */
                @JvmStatic
                fun get(value: String): RecommendListReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply { this.value = value }
            }
        }
    }

    object PubcalRecommendListSurveyTap :
        AnalyticsEvent("pubcal_recommend_list_survey_tap"), FirebaseEventLogger.FirebaseEvent

    object NorroTiaActivityFeed :
        AnalyticsEvent("public_calendar_activity_feed"), FirebaseEventLogger.FirebaseEvent

    class NorroTiaDaily(role: DailyRole) : AnalyticsEvent("public_calendar_daily", arrayOf("role" to role)),
        FirebaseEventLogger.FirebaseEvent {
        /**
         * Same lookup rules as RecommendListReferer. An unmatched role string is kept in the
         * shared DynamicValueIfNotMatched.
         */
        enum class DailyRole(override var value: String) : ParamValue {
            Admin("admin"),
            Follower("follower"),
            None("none"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Matching checks current values, so a string stored earlier in
                 * DynamicValueIfNotMatched is found again by the search rather than by the
                 * fallback.
                 */
                @JvmStatic
                fun get(value: String): DailyRole =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    class NorroTiaMonthlyOpen(
        norroTiaId: Long,
        role: MonthlyOpenRole,
        referer: MonthlyOpenReferer
    ) : AnalyticsEvent(
        "public_calendar_monthly_open",
        arrayOf("public_calendar_id" to norroTiaId, "role" to role, "referer" to referer)
    ), FirebaseEventLogger.FirebaseEvent {
        /**
         * Role and referer enums follow the same shared-fallback rule. Each enum has its own
         * DynamicValueIfNotMatched, so the two do not overwrite each other.
         */
        enum class MonthlyOpenRole(override var value: String) : ParamValue {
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

        enum class MonthlyOpenReferer(override var value: String) : ParamValue {
            GlobalMenu("global_menu"),
            Url("url"),
            CalendarCreated("calendar_created"),
            Appstart("appstart"),
            RecommendListGlobalMenu("recommend_list_global_menu"),
            RecommendList("recommend_list"),
            Other("other"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * An unknown referer string overwrites MonthlyOpenReferer's fallback only.
                 * MonthlyOpenRole's fallback keeps its value.
                 */
                @JvmStatic
                fun get(value: String): MonthlyOpenReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    class NorroTiaSelect(norroTiaId: Long) : AnalyticsEvent(
        "public_calendar_select",
        arrayOf("public_calendar_id" to norroTiaId)
    ), FirebaseEventLogger.FirebaseEvent

    /**
     * This is the only event in this file also marked for AppsFlyer, so it is reported to both
     * loggers' event types.
     */
    class NorroTiaFollowOk(referer: FollowReferer, norroTiaId: Long) : AnalyticsEvent(
        "public_calendar_follow_ok",
        arrayOf("referer" to referer, "public_calendar_id" to norroTiaId)
    ), FirebaseEventLogger.FirebaseEvent, AppsFlyerEventLogger.AppsFlyerEvent {
        enum class FollowReferer(override var value: String) : ParamValue {
            Monthly("monthly"),
            Info("info"),
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * An unmatched referer is stored in the shared fallback constant, replacing any
                 * previous unmatched value.
                 */
                @JvmStatic
                fun get(value: String): FollowReferer =
                    values().find { it.value == value } ?: DynamicValueIfNotMatched.apply {
                        this.value = value
                    }
            }
        }
    }

    class NorroTiaDetailShow(referer: DetailShowReferer) : AnalyticsEvent(
        "public_calendar_detail_show",
        arrayOf("referer" to referer)
    ), FirebaseEventLogger.FirebaseEvent {
        enum class DetailShowReferer(override var value: String) : ParamValue {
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
     * Link destinations not listed, such as another social site, go through get() into the mutable
     * fallback.
     */
    class NorroTiaDetailLinkTap(
        norroTiaId: Long,
        linkDestination: LinkDestination,
    ) : AnalyticsEvent(
        "public_calendar_detail_link_tap",
        arrayOf("public_calendar_id" to norroTiaId, "link_destination" to linkDestination)
    ), FirebaseEventLogger.FirebaseEvent {
        enum class LinkDestination(override var value: String) : ParamValue {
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

    object NorroTiaCreateOk :
        AnalyticsEvent("public_calendar_create_ok"), FirebaseEventLogger.FirebaseEvent

    object NorroTiaDeleteOk :
        AnalyticsEvent("public_calendar_delete_ok"), FirebaseEventLogger.FirebaseEvent

    class NorroTiaCreateTap(referer: CreateReferer) : AnalyticsEvent(
        "public_calendar_create_tap",
        arrayOf("referer" to referer)
    ), FirebaseEventLogger.FirebaseEvent {
        enum class CreateReferer(override var value: String) : ParamValue {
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
     * Category is sent as the raw string with no enum, so any text, including empty, is passed
     * through unchanged.
     */
    class NorroTiaCategoryEditOk(category: String) : AnalyticsEvent(
        "public_calendar_category_edit_ok",
        arrayOf("category" to category)
    ), FirebaseEventLogger.FirebaseEvent
}
