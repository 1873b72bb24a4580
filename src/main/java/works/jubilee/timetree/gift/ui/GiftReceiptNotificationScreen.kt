/*
 * Lays out a gift receipt notification as a Compose card: a message card image with the sender's
 * icon over its lower edge, a calendar-name pill, the message text, a read-later button and a
 * two-button row. The card holds no state and only passes its inputs down and forwards taps to the
 * caller's callbacks. A tap on the card body and the positive dialog button both call
 * onContentClick, so the two behave the same. A small Space helper sets the gaps, and a preview
 * renders the card in the dark legacy theme.
 */
package works.jubilee.timetree.gift.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.features.gift.GiftDrawables

/**
 * Takes the sender's id, name and image URI for the profile icon, the calendar name and message as
 * plain text, and one callback per action, with the close callback wired only to the negative
 * dialog button.
 */
@Composable
fun GiftReceiptNotificationScreen(
    giftSenderId: Long,
    giftSenderName: String,
    giftSenderImageUrl: Uri,
    calendarName: String,
    message: String,
    onCloseClick: () -> Unit,
    onReadLaterButtonClick: () -> Unit,
    onContentClick: () -> Unit,
) {
    Surface {
        // clip comes before background so the surfaceVariant fill follows the 24dp corners, and
        // clickable makes the whole column call onContentClick.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(24.dp))
                .background(LocalLegacyAppColors.current.surfaceVariant)
                .clickable { onContentClick() },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The sender's icon is centered on the bottom edge of the message card image
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                // Two constraint references: one for the card image and one for the box holding
                // the profile icon.
                val (giftImage, profileIcon) = createRefs()
                // FillWidth with aspectRatio(1.5f) sets the height from the width, so a 300dp-wide
                // card gets an image 200dp tall.
                Image(
                    painter = painterResource(id = GiftDrawables.gift_receipt_message_card),
                    contentDescription = "ギフトのメッセージカード",
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .constrainAs(giftImage) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .aspectRatio(1.5f),
                )
                Box(
                    contentAlignment = Alignment.TopCenter,
                    modifier = Modifier
                        .constrainAs(profileIcon) {
                            // With both top and bottom linked to the same image edge, the default
                            // bias of 0.5 puts the box's vertical center on that edge.
                            top.linkTo(giftImage.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(giftImage.bottom)
                        },
                ) {
                    GiftProfileIcon(
                        userId = giftSenderId,
                        userName = giftSenderName,
                        userImageUri = giftSenderImageUrl
                    )
                }
            }

            // Only a height is given, so the spacer also fills the column's width.
            Space(height = 28)
            // Padding comes after background, so the 12dp side insets stay inside the tinted pill,
            // and widthIn caps the pill at 160dp so a long calendar name is cut by the text's
            // ellipsis.
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(LocalLegacyAppColors.current.surfaceInverseA05)
                    .padding(horizontal = 12.dp)
                    .height(24.dp)
                    .widthIn(max = 160.dp),
            ) {
                // The icon and the calendar name use the same tint colour from the legacy palette.
                Image(
                    painter = painterResource(id = DrawableIds.ic_cal_monthly),
                    contentDescription = "カレンダーアイコン",
                    colorFilter = ColorFilter.tint(LocalLegacyAppColors.current.giftReceiptNotificationDialogCalendarColor),
                    modifier = Modifier.size(12.dp)
                )
                // With height left null this spacer uses fillMaxHeight, which inside the row means
                // the row's fixed 24dp height.
                Space(width = 6)
                Text(
                    text = calendarName,
                    fontSize = 10.sp,
                    lineHeight = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = LocalLegacyAppColors.current.giftReceiptNotificationDialogCalendarColor,
                )
            }

            Space(height = 12)
            // The message has no maxLines, so long text wraps onto more lines and makes the card
            // taller.
            Text(
                text = message,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp),
            )
            Space(height = 20)
            // The read-later button only gets the onReadLaterButtonClick callback, with no
            // modifier.
            GiftLaterButton(
                onClick = onReadLaterButtonClick
            )

            Space(height = 12)
            // The positive button reuses onContentClick, the same action as tapping the card,
            // while the negative button calls onCloseClick.
            GiftDialogButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
                positiveButtonText = StringResources.gift_receipt_notification_dialog_button,
                onNegativeButtonClick = onCloseClick,
                onPositiveButtonClick = onContentClick,
            )
            Space(height = 28)
        }
    }
}

/**
 * Sizes are whole dp values, and a null axis fills the available space, so Space() with no
 * arguments fills both width and height.
 */
@Composable
@NonRestartableComposable
@Suppress("ModifierNotUsedAtRoot")
private fun Space(
    width: Int? = null,
    height: Int? = null,
) {
    // Width is chosen first and height is chained onto that modifier, so Space(height = 12)
    // becomes fillMaxWidth().height(12.dp).
    Spacer(
        modifier = when {
            width == null -> Modifier.fillMaxWidth()
            else -> Modifier.width(width.dp)
        }.let { modifier ->
            if (height == null) {
                modifier.fillMaxHeight()
            } else {
                modifier.height(height.dp)
            }
        },
    )
}

@Preview(
    showBackground = true,
)
@Composable
private fun GiftNoticeScreenPreview() {
    // The preview uses the dark legacy theme, an empty Uri for the sender image and no-op
    // callbacks, so only the layout is shown.
    LegacyAppTheme(darkTheme = true) {
        GiftReceiptNotificationScreen(
            giftSenderId = 0,
            giftSenderName = "Hanako",
            calendarName = "12345",
            giftSenderImageUrl = Uri.EMPTY,
            onCloseClick = {},
            message = "メッセージメッセージメッセージメッセージメッセージメッセージメッセージ",
            onReadLaterButtonClick = {},
            onContentClick = {},
        )
    }
}
