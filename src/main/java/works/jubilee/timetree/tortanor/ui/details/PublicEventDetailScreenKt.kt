/*
 * Builds the Compose UI for a public event's detail page. A transparent top bar holds the back
 * button, the title and a menu that depends on the viewer's role. Below it a scrolling body shows
 * the images, title, dates, share and copy buttons, note, location map and link preview.
 * PublicEventDetailScreen keeps only a title-visibility flag; every other value and callback comes
 * from the caller and is handed down to the section composables. The body's title reports its
 * position on each layout pass, so the bar can show the title once it has scrolled away. The map
 * and the link preview are Android Views hosted through AndroidView.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import works.jubilee.timetree.core.compose.pxToDp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView
import works.jubilee.timetree.db.Ogp
import androidx.compose.material.BadgedBox
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import android.net.Uri
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import app.calendar4.PublicEventAction
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.theme.AppTextStyles
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import androidx.compose.ui.graphics.ColorFilter
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.calendar4.PublicEventAction as InterestedThanksTooltip
import works.jubilee.timetree.core.composables.DialogAlignment
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.TooltipTheme
import works.jubilee.timetree.core.composables.tooltip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.Dp
import android.content.Context
import works.jubilee.timetree.core.compose.pxToDp
import designsystem.themedWith
import app.resources5.Styles
import works.jubilee.timetree.core.ui.widget.MapAttachmentView
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.composables.LinkifyText

/**
 * Shows a URL with a link icon and, when an OGP preview is available, an attachment card.
 * Tapping the block or the card passes the URL to [onClick].
 */
@Composable
private fun UrlContent(
    modifier: Modifier = Modifier,
    url: String,
    ogp: Ogp? = null,
    color: Color,
    onClick: (String) -> Unit,
) {
    // The whole block is clickable, so a tap on the heading or on the padding around the card also
    // reports the URL, not only a tap on the preview.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable {
                // The raw URL string is passed on unchanged; opening it is left to the caller.
                onClick.invoke(url)
            }
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading shows the full URL as its text, whether or not a preview follows.
        SectionTitle(DrawableIds.ic_link, url, color)
        // Without OGP data only the heading is shown, with no card or border.
        if (ogp != null) {
            // The factory builds one OgpAttachmentView. The update block runs again on
            // recomposition, so a new ogp or url is written into the same view instead of creating
            // another.
            AndroidView(
                factory = { context ->
                    OgpAttachmentView(context)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = pxToDp(1),
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(8.dp),
                update = { attachmentView ->
                    ogp.let { ogp ->
                        attachmentView.apply {
                            // Rewritten on every update, so the card always shows the ogp from the
                            // latest call.
                            setOgp(ogp)
                            // The URL is stored as the view's tag, alongside the click listener
                            // that reports the same URL.
                            setTag(url)
                            // The listener is set again on each update, so it always captures the
                            // current url and onClick.
                            setOnClickListener {
                                // Reports the same URL as the column's own clickable, so both
                                // entry points behave the same for the caller.
                                onClick.invoke(url)
                            }
                        }

                    }
                }
            )
        }
    }
}

/**
 * Menu for viewers who do not manage the event: an overflow icon whose only item reports a
 * violation. The open or closed state lives in a remembered flag, so it survives recomposition but
 * resets when this composable leaves the tree.
 */
@Composable
fun AppBarFollowerActions(
    modifier: Modifier = Modifier,
    color: Color,
    onMenuClick: () -> Unit,
    onEventReportViolationClick: () -> Unit,
) {
    // Starts closed. The icon button sets it to true, and both dismissal and the item tap set it
    // back to false.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // onMenuClick runs before the menu opens, so the caller is told about each open, including
        // repeated opens.
        IconButton(onClick = {
            onMenuClick()
            menuExpanded = true
        }) {
            // No content description is given here, unlike the owner menu's icon.
            Icon(
                painter = painterResource(id = DrawableIds.ic_more_vertical),
                contentDescription = null,
                tint = color,
            )
        }
    }
    // The menu is a sibling of the Row, not inside it, so it is placed within whatever layout
    // encloses these actions.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false }) {
        // The menu closes first, then the report callback runs, so the menu is already hidden when
        // the caller reacts.
        AppBarActionsDropDownMenuItem(
            title = stringResource(StringResources.public_calendar_detail_user_menu_claim),
            onClick = {
                menuExpanded = false
                onEventReportViolationClick()
            },
        )
    }
}

