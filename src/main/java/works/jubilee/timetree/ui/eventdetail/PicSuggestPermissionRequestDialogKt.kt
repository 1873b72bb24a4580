/*
 * Builds the body of the pic suggest permission request: a bold title, an illustration, a
 * description with highlighted text drawn in bold, a divider and one call-to-action button that
 * reports taps through a callback. The preview renders it inside AppTheme in preview mode with the
 * default callback.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.AppTextStyles
import works.jubilee.timetree.DrawableIds
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.core.parseIOSHighlightText

@Composable
fun PicSuggestPermissionRequestContentPreview() {
    AppTheme(isPreview = true) {
        // Uses the default empty onCTAClick, so tapping the button in the preview does nothing.
        PicSuggestPermissionRequestContent()
    }
}

/**
 * Emits its children without a Column or Box of its own, so the caller's layout decides how they
 * are arranged.
 */
@Composable
internal fun PicSuggestPermissionRequestContent(
    onCTAClick: () -> Unit = {},
) {
    Text(
        text = stringResource(StringResources.pic_suggest_permission_request_title),
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(top = 24.dp),
        fontWeight = FontWeight.ExtraBold,
        style = with(AppTextStyles) { MaterialTheme.typography.body1.asPrimary() },
    )
    works.jubilee.timetree.core.compose.Image(
        imageDrawer = imageDrawerFromResource(resId = DrawableIds.img_pic_suggest),
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(top = 32.dp, bottom = 4.dp),
    )
    // parseIOSHighlightText with inBold = true marks the highlighted parts of the string as bold,
    // and asAnnotatedStringWithSpans turns that result into an AnnotatedString that Text can draw.
    Text(
        text = stringResource(StringResources.pic_suggest_permission_request_description).parseIOSHighlightText(inBold = true)
            .asAnnotatedStringWithSpans(),
        modifier = Modifier
            .padding(horizontal = 32.dp),
        style = with(AppTextStyles) { MaterialTheme.typography.body2.asPrimary() },
    )
    HorizontalDivider(
        top = 16.dp,
        bottom = 16.dp,
        start = 32.dp,
    )
    // This is the only interactive element. Its 16.dp side padding is half the 32.dp used by the
    // other items, so the button spans wider than the text above it.
    StrongEmphasisCallToActionButton(
        onClick = onCTAClick,
        text = stringResource(StringResources.pic_suggest_permission_request_use_label),
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}
