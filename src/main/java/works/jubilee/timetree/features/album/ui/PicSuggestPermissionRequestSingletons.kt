/*
 * Keeps composable lambdas as values on a single object, so the permission request content and its
 * bottom sheet wrapper are each created once and then shared by every caller.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.BottomSheet

internal object PicSuggestPermissionRequestSingletons {
    val permissionRequestContent: @Composable ColumnScope.() -> Unit = {
        PicSuggestPermissionRequestContent()
    }

    /**
     * Passes the content lambda above as the sheet's ColumnScope body.
     */
    val permissionRequestBottomSheet: @Composable () -> Unit = {
        BottomSheet(content = permissionRequestContent)
    }
}
