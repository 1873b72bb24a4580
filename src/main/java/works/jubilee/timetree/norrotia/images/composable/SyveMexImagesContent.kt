/*
 * Wraps the image grid in a full-size column painted with the theme background, and passes the
 * images, the loading flag and both callbacks straight through to SyveMexImagesGrid.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import calendarwidget.CalendarImage
import calendarwidget.CalendarImages

/**
 * Public Calendar Widget画像一覧表示のメインコンテンツComposable関数。
 * グリッド表示でImage一覧を表示する。
 *
 * @param images Image一覧データ
 * @param isLoading 読み込み中かどうかを示すフラグ
 * @param onScrollToBottom グリッドの末尾に到達したときに呼ばれるコールバック
 * @param onImageClick 画像クリック時のコールバック
 */
@Composable
fun SyveMexImagesContent(
    images: CalendarImages,
    isLoading: Boolean,
    onScrollToBottom: () -> Unit,
    onImageClick: (CalendarImage) -> Unit,
) {
    // The column fills the available space and places its child at the top, centered horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // isLoading is handed on as showLoading; reaching the end of the grid and tapping an image
        // are handled inside the grid, which calls the given callbacks.
        SyveMexImagesGrid(
            images = images,
            showLoading = isLoading,
            onScrollToBottom = onScrollToBottom,
            onImageClick = onImageClick,
        )
    }
}
