/*
 * Builds a two-page share-card screen whose toolbar tabs and horizontal pager select either a live
 * preview of the card or its settings list. All card values and callbacks come from the caller, so
 * nothing is stored here: the preview and the settings page read the same flags, and toggling a
 * setting changes the preview only once the caller passes new values back. The pager state is the
 * single source for the current page: tab taps animate it, and a collector reports each settled
 * page through onPageChange. On the preview page, the card is wrapped so it can be rendered to a
 * Bitmap, and that Bitmap is handed to the save or share callback.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.TabRowSegment
import works.jubilee.timetree.app.composables.TabRowSegmentItem
import works.jubilee.timetree.app.composables.TabSizeMode
import works.jubilee.timetree.app.composables.TopIconTextButton
import works.jubilee.timetree.app.composables.screenShotableComposable
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.composables.Toolbar
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

/**
 * Public calendar share card screen with preview and settings tabs.
 */
@Composable
fun NorroTiaShareCardScreen(
    calendarDisplayConfig: CalendarDisplayConfig?,
    selectedDate: LocalDate,
    calendarName: String,
    isShowingCalendarName: Boolean,
    ownerName: String,
    isShowingOwnerName: Boolean,
    coverUri: Uri? = null,
    defaultCoverUri: Uri? = null,
    backgroundColor: Int?,
    textColor: Int?,
    isShowingLogo: Boolean,
    calendarDateLabel: String,
    calendarItems: List<CalendarEvent>,
    onBackClick: () -> Unit,
    onToggleCalendarName: (Boolean) -> Unit,
    onToggleOwnerName: (Boolean) -> Unit,
    onTextColorSectionClick: () -> Unit,
    onCoverImageClick: (Uri?) -> Unit,
    onBackgroundColorSectionClick: () -> Unit,
    onToggleTimeTreeLogo: (Boolean) -> Unit,
    onSaveButtonClick: (Bitmap?) -> Unit,
    onShareButtonClick: (Bitmap?) -> Unit,
    onPageChange: (Int) -> Unit,
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    loadOptionLabels: (CalendarDateRange) -> Flow<androidx.collection.ArrayMap<LocalDate, androidx.compose.ui.text.AnnotatedString>> = { emptyFlow() },
) {
    // The page count is fixed at two, matching the two tab labels and the two branches of the page
    // switch below.
    val pagerState = rememberPagerState(initialPage=0, pageCount = { 2 })
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once when the effect starts, which reports 0 on
        // first show. After that it emits only when currentPage becomes a different value, so a
        // page is never reported twice in a row.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onPageChange(page)
        }
    }
    Scaffold(
        topBar = {
            Toolbar(
                navigationContent = {
                    ToolbarBackButtonContent(onBackClick)
                },
                mainContent = {
                    val coroutineScope = rememberCoroutineScope()
                    TabLayout(
                        modifier = Modifier.weight(1f),
                        selectedTabIndex = pagerState.currentPage,
                        onClick = { index ->
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in a scope tied to this
                                // composition. The highlighted tab follows pagerState.currentPage
                                // as it changes, not the tapped index directly.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                    )
                },
                actions = {},
            )
        },
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
    ) { contentPadding ->

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(contentPadding),
        ) { page ->
            when (page) {
                // Index 0 is the preview and every other index falls to the settings branch. With
                // pageCount 2, that branch is reached only for page 1.
                0 -> PreviewContent(
                    calendarDisplayConfig = calendarDisplayConfig,
                    selectedDate = selectedDate,
                    calendarName = calendarName,
                    isShowingCalendarName = isShowingCalendarName,
                    ownerName = ownerName,
                    isShowingOwnerName = isShowingOwnerName,
                    coverUri = coverUri,
                    defaultCoverUri = defaultCoverUri,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    calendarDateLabel = calendarDateLabel,
                    calendarItems = calendarItems,
                    isShowingLogo = isShowingLogo,
                    onSaveButtonClick = onSaveButtonClick,
                    onShareButtonClick = onShareButtonClick,
                    eventsSplitter = eventsSplitter,
                    loadOptionLabels = loadOptionLabels,
                )

                else -> SettingsContent(
                    isShowCalendarName = isShowingCalendarName,
                    isShowOwnerName = isShowingOwnerName,
                    textColor = textColor,
                    coverImageUri = coverUri,
                    backgroundColor = backgroundColor,
                    isShowTimeTreeLogo = isShowingLogo,
                    onShowCalendarName = onToggleCalendarName,
                    onShowOwnerName = onToggleOwnerName,
                    onTextColorSectionClick = onTextColorSectionClick,
                    onCoverImageSelected = onCoverImageClick,
                    onBackgroundColorSectionClick = onBackgroundColorSectionClick,
                    onShowTimeTreeLogo = onToggleTimeTreeLogo,
                )
            }
        }
    }
}

/**
 * Centres the segmented tab control in the toolbar row: equal-weight spacers sit on each side of a
 * box that the caller sizes, with weight 1 in the screen above. The selected index and tap
 * handling are supplied by the caller.
 */
