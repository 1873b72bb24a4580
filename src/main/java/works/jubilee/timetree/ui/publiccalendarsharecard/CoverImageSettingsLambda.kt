/*
 * Shows the cover image row as a chevron button with a thumbnail, reporting each tap together with
 * the current image Uri.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.features.calendarsettings.composables.ButtonWithEndIconAndChevron

internal class CoverImageSettingsLambda(
    private val scope: SectionScope,
    private val coverImageUri: Uri?,
    private val onCoverImageClick: (Uri?) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The call goes through the SectionScope receiver because ButtonWithEndIconAndChevron is
        // an extension on that scope. The same Uri, which may be null, is both shown as the
        // thumbnail and passed to the callback.
        scope.ButtonWithEndIconAndChevron(
            text = stringResource(id = StringResources.sharecard_settings_section_header_image),
            thumbnail = coverImageUri,
            onClick = { onCoverImageClick(coverImageUri) }
        )
    }

}