/**
 * Menu for the event's managers: an analytics button with an optional badge, and an overflow menu
 * with edit, copy and delete. Like the follower version, its open state is a remembered flag local
 * to this composable.
 */
@Composable
fun AppBarOwnerActions(
    modifier: Modifier = Modifier,
    showAnalyticsBadge: Boolean,
    color: Color,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCopyEventClick: () -> Unit,
) {
    // Each of the three menu items clears this flag before calling its callback.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Analytics opens directly from the icon, without going through the dropdown.
        IconButton(onClick = onAnalyticsClick) {
            // The badge content gets the flag and decides for itself how to draw when it is false.
            BadgedBox(badge = { AppBarAnalyticsBadge(showAnalyticsBadge) }) {
                AppBarAnalyticsIcon(color)
            }
        }
        // Unlike the follower menu, opening this menu reports nothing to the caller.
        IconButton(
            onClick = { menuExpanded = true }
        ) {
            // This icon is the Material MoreVert vector with a fixed English description, while
            // the follower menu uses a drawable resource.
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = "More",
                tint = color
            )
        }
    }
    // Items appear in the order edit, copy, delete.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false },
    ) {
        // Each item follows the same pattern: hide the menu, then run the action.
        AppBarActionsDropDownMenuItem(
            stringResource(StringResources.public_event_detail_organizer_menu_edit),
            onClick = {
                menuExpanded = false
                onEditClick.invoke()
            }
        )
        // The copy item runs onCopyEventClick, which AppBarActions fills with its own
        // onCopyEventClick.
        AppBarActionsDropDownMenuItem(
            stringResource(StringResources.public_event_detail_organizer_menu_copy),
            onClick = {
                menuExpanded = false
                onCopyEventClick.invoke()
            }
        )
        // Delete is the only item given the theme's error color; the others use the default
        // primary text color.
        AppBarActionsDropDownMenuItem(
            stringResource(StringResources.public_event_detail_organizer_menu_delete),
            color = AppTheme.colors.error,
            onClick = {
                menuExpanded = false
                onDeleteClick.invoke()
            }
        )
    }
}

/**
 * Chooses between the owner and follower action sets, passing the same modifier and color to
 * whichever one it shows.
 */
@Composable
internal fun AppBarActions(
    modifier: Modifier = Modifier,
    isManager: Boolean,
    showAnalyticsBadge: Boolean,
    color: Color,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onEventReportViolationClick: () -> Unit,
    onCopyEventClick: () -> Unit,
    onFollowerMenuClick: () -> Unit
) {
    // Managers get analytics, edit, copy and delete; everyone else gets the report menu, and
    // onAnalyticsClick, onEditClick, onDeleteClick and onCopyEventClick go unused.
    if (isManager) {
        // showAnalyticsBadge matters only in this branch; the follower menu has no badge.
        AppBarOwnerActions(
            modifier = modifier,
            color = color,
            showAnalyticsBadge = showAnalyticsBadge,
            onAnalyticsClick = onAnalyticsClick,
            onEditClick = onEditClick,
            onDeleteClick = onDeleteClick,
            onCopyEventClick = onCopyEventClick
        )
    } else {
        // The follower menu's open callback is wired to onFollowerMenuClick from the parameters.
        AppBarFollowerActions(
            modifier = modifier,
            color = color,
            onMenuClick = onFollowerMenuClick,
            onEventReportViolationClick = onEventReportViolationClick
        )
    }
}

/**
 * A dropdown row with a single text label. The color defaults to the theme's primary text color,
 * which lets the delete item override it with the error color.
 */
