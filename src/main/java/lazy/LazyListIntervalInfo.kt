package lazy

import androidx.compose.runtime.Composable
import app.lazygrid.p_2

/**
 * key is optional per interval, while type and item content are always given.
 */
internal class LazyListIntervalInfo(
    override val key: ((index: Int) -> Any)?,
    override val type: ((index: Int) -> Any?),
    val item: @Composable LazyItemScope.(index: Int) -> Unit
) : p_2.a_2
