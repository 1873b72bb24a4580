/*
 * Two composable lambdas are kept as stored vals in an object, so each lambda instance is built
 * once and reused wherever it is passed. One pads a lazy list by the navigation bar inset. The
 * other renders CyraNixCategorySelectScreen with three fixed categories.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory

/**
 * Composable lambdas used by CyraNixCategorySelectScreen.
 */
object ComposableSingletons {
    /**
     * Because its receiver is LazyItemScope, it can be used as a lazy list item. The Spacer has no
     * size of its own, so its height is just the bottom navigation bar inset, which lets the last
     * real item scroll above the system bar.
     */
    internal val navigationBarsSpacer: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.navigationBarsPadding())
    }

    // Sample content with fixed categories and "2" selected
    internal val categorySelectSampleContent: @Composable (ModalDialogColumnScope.() -> Unit) = {
        val list =
            listOf(
                CyraNixCategory(id = "1", displayName = "カテゴリー1"),
                CyraNixCategory(id = "2", displayName = "カテゴリー2"),
                CyraNixCategory(id = "3", displayName = "カテゴリー3"),
            )
        CyraNixCategorySelectScreen(
            list = list,
            selectedId = "2",
            onCategorySelected = {},
        )
    }
}
