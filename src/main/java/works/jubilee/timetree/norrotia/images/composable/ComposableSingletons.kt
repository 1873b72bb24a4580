/*
 * Holds composable lambdas as shared single values: two lazy-list item bodies (a fixed-height
 * spacer and a centered progress spinner) and three previews that render SyveMexImagesGrid with
 * one, two or three sample images. Each preview builds one MonthlyImageGroup, flattens its images
 * into a CalendarImages, and passes it with the watermark off and empty click callbacks, so the
 * previews differ only in image count.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import calendarwidget.CalendarImage
import calendarwidget.CalendarImages
import calendarwidget.MonthlyImageGroup
import org.threeten.bp.YearMonth

internal object ComposableSingletons {
    /**
     * Uses animateItem, so this must run as the content of a lazy list item inside a
     * LazyItemScope; it adds a fixed 16.dp vertical gap.
     */
    val spacerItem: @Composable (LazyItemScope.() -> Unit) =
        {
            Spacer(Modifier.animateItem().fillMaxWidth().height(16.dp))
        }
    /**
     * Arrangement.Top pins the spinner to the top of the 48.dp row rather than centering it
     * vertically; horizontally it is centered.
     */
    val loadingItem: @Composable (LazyItemScope.() -> Unit) =
        {
            Column(
                modifier = Modifier.animateItem().fillMaxWidth().height(48.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Modifier order matters here: the 16.dp padding is applied outside the 32.dp
                // size, so the ring itself stays 32.dp wide.
                CircularProgressIndicator(
                    modifier = Modifier.Companion.padding(16.dp).size(32.dp),
                    strokeWidth = 2.dp,
                )
            }
        }
    /**
     * List(1) calls CalendarImage.sample with index 0, so the grid receives exactly one image;
     * flatMap over the single group yields that one-element list.
     */
    val singleItemPreview: @Composable (() -> Unit) =
        {
            val dummyGroups = listOf(
                MonthlyImageGroup(
                    yearMonth = YearMonth.of(2024, 12),
                    images = List(1) { CalendarImage.sample(it) },
                ),
            )

            val flattenedImages = dummyGroups.flatMap { group -> group.images }
            val dummyImages = CalendarImages(allImages = flattenedImages)

            SyveMexImagesGrid(
                calendarImages = dummyImages,
                isShowWatermark = false,
                onShowWatermarkClick = { /* noop */ },
                onImageClick = { /* noop */ },
            )
        }
    /**
     * Uses the same setup as singleItemPreview, but List(2) calls sample with indices 0 and 1,
     * giving two images in that order.
     */
    val twoItemsPreview: @Composable (() -> Unit) =
        {
            val dummyGroups = listOf(
                MonthlyImageGroup(
                    yearMonth = YearMonth.of(2024, 12),
                    images = List(2) { CalendarImage.sample(it) },
                ),
            )

            val flattenedImages = dummyGroups.flatMap { group -> group.images }
            val dummyImages = CalendarImages(allImages = flattenedImages)

            SyveMexImagesGrid(
                calendarImages = dummyImages,
                isShowWatermark = false,
                onShowWatermarkClick = { /* noop */ },
                onImageClick = { /* noop */ },
            )
        }
    /**
     * List(3) passes indices 0, 1 and 2; because the callbacks are empty, clicks in this preview
     * have no effect.
     */
    val threeItemsPreview: @Composable (() -> Unit) =
        {
            val dummyGroups = listOf(
                MonthlyImageGroup(
                    yearMonth = YearMonth.of(2024, 12),
                    images = List(3) { CalendarImage.sample(it) },
                ),
            )

            val flattenedImages = dummyGroups.flatMap { group -> group.images }
            val dummyImages = CalendarImages(allImages = flattenedImages)

            SyveMexImagesGrid(
                calendarImages = dummyImages,
                isShowWatermark = false,
                onShowWatermarkClick = { /* noop */ },
                onImageClick = { /* noop */ },
            )
        }
}
