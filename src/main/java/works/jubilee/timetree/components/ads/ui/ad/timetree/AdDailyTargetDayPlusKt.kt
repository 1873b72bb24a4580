/*
 * Renders a daily-target ad. A header shows the advertiser icon, name and menu action, followed by
 * a divider. Below it sits a full-width image box that reports pixel and viewable impressions and
 * forwards taps to onClick. The box height comes from the image's own aspect ratio, so the layout
 * matches the picture without cropping. The composable keeps no state of its own; each event goes
 * straight to the caller's lambdas.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import ads.ui.ad.AdHeader
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import resources.R
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.components.ads.impression.aspectRatio
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun AdsTimeTreeAdDailyTargetDayPlus(
    modifier: Modifier = Modifier,
    advertiserIcon: Drawable?,
    advertiserName: String,
    image: Drawable,
    showAdMark: Boolean,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit,
    onMenuClick: (() -> Unit)?
) {
    ThemedWith(R.style.ThemeOverlay_New) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                // A painter is created only when advertiserIcon is non-null; otherwise the header
                // gets null. The icon flag comes from showAdMark, not from whether an icon exists.
                AdHeader(
                    painter = advertiserIcon?.let { rememberDrawablePainter(it) },
                    advertiserName = advertiserName,
                    showIcon = showAdMark,
                    onClick = onMenuClick
                )
                HorizontalDivider()
            }
            // Compose's aspectRatio takes width over height and rejects values that are not
            // positive, so the drawable must report a ratio above zero. For example, at 360dp
            // width and a ratio of 2, the box is 180dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(image.aspectRatio)
                    .onPixelImpression(onPixelImpression)
                    // fully visible for 5 seconds
                    .onViewableImpression(1f, 5_000L, onViewableImpression, true)
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                // The box already has the image's proportions, so Fit fills it with no bars and no
                // cropping.
                Image(
                    painter = rememberDrawablePainter(image),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
