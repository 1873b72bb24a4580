package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * ToggleButton用のデフォルト値
 */
object ToggleButtonDefaults2 {
    /**
     * デフォルトのパディング
     */
    val contentPadding = PaddingValues(start = 12.dp, end = 4.dp)
}
