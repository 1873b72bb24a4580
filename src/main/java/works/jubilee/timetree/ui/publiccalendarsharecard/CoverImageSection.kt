package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import strings.Strings
import works.jubilee.timetree.features.calendarsettings.composables.ButtonWithEndIconAndChevron

/**
 * Invoking this object draws the cover image row. A null coverImageUri means no cover image is
 * set.
 */
private class CoverImageSection(
    private val coverImageUri: Uri?,
    private val onCoverImageClick: (Uri?) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The click passes back the URI this instance holds, which may be null.
        ButtonWithEndIconAndChevron(
            text = stringResource(Strings.sharecard_settings_section_header_image),
            uri = coverImageUri,
            onClick = { onCoverImageClick(coverImageUri) },
        )
    }
}
