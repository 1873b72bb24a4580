/*
 * Glance composables that draw the widget's square error panel on a rounded error background. The
 * panel stacks an image, a centered white bold message, a 24dp gap, a white button and a 16dp
 * bottom gap, all centered. Only NorroTiaBraleTorError is public; each private helper renders one
 * piece. The panel's size also scales the image.
 */
package works.jubilee.timetree.norrotia.braletor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.ButtonDefaults
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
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
import app.resources3.DrawableIds as DrawableResources

/**
 * size sets both the panel's width and height and the image's shrink. onClick is passed straight
 * to the button.
 */
@Composable
fun NorroTiaBraleTorError(
    imageResource: Int,
    text: String,
    buttonText: String,
    size: Dp,
    onClick: () -> Unit
) {
    Column(
        modifier = GlanceModifier
            .size(size)
            .background(ImageProvider(DrawableResources.rounded_corner_error_background)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ErrorImage(imageResource, size)
        ErrorText(text)
        Spacer(GlanceModifier.height(24.dp))
        ErrorButton(buttonText, onClick)
        Spacer(GlanceModifier.height(16.dp))
    }
}

@Composable
private fun ErrorImage(imageResource: Int, size: Dp) {
    // Worked example: with size 200.dp the image is min(160, 104) = 104dp; with size 300.dp it is
    // capped at 160dp.
    Image(
        ImageProvider(imageResource),
        contentDescription = null,
        // Image自体のサイズは160.dpを最大値とし、Widgetのサイズからoffsetを引いて小さくする
        modifier = GlanceModifier.size(min(160.dp, size - 96.dp)),
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun ErrorText(label: String) {
    // fillMaxWidth with 16dp of horizontal padding keeps the centered text wrapping inside the
    // panel's edges.
    Text(
        text = label,
        modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp),
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily.SansSerif
        )
    )
}

@Composable
private fun ErrorButton(text: String, onClick: () -> Unit) {
    // The button has a fixed 160 by 40dp size that does not depend on the panel size, and it
    // matches the image's maximum width.
    Button(
        text = text,
        onClick = onClick,
        modifier = GlanceModifier.size(160.dp, 40.dp),
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily.SansSerif
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorProvider(Color.White),
            contentColor = ColorProvider(Color.Black)
        )
    )
}
