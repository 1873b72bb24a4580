package works.jubilee.timetree.app.composables

import androidx.compose.ui.unit.Dp

/**
 * Defines how the tabs of a tab row are sized.
 *
 * - [FillWidth]: Tabs fill the row width and share a fixed size.
 * - [Scrollable.ScrollableFixed]: Scrollable row where all tabs share a fixed size.
 * - [Scrollable.ScrollableUnfixed]: Scrollable row where tab sizes are not fixed.
 */
sealed class TabSizeMode(val fixedTabSize: Boolean) {

    /** Fixed-size tabs that fill the row width. */
    data object FillWidth : TabSizeMode(fixedTabSize = true)

    /**
     * The row can be scrolled. Subclasses determine whether tab sizes are fixed.
     *
     * @param fixedTabSize If `true`, all tabs share the same size.
     * @param tabSpacing Gap between adjacent tabs. Defaults to [Dp.Unspecified].
     */
    sealed class Scrollable(fixedTabSize: Boolean, val tabSpacing: Dp = Dp.Unspecified) : TabSizeMode(fixedTabSize) {

        /** Scrollable row where all tabs share the same size. */
        class ScrollableFixed(tabSpacing: Dp = Dp.Unspecified) : Scrollable(true, tabSpacing)

        /** Scrollable row where tab sizes are not fixed. */
        class ScrollableUnfixed(tabSpacing: Dp = Dp.Unspecified) : Scrollable(false, tabSpacing)
    }
}
