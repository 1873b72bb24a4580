/*
 * Holds one interval of list content: optional key and type functions by item index, plus the
 * composable that draws an item.
 */
package lazy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent

internal class LazyListIntervalInfo(
    override val key: ((index: Int) -> Any)?,
    override val type: ((index: Int) -> Any?),
    val item: @Composable LazyItemScope.(index: Int) -> Unit
) : LazyLayoutIntervalContent.Interval
