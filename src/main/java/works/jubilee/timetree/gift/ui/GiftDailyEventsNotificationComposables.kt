/*
 * Keeps one composable lambda that shows GiftDailyEventsNotificationScreen for a GiftDailyEvent
 * built inline, with all three callbacks left empty.
 */
package works.jubilee.timetree.gift.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import app.theme2.LocalLegacyAppColors
import s1.toArgb
import works.jubilee.timetree.gift.domain.GiftDailyEvent

public object GiftDailyEventsNotificationComposables {
    /**
     * companionColor is the current theme's brand color turned into an ARGB Int, so the event can
     * only be built during composition, where LocalLegacyAppColors is readable; userIconUri uses
     * Uri.EMPTY to stay non-null.
     */
    internal val lambda1: @Composable () -> Unit = {
        GiftDailyEventsNotificationScreen(
            giftDailyEvent = GiftDailyEvent(
                eventId = 0,
                eventName = "",
                userId = 1,
                userName = "GiftUser",
                userIconUri = Uri.EMPTY,
                companionName = "予定名が長い場合は省略される",
                companionColor = LocalLegacyAppColors.current.brand.toArgb(),
                message = "「あいうえおかきくけこさしすせそなにぬねの」がお迎えを頑張っています！",
                goToOshiLink = "https://sandbox.gift.example",
                dialogBackgroundImage = "https://sandbox-assets.example/dialogs/event_campaigns/gift/default.png",
            ),
            onClickCampaign = { },
            onLaterFirstTime = {},
            onGoToOshi = {},
        )
    }
}
