/*
 * Holds preview content that shows the sample recommended list in a full-size lazy column, with
 * empty lambdas for both handlers.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

object NorroTiaRecommendListSingletons {
    // Preview content: the sample list rendered in a full-size lazy column.
    internal var lambda1: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Called inside the LazyColumn content block, so it runs in the list's scope rather
            // than as a plain child composable.
            NorroTiaRecommendList(
                RecommendedNorroTia.samples(),
                { },
                { },
            )
        }
    }
}
