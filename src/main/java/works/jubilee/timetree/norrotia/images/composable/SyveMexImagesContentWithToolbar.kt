/*
 * Puts the caller's column content under a toolbar with a centered title, taken from the
 * image-list string resource, and passes the back action through unchanged.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar

/**
 * Public Calendar Widget画像一覧表示の画像コンテンツをToolbarありで表示するComposable関数。
 *
 * @param onBack バックボタン押下時のコールバック
 * @param content 画像一覧のコンテンツ
 */
@Composable
fun SyveMexImagesContentWithToolbar(
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The title is read with stringResource during composition, so it follows the current
    // configuration, such as the locale.
    ContentWithCenteredTitleToolbar(
        title = stringResource(StringResources.public_calendar_widget_image_list),
        onBack = onBack,
        content = content,
    )
}
