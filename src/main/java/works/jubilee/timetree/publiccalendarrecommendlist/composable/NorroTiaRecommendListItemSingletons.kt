package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

object NorroTiaRecommendListItemSingletons {
    // Preview content: one unselected and one selected sample item stacked in a column.
    internal var lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both callbacks are no-ops, so tapping the sample item does nothing.
            NorroTiaRecommendListItem(
                RecommendedNorroTia.sample(isSelected = false),
                { },
                { },
            )
            // The selected variant sits under the unselected one, so both states can be compared
            // side by side.
            NorroTiaRecommendListItem(
                RecommendedNorroTia.sample(isSelected = true),
                { },
                { },
            )
        }
    }
}