@Composable
private fun AppBarActionsDropDownMenuItem(
    title: String,
    color: Color = AppTheme.colors.textPrimary,
    onClick: () -> Unit
) {
    // The callback goes straight to the menu item. Closing the menu is each caller's job, which
    // every caller here does inside onClick.
    DropdownMenuItem(
        onClick = onClick
    ) {
        // No style is set, so the text uses the menu item's default typography with only the color
        // overridden.
        Text(
            title,
            color = color
        )
    }
}

/**
 * Screen with no state of its own apart from the title visibility flag. Every event field and
 * every action is passed in by the caller. The top bar takes only the manager flag, the analytics
 * badge, the color and the menu callbacks. Everything else goes to the body.
 */
@Composable
fun PublicEventDetailScreen(
    photoUrlsList: List<Uri>,
    title: String,
    note: String,
    eventMainText: String?,
    startTimeMain: String?,
    startTimeSub: String?,
    endTimeMain: String?,
    endTimeSub: String?,
    eventColor: Color,
    linkUrl: String?,
    ogp: Ogp?,
    placeName: String?,
    placeLat: Double?,
    placeLon: Double?,
    isManager: Boolean,
    isShowAnalyticsBadge: Boolean,
    onCloseClick: () -> Unit,
    onAnalyticsClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onDuplicateClick: () -> Unit,
    onOpenInquiryClicked: () -> Unit,
    onOgpClick: () -> Unit,
    onClipClick: () -> Unit,
    onInfoChange: (Int, Uri?) -> Unit,
    onImageClick: (List<Uri>, Int) -> Unit,
    onShareEventButtonClicked: () -> Unit,
    onCopyEventButtonClicked: () -> Unit,
    onEventLocationClick: (String, Double?, Double?) -> Unit,
    onEventLinkClick: (String) -> Unit,
) {
    // The same state object goes to both the top bar title and the body, so the title shows in the
    // bar once the body's title has scrolled away.
    val titleVisibility = remember { mutableStateOf(false) }
    // The bar is transparent with zero elevation, so the body shows through behind it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    EventTitleContent(
                        isManager = isManager,
                        color = eventColor,
                        eventName = title,
                        titleVisibility = titleVisibility
                    )
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    BackButtonContent(
                        onBackClick = onCloseClick,
                        color = eventColor
                    )
                },
                actions = {
                    TopAppBarActionsContent(
                        isManager = isManager,
                        showAnalyticsBadge = isShowAnalyticsBadge,
                        color = eventColor,
                        onAnalyticsClick = onAnalyticsClick,
                        onEditClick = onEditClick,
                        onDeleteClick = onDeleteClick,
                        onEventReportViolationClick = onOpenInquiryClicked,
                        onCopyEventClick = onDuplicateClick,
                        onFollowerMenuClick = onOgpClick
                    )
                },
                backgroundColor = Color.Transparent,
                contentColor = AppTheme.colors.textPrimary,
                elevation = 0.dp
            )
        }
    ) { paddingValues ->
        val scrollState = rememberScrollState()
        // Remembered without keys, so it is built once around the titleVisibility state object,
        // which is itself remembered and never replaced.
        val onTitleVisibilityChanged = remember { TitleVisibilityToggle(titleVisibility) }
        // Scaffold's padding is applied inside the scroll, so the content starts below the bar.
        // The scroll offset read by the title check is in pixels of this column's content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState)
        ) {
            // Emits nothing when the list is empty, and the title then sits directly below the
            // bar.
            ImagesPager(
                imageUrls = photoUrlsList,
                onImagePageChange = onInfoChange,
                onImageClick = onImageClick,
            )
            // The title in the bar shows once this one has scrolled completely out of view. A
            // long press copies it.
            Text(
                text = title,
                modifier = Modifier
                    .padding(top = 21.dp)
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        onTitleVisibilityChanged(
                            coordinates.size.height + coordinates.positionInParent().y < scrollState.value
                        )
                    }
                    .combinedClickable(onLongClick = onClipClick, onClick = {})
                    .padding(horizontal = 16.dp),
                style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }.merge(
                    color = eventColor,
                    fontWeight = FontWeight.W900,
                    textAlign = TextAlign.Center,
                ),
            )
            // Fixed gap between the title and the dates.
            Spacer(Modifier.height(14.dp))
            // DateContent's parameters named end and start get the caller's end and start values.
            // In its two-date layout the end values go in the left, bold slot and the start values
            // in the right, light slot.
            DateContent(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = eventMainText,
                endTitle = endTimeMain,
                endSubtitle = endTimeSub,
                startTitle = startTimeMain,
                startSubtitle = startTimeSub,
                iconColor = eventColor,
            )
            // Share and copy-to-a-shared-calendar, side by side at equal width.
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Each button takes weight 1f of the Row, so both share the width left after the
                // 14.dp gap.
                OutlinedButton(
                    onClick = onShareEventButtonClicked,
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    // The icon comes before an 8.dp gap and the label.
                    ShareIconLambda.Content()
                    Spacer(Modifier.width(8.dp))
                    // The label color is set explicitly, so the outlined button's content color
                    // does not tint it.
                    Text(stringResource(StringResources.public_event_share_button), color = AppTheme.colors.textPrimary)
                }
                // Calls onCopyEventButtonClicked, which is separate from onDuplicateClick used by
                // the owner menu's copy item.
                OutlinedButton(
                    onClick = onCopyEventButtonClicked,
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    CalendarIconLambda.Content()
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(StringResources.public_event_copy_button), color = AppTheme.colors.textPrimary)
                }
            }
            // From here each optional section starts with a divider, so the dividers appear only
            // between sections that actually show.
            Spacer(Modifier.height(16.dp))
            // An empty note hides its section; a blank place name hides the location.
            if (note.isNotEmpty()) {
                // A note of only spaces is not empty, so it still shows with its divider.
                HorizontalDivider()
                LinkifyText(
                    note,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
                )
            }
            // isNullOrBlank smart-casts placeName to non-null for the call below. A null or
            // all-space name hides the section even when coordinates are present.
            if (!placeName.isNullOrBlank()) {
                HorizontalDivider()
                LocationContent(
                    modifier = Modifier.padding(vertical = 16.dp),
                    address = placeName,
                    latitude = placeLat,
                    longitude = placeLon,
                    color = eventColor,
                    onClick = onEventLocationClick,
                )
            }
            // Uses isNullOrEmpty, so a link made of spaces still shows, unlike the place name,
            // which needs isNullOrBlank.
            if (!linkUrl.isNullOrEmpty()) {
                HorizontalDivider()
                UrlContent(
                    modifier = Modifier.padding(vertical = 16.dp),
                    url = linkUrl,
                    ogp = ogp,
                    color = eventColor,
                    onClick = onEventLinkClick,
                )
            }
            // Bottom margin so the last section does not touch the end of the scroll.
            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * The event images, 4:3 each, with page dots below when there is more than one. Each page change,
 * the first one included, is reported with its image.
 */
