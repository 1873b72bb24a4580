package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources as Strings
import androidx.compose.ui.Modifier
import coil3.size.Scale
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

/**
 * Invoking this object draws the cover image row. A null coverImageUri means no cover image is
 * set.
 */
internal fun CoverImageSection(
    coverImageUri: Uri?,
    onCoverImageClick: (Uri?) -> Unit,
): @Composable () -> Unit = {
        // The click passes back the URI this instance holds, which may be null.
        // The cover image is drawn at the row's end, scaled like other button icons; no image is
        // drawn when coverImageUri is null.
        ButtonWithChevron(
            text = stringResource(Strings.sharecard_settings_section_header_image),
            trailingImage = coverImageUri?.let { imageDrawerFromUrl(it, scale = Scale.FILL) },
            trailingImageModifier = Modifier.forButtonIcon(),
            onClick = { onCoverImageClick(coverImageUri) },
        )
}
