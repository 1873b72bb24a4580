/*
 * Two composables draw square image cards with a darkening layer, white caption text anchored to
 * the bottom and an optional sound icon in the top-left corner. Each stacks its children in a Box,
 * so declaration order sets drawing order: image, then darkening layer, then text, then icon. The
 * text block fades in and out with `visible`, and a null `displayDate` drops the date line. The
 * first card takes its width from the caller and stays square; the second is fixed at 170.dp and
 * uses a flat overlay.
 */
package works.jubilee.timetree.components.cyranix.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

/**
 * Renders a width-driven square card with a date line above the main text.
 */
@Composable
fun BraleTorPreviewContent(
    modifier: Modifier = Modifier,
    uri: Uri,
    text: String,
    displayDate: String?,
    visible: Boolean = true,
    showSoundIcon: Boolean = false
) {
    // The clip comes after the caller's modifier, so the 16.dp rounded corners cut every child,
    // including the image and the gradient.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box has no size of its own, so this Surface sets it: full width with aspect ratio 1,
        // making the card height equal its width.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        ) {
            // Crop fills the square without distortion and trims whichever sides overflow.
            Image(
                imageDrawer = imageDrawerFromUrl(uri = uri),
                modifier = Modifier.aspectRatio(1f),
                contentScale = ContentScale.Crop
            )
            // draw gradient (transparent at the top, darker towards the bottom)
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Runs from top (Offset y 0) to bottom (size.height), from fully transparent to
                // 0x4D alpha, which is 77 of 255, about 30% black at the bottom edge.
                drawRect(
                    Brush.linearGradient(
                        colors = listOf(Color(0x00000000), Color(0x4D000000)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height)
                    )
                )
            }
        }
        // Declared after the Surface, so it draws over the image; BottomStart alignment pins the
        // text to the lower edge, and the 8.dp top padding is smaller than the 20.dp on the other
        // sides.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp)
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With a null date only the main text shows, so the block is shorter and sits
                // lower.
                if (displayDate != null) {
                    Text(
                        text = displayDate,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.caption
                    )
                }
                // Heaviest weight (W900) with the h6 style, the larger of the two text lines here.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontWeight = FontWeight.W900,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.h6
                )
            }
        }
        // This has no alignment modifier, so the Box's TopStart places it in the top-left corner,
        // drawn above the text.
        if (showSoundIcon) {
            // A 48.dp box minus 12.dp padding on each side leaves 24.dp for the drawable; the null
            // content description keeps it out of accessibility output.
            Image(
                imageDrawer = imageDrawerFromResource(resId = DrawableIds.public_calendar_widget_sound),
                modifier = Modifier
                    .size(48.dp)
                    .padding(12.dp),
                contentDescription = null
            )
        }
    }
}

/**
 * Renders the fixed-size variant, with the main text first and a dimmer date line below it.
 */
@Composable
fun SmallWidgetPreviewContent(
    modifier: Modifier = Modifier,
    uri: Uri,
    text: String,
    displayDate: String?,
    visible: Boolean = true,
    showSoundIcon: Boolean = false
) {
    // The size is applied before the clip, so rounding cuts a fixed 170.dp square whatever the
    // caller's modifier sets.
    Box(
        modifier = modifier
            .size(170.dp)
            .clip(shape = RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Aspect ratio 1 inside the 170.dp Box yields a 170 by 170 image.
        Image(
            imageDrawer = imageDrawerFromUrl(uri = uri),
            modifier = Modifier.aspectRatio(1f),
            contentScale = ContentScale.Crop
        )
        // draw color overlay
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f))
        )
        // Uses uniform 14.dp padding; the fade only affects this text block, not the image or the
        // icon.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .padding(14.dp)
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Uses the subtitle2 style, smaller than the first card's h6, to suit the fixed
                // 170.dp width.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontWeight = FontWeight.W900,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.subtitle2
                )
                // The date is placed after the main text here, in white at 60% alpha, the reverse
                // of the first card's order.
                if (displayDate != null) {
                    Text(
                        text = displayDate,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White.copy(alpha = 0.6f),
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
        // Same top-left placement as in the first card, resolved by the Box's TopStart alignment.
        if (showSoundIcon) {
            Image(
                imageDrawer = imageDrawerFromResource(resId = DrawableIds.public_calendar_widget_sound),
                modifier = Modifier
                    .size(48.dp)
                    .padding(12.dp),
                contentDescription = null
            )
        }
    }
}
