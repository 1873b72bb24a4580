/*
 * Wraps the share callback and an optional detail as a composable for the app bar's actions row.
 * Because invoke is an extension on RowScope, it runs in the row's scope and forwards onShareClick
 * to appBarActions.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import syvemex.store.SyveMexStoreDetail

// Top app bar actions: shown only once the detail is loaded.
internal class TopBarActionsLambda(private val syveMexStoreDetail: SyveMexStoreDetail?, private val onShareClick: () -> Unit) {
    @Composable
    operator fun RowScope.invoke() {
        // When the detail is null, nothing is emitted and the actions row stays empty.
        if (syveMexStoreDetail != null) {
            appBarActions(
                modifier = Modifier.padding(start = 12.dp),
                onShareClick = onShareClick,
            )
        }
    }
}
