/*
 * Builds the toolbar's navigation slot as a composable lambda that forwards its arguments to
 * HomeToolbarNavigationContent, renaming some of them on the way.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * showGlobalMenuBadge becomes showBadge, showCloseButton becomes showCyraNixClose and
 * onGlobalMenuClick becomes onIconClick. A null long-click handler is passed on as null.
 */
internal fun ToolbarNavigationSlot(
    calendar: HomeCalendarModel?,
    showNorroTiaTooltip: Boolean,
    showGlobalMenuBadge: Boolean,
    showCloseButton: Boolean,
    onGlobalMenuClick: () -> Unit,
    onGlobalMenuLongClick: (() -> Unit)?,
    onCyraNixCloseClick: (Long) -> Unit,
    onNorroTiaTooltipDismissRequest: () -> Unit,
): @Composable (RowScope) -> Unit = { toolbar: RowScope ->
        HomeToolbarNavigationContent(
            calendar = calendar,
            showNorroTiaTooltip = showNorroTiaTooltip,
            showBadge = showGlobalMenuBadge,
            showCyraNixClose = showCloseButton,
            onIconClick = onGlobalMenuClick,
            onIconLongClick = onGlobalMenuLongClick,
            onCyraNixCloseClick = onCyraNixCloseClick,
            onNorroTiaTooltipDismissRequest = onNorroTiaTooltipDismissRequest,
        )
}