@Composable
private fun ImagesPager(
    imageUrls: List<Uri>,
    onImagePageChange: (Int, Uri?) -> Unit,
    onImageClick: (List<Uri>, Int) -> Unit,
) {
    // With no images nothing is composed: no pager, no dots, and no page-change callback.
    if (imageUrls.isEmpty()) return
    // The page count is read through a lambda, so it follows the current list size.
    val pagerState = rememberPagerState(pageCount = { imageUrls.size })
    // Keyed on the list as well as the state, so a new list restarts collection and re-reports the
    // current page with the new image.
    LaunchedEffect(pagerState, imageUrls) {
        // snapshotFlow emits the current page right away and then each distinct change. Opening
        // the screen therefore reports page 0, and swiping from 0 to 2 reports 1 and 2 only if the
        // pager settles on 1 in between.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onImagePageChange(page, imageUrls.getOrNull(page))
        }
    }
    // Each page crops its image into a full-width 4:3 frame. At 360.dp wide a page is 270.dp tall.
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
        Image(
            imageDrawer = imageDrawerFromUrl(imageUrls[page]),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .clickable(onClick = ImageClickAction(onImageClick, imageUrls, page)),
            contentScale = ContentScale.Crop,
        )
    }
    // One image gets no dots; with two or more there is one dot per image.
    if (imageUrls.size > 1) {
        PagerIndicator(
            modifier = Modifier
                .padding(top = 13.dp)
                .fillMaxWidth(),
            pagerState = pagerState,
            pageCount = imageUrls.size,
            dotWidth = 6.dp,
            dotHeight = 6.dp,
            dotSpacing = 3.dp,
        )
    }
}

