/*
 * Shows the target-day ad image with an ad icon over its top-start corner. The impression tracking
 * and click handling sit on the enclosing Box, so the image and the icon form one tracked,
 * tappable area.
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
public fun AdsTimeTreeAdMonthlyTargetDayPlus(
    modifier: Modifier = Modifier,
    image: Drawable,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit,
) {
    // The same impression arguments as the reminder ad are used here, applied to the whole Box
    // instead of the image alone.
    Box(
        modifier = modifier
            .onPixelImpression(onPixelImpression)
            .onViewableImpression(1.0f, 1000L, onViewableImpression)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        val painter = rememberDrawablePainter(image)
        // fillMaxSize makes the image take the Box's bounds, and FillWidth scales the drawable to
        // that width.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // The icon is declared after the image, so it is drawn on top of it at the top-start
        // alignment set on the Box.
        AdsMonthlyAdIcon()
    }
}
