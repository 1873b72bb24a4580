/*
 * Stores one composable lambda that draws a FlatButton labelled "Test button" whose click does
 * nothing.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable

object FlatButtonSingletons {
    internal val testButton: @Composable () -> Unit = {
        FlatButton(
            text = "Test button",
            onClick = {},
        )
    }
}
