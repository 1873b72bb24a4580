/*
 * Holds composable lambdas as object-level values, with the bottom sheet reusing the
 * permission-request column content, so both lambdas are created once and shared.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.BottomSheet

object PicSuggestComposableSingletons {

    internal val permissionRequestContent: @Composable ColumnScope.() -> Unit = {
        PicSuggestPermissionRequestContent()
    }

    internal val permissionRequestBottomSheet: @Composable () -> Unit = {
        BottomSheet(content = permissionRequestContent)
    }
}
