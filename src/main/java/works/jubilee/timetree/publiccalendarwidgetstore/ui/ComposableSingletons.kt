/*
 * Holds two composable lambdas as properties of a singleton object, so each is built once and the
 * same instances are reused. The second one wraps the first in a Material Surface with default
 * settings.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletons {
    internal val lambda802577463: @Composable () -> Unit = {
        SyveMexStoreDetailLoadingContent()
    }

    // Loading content placed on a default surface.
    internal val lambda1181655795: @Composable () -> Unit = {
        Surface(content = lambda802577463)
    }
}
