/*
 * Renders one cell of the paged picker grid from an index into the paging items. Local media
 * entries become square MediaItem tiles wired to the click, long-click and release callbacks. Date
 * separators become a header text showing the date as a year and month name. The upload-state
 * lookup is handed to MediaItem unchanged.
 */
package works.jubilee.timetree.photopicker.ui

import android.net.Uri
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.DateSkeleton

internal class MediaGridItemContent(
    private val mediaItems: LazyPagingItems<PickerItem>,
    private val getAlbumUploaded: suspend (Uri) -> Boolean,
    private val onItemClick: (PickerItem.LocalMediaItem) -> Unit,
    private val onItemLongClick: (PickerItem.LocalMediaItem) -> Unit,
    private val onItemLongClickRelease: () -> Unit,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyGridItemScope, index: Int) {
        // A not-yet-loaded placeholder comes back as null, and the cell then draws nothing.
        // Reading by index also tells paging which position is shown, so it can load more.
        when (val item = mediaItems[index] ?: return) {
            is PickerItem.LocalMediaItem -> {
                // Each lambda captures this item, so the callbacks receive the tile's own item.
                // The release callback takes no item.
                MediaItem(
                    item,
                    getAlbumUploaded,
                    { onItemClick(item) },
                    { onItemLongClick(item) },
                    onItemLongClickRelease,
                    Modifier.aspectRatio(1F),
                )
            }

            is PickerItem.DateSeparator -> {
                Text(
                    text = item.formattedDateAdded,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 12.dp, bottom = 6.dp),
                    fontWeight = FontWeight.Medium,
                    style = AppTheme.typography.body2.asPrimary(),
                )
            }
        }
    }

    /**
     * Because it is composable, this can only be read during composition, as in invoke. It formats
     * through the composition-local helpers in their current locale.
     */
    private val PickerItem.DateSeparator.formattedDateAdded: String
        @Composable
        get() {
            val local = dateAdded
            val helpers = LocalComposeHelpers.current
            return helpers.formatDate(
                local,
                DateSkeleton.YEAR_MONTH_NAME_SKELETON,
                helpers.currentLocale(),
            )
        }
}
