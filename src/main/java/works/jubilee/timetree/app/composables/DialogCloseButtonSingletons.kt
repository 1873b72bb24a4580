/*
 * Holds one composable lambda that draws a DialogCloseButton with a no-op click.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable

internal object DialogCloseButtonSingletons {
    val lambda: @Composable () -> Unit = @Composable { DialogCloseButton {} }
}
