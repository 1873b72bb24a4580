/*
 * Fills the top bar's action row by forwarding every flag, color and click callback to
 * AppBarActions unchanged, adding only a 12 dp start padding.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Declared on RowScope, so it can only be called inside a Row; the 12 dp start padding separates
 * these actions from whatever comes before them in that row.
 */
@Composable
internal fun RowScope.TopAppBarActionsContent(
    isManager: Boolean,
    showAnalyticsBadge: Boolean,
    color: Color,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onEventReportViolationClick: () -> Unit,
    onCopyEventClick: () -> Unit,
    onFollowerMenuClick: () -> Unit
) {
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
        onFollowerMenuClick = onFollowerMenuClick
    )
}
