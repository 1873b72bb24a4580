/*
 * Renders a rounded card announcing one daily event, ordered top to bottom as cover image,
 * overlapping profile icon, colored event-name label, title, read-later button and a
 * negative/positive button pair. The event passed in supplies every displayed value and is handed
 * back through onContentClick both when the card itself is tapped and when the positive button is
 * pressed. The negative button calls onCloseClick and the read-later button calls
 * onReadLaterButtonClick. Fixed vertical gaps come from the private Space helper, and a preview
 * composes the card with sample data inside the legacy theme.
 */
package works.jubilee.timetree.gift.ui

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.gift.domain.GiftDailyEvent

/**
 * 毎日のイベントがあるよバナー
 *
 * @param giftDailyEvent GiftDailyEvent (コンテンツ系)
 */
@Composable
fun GiftDailyEventsNotificationScreen(
    giftDailyEvent: GiftDailyEvent,
    onContentClick: (GiftDailyEvent) -> Unit,
    onCloseClick: () -> Unit,
    onReadLaterButtonClick: () -> Unit
) {
    // The column clips to 24dp corners before painting its background, so the surfaceVariant fill
    // follows the rounded shape. Because clickable comes after the clip, the touch ripple is
    // clipped to the same shape.
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(24.dp))
                .background(LocalLegacyAppColors.current.surfaceVariant)
                .clickable {
                    // A tap anywhere on the card that no child button consumes reports the same
                    // event as the positive button does.
                    onContentClick(giftDailyEvent)
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // カバー画像
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // References let the profile icon be placed relative to the cover image rather
                // than to the parent alone.
                val (giftImage, profileIcon) = createRefs()

                // The image fills the width and aspectRatio fixes its height at three fifths of
                // that width, so a 360dp-wide card gets a 216dp-tall image. FillWidth with
                // TopCenter alignment scales the picture to that width and anchors it at the top.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context = LocalContext.current)
                            .data(giftDailyEvent.coverImageUrl)
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = "カバー画像",
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .constrainAs(giftImage) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .aspectRatio(5f / 3f)
                )
                Box(
                    modifier = Modifier
                        .constrainAs(profileIcon) {
                            // Linking both the top and the bottom to the image's bottom edge
                            // centers the 60dp icon on that edge. Half of it (30dp) overlaps the
                            // image and half hangs below, and the wrapping ConstraintLayout grows
                            // to include the lower half.
                            top.linkTo(giftImage.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(giftImage.bottom)
                        }
                        .size(60.dp)
                        .clip(CircleShape),
                    contentAlignment = Alignment.TopCenter
                ) {
                    GiftProfileIcon(
                        userId = giftDailyEvent.userId,
                        userName = giftDailyEvent.userName,
                        userImageUri = giftDailyEvent.userImageUrl
                    )
                }
            }

            // A 28dp gap is measured from the bottom of the hanging icon half.
            Space(height = 28)

            // The padding comes before height and widthIn, so those limits apply inside the 12dp
            // side padding. The pill is 24dp tall, and its text area is at most 160dp, which makes
            // the whole pill at most 184dp wide. labelColor is read as an ARGB int.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(giftDailyEvent.labelColor))
                    .padding(horizontal = 12.dp)
                    .height(24.dp)
                    .widthIn(max = 160.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A line height of 1em keeps the single line as tall as the 12sp font, so it sits
                // centered in the 24dp pill. Names that are too long are ellipsized.
                Text(
                    text = giftDailyEvent.eventName,
                    color = LocalLegacyAppColors.current.textLight,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Space(height = 12)

            // The title has no line limit, so long titles wrap onto more centered lines and push
            // the buttons down.
            Text(
                text = giftDailyEvent.title,
                modifier = Modifier.padding(horizontal = 40.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.W800,
                textAlign = TextAlign.Center
            )

            Space(height = 20)

            GiftLaterButton(
                onClick = onReadLaterButtonClick
            )

            Space(height = 12)

            // Only the positive label is supplied here. The positive action reuses onContentClick,
            // so it behaves exactly like tapping the card.
            GiftDialogButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
                positiveButtonText = StringResources.gift_common_dialog_button_title,
                onNegativeButtonClick = onCloseClick,
                onPositiveButtonClick = {
                    onContentClick(giftDailyEvent)
                }
            )
            Space(height = 28)
        }
    }
}

@Preview
@Composable
private fun GiftDailyEventsNotificationScreenPreview() {
    LegacyAppTheme(preview = true) {
        GiftDailyEventsNotificationScreen(
            giftDailyEvent = GiftDailyEvent(
                eventId = "e_id",
                title = "明日はお誕生日です👏",
                coverImageUrl = "",
                userId = 1L,
                userName = "user_name",
                userImageUrl = null,
                eventName = "誕生日",
                labelColor = 0xFFC1A0E3.toInt(),
                url = "",
                calendarId = 1L
            ),
            onContentClick = {},
            onCloseClick = {},
            onReadLaterButtonClick = {}
        )
    }
}

/**
 * Each dimension is optional, and a null one makes the spacer fill that axis instead. So
 * Space(height = 28) is full width and 28dp tall. Every call in this file passes a height, which
 * avoids the fillMaxHeight branch that would take all remaining height in the column.
 */
@Composable
private fun Space(
    width: Int? = null,
    height: Int? = null
) {
    var modifier: Modifier = if (width != null) {
        Modifier.width(width.dp)
    } else {
        Modifier.fillMaxWidth()
    }
    modifier = if (height != null) {
        modifier.height(height.dp)
    } else {
        modifier.fillMaxHeight()
    }
    Spacer(modifier)
}
