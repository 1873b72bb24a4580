/*
 * Shows the premium banner drawable as a full-width image ad. It reports a pixel impression, a
 * viewable impression and clicks through the caller's callbacks.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import works.jubilee.timetree.components.ads.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression

@Composable
fun AdsTimeTreeAdMonthlyDefaultAdPremium(
    modifier: Modifier = Modifier,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, followed by both impression trackers and the click
    // handler. The viewable tracker receives 1f and 1000L exactly as given, and
    // onViewableImpression is passed straight through.
    Image(
        modifier = modifier
            .onPixelImpression { onPixelImpression() }
            .onViewableImpression(1f, 1000L, onViewableImpression)
            .clickable { onClick() },
        painter = painterResource(id = R.drawable.timetree_banner_premium),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
    )
}
