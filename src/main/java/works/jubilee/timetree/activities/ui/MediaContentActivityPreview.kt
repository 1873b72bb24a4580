/*
 * Shows album media full-screen once the view model's item list has loaded, with a floating button
 * that opens the calendar on the date the current item was taken. The screen collects the view
 * model's state and reads the current item from a remembered preview state. It reports a swipe
 * each time the shown item changes and a show event for each item displayed. While the list is
 * loading, an overlay covers the screen. The button hides and reappears with the preview's
 * toolbar.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.ExtendedFloatingActionButton
import works.jubilee.timetree.app.composables.LoadingOverlay
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewScreen
import works.jubilee.timetree.components.mediapreview.ui.rememberMediaPreviewState
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.features.album.domain.takenAtLocalDateTime

/**
 * The state object is created here rather than inside the preview, so this screen can read its
 * current item and toolbar visibility.
 */
@Composable
fun MediaContentActivityPreviewScreen(
    viewModel: MediaContentActivityPreviewViewModel,
    onOpenCalendarClick: (LocalDate) -> Unit,
    onCloseRequest: (Int) -> Unit,
) {
    val state by viewModel.collectAsState()
    val mediaPreviewState = rememberMediaPreviewState()
    val previewItems = state.previewItems

    // Keyed on the remembered state, so the collector is started once and not on every
    // recomposition. collectLatest cancels a still-running log call if another item change arrives
    // first.
    LaunchedEffect(mediaPreviewState) {
        // The first non-null item is the initially shown one, so only later changes count as swipes.
        snapshotFlow { mediaPreviewState.currentItem }
            .filterNotNull()
            .drop(1)
            .collectLatest {
                viewModel.logAlbumMediaDetailSwipe()
            }
    }
    ScreenTheme(themeVariant = ThemeVariant.Variant) {
        Box {
            // Only a successful list shows the preview and button. In any other state only the
            // overlay below can appear.
            if (previewItems is Success<List<MediaPreviewItemData>>) {
                // The cache key drops the query string, so "a.jpg?x=1" and "a.jpg?x=2" share one
                // cached image.
                MediaPreviewScreen(
                    initialPage = 0,
                    state = mediaPreviewState,
                    items = previewItems(),
                    onCloseRequest = onCloseRequest,
                    onDefaultActionMenuClick = viewModel::onDefaultActionMenuClick,
                    imageCacheKey = { url ->
                        url.buildUpon()
                            .clearQuery()
                            .build()
                            .toString()
                    },
                )
                val currentItem = mediaPreviewState.currentItem
                if (currentItem != null) {
                    // Keyed on the item, so the show event fires once per distinct item, including
                    // the first one, which the swipe collector skips. Recomposing with the same
                    // item does not log again.
                    LaunchedEffect(currentItem) {
                        viewModel.logAlbumMediaDetailShow(currentItem)
                    }
                    // The time of day is dropped, so the button and callback work with a calendar
                    // day only.
                    val date = currentItem.takenAtLocalDateTime.toLocalDate()
                    OpenCalendarButton(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .padding(bottom = 16.dp)
                            .align(Alignment.BottomCenter),
                        visible = mediaPreviewState.toolbarVisible,
                        localDate = date,
                        onClick = {
                            onOpenCalendarClick(date)
                            viewModel.logMoveAlbumToCalendarTap()
                        },
                    )
                }
            }
            // Drawn after the preview inside the Box, so it sits on top. It is shown only while
            // loading.
            LoadingOverlay(previewItems is Loading<*>)
        }
    }
}

@Composable
private fun OpenCalendarButton(
    modifier: Modifier,
    visible: Boolean,
    localDate: LocalDate,
    onClick: () -> Unit,
) {
    // The date is formatted as year plus month name in the current locale.
    val locale = LocalComposeHelpers.current.currentLocale()
    val dateText = LocalComposeHelpers.current.formatDate(
        localDate,
        DateSkeleton.YEAR_MONTH_NAME_SKELETON,
        locale,
    )
    // The caller's modifier, including its bottom-centre alignment, is applied to the animated
    // container, so the fade keeps the button's position.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The formatted date is inserted into the localized label template.
        val text = stringResource(
            StringResources.album_open_calendar_format,
            dateText,
        ).asAnnotatedString()
        ExtendedFloatingActionButton(
            text = text,
            icon = {
                Icon(
                    imageVector = Icons.Filled.DateRange,
                    contentDescription = null
                )
            },
            onClick = onClick,
        )
    }
}
