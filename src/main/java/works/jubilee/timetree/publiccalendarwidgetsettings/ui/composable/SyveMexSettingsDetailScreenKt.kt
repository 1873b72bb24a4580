/*
 * Builds the settings detail screen for a calendar widget: a top bar with a back button, a preview
 * of the widget, an appearance section with one event-visibility toggle, and a save button pinned
 * to the bottom. All values and callbacks come in as parameters, so these composables hold no
 * state of their own and only redraw from what the caller passes. Data flows from
 * SyveMexSettingsDetailScreen through WidgetSettingsDetailContent to WidgetPreview, which picks
 * loading, error or preview content from the Async fetch state. The same isEventVisible flag feeds
 * both the preview and the toggle, so flipping the switch changes the preview without a new fetch.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.ToggleSwitch
import works.jubilee.timetree.components.cyranix.ui.BraleTorPreviewContent
import works.jubilee.timetree.components.cyranix.ui.SmallWidgetPreviewContent
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel

/**
 * Entry point of the screen; the Scaffold's content padding is passed down so the body starts
 * below the top bar instead of under it.
 */
@Composable
fun SyveMexSettingsDetailScreen(
    fetchPreviewStateAsync: Async<SyveMexSettingsDetailViewModel.State.PreviewState>,
    isEventVisible: Boolean,
    widgetType: SyveMexSettingsDetailViewModel.State.WidgetType,
    onNavigationButtonClick: () -> Unit,
    onToggleEventVisibilityChanged: (Boolean) -> Unit,
    save: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
    ) {
        Scaffold(
            topBar = {
                TopBar(onNavigationButtonClick)
            },
        ) { paddings ->
            WidgetSettingsDetailContent(
                modifier = Modifier.padding(paddings),
                fetchPreviewStateAsync = fetchPreviewStateAsync,
                widgetType = widgetType,
                isEventVisible = isEventVisible,
                onToggleEventVisibilityChanged = onToggleEventVisibilityChanged,
                save = save,
            )
        }
    }
}

@Composable
internal fun WidgetSettingsDetailContent(
    modifier: Modifier = Modifier,
    fetchPreviewStateAsync: Async<SyveMexSettingsDetailViewModel.State.PreviewState>,
    widgetType: SyveMexSettingsDetailViewModel.State.WidgetType,
    isEventVisible: Boolean,
    onToggleEventVisibilityChanged: (Boolean) -> Unit,
    save: () -> Unit,
) {
    // A Box is used so the save button can be layered over the Column; because FloatingButton is
    // emitted after the Column, it draws on top of any content that reaches the bottom edge.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WidgetPreview(
                fetchPreviewStateAsync = fetchPreviewStateAsync,
                widgetType = widgetType,
                isEventVisible = isEventVisible,
            )
            SettingsSection(
                isEventVisible = isEventVisible,
                onToggleEventVisibilityChanged = onToggleEventVisibilityChanged,
            )
        }
        // FloatingButton is a BoxScope extension, so it can only be called inside a Box like this
        // one, which is what lets it align itself to the bottom center.
        FloatingButton(save)
    }
}

@Composable
private fun WidgetPreview(
    fetchPreviewStateAsync: Async<SyveMexSettingsDetailViewModel.State.PreviewState>,
    widgetType: SyveMexSettingsDetailViewModel.State.WidgetType,
    isEventVisible: Boolean,
) {
    // fillMaxWidth with aspectRatio(1f) makes a square as tall as it is wide, and the padding
    // comes after, so it insets inside that square: on a 360dp-wide screen the box is 360x360dp
    // and its content area is 312x312dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // SMALL gets a fixed 170dp square, while LARGE fills the padded square (312dp in the
        // example above); the when is an expression over the enum, so any new WidgetType must add
        // a branch here before it compiles.
        val containerModifier = when (widgetType) {
            SyveMexSettingsDetailViewModel.State.WidgetType.SMALL -> Modifier.size(170.dp)
            SyveMexSettingsDetailViewModel.State.WidgetType.LARGE -> Modifier.fillMaxSize()
        }

        Box(
            modifier = containerModifier,
            contentAlignment = Alignment.Center
        ) {
            // Uninitialized draws nothing, so the preview area stays blank until a fetch starts;
            // on Success, invoking the Async returns the loaded PreviewState.
            when (fetchPreviewStateAsync) {
                is Fail -> ErrorContent()
                is Loading -> LoadingIndicator()
                is Success -> WidgetPreviewContent(
                    state = fetchPreviewStateAsync(),
                    isEventVisible = isEventVisible,
                )

                Uninitialized -> Unit
            }
        }
    }
}

/**
 * Picks the preview composable by the concrete PreviewState subtype, with content clipped to 24dp
 * rounded corners under a 12dp shadow.
 */
