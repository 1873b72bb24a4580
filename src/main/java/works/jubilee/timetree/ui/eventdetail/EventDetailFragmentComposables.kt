/*
 * Holds a dialog-scope composable lambda that shows the album location setting guide and passes
 * the scope's dismiss as its callback.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.features.album.ui.AlbumLocationSettingGuideDialog

internal object EventDetailFragmentComposables {
    val albumLocationDialogLambda: @Composable DialogScope.() -> Unit = {
        AlbumLocationSettingGuideDialog(this::dismiss)
    }
}
