/*
 * Draws a square, tappable Glance error tile on a rounded error background. A 24dp spacer, a
 * centred bold white caption and then an image are stacked in one column, and the image is shrunk
 * so the caption still fits. Any tap on the tile calls onClick.
 */
package works.jubilee.timetree.smallwidget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.resources3.DrawableIds

@Composable
fun NorroTiaSmallWidgetError(
    imageResource: Int,
    text: String,
    size: Dp,
    onClick: () -> Unit,
) {
    // The column takes exactly `size` in both directions and centres its children, so the spacer,
    // text and image sit as one block in the middle.
    Column(
        modifier =
            GlanceModifier
                .size(size)
                .background(
                    ImageProvider(DrawableIds.rounded_corner_error_background),
                ).clickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This 24dp is included in the 68dp that ErrorImage reserves for text and spacing.
        Spacer(modifier = GlanceModifier.height(24.dp))

        // The text comes before the image, so the caption sits above the picture.
        ErrorText(text)
        ErrorImage(imageResource, size)
    }
}

@Composable
private fun ErrorImage(
    imageResource: Int,
    size: Dp,
) {
    // Leave 68dp of the widget for the text and spacing, capped at 140dp
    val imageSize = minOf(140.dp, size - 68.dp)
    // For example, a 160dp widget gives min(140, 92) = 92dp, while a 220dp widget gives min(140,
    // 152) = 140dp. ContentScale.Fit keeps the whole drawable inside that square.
    Image(
        provider = ImageProvider(imageResource),
        contentDescription = null,
        modifier = GlanceModifier.size(imageSize),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun ErrorText(text: String) {
    // The text fills the width minus 16dp on each side, so long captions wrap and stay centred.
    Text(
        text = text,
        modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp),
        style =
            TextStyle(
                color = ColorProvider(Color.White),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily.SansSerif,
            ),
    )
}
