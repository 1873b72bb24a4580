/*
 * Holds one composable lambda that draws the monthly reminder ad at a fixed 80 dp height, using
 * the app logo as its icon and callbacks that do nothing, so clicks and dismissal have no effect.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import compat.resources.ResourceCompat
import app.resources3.DrawableIds

internal object AdsTimeTreeAdMonthlyReminderSingletons {
    /**
     * Reads the drawable from the current composition's context each time the lambda runs; the
     * non-null assertion throws if the resource cannot be loaded, so rendering fails instead of
     * showing a missing icon.
     */
    internal val lambda1: @Composable () -> Unit = {
        val iconDrawable = ResourceCompat.getDrawable(
            LocalContext.current,
            DrawableIds.timetree_ads_logo
        )!!
        AdsTimeTreeAdMonthlyReminder(
            modifier = Modifier.requiredHeight(80.dp),
            iconDrawable = iconDrawable,
            onClickMore = {},
            onClick = {},
            onDismissed = {}
        )
    }
}
