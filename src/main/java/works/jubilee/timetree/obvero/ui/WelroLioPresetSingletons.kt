/*
 * Holds one shared composable that shows WelroLioPresetSection with empty content.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.runtime.Composable

internal object WelroLioPresetSingletons {

    val lambda1: @Composable () -> Unit = @Composable { WelroLioPresetSection {} }
}
