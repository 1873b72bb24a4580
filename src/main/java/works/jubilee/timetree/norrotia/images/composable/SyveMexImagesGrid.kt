/*
 * Renders calendar images as a three-column lazy grid grouped by month, where each month adds a
 * full-width header, its image rows and a full-width spacer, and an optional full-width loading
 * item closes the list. Each month's images are cut into chunks of three. A chunk that holds an
 * image dated today is laid out as one wide cell beside a column stacking the rest. One grid state
 * is shared by the layout and the paging check, which calls onScrollToBottom when few lines remain
 * below the last visible item.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import calendarwidget.CalendarImage
import calendarwidget.CalendarImages

import kotlin.math.ceil

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

import app.theme.AppTheme

import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.DateSkeleton

@Composable
fun SyveMexImagesGrid(
    images: CalendarImages,
    showLoading: Boolean,
    onScrollToBottom: () -> Unit,
    onImageClick: (CalendarImage) -> Unit
) {
    val lazyGridState = rememberLazyGridState()
    // Keyed on images because shouldLoadNextPage captures them, so a new CalendarImages rebuilds
    // the derived state; reading layoutInfo inside makes it recompute as the grid scrolls.
    val loadNextPageState = remember(images) {
        derivedStateOf { shouldLoadNextPage(images, lazyGridState) }
    }
    val loadNextPage by loadNextPageState
    // The effect launches on entry and again only when the boolean changes, and the check skips
    // the flips to false, so onScrollToBottom runs once per false-to-true change rather than on
    // every scroll frame.
    LaunchedEffect(loadNextPage) {
        if (loadNextPageState.value) {
            onScrollToBottom()
        }
    }
    LazyVerticalGrid(
        modifier = Modifier.fillMaxWidth(),
        columns = GridCells.Fixed(3),
        state = lazyGridState,
        verticalArrangement = Arrangement.spacedBy(CalendarImageGridConstants.SPACE),
        horizontalArrangement = Arrangement.spacedBy(CalendarImageGridConstants.SPACE)
    ) {
        // Header, rows, spacer in this order per month is what shouldLoadNextPage counts as two
        // extra lines per month.
        images.monthlyImages.forEach { (yearMonth, values) ->
            HeaderItem(yearMonth)
            addImageRows(values, onImageClick)
            addSpacerItem(yearMonth)
        }
        if (showLoading) {
            addLoadingItem()
        }
    }
}

private fun LazyGridScope.HeaderItem(yearMonth: YearMonth) {
    // The key embeds the month so headers stay unique across months; span 3 fills a whole line of
    // the Fixed(3) grid.
    item(key = "header:${yearMonth}", span = { GridItemSpan(3) }) {
        Column(
            modifier = Modifier
                .animateItem()
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            val locale = LocalComposeHelpers.current.currentLocale()
            val date = yearMonth.atDay(1)
            val dateString = LocalComposeHelpers.current.formatDate(date, DateSkeleton.YEAR_MONTH_NAME_SKELETON, locale)
            Text(
                text = dateString,
                style = AppTheme.typography.h6,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Black
            )
        }
    }
}

private fun LazyGridScope.addLoadingItem() {
    item(key = "loading", span = { GridItemSpan(3) }) {
        LoadingContent()
    }
}

private fun LazyGridScope.addSpacerItem(yearMonth: YearMonth) {
    item(key = "space:${yearMonth}", span = { GridItemSpan(3) }) {
        Spacer(modifier = Modifier.height(24.dp))
    }
}

private fun LazyGridScope.addImageRows(
    images: List<CalendarImage>,
    onImageClick: (CalendarImage) -> Unit
) {
    // Example: 7 images give chunks of 3, 3 and 1; if the second chunk holds today's image it
    // becomes [[d], [e, f]].
    images
        .chunked(3)
        .map { row ->
            val hasToday = row.hasTodayImage()
            // The whole chunk is tested, but its first image always takes the wide cell, whichever
            // image in it is dated today.
            hasToday to if (hasToday) listOf(listOf(row.first()), row.drop(1)) else listOf(row)
        }
        .forEach { (hasToday, rows) ->
            if (hasToday) {
                TodayImagesRow(rows, onImageClick)
            } else {
                ImagesRow(rows, onImageClick)
            }
        }
}

private fun LazyGridScope.ImagesRow(
    rowImages: List<List<CalendarImage>>,
    onImageClick: (CalendarImage) -> Unit
) {
    rowImages.forEach { row ->
        row.forEach { image ->
            item(key = "image:${image.id}", span = { GridItemSpan(1) }) {
                SyveMexImagesGridImageItem(
                    image = image,
                    modifier = Modifier.animateItem(),
                    onImageClick = onImageClick
                )
            }
        }
    }
}

private fun LazyGridScope.TodayImagesRow(
    rowImages: List<List<CalendarImage>>,
    onImageClick: (CalendarImage) -> Unit
) {
    // Index 0 is the lone wide image spanning two columns, and index 1 holds up to two images
    // stacked in the third column, so the pair fills one grid line.
    rowImages.forEachIndexed { columnIndex, columnImages ->
        item(
            key = "todayImages:" + columnImages.joinToString { it.id },
            span = {
                val span = if (columnIndex == 0) 2 else 1
                GridItemSpan(span)
            }
        ) {
            if (columnIndex == 0) {
                SyveMexImagesGridImageItem(
                    image = columnImages.first(),
                    modifier = Modifier.animateItem(),
                    onImageClick = onImageClick
                )
            } else {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // getOrNull copes with short chunks: a today chunk of one image leaves this
                    // list empty and the Column renders nothing.
                    columnImages.getOrNull(0)?.let { image ->
                        SyveMexImagesGridImageItem(
                            image = image,
                            modifier = Modifier
                                .animateItem()
                                .padding(bottom = CalendarImageGridConstants.SPACE),
                            onImageClick = onImageClick
                        )
                    }
                    columnImages.getOrNull(1)?.let { image ->
                        SyveMexImagesGridImageItem(
                            image = image,
                            modifier = Modifier.animateItem(),
                            onImageClick = onImageClick
                        )
                    }
                }
            }
        }
    }
}

private fun shouldLoadNextPage(
    images: CalendarImages,
    gridState: LazyGridState
): Boolean {
    if (images.images.isEmpty()) {
        return false
    } else {
        // Before the first layout no items are visible, so no page is requested.
        val lastVisibleItem = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
            ?: return false
        val lastVisibleLineIndex = lastVisibleItem.row
        // Month line count: 7 images give ceil(7/3) = 3 image lines plus header and spacer = 5. A
        // today chunk still fills one line (2 + 1 columns); the loading item is not counted.
        val contentItemCount = images.monthlyImages.sumOf {
            // 月ごとのヘッダー、画像、スペース
            ceil(it.images.size / 3.0).toInt() + 2
        }
        // 残りの行が5未満になったら次のページを読み込む
        val canLoadNextLine = 5 > (contentItemCount - lastVisibleLineIndex)
        return canLoadNextLine
    }
}

private fun List<CalendarImage>.hasTodayImage(): Boolean {
    return any { it.isToday() }
}

private fun CalendarImage.isToday(): Boolean {
    // LocalDate.now reads the system default zone at the moment the grid content is built, so the
    // wide layout follows that day.
    val now = LocalDate.now()
    return date.isEqual(now)
}
