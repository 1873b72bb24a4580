/*
 * Holds one composable lambda that renders the memorial day screen with an empty ticket id, a
 * fixed two-line message and callbacks that do nothing.
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.runtime.Composable

internal object GiftMemorialDayNotificationSingletons {
    val lambda1: @Composable () -> Unit = {
        GiftMemorialDayNotificationScreen(giftTicketId = "", message = "もうすぐ「あいうえおかきくけこさしすせそなにぬねの」\n日頃の感謝を伝えよう", onViewClicked = {}, onCancelClicked = {}, onDismissClicked = {})
    }
}
