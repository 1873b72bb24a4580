/*
 * Composable building blocks for the gift dialogs: a paired close/confirm button row, a "later"
 * text button, a profile icon and a shared label style. Colors come from LocalLegacyAppColors, so
 * these must be called inside a composition that provides that local. GiftDialogButton routes both
 * of its labels through ButtonText, which gives the two buttons the same text style.
 */
package works.jubilee.timetree.gift.ui

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.app.composables.ProfileIcon

/**
 * Lays out the negative (outlined) and positive (filled) buttons side by side, each with weight 1f
 * so they split the row width equally. The caller must supply the modifier, and negativeButtonText
 * falls back to the common close string.
 */
@Composable
fun GiftDialogButton(
    modifier: Modifier,
    @StringRes negativeButtonText: Int = StringResources.common_close,
    @StringRes positiveButtonText: Int,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // The 6.dp end padding is the gap between the two buttons. The border uses the positive
        // button's background color so the pair matches.
        OutlinedButton(
            onClick = onNegativeButtonClick,
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, LocalLegacyAppColors.current.giftReceiptNotificationDialogButtonBackgroundColor),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalLegacyAppColors.current.surfaceVariant,
                contentColor = LocalLegacyAppColors.current.giftCampaignDialogReadLaterButtonTextColor
            ),
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 56.dp)
                .padding(end = 6.dp)
        ) {
            // Both labels are stacked in one Box, with the positive label drawn transparent. The
            // button therefore measures the larger of the two texts: if the positive label wraps
            // to two lines and this one needs one, both buttons still get the two-line height.
            Box (contentAlignment = Alignment.Center) {
                ButtonText(positiveButtonText, color = Color.Transparent)
                ButtonText(negativeButtonText, color = LocalLegacyAppColors.current.giftCampaignDialogReadLaterButtonTextColor)
            }
        }

        // Button keeps its default shape, and the clip below rounds it to the same 16.dp corners
        // as the outlined button.
        Button(
            onClick = onPositiveButtonClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalLegacyAppColors.current.giftReceiptNotificationDialogButtonBackgroundColor,
                contentColor = LocalLegacyAppColors.current.giftReceiptNotificationDialogButtonTextColor,
            ),
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 56.dp)
                .clip(RoundedCornerShape(16.dp))
        ) {
            // This mirrors the overlay above, with the negative label hidden so both buttons share
            // one height.
            Box (contentAlignment = Alignment.Center) {
                ButtonText(negativeButtonText, color = Color.Transparent)
                ButtonText(positiveButtonText, color = LocalLegacyAppColors.current.giftReceiptNotificationDialogButtonTextColor)
            }
        }

    }
}

@Composable
fun GiftLaterButton(
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        content = {
            Text(
                color = LocalLegacyAppColors.current.giftCampaignDialogReadLaterButtonTextColor,
                fontSize = 14.sp,
                text = stringResource(id = StringResources.gift_dialog_later_button)
            )
        }
    )
}


/**
 * A null userImageUri passes a null url through to ProfileIcon. Otherwise the Uri is converted to
 * its string form.
 */
@Composable
fun GiftProfileIcon(
    userId: Long,
    userName: String,
    userImageUri: Uri?
) {
    ProfileIcon(
        size = 60.dp,
        name = userName,
        color = LocalLegacyAppColors.current.textLight,
        url = userImageUri?.toString(),
        id = userId
    )
}

/**
 * Every label is capped at two lines with an ellipsis. This caps the height that the transparent
 * overlay can force on either button.
 */
@Composable
private fun ButtonText(@StringRes textResourceId: Int, color: Color) {
    Text(
        text = stringResource(id = textResourceId),
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.W800,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
