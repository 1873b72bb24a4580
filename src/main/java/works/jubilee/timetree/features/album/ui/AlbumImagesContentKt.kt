/*
 * Shows an album's paged photos as a three-column grid of square thumbnails, each with an upload
 * spinner and an optional taken-at label. AlbumMediaContent decides when labels appear: a shared
 * flag is true for two seconds after first composition and while the grid scrolls, then clears two
 * seconds after scrolling stops. A label is also limited to the first cell and to row-starting
 * cells whose month changed from the row above. MediaContentItem picks a stable URL and cache key
 * per item, and checks the disk cache before drawing the image.
 */
package works.jubilee.timetree.features.album.ui

import coil3.SingletonImageLoader
import app.theme.AppTheme
import app.resources3.DrawableIds
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import works.jubilee.timetree.features.album.domain.MediaContentItemData
import androidx.paging.compose.LazyPagingItems
import app.calendar4.UploadStatus

/**
 * Drives both the grid's column count and the month-change check, which compares each item with
 * the one a full row above.
 */
private const val GRID_COLUMN_COUNT = 3

@Composable
internal fun AlbumMediaContent(
    onItemClick: (MediaContentItemData, Int) -> Unit,
    mediaContents: LazyPagingItems<MediaContentItemData>,
    gridState: LazyGridState,
) {
    // Starts true so labels show on entry, then the first effect hides them after two seconds.
    var needShowTakenAt by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        delay(2.seconds)
        needShowTakenAt = false
    }

    // A change in the scrolling flag cancels the running block, so a pending hide is dropped when
    // scrolling resumes.
    LaunchedEffect(gridState.isScrollInProgress) {
        if (gridState.isScrollInProgress) {
            needShowTakenAt = true
        } else {
            delay(2.seconds)
            needShowTakenAt = false
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(GRID_COLUMN_COUNT),
            state = gridState,
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // A null entry is a placeholder that has not loaded yet, so that cell renders nothing.
            // Reading an index can prompt the paging library to fetch more pages.
            items(count = mediaContents.itemCount) { index ->
                val mediaContent = mediaContents[index] ?: return@items
                // For example, index 5 is compared with index 2, the cell directly above it. The
                // first row has no such cell.
                val previousMediaContent = if (index >= GRID_COLUMN_COUNT) mediaContents[index - GRID_COLUMN_COUNT] else null
                // The month label is shown at the start of a row whose month differs from the row above.
                val isNextMonth = previousMediaContent != null && (
                    mediaContent.takenAtLocalDateTime.year != previousMediaContent.takenAtLocalDateTime.year ||
                        mediaContent.takenAtLocalDateTime.month != previousMediaContent.takenAtLocalDateTime.month
                    )
                // Index 0 gets a label while the flag is set. Index 3 gets one only if its year or
                // month differs from index 0. Index 4 never does, because it is not at a row
                // start.
                MediaContentItem(
                    mediaContent = mediaContent,
                    showTakenAt = needShowTakenAt && (index == 0 || index % GRID_COLUMN_COUNT == 0 && isNextMonth),
                    onClick = { onItemClick.invoke(mediaContent, index) },
                )
            }
        }
    }
}

/**
 * Draws one square cell. The image appears only once a usable URL or a cached copy exists, and it
 * is dimmed under a spinner while uploading.
 */
@Composable
private fun MediaContentItem(
    mediaContent: MediaContentItemData,
    showTakenAt: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .background(AppTheme.colors.surface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        val uuid = mediaContent.uuid
        // First thumbnail URL seen for this item; a local file URL is kept even after the URL changes.
        val cacheKeyUrl = remember(uuid) { mediaContent.thumbnailUrl }
        // If the first URL for this uuid was a file URL, it keeps being used even when the item
        // later reports another URL. Otherwise the current URL is always used.
        val imageUrl = remember(cacheKeyUrl, mediaContent.thumbnailUrl) {
            if (cacheKeyUrl.scheme == "file") {
                cacheKeyUrl
            } else {
                mediaContent.thumbnailUrl
            }
        }
        // Removing the query makes URLs that differ only in query parameters share a cache entry.
        // For example, a.jpg?sig=1 and a.jpg?sig=2 both become a.jpg.
        val cacheKey = remember(imageUrl) {
            imageUrl.buildUpon().clearQuery().toString()
        }
        val context = LocalContext.current
        // Probes the image loader's disk cache off the main thread and closes the snapshot at
        // once. The result stays false until the probe finishes, and also when no disk cache
        // exists.
        val isDiskCached = produceState(initialValue = false, cacheKey) {
            value = withContext(Dispatchers.IO) {
                SingletonImageLoader.get(context).diskCache?.openSnapshot(cacheKey)?.also { it.close() } != null
            }
        }
        // Lets a cached image show even before the item reports its URL as ready.
        if (mediaContent.urlReady || isDiskCached.value) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .memoryCacheKey(cacheKey)
                        .diskCacheKey(cacheKey)
                        .error(DrawableIds.media_content_error)
                        .crossfade(true)
                        .build(),
                ),
                contentDescription = null,
                modifier = Modifier
                    .alpha(if (mediaContent.uploadStatus == UploadStatus.UPLOADING) 0.5f else 1f)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // Drawn after the image so it sits on top of the half-transparent thumbnail.
        if (mediaContent.uploadStatus == UploadStatus.UPLOADING) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = AppTheme.colors.secondary,
            )
        }
        // Fades the label in and out as the row and scroll conditions change.
        AnimatedVisibility(
            visible = showTakenAt,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                modifier = Modifier
                    .padding(6.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.4f),
                        shape = CircleShape,
                    )
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                text = mediaContent.takenAtText,
                color = AppTheme.colors.onAccent,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.caption.copy(
                    baselineShift = BaselineShift(0.1f),
                ),
            )
        }
    }
}
