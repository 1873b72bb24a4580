/*
 * Shows a banner image with the monthly ad icon over it, and reports pixel impressions, viewable
 * impressions and clicks. The caller sets the size through its modifier, and passes the visibility
 * ratio and the time required for a viewable impression.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import works.jubilee.timetree.components.ads.ui.AdsMonthlyAdIcon
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression

@Composable
fun AdsTimeTreeAdMonthlyBanner(
    modifier: Modifier = Modifier,
    image: Drawable,
    ratio: Float,
    duration: Long,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit
) {
    // The impression and click modifiers come after the caller's modifier, so they act on the
    // final sized box.
    Box(
        modifier = modifier
            .onPixelImpression(onPixelImpression)
            .onViewableImpression(ratio, duration, onViewableImpression)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // FillWidth scales the image to the box width, and Image clips anything that overflows the
        // box height.
        Image(
            painter = rememberDrawablePainter(image),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // It is declared after the Image, so it draws on top of it, at the box's top-start corner.
        AdsMonthlyAdIcon()
    }
}
