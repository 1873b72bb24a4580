package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DefaultDialogActions {
    /**
     * Every caller receives this same lambda instance, so all default action rows match. It shows
     * no action: a toolbar given it centres its title as if the action slot were empty.
     */
    val defaultActions: @Composable (RowScope.() -> Unit) = {}
}
