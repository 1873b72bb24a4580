/*
 * Renders a bottom sheet where a user picks a birthday sticker from tabbed categories, with a
 * header, a help icon and a close button. The public entry point packs the initial selection into
 * InitialSelectedItemData and hands it to BottomSheetContent. BottomSheetContent groups stickers
 * by category, then feeds one PagerState to both the tab row and the horizontal pager so tabs and
 * pages stay in step. Each page shows a four-column grid of sticker cells. The checked sticker
 * lives in one state value in BottomSheetContent; a cell click goes up to that value, which
 * toggles it and reports the result to the caller.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.material.ripple
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.resources3.DrawableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.sticker.model.StickerMediaType
import app.resources4.StringResources
import app.resources5.Styles
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.components.sticker.StickerDrawables
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.composables.AnchorPlacement as TooltipPosition
import works.jubilee.timetree.core.composables.TooltipDefaults as TooltipStyleDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

/**
 * Public entry point that flattens the initial selection into plain parameters. A null
 * initialSelectedUserId means no user badge is drawn on the initially selected sticker.
 */
@Composable
fun DailyBirthdayStickerMenu(
    items: List<BirthdayStickerModel>,
    initialSelectedItemId: Long,
    initialSelectedUserId: Long? = null,
    initialSelectedUserName: String = "",
    initialSelectedUserImageUrl: String = "",
    isShowTooltip: Boolean = false,
    onItemClick: (BirthdayStickerModel) -> Unit,
    onGuideClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Applies the Variant theme so that every LocalAppColors lookup further down resolves against
    // it.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        Surface {
            // Bundles the four initial-selection parameters into a single InitialSelectedItemData,
            // which is passed down to every sticker cell.
            BottomSheetContent(
                items = items,
                initialSelectedItemData = InitialSelectedItemData(
                    stickId = initialSelectedItemId,
                    userId = initialSelectedUserId,
                    userName = initialSelectedUserName,
                    userImageUrl = initialSelectedUserImageUrl,
                ),
                isShowTooltip = isShowTooltip,
                onItemClick = onItemClick,
                onGuideClick = onGuideClick,
                onCloseClick = onCloseClick,
            )
        }
    }
}

/**
 * Owns the selection state and the pager state. Tab index i and page i both come from position i
 * in the grouped map's key order, so a tab and its page always match.
 */
