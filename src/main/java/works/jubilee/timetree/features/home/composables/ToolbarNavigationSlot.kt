package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * Packs the navigation-slot inputs into a composable function with a receiver. Every value is
 * fixed at construction, so a changed flag or callback needs a new instance.
 */
internal class ToolbarNavigationSlot(
    private val calendar: HomeCalendarModel?,
    private val showNorroTiaTooltip: Boolean,
    private val showGlobalMenuBadge: Boolean,
    private val showCloseButton: Boolean,
    private val onGlobalMenuClick: () -> Unit,
    private val onGlobalMenuLongClick: (() -> Unit)?,
    private val onCyraNixCloseClick: (Long) -> Unit,
    private val onNorroTiaTooltipDismissRequest: () -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(toolbar: RowScope) {
        // The toolbar receiver is not used here; what is drawn depends only on the constructor
        // values.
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
}
