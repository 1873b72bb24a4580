/*
 * A single divider lambda kept in an object, so every lazy list inserting it reuses one instance
 * that draws a rule indented 12 dp.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.HorizontalDivider

object MemorialDaysCountrySelectionSingletons {

    // Divider list item.
    internal val dividerItem: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(startIndent = 12.dp)
    }
}
