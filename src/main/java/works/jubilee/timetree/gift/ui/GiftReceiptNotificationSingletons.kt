/*
 * Holds one composable lambda that draws the receipt notification screen with fixed sample values.
 */
package works.jubilee.timetree.gift.ui

import android.net.Uri
import androidx.compose.runtime.Composable

internal object GiftReceiptNotificationSingletons {
    /**
     * Uses receipt id 1, an empty image Uri, a long calendar name, a two-line message and
     * callbacks that do nothing.
     */
    val lambda1: @Composable () -> Unit = {
        GiftReceiptNotificationScreen(
            receiptId = 1L,
            giftUserName = "GiftUser",
            giftUserImageUri = Uri.EMPTY,
            calendarName = "カレンダー名が長い場合は省略される",
            message = "「あいうえおかきくけこさしすせそなにぬねの」から\nギフトが届きました！",
            onViewClicked = {},
            onCancelClicked = {},
            onDismissClicked = {}
        )
    }
}
