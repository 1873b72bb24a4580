/*
 * Shows a full-screen image viewer, always in night mode, that pages sideways through a loaded
 * list of items. Each page shows a bitmap, or a bitmap with audio controls. Two Async inputs drive
 * it: the item list, and the single item currently loaded. From these the content composable picks
 * a spinner, an error view or the preview. Each settled page index goes out through setPage. A
 * page is drawn only once currentContentAsync holds the item at that index. Taps, back presses and
 * audio actions are passed back to the caller as callbacks, and the header and control visibility
 * are read from the caller's state.
 */
package works.jubilee.timetree.norrotia.images.composable

import app.theme.AppTextStyles.Companion.asPrimary
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWithConfigurationOverride
import works.jubilee.timetree.core.composables.GenericError
import works.jubilee.timetree.norrotia.images.view.ExoAudioPlayer
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.CurrentContent
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.State.PlayerState as AudioPlayerState
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.State.Content
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.State.Content.ContentItem
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.State.Content.ContentItem.ImageAudioItem
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel.State.Content.ContentItem.ImageItem

@Composable
fun SyveMexImagesDetailScreen(
    contentAsync: Async<Content>,
    currentContentAsync: Async<CurrentContent>,
    isHeaderVisibility: Boolean,
    audioPlayer: ExoAudioPlayer,
    audioPlayerState: AudioPlayerState,
    setPage: (Int) -> Unit,
    setCurrentTime: (Long) -> Unit,
    setIsPlaying: (Boolean) -> Unit,
    toggleIsPlayControlVisibility: () -> Unit,
    onBackClick: () -> Unit,
    navigateToSupportInquiry: (String) -> Unit,
    logAudioPlayTap: (ContentItem) -> Unit,
) {
    ThemedWithConfigurationOverride(
        configurationBuilder = {
            // Force night mode
            uiMode = Configuration.UI_MODE_NIGHT_YES
        },
        theme = ThemeVariant.Normal,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background),
        ) {
            SyveMexImagesDetailContent(
                toggleIsPlayControlVisibility = { toggleIsPlayControlVisibility() },
                contentAsync = contentAsync,
                currentContentAsync = currentContentAsync,
                navigateToSupportInquiry = navigateToSupportInquiry,
                audioPlayer = audioPlayer,
                audioPlayerState = audioPlayerState,
                setCurrentTime = setCurrentTime,
                setIsPlaying = setIsPlaying,
                logAudioPlayTap = logAudioPlayTap,
                setPage = setPage,
                isHeaderVisibility = isHeaderVisibility,
                onBackClick = onBackClick,
            )
        }
    }
}

@Composable
private fun SyveMexImagesDetailContent(
    toggleIsPlayControlVisibility: () -> Unit,
    contentAsync: Async<Content>,
    currentContentAsync: Async<CurrentContent>,
    navigateToSupportInquiry: (String) -> Unit,
    audioPlayer: ExoAudioPlayer,
    audioPlayerState: AudioPlayerState,
    setCurrentTime: (Long) -> Unit,
    setIsPlaying: (Boolean) -> Unit,
    logAudioPlayTap: (ContentItem) -> Unit,
    setPage: (Int) -> Unit,
    isHeaderVisibility: Boolean,
    onBackClick: () -> Unit,
) {
    // Mirrors the item at the pager's current page and is set by the effect keyed on currentPage.
    // It stays null until content succeeds and that effect first runs, and while null the header
    // is forced visible.
    var currentItem by remember { mutableStateOf<ContentItem?>(null) }
    // Stays true until a Success of currentContentAsync is first composed. While true, Loading is
    // shown by the full-screen overlay below instead of a spinner inside the page; after that,
    // later loads show the in-page spinner.
    var isFirstShowPagerContent by remember { mutableStateOf(true) }
    // Passed to clickable with a null indication so that tapping the background toggles the
    // controls without any ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { toggleIsPlayControlVisibility() },
            )
            .fillMaxSize()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        if (contentAsync is Success) {
            val content = contentAsync()
            // A null initialPage starts at page 0. The page count is read lazily from items.size,
            // so the pager follows the list length on each recomposition.
            val pagerState = rememberPagerState(initialPage = content.initialPage ?: 0) { content.items.size }
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                // 現在ページ以外の読み込みは無視する
                if (page == pagerState.currentPage) {
                    when (currentContentAsync) {
                        Uninitialized, is Loading -> {
                            if (isFirstShowPagerContent.not()) {
                                LoadingContent(Modifier.fillMaxSize())
                            }
                        }

                        is Success -> {
                            // Keyed on Unit, so it runs once each time this branch enters
                            // composition. It ends the first-show phase.
                            LaunchedEffect(Unit) {
                                isFirstShowPagerContent = false
                            }
                            val c = currentContentAsync()
                            // Compares the loaded item with the item at the pager's index. Just
                            // after a swipe, before the new item has loaded, they differ and
                            // nothing is drawn, so the previous page's bitmap never appears on the
                            // new page.
                            if (c.currentItem == content.items[pagerState.currentPage]) {
                                PagerContent(
                                    currentContent = c,
                                    audioPlayer = audioPlayer,
                                    audioPlayerState = audioPlayerState,
                                    setCurrentTime = setCurrentTime,
                                    setIsPlaying = setIsPlaying,
                                    toggleIsPlayControlVisibility = toggleIsPlayControlVisibility,
                                    logAudioPlayTap = logAudioPlayTap,
                                )
                            }
                        }

                        is Fail -> {
                            // A Throwable that is not an Exception becomes null here and so falls
                            // through to the network error view. The button passes the id of the
                            // current page's item to the support-inquiry navigation.
                            ErrorContent(
                                e = currentContentAsync.error as? Exception,
                                onRetry = { navigateToSupportInquiry(content.items[pagerState.currentPage].id) },
                            )
                        }
                    }
                }
            }

            // Restarts every time the settled page changes. A swipe from page 2 to 3 calls
            // setPage(3) and sets currentItem to items[3], which updates the header title and
            // date.
            LaunchedEffect(pagerState.currentPage) {
                setPage(pagerState.currentPage)
                currentItem = content.items[pagerState.currentPage]
            }
        }

        // Because && binds tighter than ||, the first-show flag only qualifies the Loading case.
        // An Uninitialized currentContentAsync shows this spinner at any time, while a Loading one
        // shows it only before the first success. It is declared after the pager in the Box, so it
        // draws on top of it.
        if (contentAsync is Uninitialized ||
            contentAsync is Loading ||
            (currentContentAsync is Uninitialized || currentContentAsync is Loading && isFirstShowPagerContent)
        ) {
            LoadingContent(modifier = Modifier.fillMaxSize())
        } else if (contentAsync is Fail) {
            // A failed item list always gets the network error view, whatever the error type.
            NetworkErrorContent(modifier = Modifier.fillMaxSize())
        }

        // Declared last so that it sits above the pager and any overlay. The title and date come
        // from currentItem, and both are null until the first page is reported.
        SyveMexImagesDetailHeader(
            title = currentItem?.title,
            description = currentItem?.date,
            visible = currentItem == null || isHeaderVisibility,
            onBackClick = onBackClick,
        )
    }
}

