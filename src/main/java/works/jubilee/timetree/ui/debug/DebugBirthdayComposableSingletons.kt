/*
 * Supplies two fixed row-content lambdas that render the labels "Clear last processed" and "Clear
 * processed events".
 */
package works.jubilee.timetree.ui.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object DebugBirthdayComposableSingletons {

    /**
     * Uses a RowScope receiver, so these lambdas can be passed only where row content is expected.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Clear last processed")
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Clear processed events")
    }
}
