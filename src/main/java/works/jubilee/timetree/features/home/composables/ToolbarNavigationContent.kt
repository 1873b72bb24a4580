/*
 * Holds the toolbar navigation values and, when invoked in a row, forwards all six unchanged and
 * in the same order to HomeToolbarNavigationContent.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * Bundles the toolbar navigation inputs. Rendering needs an RowScope receiver in scope.
 */
internal class ToolbarNavigationContent(
    private val calendar: HomeCalendarModel,
    private val showNorroTiaTooltip: Boolean,
    private val showGlobalMenuBadge: Boolean,
    private val onGlobalMenuClick: () -> Unit,
    private val onGlobalMenuLongClick: () -> Unit,
    private val onNorroTiaTooltipDismissRequest: () -> Unit
) {

    @Composable
    operator fun RowScope.invoke() {
        // The RowScope receiver is not passed on, so it only limits this call to code inside a
        // row.
        HomeToolbarNavigationContent(
            calendar,
            showNorroTiaTooltip,
            showGlobalMenuBadge,
            onGlobalMenuClick,
            onGlobalMenuLongClick,
            onNorroTiaTooltipDismissRequest
        )
    }

}
