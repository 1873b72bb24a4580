/*
 * Keeps two composable lambdas as single shared instances: an empty one, and one that lays out the
 * top ad view across the full width at a fixed height taken from a dimension resource.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.resource.DimensionRes

internal object MonthlyAdViewSingletons {
    internal val placeholderLambda: @Composable (() -> Unit) = {}

    internal val monthlyAdSpacerLambda: @Composable (() -> Unit) = {
        MainStreetTopAdView(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(DimensionRes.main_street_top_ad_height))
        )
    }
}
