/*
 * Renders one page of the preview pager. It asks getItem for the page's data and draws a
 * MediaPreviewItem only when that data exists. The item counts as selected only for the page equal
 * to pagerState.currentPage. Tapping it toggles toolbar visibility in the shared
 * mediaPreviewState. Close requests and load errors are forwarded unchanged to the callbacks given
 * at construction.
 */
package works.jubilee.timetree.components.mediapreview.ui

import org.checkerframework.checker.units.qual.K.C_2
import org.checkerframework.checker.units.qual.K.u_2
import android.net.Uri
import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

/**
 * Per-page content of the media preview `HorizontalPager`.
 *
 * Renders one [MediaPreviewItem] for the page; pages without data
 * render nothing.
 */
internal class MediaPreviewPageContent(
    private val getItem: (Int) -> MediaPreviewItemData?,
    private val mediaPreviewState: MediaPreviewState,
    private val pagerState: C_2,
    private val customCacheKey: ((Uri) -> String)?,
    private val onCloseRequestWithPage: () -> Unit,
    private val onError: (Throwable) -> Unit,
) {
    @Composable
    operator fun u_2.invoke(page: Int) {
        // A null lookup returns before anything is emitted. For example, if getItem(3) yields
        // null, page 3 stays empty rather than failing.
        val itemData = getItem(page) ?: return
        // For example, when pages 1, 2 and 3 are composed and currentPage is 2, only page 2 gets
        // isSelected true.
        MediaPreviewItem(
            data = itemData,
            customCacheKey = customCacheKey,
            isSelected = page == pagerState.currentPage,
            onToggleToolbar = mediaPreviewState::toggleToolbarVisible,
            onCloseRequest = onCloseRequestWithPage,
            onError = onError,
        )
    }
}
