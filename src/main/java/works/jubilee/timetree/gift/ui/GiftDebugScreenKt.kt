/*
 * A Compose debug screen lists tappable text rows that either call the caller's callbacks to open
 * gift screens and dialogs, or write reset values into GiftPreferences and confirm with a long
 * Toast. The URL typed into a text field is kept in local state and handed to
 * onClickGiftWithUrlPath when the "表示" row is tapped. TextButton draws each full-width tappable
 * row, and TextWithSwitch draws a labelled row with a switch whose checked state the caller holds.
 */
package works.jubilee.timetree.gift.ui

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.gift.domain.GiftPreferences

/**
 * デバッグのための画面
 */
@Composable
fun GiftDebugScreen(
    giftManager: GiftPreferences,
    onClickGiftOpen: () -> Unit,
    onClickGiftReceiptNotificationDialogOpen: () -> Unit,
    onClickGiftBirthdayNotificationDialogOpen: () -> Unit,
    onClickGiftMemorialDayNotificationDialogOpen: () -> Unit,
    onClickGiftDailyEventsNotificationDialogOpen: () -> Unit,
    onClickGiftWithUrlPath: (String) -> Unit,
) {
    val context = LocalContext.current
    // The URL text starts empty and is kept across recompositions by remember, but not across
    // activity recreation, because plain remember does not save state.
    var url by remember { mutableStateOf("") }
    // Vertical scrolling keeps the later rows and the URL field reachable when the list is taller
    // than the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextButton("ギフトを表示する", onClick = onClickGiftOpen)
        TextButton("ギフト受け取りダイアログを表示する", onClick = onClickGiftReceiptNotificationDialogOpen)
        TextButton("ギフト受け取りダイアログの表示タイムスタンプをクリア") {
            // Writes 0 to the stored timestamp for the recipient dialog, so the saved display time
            // is replaced by zero.
            giftManager.timestampOfShownRecipientDialog = 0
            Toast.makeText(context, "ギフト受け取りダイアログの表示タイムスタンプをクリアしました", Toast.LENGTH_LONG).show()
        }
        TextButton("ギフト誕生日ダイアログを表示する", onClick = onClickGiftBirthdayNotificationDialogOpen)
        TextButton("ギフト誕生日ダイアログの表示日付をクリア") {
            giftManager.resetShownBirthdayDialog()
            Toast.makeText(context, "ギフト誕生日ダイアログの表示日付をクリアしました", Toast.LENGTH_LONG).show()
        }
        TextButton(
            "ギフトプロモーションダイアログ(記念日)を表示する",
            onClick = onClickGiftMemorialDayNotificationDialogOpen
        )
        TextButton(
            "ギフトプロモーションダイアログ(日常)を表示する",
            onClick = onClickGiftDailyEventsNotificationDialogOpen
        )
        TextButton("ギフトプロモーションダイアログ(日常)をリセットする") {
            // Sets the stored count of shown daily promotion dialogs back to 0.
            giftManager.countOfShownDailyEventsNotificationDialog = 0
            Toast.makeText(context, "ギフトプロモーションダイアログ(日常)をリセットしました", Toast.LENGTH_LONG).show()
        }
        // Each keystroke writes the new text into url, and that change recomposes the field with
        // the updated value.
        TextField(
            value = url,
            onValueChange = { url = it },
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            placeholder = { Text(text = "URL", color = Color.Gray) }
        )
        TextButton("表示") {
            // Passes the text exactly as typed, with no trimming or validation, so an empty field
            // sends an empty string.
            onClickGiftWithUrlPath(url)
        }
    }
}

@Composable
private fun TextButton(text: String, onClick: () -> Unit) {
    // clickable comes before padding in the modifier chain, so the whole 44dp row, padding
    // included, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            color = LocalLegacyAppColors.current.textPrimary,
            fontSize = 16.sp
        )
    }
}

@Composable
private fun TextWithSwitch(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    // A tap anywhere on the row reports the opposite of checked, but the row keeps no state of its
    // own, so the caller must update checked for the switch to change.
    Row(
        modifier = modifier.clickable { onCheckedChange.invoke(!checked) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp)
                .align(Alignment.CenterVertically),
            color = LocalLegacyAppColors.current.textPrimary,
            fontSize = 16.sp
        )
        // The switch calls the same onCheckedChange as the row tap, so both ways of toggling
        // report the new value through one path.
        Switch(
            checked = checked,
            modifier = Modifier.padding(end = 20.dp),
            onCheckedChange = onCheckedChange,
        )
    }
}
