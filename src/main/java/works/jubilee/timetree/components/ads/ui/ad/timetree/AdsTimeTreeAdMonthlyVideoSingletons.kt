/*
 * Holds one composable lambda that draws the monthly video ad at a fixed 80 dp height. It passes
 * fixed values, no player and callbacks that do nothing, so the ad renders without playback or any
 * reaction to input.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import compat.resources.ResourceCompat
import kotlinx.coroutines.flow.emptyFlow
import app.resources3.DrawableIds

internal object AdsTimeTreeAdMonthlyVideoSingletons {
    /**
     * Loads the same logo resource twice, once as the sponsor icon and once as the "more" icon;
     * either non-null assertion throws if loading fails. onChangeVolume returns an empty flow, so
     * no volume change is ever emitted, and both two-argument callbacks ignore their arguments.
     */
    internal val lambda1: @Composable () -> Unit = {
        val drawable = ResourceCompat.getDrawable(LocalContext.current, DrawableIds.timetree_ads_logo)!!
        val moreDrawable = ResourceCompat.getDrawable(LocalContext.current, DrawableIds.timetree_ads_logo)!!
        AdsTimeTreeAdMonthlyVideo(
            modifier = Modifier.requiredHeight(80.dp),
            sponsorName = "",
            sponsorIconDrawable = drawable,
            sponsorCallToAction = "",
            moreDrawable = moreDrawable,
            ctaButtonText = "cta button",
            scale = 1f,
            cornerRadius = 1_000L,
            player = null,
            onChangeVolume = { emptyFlow<Boolean>() },
            onClickCtaButton = { _, _ -> },
            onClickSponsor = {},
            onClickMore = {},
            onClickVolume = {},
            onInitializedWebView = {},
            onVideoPlayed = { _, _ -> }
        )
    }
}