@Composable
private fun WidgetPreviewContent(
    state: SyveMexSettingsDetailViewModel.State.PreviewState,
    isEventVisible: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shadow(
                elevation = 12.dp,
                shape = RoundedRectOutline(CornerSize(24.dp)),
            )
            .clip(RoundedCornerShape(24.dp))
    ) {
        // Both branches map the same fields; a null text falls back to the "no next events" string
        // resource, and visibility comes from the caller's flag rather than from the fetched
        // state.
        when (state) {
            is SyveMexSettingsDetailViewModel.State.PreviewState.LargePreviewData -> BraleTorPreviewContent(
                uri = state.uri,
                text = state.text ?: stringResource(StringResources.public_calendar_widget_no_next_events),
                displayDate = state.displayDate,
                visible = isEventVisible,
                showSoundIcon = state.existsAudio,
            )

            is SyveMexSettingsDetailViewModel.State.PreviewState.SmallPreviewData -> SmallWidgetPreviewContent(
                uri = state.uri,
                text = state.text ?: stringResource(StringResources.public_calendar_widget_no_next_events),
                displayDate = state.displayDate,
                visible = isEventVisible,
                showSoundIcon = state.existsAudio,
            )
        }
    }
}

/**
 * Shown for a failed fetch; it uses the same card styling as LoadingIndicator, with a 30% black
 * shadow and the layer1 background, so the two swap without a jump in layout.
 */
@Composable
private fun ErrorContent() {
    val shadowColor = Color.Black.copy(alpha = 0.3f)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shadow(
                elevation = 8.dp,
                shape = RoundedRectOutline(CornerSize(24.dp)),
                ambientColor = shadowColor,
                spotColor = shadowColor,
            )
            .clip(RoundedCornerShape(24.dp))
            .background(AppTheme.colors.layer1),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Alignment.Center) on this child overrides the Box's TopStart contentAlignment, so
        // the 32dp fail icon sits in the middle of the card.
        Icon(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            painter = painterResource(DrawableIds.image_fail),
            tint = AppTheme.colors.iconTintSecondary,
            contentDescription = null,
        )
    }
}

/**
 * Shown while the fetch is Loading, with the same card shape, shadow and background as
 * ErrorContent.
 */
@Composable
private fun LoadingIndicator() {
    val shadowColor = Color.Black.copy(alpha = 0.3f)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shadow(
                elevation = 8.dp,
                shape = RoundedRectOutline(CornerSize(24.dp)),
                ambientColor = shadowColor,
                spotColor = shadowColor,
            )
            .clip(RoundedCornerShape(24.dp))
            .background(AppTheme.colors.layer1),
        contentAlignment = Alignment.TopStart,
    ) {
        // Centered through its own align modifier for the same reason as the icon in ErrorContent,
        // using the secondary icon tint and a 2dp stroke.
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            color = AppTheme.colors.iconTintSecondary,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * Appearance section with a single row; it is inset 16dp horizontally from the screen edges.
 */
@Composable
private fun SettingsSection(
    isEventVisible: Boolean,
    onToggleEventVisibilityChanged: (Boolean) -> Unit,
) {
    SectionWithTitle(
        title = stringResource(StringResources.widget_setting_appearance_category),
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        item {
            // checked is driven by the caller's isEventVisible, and changes go out only through
            // the callback, which the caller is expected to feed back into the same flag.
            ToggleSwitch(
                text = stringResource(StringResources.widget_setting_show_event),
                modifier = Modifier.fillMaxWidth(),
                checked = isEventVisible,
                onToggleChanged = onToggleEventVisibilityChanged,
            )
        }
    }
}

/**
 * Save area anchored to the bottom center of the enclosing Box, with a thin full-width divider
 * drawn above the button.
 */
@Composable
private fun BoxScope.FloatingButton(onClick: () -> Unit) {
    Column(
        modifier = Modifier.align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = BorderWidth.Thin,
        )
        // minHeight keeps the button at least 44dp tall regardless of its text; the 16dp padding
        // spaces it from the divider and the screen edges.
        StrongEmphasisCallToActionButton(
            onClick = onClick,
            text = stringResource(StringResources.common_save),
            modifier = Modifier.padding(16.dp),
            minHeight = 44.dp,
        )
    }
}

@Composable
private fun TopBar(
    onNavigationButtonClick: () -> Unit,
) {
    // Title is left empty and elevation is zero, with the bar's background set to the screen
    // background so the bar blends into the page and only the back arrow shows.
    TopAppBar(
        title = {},
        // ステータスバーの大きさ分の padding
        modifier = Modifier.statusBarsPadding(),
        navigationIcon = {
            IconButton(
                onClick = onNavigationButtonClick,
                content = {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                    )
                },
            )
        },
        backgroundColor = AppTheme.colors.background,
        elevation = 0.dp,
    )
}