@Composable
internal fun BottomSheetContent(
    items: List<BirthdayStickerModel>,
    initialSelectedItemData: InitialSelectedItemData?,
    isShowTooltip: Boolean,
    onItemClick: (BirthdayStickerModel) -> Unit,
    onGuideClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The tab row uses this scope to launch the suspending animateScrollToPage from a click
    // handler.
    val scope = rememberCoroutineScope()
    // Items are sorted by order before grouping. groupBy keeps keys in first-appearance order, so
    // a category's tab position follows its lowest-ordered sticker. Ties keep their input order
    // because the sort is stable.
    val map = remember(items) { items.sortedBy { it.order }.groupBy { it.category } }
    // Each tab label is the categoryName of the first sticker in that category after sorting. The
    // list is recomputed only when the grouped map changes.
    val tabData = remember(map) { map.keys.mapNotNull { map[it]?.firstOrNull()?.categoryName }.toList() }
    // Holds the id of the checked sticker. Because remember has no key, a later change to
    // initialSelectedItemData does not reset it after the first composition.
    var selectedItemId by remember { mutableStateOf(initialSelectedItemData?.stickId) }
    // Finds the page that holds the initially selected sticker, falling back to page 0 when the id
    // is not in items or its category is missing. In the preview, id 3 is in "birthday", the first
    // key, so the pager opens on page 0. Id 1001 would open page 1.
    val categoryIndex = items
        .firstOrNull { it.id == initialSelectedItemData?.stickId }
        ?.let { map.keys.indexOf(it.category) }
        ?.takeIf { it != -1 }
        ?: 0
    // initialPage is read only when the pager state is first created, so later changes to
    // categoryIndex do not move the pager. The page count regroups items, which gives the same
    // number of categories as the map.
    val pagerState =
        rememberPagerState(
            initialPage = categoryIndex,
            pageCount = { items.groupBy { it.category }.size },
        )

    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // The header sits above the tabs and stays fixed while the user swipes between pages.
        Header(
            isShowTooltip = isShowTooltip,
            onGuideClick = onGuideClick,
            onCloseClick = onCloseClick
        )
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        ) {
            // The tabs and the pager share one pagerState. Swiping changes the tab highlight, and
            // tapping a tab scrolls the pager.
            TabView(tabs = tabData, pagerState = pagerState, coroutineScope = scope)
            Spacer(Modifier.height(16.dp))
            // Calls the private HorizontalPager in this file, not the foundation one. The click
            // lambda below is where the toggle logic lives.
            HorizontalPager(
                categoryStickers = map,
                selectedItemId = selectedItemId,
                initialSelectedItemData = initialSelectedItemData,
                onItemClick = { item ->
                    // Clicking the selected sticker again reports it with id 0, which clears the selection
                    val clickedItem = if (selectedItemId == item.id) {
                        // Worked case: with 3 selected, tapping 3 reports a copy with id 0 and
                        // stores 0, so no cell shows a check. Tapping 3 again then sees 0, not 3,
                        // and reports and selects 3. The callback runs before the state update.
                        item.copy(id = 0)
                    } else {
                        item
                    }
                    onItemClick(clickedItem)
                    selectedItemId = clickedItem.id
                },
                pagerState = pagerState
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * A single row: the title, the help icon right after it, then a weighted spacer that pushes the
 * close button to the far end.
 */
@Composable
private fun Header(
    isShowTooltip: Boolean,
    onGuideClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // requiredHeightIn keeps the row at least 24dp tall before the vertical padding is added.
    Row(
        modifier = Modifier.fillMaxWidth()
            .requiredHeightIn(min = 24.dp)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(StringResources.sticker_menu_title),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W900,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1.asPrimary()
        )
        // The icon sits directly after the title, not at the row's end, because the weighted
        // spacer comes after it.
        HeaderHelpIconWithTooltip(
            isShowTooltip = isShowTooltip, onClick = onGuideClick
        )
        Spacer(Modifier.weight(1f))
        CloseButton(
            onClick = onCloseClick
        )
    }
}

/**
 * A help icon whose Material3 tooltip is shown and hidden only by isShowTooltip. The tooltip body
 * is empty and user input is turned off, so long presses and hovers do not open it.
 */
@Composable
private fun HeaderHelpIconWithTooltip(isShowTooltip: Boolean, onClick: () -> Unit) {
    // The state is created once and kept across recompositions so that the effect below and the
    // click handler both act on the same tooltip.
    val tooltipState = remember {
        TooltipState()
    }
    // Runs again each time isShowTooltip changes and drives the tooltip's visibility transition
    // straight to that value.
    LaunchedEffect(isShowTooltip) {
        tooltipState.transition.targetState = isShowTooltip
    }
    // With focusable set to false, a visible tooltip does not take focus away from the sheet.
    TooltipBox(
        modifier = Modifier.background(Color.Transparent),
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {},
        state = tooltipState,
        focusable = false,
        enableUserInput = false

    ) {
        // A click hides the tooltip first, then forwards to the guide callback, so the tooltip
        // does not stay open over whatever the callback shows.
        Icon(
            painter = painterResource(id = DrawableIds.ic_info_circle),
            modifier = Modifier.padding(start = 4.dp)
                .size(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = {
                        tooltipState.dismiss()
                        onClick.invoke()
                    }
                ),
            contentDescription = null,
            tint = LocalAppColors.current.iconTintSecondary
        )
    }
}

/**
 * A second form of the help icon that uses the app's own tooltip helper with a text message placed
 * above the icon.
 */
@Composable
@Suppress("UnusedPrivateMember")
private fun HeaderHelpIconWithTooltipBox(isShowTooltip: Boolean, onClick: () -> Unit) {
    // Local visibility flag. A click outside the tooltip clears it, and either a click on the icon
    // or isShowTooltip being true sets it.
    var showToolTip by remember {
        mutableStateOf(false)
    }
    // The message is resolved from the string resource linked to the sticker-menu tooltip key.
    val tooltipText = stringResource(id = TooltipKey.STICKER_MENU.messageId)
    // The anchor's position is reported through onAnchorGloballyPositioned on the icon below,
    // which tells the helper where to place the popup.
    val tooltip = rememberTooltip(
        showToolTip,
        content = tooltipText,
        styleProperties = TooltipStyleDefaults.tooltipStyleProperties(anchorPlacement = TooltipPosition.Top),
        onClickOutsideTooltip = { showToolTip = false },
    )

    // onGloballyPositioned comes before padding and size in the chain, so the reported anchor
    // bounds are the icon's outer layout bounds.
    Icon(
        painter = painterResource(id = DrawableIds.ic_info_circle),
        modifier = Modifier
            .onGloballyPositioned(tooltip.onAnchorGloballyPositioned)
            .padding(start = 4.dp)
            .size(16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = {
                    if (!showToolTip) {
                        // The guard means a click while the tooltip is already showing does
                        // nothing, and the guide callback does not fire again.
                        showToolTip = true
                        onClick.invoke()
                    }
                }
            ),
        contentDescription = null,
        tint = LocalAppColors.current.iconTintSecondary
    )
    // The popup has to be composed for the tooltip to appear. Its visibility follows showToolTip.
    tooltip.Popup()

    // This effect only ever turns the tooltip on. Setting isShowTooltip back to false leaves it
    // showing until the user clicks outside it.
    LaunchedEffect(isShowTooltip) {
        if (isShowTooltip) {
            showToolTip = true
        }
    }
}

/**
 * Shares its name with the foundation pager. The inner call resolves to the foundation version
 * because it is matched by the named state and modifier arguments.
 */
@Composable
private fun HorizontalPager(
    categoryStickers: Map<String, List<BirthdayStickerModel>>,
    selectedItemId: Long?,
    initialSelectedItemData: InitialSelectedItemData?,
    onItemClick: (BirthdayStickerModel) -> Unit,
    pagerState: PagerState,
) {
    // Each page finds its category by walking the map keys until the index equals the page number,
    // so page order is the map's key order.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.padding(horizontal = 16.dp)
    ) { page ->
        categoryStickers.keys.forEachIndexed { index, key ->
            if (index == page) {
                // Each page lists its stickers and then blank slots up to five entries. For
                // example, 2 stickers give 2 + 3 = 5 items, and 8 stickers give 8 items with
                // nothing added because the range is empty. With four columns, every page
                // therefore reaches a second row. The list is rebuilt when the page index or the
                // sticker map changes.
                val items by remember(index, categoryStickers) {
                    mutableStateOf(
                        buildList {
                            // requireNotNull cannot fail here, because key comes from the same
                            // map's keys.
                            addAll(
                                requireNotNull(categoryStickers[key]).map { StickerMenuItem(birthdayStickerModel = it) }
                            )
                            // Fill the page up to five slots with empty items
                            addAll(
                                (requireNotNull(categoryStickers[key]).size until 5).map { StickerMenuItem(null) }
                            )
                        }
                    )
                }

                // The grid has four fixed columns with 8dp gaps both ways. Placeholder cells fill
                // any leftover slots so that real cells keep their width.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    verticalArrangement = Arrangement.spacedBy(
                        8.dp, Alignment.Top
                    ),
                    horizontalArrangement = Arrangement.spacedBy(
                        8.dp, Alignment.Start
                    )
                ) {
                    // Every cell gets the same selection and initial data, and each cell decides
                    // on its own whether to show a check or the user badge.
                    items(items = items) {
                        StickerIcon(it, selectedItemId, initialSelectedItemData, onItemClick)
                    }
                }
            }
        }
    }
}

