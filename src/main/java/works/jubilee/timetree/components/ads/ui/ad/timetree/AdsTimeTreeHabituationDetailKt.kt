/*
 * Shows an ad card: an image above a full-width call-to-action button, with both calling the same
 * click callback, inside a themed overlay and a thin bordered column. The image container loads
 * the URL asynchronously and watches the painter's load state. It draws a tinted placeholder icon
 * only when loading fails. The box takes the given width and height as dp, unless that width
 * exceeds the window width; then it fills the width and keeps the image's aspect ratio.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import designsystem.AppTextStyles
import app.theme.AppTheme
import app.resources3.DrawableIds
import j.a_2
import styles.ThemeOverlays
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun AdsTimeTreeHabituationDetail(
    ctaText: String,
    imageUrl: String,
    imageWidth: Int,
    imageHeight: Int,
    onClick: () -> Unit,
) {
    // Everything below is composed inside this overlay, including the AppTheme colors read for the
    // border, the box background and the fallback tint.
    ThemedWith(ThemeOverlays.ThemeOverlay_DetailHabituation) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .border(0.33.dp, AppTheme.colors.border),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image and the button receive the same onClick, so a tap on either one reports
            // the same action.
            AdHabituationImageContainer(imageUrl, imageWidth, imageHeight, onClick)
            AdHabituationButtonContainer(ctaText, onClick)
        }
    }
}

@Composable
private fun AdHabituationButtonContainer(ctaText: String, onClick: () -> Unit) {
    // The button fills the width, less 16dp of padding on every side; the label is cut to one line
    // with an ellipsis, so a long CTA text cannot make the button taller.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier.padding(16.dp).fillMaxWidth()
    ) {
        Text(
            text = ctaText,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
            style = AppTextStyles.asPrimary(MaterialTheme.typography.button),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun AdHabituationImageContainer(
    imageUrl: String,
    imageWidth: Int,
    imageHeight: Int,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(imageUrl).build(),
    )
    // collectAsState turns the painter's state stream into Compose state, so the when below
    // recomposes as the load moves to Success or Error.
    val imageState: AsyncImagePainter.State by imagePainter.state.collectAsState()
    val width = imageWidth.dp
    val height = imageHeight.dp
    // The width is compared in dp against the window width in dp, the unit the fixed-size branch
    // below uses.
    val isOverWidth = isImageWiderThanScreen(imageWidth)
    Box(
        modifier = when {
            // toFloat avoids integer division: 400 by 300 would give 1 as Int but 1.333 as Float.
            // For example, a 400x200 image on a 360dp-wide window fills 360dp, and ratio 2.0 gives
            // a height of 180dp.
            isOverWidth -> Modifier.fillMaxWidth().aspectRatio((imageWidth.toFloat() / imageHeight))
            else -> Modifier.width(width).height(height)
        }.background(AppTheme.colors.primary).clickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        // Only Error shows the fallback; every other state draws imagePainter, so the primary
        // background shows through until the image arrives.
        when (imageState) {
            is AsyncImagePainter.State.Error -> {
                val x = a_2.getDrawable(context, DrawableIds.ic_unknown)
                val drawable = rememberDrawablePainter(x)
                // The fallback icon stays centered at a fixed 56dp whatever the box size, tinted
                // with the secondary icon color.
                Image(
                    painter = drawable,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).size(56.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary)
                )
            }

            else -> {
                // FillBounds stretches the image to the box without cropping; both sizing branches
                // give the box the image's own width-to-height ratio, so the supplied dimensions
                // decide whether it looks distorted.
                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}

// Compares the image width in dp against the window container width converted to dp.
@Composable
private fun isImageWiderThanScreen(imageWidth: Int): Boolean =
    imageWidth.dp > with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