/**
 * A section's heading: its icon in the event color, then the text.
 */
@Composable
private fun SectionTitle(iconRes: Int, title: String, color: Color) {
    // The icon is fixed at 20.dp and the text takes the rest of the width after the 12.dp gap, so
    // long titles wrap instead of pushing the icon out.
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The tint recolors the drawable to the event color, whatever colors it contains.
        Image(
            imageDrawer = imageDrawerFromResource(iconRes),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(color),
        )
        // weight(1f) keeps the text from overlapping the icon and lets it wrap within the
        // remaining width.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
        )
    }
}

// Date and date-content composables of the public event detail screen, which lay out
// a title and subtitle and the start and end dates with an arrow.

@Composable
private fun Date(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    fontWeight: FontWeight,
    alignment: Alignment
) {
    // The full-width Box positions the narrower column. In DateContent's row, CenterEnd pushes the
    // left date toward the arrow and CenterStart pulls the right date toward it.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = alignment
    ) {
        // The column wraps its content, so the subtitle and title stay left-aligned to each other
        // inside the aligned block.
        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // kiitos-ignore
            subtitle?.let {
                // The subtitle is drawn above the title. A null subtitle is skipped with no space
                // left for it.
                Text(
                    // kiitos-ignore
                    text = it,
                    modifier = Modifier,
                    style = AppTheme.typography.body2.merge(fontWeight = fontWeight),
                )
            }
            // kiitos-ignore
            title?.let {
                // 2.dp separates the title from the subtitle. When both are null the Box stays
                // empty but still takes its weighted width.
                Text(
                    // kiitos-ignore
                    text = it,
                    modifier = Modifier.padding(top = 2.dp),
                    style = AppTheme.typography.h5.merge(fontWeight = fontWeight),
                )
            }
        }
    }
}

/**
 * Picks one of three layouts. If text is set and both titles are null, it shows text as one
 * centered line. If text is set and a title is present, it shows only endSubtitle and endTitle,
 * centered, and ignores text and the start values. If text is null, it shows the two-date row with
 * the arrow.
 */
