/*
 * Shows the cover image setting as a button with an end icon and chevron, and draws the current
 * cover image URI as the icon.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.features.calendarsettings.composables.ButtonWithEndIconAndChevron

internal class CoverImageButtonContent(
    private val sectionScope: SectionScope,
    private val coverImage: Uri?,
    private val onCoverImageClick: (Uri?) -> Unit,
) {

    @Composable
    operator fun invoke() {
        ButtonWithEndIconAndChevron(
            text = stringResource(StringResources.calendar_settings_calendar_info_section_cover_image),
            iconUri = coverImage,
            onClick = { onCoverImageClick(coverImage) },
        )
    }
}
