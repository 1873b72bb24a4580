/*
 * Builds a Compose birthday gift notification card. From top to bottom, it shows the gift image
 * with the sender's profile icon overlapping its lower edge, then a pill with the calendar name,
 * the message text, a read-later button and a two-button dialog row. The three click callbacks are
 * passed straight through to the buttons and are never called by this code itself. Vertical gaps
 * come from GiftSpace, which builds a fixed-size or space-filling Spacer.
 */
package works.jubilee.timetree.gift.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.features.gift.GiftDrawables

/**
 * Only the image, calendar name and message are drawn here; the sender id, name and image URL are
 * handed unchanged to GiftProfileIcon.
 */
@Composable
fun GiftBirthdayNotificationScreen(
    giftUserId: Long,
    giftUserName: String,
    giftUserImageUrl: Uri?,
    calendarName: String,
    image: String,
    message: String,
    onContentClick: () -> Unit,
    onCloseClick: () -> Unit,
    onReadLaterButtonClick: () -> Unit,
) {
    Surface {
        // The clip comes before the background, so the surfaceVariant fill takes the 24 dp rounded
        // corners; in the other order the fill would keep square corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(24.dp))
                .background(LocalLegacyAppColors.current.surfaceVariant),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                // The two references tie the profile icon's position to the gift image.
                val (giftImage, giftName) = createRefs()
                // Coil loads the image string asynchronously and crossfades it in. If loading
                // fails, it shows the gift_birthday drawable.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(data = image)
                            .crossfade(true)
                            .error(GiftDrawables.gift_birthday)
                            .build(),
                    ),
                    modifier = Modifier
                        .constrainAs(giftImage) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .aspectRatio(1.5f),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillHeight,
                    contentDescription = "ギフトのメッセージカード",
                )
                // The 28 dp spacer that follows sits below the icon, which straddles the image's
                // bottom edge.
                Box(
                    modifier = Modifier
                        .constrainAs(giftName) {
                            // Centers the profile icon on the bottom edge of the gift image.
                            top.linkTo(giftImage.bottom)
                            bottom.linkTo(giftImage.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    contentAlignment = Alignment.TopCenter,
                ) {
                    GiftProfileIcon(
                        giftUserId,
                        giftUserName,
                        giftUserImageUrl,
                    )
                }
            }
            GiftSpace(height = 28)
            // Modifier order sets the pill's size. The 12 dp padding is applied outside the height
            // and width limits, so the pill is 24 dp tall and at most 160 + 2 × 12 = 184 dp wide.
            // The 12 dp corner radius is half the height, which gives fully rounded ends.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(LocalLegacyAppColors.current.surfaceInverseA05)
                    .padding(horizontal = 12.dp)
                    .height(24.dp)
                    .widthIn(max = 160.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both the icon and the calendar name use
                // giftReceiptNotificationDialogCalendarColor, so they always match.
                Image(
                    painter = painterResource(id = DrawableIds.ic_cal_monthly),
                    colorFilter = ColorFilter.tint(LocalLegacyAppColors.current.giftReceiptNotificationDialogCalendarColor),
                    contentDescription = "カレンダーアイコン",
                    modifier = Modifier.size(12.dp),
                )
                // With its height left null, this spacer fills the row's height and adds only a 6
                // dp horizontal gap.
                GiftSpace(width = 6)
                // Long calendar names are cut to one line with an ellipsis once the pill reaches
                // its width limit.
                Text(
                    text = calendarName,
                    color = LocalLegacyAppColors.current.giftReceiptNotificationDialogCalendarColor,
                    fontSize = 10.sp,
                    lineHeight = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            GiftSpace(height = 12)
            // There is no maxLines, so the message wraps onto as many lines as it needs, centred
            // inside 40 dp side padding.
            Text(
                text = message,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp),
            )
            GiftSpace(height = 20)
            GiftLaterButton(onReadLaterButtonClick)
            GiftSpace(height = 12)
            // onCloseClick is passed as the negative action and onContentClick as the positive
            // one, and the positive button uses the birthday string resource as its label.
            GiftDialogButton(
                onNegativeButtonClick = onCloseClick,
                onPositiveButtonClick = onContentClick,
                positiveButtonText = StringResources.gift_dialog_birthday_button,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
            )
            // This closing gap matches the 28 dp gap under the image block, so the card's bottom
            // spacing mirrors the space above the calendar pill.
            GiftSpace(height = 28)
        }
    }
}

/**
 * Renders the card in preview mode of LegacyAppTheme with no-op callbacks and a null profile image
 * URL.
 */
@Preview
@Composable
private fun GiftBirthdayNotificationScreenPreview() {
    LegacyAppTheme(preview = true) {
        GiftBirthdayNotificationScreen(
            giftUserName = "*****",
            giftUserId = 1,
            giftUserImageUrl = null,
            calendarName = "Activity calendar",
            image = "",
            message = "Happy Birthday\nto you!",
            onContentClick = {},
            onCloseClick = {},
            onReadLaterButtonClick = {},
        )
    }
}

// A null width or height fills the available space in that direction.
@Composable
@NonRestartableComposable
private fun GiftSpace(
    width: Int? = null,
    height: Int? = null,
) {
    // The width is settled first and the height is appended to it. For example, GiftSpace(height =
    // 28) gives a full-width spacer 28 dp tall, while GiftSpace(width = 6) gives a spacer 6 dp
    // wide that spans the full height of its parent.
    val modifier = Modifier.let {
        if (width == null) it.fillMaxWidth() else it.width(width.dp)
    }
    Spacer(
        modifier = if (height == null) modifier.fillMaxHeight() else modifier.height(height.dp),
    )
}