@Composable
private fun PagerContent(
    currentContent: CurrentContent,
    audioPlayer: ExoAudioPlayer,
    audioPlayerState: AudioPlayerState,
    setCurrentTime: (Long) -> Unit,
    setIsPlaying: (Boolean) -> Unit,
    toggleIsPlayControlVisibility: () -> Unit,
    logAudioPlayTap: (ContentItem) -> Unit,
) {
    // Pauses playback whenever the host lifecycle reaches ON_STOP, for example when the app goes
    // to the background. This only applies while a page preview is in composition.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        audioPlayer.pause()
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // An ImageItem gets a plain bitmap preview that toggles the controls on tap. An
        // ImageAudioItem also gets playback controls fed from audioPlayerState, and their changes
        // are sent back through setCurrentTime and setIsPlaying.
        when (currentContent.currentItem) {
            is ImageItem -> {
                ImagePreview(
                    modifier = Modifier.fillMaxSize(),
                    onClick = { toggleIsPlayControlVisibility() },
                    image = currentContent.imageBitmap,
                )
            }

            is ImageAudioItem -> {
                ImageAudioPreview(
                    modifier = Modifier.fillMaxSize(),
                    audioPlayer = audioPlayer,
                    imageBitmap = currentContent.imageBitmap,
                    isPlaying = audioPlayerState.isPlaying,
                    currentTime = audioPlayerState.currentTime,
                    totalDuration = audioPlayerState.totalDuration,
                    setCurrentTime = setCurrentTime,
                    setIsPlaying = setIsPlaying,
                    onClick = toggleIsPlayControlVisibility,
                    logAudioPlayTap = { logAudioPlayTap(currentContent.currentItem) },
                )
            }
        }
    }
}

@Composable
private fun ErrorContent(
    modifier: Modifier = Modifier,
    e: Exception?,
    onRetry: () -> Unit,
) {
    // Only an IllegalStateException gets the image-failure view with a contact-support button. Any
    // other exception, and null, shows the network error view, which has no action.
    when (e) {
        is IllegalStateException -> {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                GenericError(
                    DrawableIds.image_fail,
                    StringResources.image_viewer_page_error_image_fail,
                    StringResources.common_contact_support,
                    onButtonClick = onRetry,
                )
            }
        }

        else -> {
            NetworkErrorContent(modifier = modifier)
        }
    }
}

/**
 * A centered 96dp primary-colored spinner with an 8dp stroke. It is used both as the full-screen
 * overlay and inside a page.
 */
@Composable
internal fun LoadingContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(96.dp),
            color = AppTheme.colors.primary,
            strokeWidth = 8.dp,
        )
    }
}

/**
 * A centered network-error picture above a bold, centered message in primary text style. It offers
 * no retry or other action.
 */
@Composable
private fun NetworkErrorContent(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                modifier = Modifier.padding(bottom = 16.dp),
                painter = painterResource(DrawableIds.network_error),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 8.dp),
                text = stringResource(StringResources.image_viewer_page_error_network_error),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body2.asPrimary(),
            )
        }
    }
}
