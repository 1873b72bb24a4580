package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import calendarwidget.CalendarImage
import calendarwidget.CalendarImages
import works.jubilee.timetree.core.compose.AppTheme

/**
 * Public Calendar Widget画像一覧表示のトップレベルComposable関数。
 * ツールバー付きのフルスクリーン画像一覧を提供
 *
 * @param onBack バックボタン押下時のコールバック
 * @param images Image一覧データ
 * @param isLoading 読み込み中かどうかを示すフラグ
 * @param onScrollToBottom グリッドの末尾に到達したときに呼ばれるコールバック
 * @param onImageClick 画像クリック時のコールバック
 */
@Composable
fun SyveMexImagesScreen(
    onBack: () -> Unit,
    images: CalendarImages,
    isLoading: Boolean,
    onScrollToBottom: () -> Unit,
    onImageClick: (CalendarImage) -> Unit,
) {
    // AppTheme.colors is read inside this block, so it sees whatever AppTheme provides. Reading
    // it outside AppTheme would take the outer values instead.
    AppTheme {
        Surface(
            modifier = Modifier.fillMaxSize().background(AppTheme.colors.background),
        ) {
            SyveMexImagesContentWithToolbar(
                onBack = onBack,
            ) {
                // All loading and paging state comes from the caller. This screen only passes it
                // through to the grid.
                SyveMexImagesContent(
                    images = images,
                    isLoading = isLoading,
                    onScrollToBottom = onScrollToBottom,
                    onImageClick = onImageClick,
                )
            }
        }
    }
}
