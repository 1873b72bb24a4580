/*
 * Lays out a centered column with a bold title, an illustration, a message and a call-to-action
 * button. The caller supplies every text and the click callback, so it keeps no state of its own.
 * The only choice made during composition is which illustration drawable to show, and that is read
 * from LocalComposeHelpers.
 */
package works.jubilee.timetree.app.composables

import works.jubilee.timetree.R.drawable as AlbumResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

@Composable
fun AlbumSampleImagesContent(
    onCTAClick: () -> Unit,
    title: String,
    message: AnnotatedString,
    ctaText: String
) {
    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title gets 24.dp above it and 32.dp on each side; the column's 16.dp bottom padding
        // sits below the whole stack, not below the title.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 32.dp).padding(top = 24.dp),
            fontWeight = FontWeight.ExtraBold,
            style = with(AppTextStyles) { AppThemeValues.typography.body1.asPrimary() }
        )

        Image(
            imageDrawerFromResource(
                if (LocalComposeHelpers.current.isAsianLanguage()) {
                    AlbumResources.album_pic_suggest_asia
                } else {
                    AlbumResources.album_pic_suggest
                }
            ),
            Modifier.padding(horizontal = 32.dp).padding(top = 32.dp, bottom = 4.dp),
        )

        // An AnnotatedString lets the caller style spans inside the message; with no vertical
        // padding here, the image's 4.dp bottom padding is the only gap above it.
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 32.dp),
            style = with(AppTextStyles) { AppThemeValues.typography.body2.asPrimary() }
        )

        // The button gets no modifier, so the column's centering places it; 44.dp is passed as its
        // minimum height.
        CallToActionBox(
            onClick = onCTAClick,
            text = ctaText,
            emphasis = ButtonEmphasis.StrongEmphasis,
            minHeight = 44.dp
        )
    }
}

@Preview
@Composable
fun AlbumSampleImagesContentPreview() {
    AppTheme {
    }
}
