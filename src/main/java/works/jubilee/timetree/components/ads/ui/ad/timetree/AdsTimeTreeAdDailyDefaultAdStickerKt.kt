/*
 * Draws the daily view's house ad as one themed column: the ad header on top, then a clickable
 * image box of fixed aspect ratio. The composable keeps no state of its own. Impressions and taps
 * go straight to the caller's callbacks through the box's modifiers, and taps on the header's menu
 * go to onMenuClick.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import ads.ui.ad.AdHeader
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
import androidx.compose.ui.res.painterResource
import resources.R
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * The daily view's default (house) ad: the bundled sticker image under the ad header, whose menu
 * button calls [onMenuClick]. Written from its caller, DailyAdView.showTimeTreeStickerAd, after
 * AdsTimeTreeAdDailyTargetDayPlus; the sticker image is a plain placeholder.
 */
@Composable
fun AdsTimeTreeAdDailyDefaultAdSticker(
    modifier: Modifier = Modifier,
    onImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: () -> Unit,
    onMenuClick: (() -> Unit)?,
) {
    ThemedWith(R.style.ThemeOverlay_New) {
        // The caller's modifier is applied to the whole column, so it sizes and places the header
        // and the image together, not the image alone.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is given no painter, and onMenuClick is passed to it as it is, null
            // included.
            AdHeader(
                painter = null,
                advertiserName = "",
                showIcon = true,
                onClick = onMenuClick
            )
            // Counted and clicked like the target-day ad: fully visible for 5 seconds.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(10f / 1.85f)
                    .onPixelImpression(onImpression)
                    .onViewableImpression(1f, 5_000L, onViewableImpression, true)
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                // ContentScale.Fit scales the drawable to lie wholly inside the 10:1.85 box (a
                // 1000 px wide box is 185 px high). If the drawable's own ratio differs, the image
                // is letterboxed, not cropped.
                Image(
                    painter = painterResource(id = works.jubilee.timetree.R.drawable.ads_daily_default_sticker),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
