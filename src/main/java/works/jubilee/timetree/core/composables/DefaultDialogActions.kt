package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DefaultDialogActions {
    /**
     * Every caller receives this same lambda instance, so all default action rows match.
     */
    val defaultActions: @Composable (RowScope.() -> Unit) = ComposableSingletons.`lambda$-91009340`
}
