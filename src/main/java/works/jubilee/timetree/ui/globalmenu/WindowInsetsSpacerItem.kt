/*
 * Adds a spacer list item whose height is the bottom inset of the given WindowInsets after the
 * status bar insets are removed.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class WindowInsetsSpacerItem(
    private val windowInsets: WindowInsets,
) : @Composable LazyItemScope.() -> Unit {
    /**
     * exclude subtracts side by side and never goes below zero: a 48dp bottom inset minus a 0dp
     * status bar bottom still gives 48dp.
     */
    @Composable
    override fun invoke(item: LazyItemScope) =
        Spacer(
            modifier = Modifier.windowInsetsBottomHeight(
                insets = windowInsets.exclude(insets = WindowInsets.statusBars),
            ),
        )
}