@Composable
fun RowScope.TabLayout(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    onClick: (Int) -> Unit,
) {
    // List order defines the tab index that onClick reports: 0 for preview and 1 for settings,
    // matching the pager pages.
    val tabs = listOf(
        stringResource(StringResources.common_preview),
        stringResource(StringResources.settings_menu_setting),
    )

    Spacer(modifier = Modifier.weight(1f))

    // offset moves the drawn tabs 24dp left without changing the space measured for them, so the
    // surrounding spacers keep their share.
    Box(
        modifier = modifier
            .align(Alignment.CenterVertically)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .offset(x = -24.dp),
    ) {
        // The segment callback also passes the tab label, which is dropped. Only the index goes
        // back to the caller.
        TabRowSegment(
            selectedTabIndex = selectedTabIndex,
            tabs = tabs,
            onClick = { index, _ ->
                onClick(index)
            },
            tabSegmentType = TabSizeMode.Scrollable.ScrollableFixed(),
        ) { _, label ->
            TabRowSegmentItem(title = label)
        }
    }

    Spacer(modifier = Modifier.weight(1f))
}

/**
 * Lays out the card inside a rounded, bordered frame above a row of save and share buttons, all in
 * a vertically scrolling column. The card is composed through screenShotableComposable, and the
 * capture function it returns is kept so each button can render the card at tap time.
 */
@Composable
private fun PreviewContent(
    calendarDisplayConfig: CalendarDisplayConfig?,
    selectedDate: LocalDate,
    calendarName: String,
    isShowingCalendarName: Boolean,
    ownerName: String,
    isShowingOwnerName: Boolean,
    coverUri: Uri?,
    defaultCoverUri: Uri?,
    backgroundColor: Int?,
    textColor: Int?,
    calendarDateLabel: String,
    calendarItems: List<CalendarEvent>,
    isShowingLogo: Boolean,
    onSaveButtonClick: (Bitmap?) -> Unit,
    onShareButtonClick: (Bitmap?) -> Unit,
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    loadOptionLabels: (CalendarDateRange) -> Flow<androidx.collection.ArrayMap<LocalDate, androidx.compose.ui.text.AnnotatedString>> = { emptyFlow() },
) {
    // Reset to null on every recomposition and then reassigned inside the Box. The button lambdas
    // capture this variable rather than its value at creation, so a tap uses whatever capture
    // function was last assigned.
    var screenshotComposable: (() -> Bitmap?)? = null

    Column(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .padding(horizontal = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clip and border use the same 24dp rounded shape, so the border line follows the clipped
        // corners.
        Box(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .clip(RoundedCornerShape(24.dp))
                .border(width = 1.dp, color = AppTheme.colors.border, shape = RoundedCornerShape(24.dp)),
        ) {
            // Keeps the capture function so the buttons below can render the card to a bitmap
            screenshotComposable = screenShotableComposable(
                content = {
                    ShareCardPreviewContent(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        calendarDisplayConfig,
                        selectedDate,
                        calendarName,
                        isShowingCalendarName,
                        ownerName,
                        isShowingOwnerName,
                        coverUri,
                        defaultCoverUri,
                        backgroundColor,
                        textColor,
                        calendarDateLabel,
                        calendarItems,
                        isShowingLogo,
                        eventsSplitter,
                        loadOptionLabels,
                    )
                })
        }

        Spacer(modifier = Modifier.weight(1f))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The capture runs on each tap, so the Bitmap reflects the card as currently shown. If
            // no capture function has been assigned, the safe call passes null to the callback.
            TopIconTextButton(
                modifier = Modifier.weight(1f),
                text = stringResource(StringResources.common_save_to_device),
                icon = DrawableIds.ic_save,
                onClick = {
                    onSaveButtonClick(
                        screenshotComposable?.invoke()
                    )
                })

            // Produces its Bitmap the same way as the save button, so both actions receive an
            // image of the same card.
            TopIconTextButton(
                modifier = Modifier.weight(1f),
                text = stringResource(StringResources.sharecard_preview_share_calendar_image),
                icon = DrawableIds.ic_share_alt,
                onClick = {
                    onShareButtonClick(
                        screenshotComposable?.invoke()
                    )
                })
        }
    }
}

/**
 * Groups the card options into three sections: the displayed information (calendar name, owner
 * name, text colour), the style (cover image, background colour), and the logo toggle on its own.
 * Each row is built from the current value and its callback, so the state lives only with the
 * caller.
 */
@Composable
private fun SettingsContent(
    isShowCalendarName: Boolean,
    isShowOwnerName: Boolean,
    textColor: Int?,
    coverImageUri: Uri? = null,
    backgroundColor: Int?,
    isShowTimeTreeLogo: Boolean,
    onShowCalendarName: (Boolean) -> Unit,
    onShowOwnerName: (Boolean) -> Unit,
    onTextColorSectionClick: () -> Unit,
    onCoverImageSelected: (Uri?) -> Unit,
    onBackgroundColorSectionClick: () -> Unit,
    onShowTimeTreeLogo: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each item receives whatever its helper returns for the given state and callback. Item
        // order here is the order shown on screen.
        SectionWithTitle(
            stringResource(StringResources.sharecard_settings_section_displayed_infomation),
        ) {
            item(content = CalendarNameToggle(isShowCalendarName, onShowCalendarName))
            item(content = OwnerNameToggle(isShowOwnerName, onShowOwnerName))
            item(content = TextColorSection(textColor, onTextColorSectionClick))
        }

        SectionWithTitle(
            stringResource(StringResources.sharecard_settings_section_style),
        ) {
            item(content = CoverImageSection(coverImageUri, onCoverImageSelected))
            item(content = BackgroundColorSection(backgroundColor, onBackgroundColorSectionClick))
        }

        // This plain Section has no title, so the 16dp top padding separates it from the style
        // section above.
        Section(
            modifier = Modifier.padding(top = 16.dp),
        ) {
            item(content = TimeTreeLogoToggle(isShowTimeTreeLogo, onShowTimeTreeLogo))
        }
    }
}
