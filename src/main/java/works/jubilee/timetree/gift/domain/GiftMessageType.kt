package works.jubilee.timetree.gift.domain

import app.resources4.StringResources

/**
 * ギフトのメッセージ種別
 */
enum class GiftMessageType(
    val priority: Int,
    val targetMessage: String,
    val searchKeyword: String?,
    val notificationMessage: Int,
) {

    /**
     * 検索キーワード指定なし
     */
    MuchAppreciated(
        priority = 0,
        targetMessage = "おつかれさま",
        searchKeyword = null,
        notificationMessage = StringResources.gift_event_campaign_notification_message
    ),

    /**
     * 検索キーワード:休み
     */
    GetSomeRest(
        priority = 1,
        targetMessage = "ゆっくり休んで",
        searchKeyword = "休み",
        notificationMessage = StringResources.gift_rest_notification_message
    ),

    /**
     * 検索キーワード指定なし
     */
    KeepAtIt(
        priority = 2,
        targetMessage = "がんばって！",
        searchKeyword = null,
        notificationMessage = StringResources.gift_good_luck_notification_message
    ),
}
