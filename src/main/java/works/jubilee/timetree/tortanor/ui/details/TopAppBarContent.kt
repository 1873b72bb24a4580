/*
 * Holds the app bar's flags, color and callbacks, and when composed in a Row passes them all
 * unchanged to AppBarActions with a 12dp start padding.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * All values are immutable, so a changed flag or callback requires building a new
 * TopAppBarContent.
 */
internal class TopAppBarContent(
    private val isManager: Boolean,
    private val showAnalyticsBadge: Boolean,
    private val color: Color,
    private val onAnalyticsClick: () -> Unit,
    private val onEditClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val onEventReportViolationClick: () -> Unit,
    private val onCopyEventClick: () -> Unit,
    private val onFollowerMenuClick: () -> Unit,
) {

    @Composable
    operator fun RowScope.invoke() {
        // Each constructor value is forwarded by name, so a new action needs a field here and a
        // matching argument below.
        AppBarActions(
            modifier = Modifier.padding(start = 12.dp),
            isManager = isManager,
            showAnalyticsBadge = showAnalyticsBadge,
            color = color,
            onAnalyticsClick = onAnalyticsClick,
            onEditClick = onEditClick,
            onDeleteClick = onDeleteClick,
            onEventReportViolationClick = onEventReportViolationClick,
            onCopyEventClick = onCopyEventClick,
            onFollowerMenuClick = onFollowerMenuClick,
        )
    }
}
