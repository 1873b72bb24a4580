/*
 * Keeps one composable lambda that renders GiftBirthdayNotificationScreen with fixed user and
 * event text, no icon URL, an empty talent name and click handlers that do nothing.
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.runtime.Composable

public object GiftBirthdayNotificationComposables {
    internal val lambda1: @Composable () -> Unit = {
        GiftBirthdayNotificationScreen(
            userId = 1,
            userName = "GiftUser",
            userIconUrl = null,
            companionName = "カレンダー名が長い場合は省略される",
            talentName = "",
            newEventName = "「あいうえおかきくけこさしすせそなにぬねの」\nの誕生日です！",
            onClickCampaign = {},
            onClickGoToOshi = {},
            onClickLater = {},
        )
    }
}
