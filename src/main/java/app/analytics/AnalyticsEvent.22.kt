package app.analytics

import analytics.AnalyticsTracker.TrackableEvent

/**
 * Each subtype fixes its event name and builds its parameter pairs at construction time. The pairs
 * hold the enum entries themselves rather than their strings, so a fallback entry's value is read
 * whenever the params are consumed.
 */
sealed class AnalyticsEvent(
    val name: String,
    val params: Array<Pair<String, Any>>
) {
    /**
     * The string sent for a parameter. It is a var in each enum so that the fallback entry can
     * take on the incoming string.
     */
    interface EventValue {
        val value: String
    }

    // 公開カレンダー新着通知の配信設定変更 (ON/OFF)
    data class PubcalFeedNotification(
        val action: FeedNotificationAction
    ) : AnalyticsEvent(name = "pubcal_feed_notification", params = arrayOf("action" to action)), TrackableEvent {

        enum class FeedNotificationAction(override var value: String) : EventValue {
            // 配信 ON
            ToggleOn("toggle_on"),
            // 配信 OFF
            ToggleOff("toggle_off"),

            /**
             * Fallback for any string that matches no other entry. As an enum constant it is one
             * shared instance, so each unmatched get overwrites its value. An event built earlier
             * then reports the latest unmatched string, not the one it was created with.
             */
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): FeedNotificationAction {
                    // Entries are searched in declaration order, so a known string always resolves
                    // to its named entry before the fallback. The fallback can also match, either
                    // by its initial empty value or by whatever string it last received.
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 「あとで探す」一覧表示
    data class PubcalInterestedListTap(
        val referer: InterestedListReferer
    ) : AnalyticsEvent(name = "pubcal_interested_list_tap", params = arrayOf("referer" to referer)), TrackableEvent  {

        enum class InterestedListReferer(override var value: String) : EventValue {
            // 公開カレンダー月間表示
            PubcalMonthly("pubcal_monthly"),
            // 公開カレンダー発見表示
            PubcalDiscovery("pubcal_discovery"),
            // トースト
            Toast("toast"),

            // どの値にも一致しない場合は、その値がこの要素に設定される
            DynamicValueIfNotMatched("");

            companion object {
                /**
                 * Same lookup and shared fallback as FeedNotificationAction.get.
                 */
                @JvmStatic
                fun get(value: String): InterestedListReferer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダーのプロモーション一覧でタブが表示されたタイミング
    data class PubcalPromotionListShow(
        val pubcalPromotionTab: PromotionTab,
        val referer: PromotionReferer
    ) : AnalyticsEvent(name = "pubcal_promotion_list_show", params = arrayOf(
        "pubcal_promotion_tab" to pubcalPromotionTab,
        "referer" to referer
    )), TrackableEvent {

        enum class PromotionTab(override var value: String) : EventValue {
            // おすすめタブ
            Recommend("recommend"),
            // 近くの告知タブ
            Nearby("nearby"),

            // どの値にも一致しない場合は、その値がこの要素に設定される
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): PromotionTab {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }

        enum class PromotionReferer(override var value: String) : EventValue {
            GlobalMenu("global_menu"),
            GlobalMenuBanner("global_menu_banner"),
            ShareCalendarDailyBanner("share_calendar_daily_banner"),
            Url("url"),
            PubcalDiscoveryFollowed("pubcal_discovery_followed"),

            // どの値にも一致しない場合は、その値がこの要素に設定される
            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): PromotionReferer {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダーおすすめ一覧の運営 PR がタップされた
    data object PubcalRecommendListAdminPrTap : AnalyticsEvent(name = "pubcal_recommend_list_admin_pr_tap", params = arrayOf()), TrackableEvent

    data class PubcalRecommendListDetailSwipe(
        val to: RecommendListDestination
    ) : AnalyticsEvent(name = "pubcal_recommend_list_detail_swipe", params = arrayOf( "to" to to)), TrackableEvent {

        enum class RecommendListDestination(override var value: String) : EventValue {
            Tokubai("tokubai"),
            All("all"),

            DynamicValueIfNotMatched("");

            companion object {
                @JvmStatic
                fun get(value: String): RecommendListDestination {
                    return entries.firstOrNull {
                        it.value == value
                    } ?: DynamicValueIfNotMatched.also { it.value = value }
                }
            }
        }
    }

    // 公開カレンダー関心イベント登録オプション表示
    class PubcalInterestSettingsTap(
        val norroTiaId: Long
    ) : AnalyticsEvent(name = "pubcal_interest_settings_tap", params = arrayOf("public_calendar_id" to norroTiaId)), TrackableEvent

    // 公開カレンダー関心イベント登録オプション選択完了
    class PubcalInterestSettingsOk(
        val norroTiaId: Long
    ) : AnalyticsEvent(name = "pubcal_interest_settings_ok", params = arrayOf("public_calendar_id" to norroTiaId)), TrackableEvent

    // 公開カレンダー関心イベント登録オプション ヘルプ表示
    class PubcalInterestSettingsHelpTap(
        val norroTiaId: Long
    ) : AnalyticsEvent(name = "pubcal_interest_settings_help_tap", params = arrayOf("public_calendar_id" to norroTiaId)), TrackableEvent

    // アカウント削除が完了した場合
    data object AccountDeleteOk : AnalyticsEvent(name = "account_delete_ok", params = arrayOf()), TrackableEvent
}
