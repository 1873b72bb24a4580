/*
 * Shows a memorial-day gift notification as a rounded card: a cover image loaded from coverImage,
 * a circular gift icon on its lower edge, the centered message, a read-later button and a
 * two-button row. Tapping anywhere on the card calls onContentClick, and the positive button calls
 * it too. The negative button calls onCloseClick, and the later button calls
 * onReadLaterButtonClick. The private Space helper sets the fixed dp gaps between these parts, and
 * the preview renders the screen inside LegacyAppTheme.
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.theme2.LocalLegacyAppColors
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.features.gift.GiftDrawables

@Composable
fun GiftMemorialDayNotificationScreen(
    coverImage: String,
    message: String,
    onCloseClick: () -> Unit,
    onContentClick: () -> Unit,
    onReadLaterButtonClick: () -> Unit,
) {
    Surface {
        // Modifier order matters here: clip comes before background, so the surfaceVariant fill
        // gets the 24dp rounded corners. clickable comes after clip, so its touch area and ripple
        // stay inside the rounded shape.
        Column(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(24.dp))
                .background(LocalLegacyAppColors.current.surfaceVariant)
                .clickable { onContentClick() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                val (
                    giftImage,
                    icon
                ) = createRefs()

                // Coil loads coverImage asynchronously, and crossfade(true) fades the picture in
                // once it arrives instead of swapping it in at once.
                val painter: Painter =
                    rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(coverImage)
                            .crossfade(true)
                            .build()
                    )
                // aspectRatio(120/72f) fixes the height at width × 0.6, so a 360dp-wide card gives
                // a 216dp-tall image. FillWidth scales the picture to that width, and TopCenter
                // keeps its top edge when the scaled height is larger.
                Image(
                    painter = painter,
                    contentDescription = "ギフトのメッセージカード",
                    contentScale = ContentScale.FillWidth,
                    alignment = Alignment.TopCenter,
                    modifier = Modifier.constrainAs(giftImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .aspectRatio(120/72f)
                )

                // The icon is centered on the lower edge of the cover image
                Image(
                    painter = painterResource(id = GiftDrawables.gift_white),
                    contentDescription = "アイコン",
                    alignment = Alignment.TopCenter,
                    modifier = Modifier
                        .constrainAs(icon) {
                            // Both the top and the bottom are linked to giftImage.bottom, so the
                            // opposing constraints centre the 60dp icon on that edge, with 30dp
                            // above it and 30dp below.
                            top.linkTo(giftImage.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(giftImage.bottom)
                        }
                        .size(60.dp)
                        .clip(CircleShape)
                        .background(LocalLegacyAppColors.current.surfaceLight),
                )
            }
            // With only height passed, Space fills the width and is 28dp tall, leaving a gap under
            // the image block before the message.
            Space(height = 28)

            // The 40dp horizontal padding narrows the line length, so long messages wrap into a
            // centered block.
            Text(
                text = message,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp)
            )

            Space(height = 20)
            GiftLaterButton(onReadLaterButtonClick)
            Space(height = 12)
            // The positive button reuses onContentClick, so it leads to the same action as tapping
            // the card. The negative button is the only control here that calls onCloseClick.
            GiftDialogButton(
                positiveButtonText = StringResources.gift_common_dialog_button_title,
                onNegativeButtonClick = onCloseClick,
                onPositiveButtonClick = onContentClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp)
            )
            Space(height = 28)
        }
    }
}

// A spacer that fills the available width or height when that size is not given
@Composable
@NonRestartableComposable
private fun Space(width: Int? = null, height: Int? = null) {
    // Each dimension left null fills the available space instead of taking a fixed dp size. For
    // example, Space(height = 20) becomes fillMaxWidth().height(20.dp).
    val widthModifier = if (width == null) Modifier.fillMaxWidth() else Modifier.width(width.dp)
    Spacer(
        if (height == null) widthModifier.fillMaxHeight() else widthModifier.height(height.dp)
    )
}

@Composable
@Preview
private fun GiftMemorialDayNotificationScreenPreview() {
    LegacyAppTheme {
        // The message is a raw multi-line string. trimIndent strips the shared leading
        // indentation, so the preview shows two centered lines without source-code indentation.
        GiftMemorialDayNotificationScreen(
            coverImage = "",
            message = """
                【【メンバー】さんから、明日は思い出の1年メモリアルの日です \(^o^)/
                【ギフト】を贈りませんか？
            """.trimIndent(),
            onCloseClick = {},
            onContentClick = {},
            onReadLaterButtonClick = {}
        )
    }
}
