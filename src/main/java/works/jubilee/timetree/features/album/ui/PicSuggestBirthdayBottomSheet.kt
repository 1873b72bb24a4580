/*
 * Shows a modal bottom sheet that suggests adding photos for a birthday, with a title, a two-line
 * body and one call-to-action button. The public composable forwards its arguments to a private
 * one that also supplies the sheet state. The private one resolves the strings and passes them to
 * a shared sample-images layout. Dismissal and button taps reach the caller only through the two
 * callbacks.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import works.jubilee.timetree.R.plurals as PluralResources
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.AlbumSampleImagesContent
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.composables.ThemedModalBottomSheet

@Composable
internal fun PicSuggestBirthdayBottomSheet(
    onAddPhotoClick: () -> Unit,
    onDismissRequest: () -> Unit,
    birthdayUserName: String,
    birthdayUsersCount: Int,
) {
    PicSuggestBirthdayBottomSheetImpl(
        onAddPhotoClick = onAddPhotoClick,
        onDismissRequest = onDismissRequest,
        birthdayUserName = birthdayUserName,
        birthdayUsersCount = birthdayUsersCount,
    )
}

@Composable
private fun PicSuggestBirthdayBottomSheetImpl(
    sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    ),
    onAddPhotoClick: () -> Unit,
    onDismissRequest: () -> Unit,
    birthdayUserName: String,
    birthdayUsersCount: Int,
) {
    ThemedModalBottomSheet(
        themeVariant = ThemeVariant.Variant,
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        val title = stringResource(StringResources.pic_suggest_birthday_title)
        // With more than one birthday user, one user is named and the rest are summarised. For
        // example, a count of 3 gives othersCount 2, which serves as both the plural quantity and
        // the format argument. A count of 1 or less, including 0, falls to the single-user format.
        val body1 = if (birthdayUsersCount > 1) {
            val othersCount = birthdayUsersCount.dec()
            val others = pluralStringResource(
                PluralResources.pic_suggest_birthday_body1_multiple_others_format,
                othersCount,
                othersCount,
            )
            stringResource(
                StringResources.pic_suggest_birthday_body1_multiple_format,
                birthdayUserName,
                others,
            )
        } else {
            stringResource(
                StringResources.pic_suggest_birthday_body1_single_format,
                birthdayUserName,
            )
        }
        val body2 = stringResource(StringResources.pic_suggest_body2)
        // The birthday-specific line and the shared second line are joined with a newline into one
        // message before conversion to an annotated string.
        val body = "$body1\n$body2".asAnnotatedString()
        val addPhotoButton = stringResource(StringResources.pic_suggest_birthday_add_photo)
        AlbumSampleImagesContent(
            onCTAClick = onAddPhotoClick,
            title = title,
            message = body,
            ctaText = addPhotoButton,
        )
    }
}
