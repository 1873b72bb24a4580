/*
 * Renders the cover image row as a button with a chevron that shows the current cover image as its
 * end icon.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import android.net.Uri
import app.resources4.StringResources
import works.jubilee.timetree.features.calendarsettings.composables.ButtonWithEndIconAndChevron

internal class CoverImageButtonLambda(
    private val coverImage: Uri?,
    private val onCoverImageClick: (Uri?) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithEndIconAndChevron(
            text = stringResource(StringResources.calendar_settings_calendar_info_section_cover_image),
            coverImage = coverImage,
            onClick = { onCoverImageClick(coverImage) }
        )
    }
}
