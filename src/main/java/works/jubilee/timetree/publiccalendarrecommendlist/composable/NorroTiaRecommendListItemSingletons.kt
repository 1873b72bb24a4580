package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

object NorroTiaRecommendListItemSingletons {
    // Preview content: one unfollowed and one followed sample item stacked in a column.
    internal var lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both callbacks are no-ops, so tapping the sample item does nothing.
            NorroTiaRecommendListItem(
                RecommendedNorroTia.sample(isFollowing = false),
                { },
                { },
            )
            // The followed variant sits under the unfollowed one, so both states can be compared
            // side by side.
            NorroTiaRecommendListItem(
                RecommendedNorroTia.sample(isFollowing = true),
                { },
                { },
            )
        }
    }
}
