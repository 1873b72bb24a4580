/*
 * Shows a horizontally paged banner carousel in which each page is a classic Android view built
 * inside Compose, with a dot indicator when there are several banners and a divider below. With
 * more than one banner the pager reports Int.MAX_VALUE pages and maps each raw page index to a
 * banner by modulo, so swiping wraps around the list. Changes of target page are reported through
 * onBannerShown. While the supplied auto-scroll flag is true and the user is not dragging, an
 * effect advances one page per period and reports each start and stop of auto scrolling through
 * the callbacks.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resource.DimensionRes
import app.resources5.Styles
import com.google.accompanist.pager.HorizontalPagerIndicator
import designsystem.themedWith
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.repository.banner.Banner

/**
 * The value goes straight to delay, which counts milliseconds, so each page stays for 5000 ms
 * before the next automatic scroll.
 */
private const val AUTO_SCROLL_PERIOD_SEC = 5000L

@Composable
fun Banners(
    banners: List<Banner>,
    modifier: Modifier = Modifier,
    autoScrollState: State<Boolean> = remember { mutableStateOf(false) },
    startPage: Int = 0,
    onBannerShown: (Banner) -> Unit = {},
    onBannerClicked: (Banner) -> Unit = {},
    onStartAutoScroll: (Banner) -> Unit = {},
    onStopAutoScroll: (Banner) -> Unit = {},
) {
    // An empty list renders nothing and runs none of the effects below, which also keeps
    // getRealPage from taking a modulo by zero.
    if (banners.isEmpty()) {
        return
    }

    // create page state: max page for infinite scroll
    // (multiple of banners.size will give real page index)
    val pageCount = when (banners.size == 1) {
        true -> 1
        // This lets the user keep swiping forward; for example, with 3 banners raw page 7 shows
        // banner 7 % 3 = 1.
        false -> Int.MAX_VALUE
    }
    // startPage is a raw pager index, not a banner index; getRealPage maps it to a banner by
    // modulo.
    val pagerState = rememberPagerState(initialPage = startPage, pageCount = { pageCount })

    // page index display function
    val getRealPage = remember(pagerState, banners.size) {
        { page: Int -> page % banners.size }
    }

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = DimensionRes.banner_height)),
            beyondViewportPageCount = 1,
        ) { page ->
            val realPage = getRealPage(page)
            // The hosting view is cast with as, which throws if it is not a ViewGroup, and it is
            // then passed as the parent when each banner view is created.
            val parentViewGroup = LocalView.current as ViewGroup
            // The factory is remembered on the list, real page, parent and click callback, so a
            // new factory lambda is made when any of them change. Each view gets the legacy app
            // theme, and a click reports the banner for that page.
            AndroidView(
                factory = remember(banners, realPage, parentViewGroup, onBannerClicked) {
                    { context: Context ->
                        (context.themedWith(Styles.Theme_App_Legacy))
                            .let {
                                val current = banners[realPage]
                                current.createBannerView(it, parentViewGroup)
                                    .also {
                                        it.setOnClickListener {
                                            onBannerClicked(current)
                                        }
                                    }
                            }
                    }
                },
            )
        }

        if (banners.size > 1) {
            // Draws banners.size dots and uses getRealPage to map the unbounded pager index to one
            // of them.
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = banners.size,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.CenterHorizontally),
                pageIndexMapping = getRealPage,
                indicatorWidth = 5.dp,
                spacing = 3.dp,
            )
        }

        HorizontalDivider(modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
    }

    // Mirrors pagerState.targetPage, which moves to the destination page as soon as a scroll heads
    // there, before it settles.
    val targetPage = produceState(pagerState.targetPage) {
        snapshotFlow { pagerState.targetPage }
            .collectLatest { value = it }
    }
    // Keyed on target page and list, so onBannerShown fires on first composition, once per new
    // target page, and again when the list changes.
    LaunchedEffect(targetPage.value, banners) {
        onBannerShown(banners[getRealPage(targetPage.value)])
    }

    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val scope = rememberCoroutineScope()
    // Any change of flag, drag state or list cancels the running loop, which then reports a stop
    // in the catch at the end, and starts a new run.
    LaunchedEffect(autoScrollState.value, isDragged, banners) {
        // if user starts dragging we pause auto scrolling
        if (!autoScrollState.value || isDragged) return@LaunchedEffect

        // notify start of auto scrolling
        onStartAutoScroll(banners[getRealPage(pagerState.currentPage)])
        // The flag is read again after onStartAutoScroll returns, so if it is false by then the
        // run ends at once with a stop report.
        if (!autoScrollState.value) {
            onStopAutoScroll(banners[getRealPage(pagerState.currentPage)])
            return@LaunchedEffect
        }

        try {
            // wait current page period
            delay(AUTO_SCROLL_PERIOD_SEC)

            // while autoscroll is enabled continue
            while (true) {
                // For example, with 3 banners and current page 4, the next page is 5, which shows
                // banner 2. With one banner pageCount is 1, so nextPage is always 0.
                val nextPage = (pagerState.currentPage + 1) % pageCount
                // The animation runs in the composition scope rather than in this effect, so
                // cancelling the loop does not stop an animation already started.
                scope.launch {
                    try {
                        pagerState.animateScrollToPage(
                            page = nextPage,
                        )
                    } catch (cancellation: CancellationException) {
                        // propagate cancellation
                        throw cancellation
                    } catch (error: Exception) {
                        // failures are ignored
                    }
                }

                // Checked right after each scroll is launched, so turning the flag off ends the
                // loop with a stop report before the next wait.
                if (!autoScrollState.value) {
                    onStopAutoScroll(banners[getRealPage(pagerState.currentPage)])
                    return@LaunchedEffect
                }

                delay(AUTO_SCROLL_PERIOD_SEC)
            }
        } catch (cancellation: CancellationException) {
            // a restart or leaving the composition ends this auto scroll run
            onStopAutoScroll(banners[getRealPage(pagerState.currentPage)])
            // Rethrown so the effect's coroutine finishes as cancelled instead of swallowing the
            // cancellation.
            throw cancellation
        }
    }
}

@Preview
@Composable
fun BannersPreview() {
    // The preview renders only an empty app theme with no banners.
    AppTheme {
    }
}
