package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.composables.EventBlurImage

// Image carousel of the public event detail screen: a pager over the event images
// with a page indicator when there is more than one image.
@Composable
private fun ImagesPager(
    modifier: Modifier = Modifier,
    imageUrls: List<Uri>,
    onImagePageChange: (Int, Uri) -> Unit,
    onImageClick: (images: List<Uri>, index: Int) -> Unit
) {
    // With an empty list nothing is drawn and no pager state is created, so the effect below never
    // indexes into an empty list.
    if (imageUrls.isNotEmpty()) {
        with(rememberPagerState(pageCount = { imageUrls.size })) {
            // Report the current page and its image whenever the current page changes.
            LaunchedEffect(this) {
                // snapshotFlow emits the starting page first, so the callback also runs once when
                // the pager appears. After that it runs only when the page really changes.
                snapshotFlow { currentPage }.collect { page ->
                    onImagePageChange(page, imageUrls[page])
                }
            }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The pager and the effect share one state, so swipes drive the callback. Each
                // page is 4:3; a 360dp-wide page is 270dp tall.
                HorizontalPager(
                    state = this@with,
                    modifier = Modifier
                        .fillMaxSize()
                ) { index ->
                    EventBlurImage(
                        modifier = Modifier.aspectRatio(4f / 3f),
                        imageUri = imageUrls[index],
                        blurRadius = 0.7f,
                        onClick = { onImageClick(imageUrls, index) }
                    )
                }

                // A single image shows no indicator dots.
                if (imageUrls.size > 1) {
                    PagerIndicator(
                        modifier = Modifier
                            .padding(top = 13.dp)
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        pagerState = this@with,
                        pageCount = imageUrls.size,
                        dotSize = 6.dp,
                        spacing = 6.dp,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}
