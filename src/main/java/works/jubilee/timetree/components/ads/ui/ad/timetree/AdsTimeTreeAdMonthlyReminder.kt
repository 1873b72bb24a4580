/*
 * Shows a reminder ad as a single full-width image that reports pixel and viewable impressions and
 * handles taps, all through modifiers on the image itself.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression

@Composable
public fun AdsTimeTreeAdMonthlyReminder(
    modifier: Modifier = Modifier,
    image: Drawable,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit,
) {
    // The painter is remembered across recompositions for the same drawable.
    val painter = rememberDrawablePainter(image)
    // A null contentDescription marks the image as decorative for accessibility services; the
    // caller's modifier comes before the tracking and click modifiers.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .onPixelImpression(onPixelImpression)
            .onViewableImpression(1.0f, 1000L, onViewableImpression)
            .clickable(onClick = onClick),
        contentScale = ContentScale.FillWidth
    )
}