/**
 * A square spacer as wide as its grid cell, so a blank slot takes the same height as a sticker
 * cell.
 */
@Composable
private fun EmptyStickerIcon() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0f)
        )
    }
}

/**
 * Turns a StickerMenuItem into either a real sticker cell or a blank one, depending on whether it
 * holds a model.
 */
@Composable
internal fun StickerIcon(
    item: StickerMenuItem,
    selectedItemId: Long?,
    initialSelectedItemData: InitialSelectedItemData?,
    onItemClick: (BirthdayStickerModel) -> Unit
) {
    // A null model comes from the padding slots added in the pager and falls through to the blank
    // cell.
    item.birthdayStickerModel?.let {
        ImageStickerIcon(
            birthdayStickerModel = it,
            selectedItemId = selectedItemId,
            initialSelectedItemData = initialSelectedItemData,
            onItemClick = onItemClick
        )
    } ?: run {
        EmptyStickerIcon()
    }
}

/**
 * A square, tappable sticker thumbnail with a selection marker and, on the initially selected
 * sticker only, a badge for the user who chose it.
 */
@Composable
private fun ImageStickerIcon(
    birthdayStickerModel: BirthdayStickerModel,
    selectedItemId: Long?,
    initialSelectedItemData: InitialSelectedItemData?,
    onItemClick: (BirthdayStickerModel) -> Unit,
) {
    // The interaction source is remembered per cell so the clickable keeps it across
    // recompositions. The indication is null, so a tap draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The cell reports the raw model on click. Whether the tap selects or clears is decided in
    // BottomSheetContent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onItemClick.invoke(
                        birthdayStickerModel
                    )
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clip comes before border, so both the image and the selection overlay follow the 4dp
        // rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0f).clip(RoundedCornerShape(4.dp))
                .border(0.33.dp, LocalAppColors.current.border, RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Coil loads thumbnailUrl asynchronously. Crop fills the square and cuts off any
            // overflow.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(birthdayStickerModel.thumbnailUrl).build()
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The check follows the live selectedItemId, so it moves to whichever sticker was last
            // selected.
            ImageStickerIconCheckIcon(
                isChecked = selectedItemId == birthdayStickerModel.id
            )
            // The badge is tied to the initial id, not to the live selection. If the user taps
            // sticker 5 after starting on 3, the check moves to 5 while the badge stays on 3.
            if (initialSelectedItemData != null && birthdayStickerModel.id == initialSelectedItemData.stickId) {
                ImageStickerIconCheckUser(
                    initialSelectedItemData = initialSelectedItemData
                )
            }
        }
    }
}

