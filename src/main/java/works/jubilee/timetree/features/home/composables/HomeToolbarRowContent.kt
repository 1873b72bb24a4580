/*
 * Wraps the given toolbar content in a Row that centers its children vertically, so items of
 * different heights line up on a shared center line.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal class HomeToolbarRowContent(
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}
