/*
 * Shows AlbumLocationSettingGuideDialog inside a DialogScope and passes that scope's dismiss as
 * its callback.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.DialogScope

object AlbumScreenLambdas {
    
    internal val `lambda-1180339038`: @Composable (DialogScope.() -> Unit) = { 
        AlbumLocationSettingGuideDialog(this::dismiss)
    }
}