/**
 * Declared on BoxScope so it can align its icon to the top end of the sticker's Box.
 */
@Composable
private fun BoxScope.ImageStickerIconCheckIcon(
    isChecked: Boolean
) {
    // A checked cell gets a half-transparent primarySurface wash over the image, plus the check
    // icon. An unchecked cell gets only the radio icon.
    if (isChecked) {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(
                    LocalAppColors.current.materialColors.primarySurface
                        .copy(alpha = 0.5f)
                )
        )

        // Unspecified tint keeps the drawable's own colors rather than applying a single tint.
        Icon(
            modifier = Modifier
                .padding(4.dp)
                .size(20.dp)
                .align(Alignment.TopEnd),
            painter = painterResource(id = StickerDrawables.ic_status_check),
            contentDescription = null,
            tint = Color.Unspecified
        )
    } else {
        // Uses the same 20dp size and top-end position as the check icon, so the marker does not
        // shift when the selection changes.
        Icon(
            modifier = Modifier
                .padding(4.dp)
                .size(20.dp)
                .align(Alignment.TopEnd),
            painter = painterResource(id = StickerDrawables.ic_status_radio),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}

/**
 * Declared on BoxScope so the name row can be pinned to the bottom start of the sticker.
 */
@Composable
private fun BoxScope.ImageStickerIconCheckUser(
    initialSelectedItemData: InitialSelectedItemData
) {
    // Returning early when there is no user id means the requireNotNull below can never throw.
    if (initialSelectedItemData.userId == null) {
        return
    }
    Row(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .requiredHeightIn(min = 14.dp)
            .align(Alignment.BottomStart),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 14dp avatar with a thin onAccent border, built from the initial user's name, image URL
        // and id.
        ProfileIcon(
            size = 14.dp,
            border = BorderStroke(0.5.dp, LocalAppColors.current.onAccent),
            name = initialSelectedItemData.userName,
            url = initialSelectedItemData.userImageUrl,
            id = requireNotNull(initialSelectedItemData.userId)
        )
        // The name takes the rest of the row width and is cut to one line with an ellipsis, so
        // long names do not push past the cell.
        Text(
            modifier = Modifier
                .padding(start = 4.dp)
                .fillMaxWidth(),
            text = initialSelectedItemData.userName,
            color = LocalAppColors.current.onAccent,
            fontWeight = FontWeight.W700,
            style = MaterialTheme.typography.overline.asPrimary(),
            textAlign = TextAlign.Start,
            lineHeight = 1.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * The close control placed at the end of the header row. The button overlay style is applied
 * around the icon.
 */
@Composable
private fun CloseButton(onClick: () -> Unit) {
    Box(
        modifier =
        Modifier.padding(vertical = 2.dp)
            .wrapContentSize()
    ) {
        // Colors read from LocalAppColors inside this block come from the bottom-action-button
        // theme overlay.
        ThemedWith(
            themeRes = Styles.ThemeOverlay_BottomActionButton,
        ) {
            // An 8dp square in the onPrimary color, centered behind the 20dp close icon, so it
            // shows through the icon's middle.
            Spacer(
                Modifier.size(8.dp)
                    .background(LocalAppColors.current.materialColors.onPrimary)
                    .align(Alignment.Center)
            )
            // The ripple is unbounded, so it spreads past the icon's 20dp bounds when tapped.
            Icon(
                modifier = Modifier.size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onClick
                    ),
                painter = painterResource(id = DrawableIds.ic_close_circle),
                contentDescription = null,
                tint = LocalAppColors.current.materialColors.primary
            )
        }
    }
}

/**
 * Draws category pills with no indicator and no divider. The selected tab is marked only by its
 * background and text style.
 */
@Composable
private fun TabView(
    tabs: List<String>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {
    // Reading currentPage here recomposes the row on every page change, which moves the highlight
    // while the user swipes.
    val selectedTabIndex = pagerState.currentPage
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.padding(horizontal = 16.dp)
            .fillMaxWidth(),
        backgroundColor = LocalAppColors.current.materialColors.surface,
        indicator = {},
        divider = {},
        edgePadding = 0.dp
    ) {
        // The tab index doubles as the page index, which relies on tabs having one entry per map
        // key in key order.
        tabs.forEachIndexed { index, tab ->
            val (selectedStrokeColor, selectedTextColor, fontWeight) = if (index == pagerState.currentPage) {
                Triple(
                    LocalAppColors.current.border,
                    LocalAppColors.current.textPrimary,
                    FontWeight.W600
                )
            } else {
                Triple(
                    Color.Transparent,
                    LocalAppColors.current.textSecondary,
                    FontWeight.W500
                )
            }
            // Rounded 46dp clipping turns each tab into a pill, filled with the border color only
            // when selected.
            Box(
                modifier = Modifier
                    .requiredHeightIn(min = 36.dp)
                    .padding(
                        end = 4.dp
                    )
                    .clip(RoundedCornerShape(46.dp))
                    .background(
                        color = selectedStrokeColor
                    )
                    .clickable(onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in the scope passed down
                            // from BottomSheetContent rather than in the click handler.
                            pagerState.animateScrollToPage(index)
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // Selected tabs use textPrimary at weight W600, and the others use textSecondary
                // at W500.
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = tab,
                    color = selectedTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontWeight = fontWeight,
                    style = MaterialTheme.typography.caption.asPrimary()
                )
            }
        }
    }
}

/**
 * Sample data for the menu: eight stickers in "birthday" labelled "Dance" and one in
 * "birthday_etc" labelled "Flower".
 */
@Composable
private fun PreviewScreen() {
    // Every sample has order 0, so the stable sort keeps list order. That gives two tabs, with
    // page 0 holding eight cells in two full rows and page 1 holding one sticker plus four blanks.
    val items = listOf(
        BirthdayStickerModel(
            id = 1,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 2,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 3,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 4,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 5,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 6,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 7,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 8,
            category = "birthday",
            categoryName = "Dance",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
        BirthdayStickerModel(
            id = 1001,
            category = "birthday_etc",
            categoryName = "Flower",
            dailyMediaType = StickerMediaType.Image,
            thumbnailUrl = "",
            monthlyMediaType = StickerMediaType.Image,
            monthlyUrl = "",
            dailyUrl = "",
            order = 0
        ),
    )
    // Opens on sticker 3, which is checked and carries the badge for user id 1. The menu applies
    // its own AppTheme inside this one.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        DailyBirthdayStickerMenu(
            items = items,
            initialSelectedItemId = 3,
            initialSelectedUserId = 1L,
            initialSelectedUserName = "name",
            initialSelectedUserImageUrl = "",
            onItemClick = {},
            onGuideClick = {},
            onCloseClick = {}
        )
    }
}