@Composable
private fun DateContent(
    modifier: Modifier = Modifier,
    text: String? = null,
    endTitle: String? = null,
    endSubtitle: String? = null,
    startTitle: String? = null,
    startSubtitle: String? = null,
    iconColor: Color
) {
    // kiitos-ignore
    if (text != null) {
        // Example: text "All day" with endTitle and startTitle null gives a single 22.sp line. The
        // same text with endTitle "10:00" hides "All day" and shows "10:00" at 28.sp.
        if (endTitle == null && startTitle == null) {
            // maxLines = 1 cuts text that does not fit on one line.
            Text(
                text = text,
                modifier = modifier.fillMaxWidth(),
                fontSize = 22.sp,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        } else {
            // kiitos-ignore
            endSubtitle?.let {
                // The caller's modifier is applied to each Text separately, so each row gets the
                // horizontal padding.
                Text(
                    text = it,
                    modifier = modifier.fillMaxWidth(),
                    style = AppTheme.typography.body2.merge(fontWeight = FontWeight.W700),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
            // kiitos-ignore
            endTitle?.let {
                // The size is raised to 28.sp over h5, larger than the titles in the two-date row,
                // which use plain h5.
                Text(
                    text = it,
                    modifier = modifier.fillMaxWidth(),
                    style = AppTheme.typography.h5.merge(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.W900,
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    } else {
        // Both Date slots take weight 1f, so they split the width left after the 48.dp arrow and
        // its 16.dp side paddings (80.dp in all) and the arrow stays centered.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left slot gets the end values at weight W900.
            Date(
                modifier = Modifier.weight(1f),
                title = endTitle,
                subtitle = endSubtitle,
                fontWeight = FontWeight.W900,
                alignment =  Alignment.CenterEnd,
            )
            // The arrow is tinted with the event color passed in as iconColor.
            Image(
                imageDrawer = imageDrawerFromResource(DrawableIds.ic_arrow_date),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(48.dp),
                colorFilter = ColorFilter.tint(color = iconColor),
            )
            // The right slot gets the start values at the lighter weight W300.
            Date(
                modifier = Modifier.weight(1f),
                title = startTitle,
                subtitle = startSubtitle,
                fontWeight = FontWeight.W300,
                alignment = Alignment.CenterStart,
            )
        }
    }
}

/**
 * A clickable row naming a calendar: a tinted calendar icon, the name, an optional image and a
 * chevron. A tap anywhere in the row calls onTap.
 */
@Composable
private fun CalendarContent(
    calendarName: String,
    imageUrl: Uri?,
    tintColor: Color,
    onTap: () -> Unit,
) {
    // heightIn keeps the row at least 52.dp tall for a one-line name and lets it grow for longer
    // names.
    Row(
        modifier =
            Modifier
                .clickable(onClick = onTap)
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
    ) {
        // Only this leading icon takes tintColor; the chevron uses the theme's secondary icon
        // tint.
        Image(
            imageDrawer = imageDrawerFromResource(DrawableIds.ic_cal_monthly),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(tintColor),
        )

        // weight(1f) makes the name fill the space between the icon and the trailing items, so the
        // centering in spacedBy has no free space to act on while the name is present.
        Text(
            text = calendarName,
            modifier = Modifier.weight(1f),
            style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
        )

        // The calendar image is shown only when the calendar has one.
        imageUrl?.let {
            // The image is forced to 32 by 24 dp with 6.dp rounded corners, whatever the source's
            // aspect ratio.
            Image(
                imageDrawer = imageDrawerFromUrl(it),
                modifier =
                    Modifier
                        .width(32.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(6.dp)),
            )
        }

        // ContentScale.None draws the chevron at its own size within the 20.dp box, without
        // scaling.
        Image(
            imageDrawer = imageDrawerFromResource(DrawableIds.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary),
        )
    }
}

// The interested action button, its thanks tooltip and the scale pulse played on click.
private const val INTERESTED_THANKS_TOOLTIP_SHOWN_DURATION = 5000L

/**
 * A pill-shaped button with an interested icon and a label showing the count. The icon can carry a
 * hint tooltip, the label can carry a thanks tooltip, and the icon pulses when interest is added.
 */
@Composable
private fun InterestedActionButton(
    interestCount: Int,
    isInterested: Boolean,
    interestedThanksTooltip: InterestedThanksTooltip,
    isTooltipVisible: Boolean,
    onTooltipDismissRequest: () -> Unit,
    onClick: () -> Unit,
    onInterestedThanksTooltipDismissRequest: () -> Unit,
) {
    // The scope belongs to this composition, so a running pulse is cancelled when the button
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // 1f is normal size; the pulse animates away from it and back.
    val scale = remember { Animatable(1f) }
    // The thanks tooltip dismisses itself after a while.
    LaunchedEffect(interestedThanksTooltip) {
        // The effect restarts on each new tooltip value. A new value cancels a pending dismissal,
        // and a value that is not Show schedules none.
        if (interestedThanksTooltip is InterestedThanksTooltip.Show) {
            // 5000 ms from when this value arrived, not from the last interaction.
            delay(INTERESTED_THANKS_TOOLTIP_SHOWN_DURATION)
            // Auto-dismissal uses the same callback as a tap outside the thanks tooltip.
            onInterestedThanksTooltipDismissRequest()
        }
    }
    // The host View is captured here because onInterestedClick runs outside composition and needs
    // it for haptics.
    val view = LocalView.current
    TextButton(
        onClick = {
            onInterestedClick(
                isInterested = isInterested,
                view = view,
                onClick = onClick,
                coroutineScope = coroutineScope,
                scale = scale,
            )
        },
        modifier = Modifier.clip(RoundedCornerShape(64.dp)),
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The filled icon marks the current state; it changes only when the caller passes a
            // new isInterested.
            val interestedImage = if (isInterested) {
                imageDrawerFromResource(DrawableIds.ic_interested_filled)
            } else {
                imageDrawerFromResource(DrawableIds.ic_interested)
            }
            // The same string serves as the icon's description and as the label when there is no
            // count.
            val imageDesc = stringResource(StringResources.public_event_interested)
            // scale.value is read on each frame of the pulse, so only the icon grows and shrinks;
            // the label keeps its size.
            Image(
                imageDrawer = interestedImage,
                modifier = Modifier
                    .size(size = 20.dp)
                    .scale(scale = scale.value)
                    .tooltip(
                        visible = isTooltipVisible,
                        content = stringResource(StringResources.interested_public_event_tooltip),
                        onClickOutsideTooltip = onTooltipDismissRequest,
                    ),
                contentDescription = imageDesc,
            )
            // Fixed 12.dp gap between the icon and the label.
            Spacer(modifier = Modifier.width(12.dp))
            // A count of 0 or below shows the plain label; from 1 up the count string gets the
            // number, for example 3 becomes the formatted count string with 3.
            val label = if (interestCount > 0) {
                stringResource(StringResources.public_event_interested_count, interestCount)
            } else {
                stringResource(StringResources.public_event_interested)
            }
            // The thanks tooltip is anchored to the label, apart from the hint tooltip on the
            // icon.
            Text(
                text = label,
                modifier = Modifier.then(
                    if (interestedThanksTooltip is InterestedThanksTooltip.Show) {
                        // The smart cast to Show makes imageUri and message available here.
                        Modifier.tooltip(
                            visible = true,
                            imageUrl = interestedThanksTooltip.imageUri,
                            content = interestedThanksTooltip.message,
                            styleProperties = TooltipDefaults.tooltipStyleProperties(
                                shape = CircleShape,
                                tooltipTheme = TooltipTheme.Normal,
                                textStyle = AppTheme.typography.caption.copy(
                                    color = AppTheme.colors.textPrimary,
                                    fontWeight = FontWeight.Bold,
                                ),
                                padding = PaddingValues(
                                    start = if (interestedThanksTooltip.imageUri != null) 8.dp else 12.dp,
                                    top = 8.dp,
                                    end = 12.dp,
                                    bottom = 8.dp,
                                ),
                                arrowSize = DpSize(18.dp, 8.dp),
                                dialogAlignment = DialogAlignment.Left(10.dp),
                            ),
                            onClickOutsideTooltip = onInterestedThanksTooltipDismissRequest,
                        )
                    } else {
                        // Without the Show state the label gets an empty modifier, so no tooltip
                        // is attached.
                        Modifier
                    },
                ),
                fontWeight = FontWeight.Bold,
                style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
            )
        }
    }
}

/**
 * Adds feedback only when changing from not interested to interested. Removing interest calls
 * onClick without haptics or the pulse.
 */
private fun onInterestedClick(
    isInterested: Boolean,
    view: View,
    onClick: () -> Unit,
    coroutineScope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
) {
    // isInterested is the value before the click, so false here means the user is adding interest.
    if (!isInterested) {
        // CONFIRM is a platform haptic constant; whether it plays depends on the device and API
        // level.
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        // The pulse is launched and not awaited, so onClick below runs at once while the animation
        // plays.
        playScalePulse(coroutineScope, scale)
    }
    // Runs in both cases. Changing state is left to the caller, which then recomposes with the new
    // isInterested.
    onClick()
}

/**
 * Overshoots, undershoots and settles: 1 to 1.3 to 0.7 to 1.1, each in 100 ms, then a spring back
 * to 1. The three tweens take 300 ms before the spring.
 */
private fun playScalePulse(
    coroutineScope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
) {
    // A second click during the pulse starts a new coroutine. Its first animateTo cancels the
    // running animation on the same Animatable and the pulse starts over from the current scale.
    coroutineScope.launch {
        scale.animateTo(1.3f, animationSpec = tween(100))
        scale.animateTo(0.7f, animationSpec = tween(100))
        scale.animateTo(1.1f, animationSpec = tween(100))
        // A low stiffness of 200f makes the last step a soft settle rather than a fixed-time
        // tween.
        scale.animateTo(1f, animationSpec = spring(stiffness = 200f))
    }
}

/**
 * Location section: a heading with the address and, for a non-blank address, a map card. A tap on
 * the section or on the map reports the address and coordinates, which may be null.
 */
@Composable
private fun LocationContent(
    modifier: Modifier = Modifier,
    address: String,
    latitude: Double? = null,
    longitude: Double? = null,
    color: Color,
    onClick: (address: String, latitude: Double?, longitude: Double?) -> Unit,
) {
    // Remembered with all four inputs as keys, so the clickable keeps the same lambda until one of
    // them changes.
    val onLocationClicked = remember(onClick, address, latitude, longitude) {
        { onClick(address, latitude, longitude) }
    }
    // As in UrlContent, the whole block including the heading is clickable.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable(onClick = onLocationClicked)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading shows the address even when it is blank, but a blank address gets no map.
        SectionTitle(
            iconRes = DrawableIds.ic_location,
            title = address,
            color = color
        )
        // PublicEventDetailScreen calls this only with a non-blank name. This check is for other
        // callers.
        if (address.isNotBlank()) {
            // The map view is a legacy View, so it needs a context with the legacy theme applied
            val factory = remember {
                { context: Context -> MapAttachmentView(context.themedWith(Styles.Theme_App_Legacy, true)) }
            }
            // Rebuilt only when the address, a coordinate or the callback changes, and the map
            // view's update step runs with it.
            val update = remember(address, latitude, longitude, onClick) {
                { view: MapAttachmentView ->
                    view.setLocation(address, latitude, longitude)
                    // The view gets its own listener calling the same onClick with the same values
                    // as the column's clickable.
                    view.setOnClickListener {
                        onClick(address, latitude, longitude)
                    }
                }
            }
            // The card gets a 1 px border with 12.dp rounded corners and 8.dp of inner padding,
            // matching the OGP card.
            AndroidView(
                factory = factory,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = pxToDp(1),
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                update = update
            )
        }
    }
}

/**
 * A row of dots, one per page, with the current page's dot in the primary color and the rest in
 * the outline color.
 */
@Composable
private fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    dotWidth: Dp,
    dotHeight: Dp,
    dotSpacing: Dp,
) {
    // Centered, so a few small dots sit in the middle of the full width the caller gives.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // pageCount is given separately from pagerState, so the dots follow the caller's count.
        // ImagesPager passes the same list size to both.
        repeat(pageCount) { i ->
            val color = when (pagerState.currentPage) {
                i -> AppTheme.colors.primary
                else -> AppTheme.colors.outline
            }
            // Padding comes before the clip, so the spacing lies outside the dot. Each dot has it
            // on both sides: with dotSpacing 3.dp, neighbouring 6.dp dots are 6.dp apart.
            Box(
                modifier = Modifier
                    .padding(horizontal = dotSpacing)
                    .clip(CircleShape)
                    .background(color)
                    .width(dotWidth)
                    .height(dotHeight)
            )
        }
    }
}
