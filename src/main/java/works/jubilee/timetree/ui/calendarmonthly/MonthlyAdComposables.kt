/*
 * Holds composable bodies for monthly ad slot states. Loading draws nothing, while None fills the
 * width with a placeholder whose height comes from the top ad height dimension.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.resource.DimensionRes

object MonthlyAdComposables {
    internal val Loading: @Composable () -> Unit = {}
    internal val None: @Composable () -> Unit = {
        MonthlyAdPlaceholder(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimensionRes.main_street_top_ad_height))
        )
    }
}
