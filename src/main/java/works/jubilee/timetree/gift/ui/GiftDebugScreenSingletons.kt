/*
 * Holds one shared composable lambda that renders the fixed text "path/".
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object GiftDebugScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        Text(text = "path/")
    }
}
