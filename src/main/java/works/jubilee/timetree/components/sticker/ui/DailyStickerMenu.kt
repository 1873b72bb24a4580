/*
 * Renders the daily sticker picker as a Compose bottom-menu UI: a header with clear and close
 * buttons, a scrollable row of category tabs, and a horizontal pager whose pages are either
 * sticker grids or a next-release banner. StickerContent builds the page list once per input by
 * grouping stickers into categories and appending an optional next-release entry, then shares one
 * PagerState between TabView and the pager so tab taps scroll the pager and pager swipes restyle
 * the tabs. The current selection is a single remembered sticker id that the grid reads to draw a
 * check mark. User choices leave the menu only through the onCategorySelected, onItemClick and
 * onCloseClick callbacks.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.resources5.Styles
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme as ThemeTokens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.BadgeCount
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.withFixedFontSize
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.StickerNextReleaseModel

@Composable
fun DailyStickerMenu(
    itemStickers: List<StickerModel>?,
    itemNextRelease: StickerNextReleaseModel?,
    initialSelectedStickerId: Long,
    initialCategory: String,
    isShowTooltip: Boolean,
    onCategorySelected: (String) -> Unit,
    onItemClick: (StickerModel) -> Unit,
    onCloseClick: () -> Unit
) {
    // A null sticker list is the loading signal; an empty but non-null list still goes to
    // StickerContent, which then shows no sticker pages and a clear button that does nothing.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        Surface {
            if (itemStickers == null) {
                LoadingContent(onCloseClick)
            } else {
                StickerContent(
                    list = itemStickers,
                    model = itemNextRelease,
                    initialSelectedStickerId = initialSelectedStickerId,
                    initialCategory = initialCategory,
                    isShowTooltip = isShowTooltip,
                    onCategorySelected = onCategorySelected,
                    onItemClick = onItemClick,
                    onCloseClick = onCloseClick
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StickerContent(
    list: List<StickerModel>,
    model: StickerNextReleaseModel?,
    initialSelectedStickerId: Long,
    initialCategory: String,
    isShowTooltip: Boolean,
    onCategorySelected: (String) -> Unit,
    onItemClick: (StickerModel) -> Unit,
    onCloseClick: () -> Unit,
) {
    // Recomputed only when list or model changes identity; the state holder is never written, so
    // it acts as a cached value. Sticker sections come first and the next-release entry, if any,
    // is always last.
    val menuCategories by remember(list, model) {
        mutableStateOf(
            list.groupByCategory() +
                    listOfNotNull(model?.let {
                        SectionItem.NextRelease(
                            it.title,
                            false,
                            it.url
                        )
                    })
        )
    }
    // Holds the id of the highlighted sticker; the value 0 is written by the clear button and by a
    // repeat tap, and then no icon shows a check unless a sticker itself has id 0.
    val selectedItemId =
        remember { mutableLongStateOf(initialSelectedStickerId) }
    // The selected sticker's own category wins over initialCategory, so reopening with a selection
    // lands on that sticker's page.
    val category = list.firstOrNull { it.id == initialSelectedStickerId }?.category ?: initialCategory
    // Indexing the Sticker-only list matches pager indices because the next-release entry is
    // appended after every Sticker section. Example: sections [a, b] plus a next-release entry and
    // category "b" give page 1; an unknown category gives -1, which becomes page 0.
    val initialPage =
        menuCategories
            .filterIsInstance<SectionItem.Sticker>()
            .map { it.id }
            .indexOf(category)
            .takeIf { it >= 0 } ?: 0

    val tooltipState = remember { TooltipState() }
    // Drives the tooltip from the caller's flag on each change; the tooltip content is empty and
    // enableUserInput is false, so touches never open or dismiss it.
    LaunchedEffect(isShowTooltip) {
        tooltipState.transition.targetState = isShowTooltip
    }

    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {},
        state = tooltipState,
        modifier = Modifier.background(Color.Transparent),
        enableUserInput = false
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The clear action sends a copy of the first sticker with id 0 and selects id 0, so
            // the caller receives a sticker value that matches no listed id; with an empty list
            // nothing is sent.
            Header(
                onClick = {
                    list.firstOrNull()?.copy(id = 0)?.let { sticker ->
                        onItemClick(sticker)
                        selectedItemId.longValue = sticker.id
                    }
                },
                onCloseClick = onCloseClick
            )

            // The page count lambda reads menuCategories, so it follows the section list including
            // the next-release page.
            val pagerState = rememberPagerState(
                initialPage = initialPage,
            ) { menuCategories.size }
            // Scope tied to this composition, used by TabView to run the animated page scroll from
            // a click handler.
            val scope = rememberCoroutineScope()
            TabView(
                tabs = menuCategories
                    .map { it.title to it.isNew },
                pagerState = pagerState,
                scope = scope
            )

            Spacer(Modifier.height(8.dp))

            HorizontalPager(
                menuCategories = menuCategories,
                selectedItemId = selectedItemId.longValue,
                onItemClick = { model ->
                    // Tapping the selected sticker again sends it with id 0
                    val clicked = if (selectedItemId.longValue == model.id) model.copy(id = 0) else model
                    onItemClick(clicked)
                    selectedItemId.longValue = clicked.id
                },
                pagerState = pagerState
            )

            // Reports the category of the current pager page
            LaunchedEffect(pagerState) {
                // snapshotFlow emits the starting page and then each change of currentPage, so the
                // caller hears about the initial category as well as later swipes. Pages outside
                // the list or the next-release page produce no callback.
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    val current = menuCategories.getOrNull(page)
                    if (current is SectionItem.Sticker) {
                        onCategorySelected(current.id)
                    }
                }
            }
        }
    }
}

@Composable
internal fun LoadingContent(onClick: () -> Unit) {
    // Mirrors the loaded layout's header so only the close button is offered while stickers are
    // fetched.
    Column(
        Modifier
            .fillMaxSize(),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Passing null for the clear action hides the clear button.
        Header(null, onClick)
        // weight(1f) gives the box all height left under the header, so the spinner sits centered
        // in the remaining area.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            Alignment.TopStart
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                color = ThemeTokens.colors.iconTintSecondary,
                strokeWidth = 2.dp
            )
        }
    }
}

@Composable
private fun NextRelease(title: String, url: String) {
    // Shows a fixed drawable at a 16:9 width-to-height ratio; the title and url parameters are not
    // read here. The bottom padding is applied before the clip, so the rounded image ends 8dp
    // above the slot's lower edge.
    Image(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.7777777777777777f)
            .padding(bottom = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        painter = painterResource(
            id = DrawableIds.asia3_erika
        ),
        contentDescription = null,
        contentScale = ContentScale.FillWidth
    )
}

@Composable
private fun StickerPage(
    list: List<SectionItem.Sticker.Group>,
    selectedItemId: Long?,
    onItemClick: (StickerModel) -> Unit
) {
    // Every sub-category group is flattened into one five-column grid with no group headers, so
    // stickers from consecutive groups share rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        content = {
            list.forEach { (_, stickers) ->
                items(stickers) {
                    ImageStickerIcon(
                        model = it,
                        selectedItemId = selectedItemId,
                        onItemClick = onItemClick
                    )
                }
            }
            item(
                span = { GridItemSpan(5) },
                content = {}
            )
        }
    )
}

@Composable
private fun ImageStickerIcon(
    model: StickerModel,
    selectedItemId: Long?,
    onItemClick: (StickerModel) -> Unit
) {
    // The click has no indication, so taps give no ripple; selection feedback comes only from the
    // overlay drawn below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onItemClick(model) }
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.5344828f)
                .clip(RoundedCornerShape(6.dp))
                .border(0.33.dp, ThemeTokens.colors.border, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Starts true for each icon and is set false on either load success or error, so a
            // failed thumbnail stops the spinner and leaves the cell showing only its border.
            val isLoading = remember { mutableStateOf(true) }
            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.Center),
                    color = ThemeTokens.colors.iconTintSecondary,
                    strokeWidth = 2.dp
                )
            }
            // The request is rebuilt on each recomposition from the current thumbnailUrl and
            // handed to Coil, which loads the image asynchronously.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(model.thumbnailUrl)
                .build()
            Image(
                painter = rememberAsyncImagePainter(
                    model = request,
                    onSuccess = {
                        isLoading.value = false
                    },
                    onError = {
                        isLoading.value = false
                    }
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // A null selectedItemId never matches, since model.id is compared as a Long.
            val isSelected = model.id == selectedItemId
            if (isSelected) {
                // Darkens the whole cell with 40% black so the white check stays visible over any
                // thumbnail.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.Black.copy(alpha = 0.4f))
                )
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = DrawableIds.ic_check_bold),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}


@Composable
private fun TabView(
    tabs: List<Pair<String, Boolean>>,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // Reading currentPage here recomposes the tab row whenever the pager settles on a new page,
    // which moves the selected styling.
    val selectedIndex = pagerState.currentPage
    // The built-in indicator and divider are replaced with empty content; the selected tab is
    // marked only by its own background, text colour and weight.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        backgroundColor = ThemeTokens.colors.surface,
        edgePadding = 0.dp,
        indicator = {},
        divider = {}
    ) {
        // Tab i corresponds to pager page i because both come from the same menuCategories order.
        tabs.forEachIndexed { i, (title, isNew) ->
            val shouldShowBadge = remember(i) { mutableStateOf(isNew) }
            // The current tab gets the border colour as its background, primary text and weight
            // 600; the others get no background, secondary text and weight 500.
            val (backgroundColor, textColor, fontWeight) = if (i == pagerState.currentPage) {
                Triple(
                    ThemeTokens.colors.border,
                    ThemeTokens.colors.textPrimary,
                    FontWeight.W600
                )
            } else {
                Triple(
                    Color.Transparent,
                    ThemeTokens.colors.textSecondary,
                    FontWeight.W500
                )
            }
            Box(
                modifier = Modifier
                    .requiredHeightIn(min = 48.dp)
                    .padding(end = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .requiredWidthIn(min = 90.dp)
                        .padding(end = 4.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(backgroundColor)
                        .clickable {
                            // animateScrollToPage is a suspend call, so the click launches it in
                            // the composition scope; it updates currentPage, which in turn
                            // restyles the tabs.
                            scope.launch {
                                pagerState.animateScrollToPage(i)
                            }
                        }
                        .padding(8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    text = title,
                    color = textColor,
                    style = ThemeTokens.typography.caption.asPrimary(),
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Center
                )
                // The badge is aligned to the top end of the box, over the tab's corner.
                if (shouldShowBadge.value) {
                    BadgeCount(
                        modifier = Modifier.align(Alignment.TopEnd),
                        text = "N",
                    )
                }
            }
            // Hides the badge once its tab has been shown
            LaunchedEffect(pagerState.currentPage) {
                // Runs whenever currentPage changes; once page i has been current, its badge is
                // cleared for the rest of this composition.
                if (pagerState.currentPage == i) {
                    shouldShowBadge.value = false
                }
            }
        }
    }
}

private fun List<StickerModel>.groupByCategory(): List<SectionItem> {
    // Sorting by order before grouping keeps both the category order and the sticker order inside
    // each category, because groupBy keeps first-seen key order. Example: stickers with orders 3
    // (cat B), 1 (cat A), 2 (cat B) give sections A then B, with B holding orders 2 then 3.
    return sortedBy { it.order }
        .groupBy { it.category }
        .filterValues { it.asIterable().any() }
        .map { (category, stickers) ->
            val title = stickers.first().categoryName
            // Sticker sections are never marked new here, so badges can only come from the isNew
            // of other sections.
            val isNew = false
            // Sub-categories keep the same sorted first-seen order, and each group's title comes
            // from its first sticker.
            val subCategoryGroups = stickers.groupBy { it.subCategory }
                .filterValues { it.asIterable().any() }
                .map { (_, subStickers) ->
                    SectionItem.Sticker.Group(
                        subStickers.first().subCategoryName,
                        subStickers
                    )
                }
            SectionItem.Sticker(
                id = category,
                title = title,
                isNew = isNew,
                stickerGroups = subCategoryGroups
            )
        }
}

@Composable
private fun HorizontalPager(
    menuCategories: List<SectionItem>,
    selectedItemId: Long?,
    onItemClick: (StickerModel) -> Unit,
    pagerState: androidx.compose.foundation.pager.PagerState
) {
    // This call resolves to the foundation pager because its arguments match that overload and not
    // this wrapper's parameters.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top
    ) { page ->
        val category = menuCategories.getOrNull(page)
        when (category) {
            is SectionItem.Sticker -> {
                StickerPage(
                    list = category.stickerGroups,
                    selectedItemId = selectedItemId,
                    onItemClick = onItemClick
                )
            }

            is SectionItem.NextRelease -> {
                NextRelease(category.title, category.url)
            }

            else -> {}
        }
    }
}

@Composable
private fun Header(onClick: (() -> Unit)?, onCloseClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeightIn(min = 24.dp)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Header row: title, a BETA pill, then a flexible spacer that pushes the optional clear
        // button and the close button to the trailing edge.
        Text(
            text = stringResource(StringResources.sticker_menu_title_ph2),
            modifier = Modifier,
            style = ThemeTokens.typography.subtitle1.asPrimary(),
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Padding before the background gives a 4dp gap from the title, and the inner padding sets
        // the pill's side margins around the label.
        Box(
            modifier = Modifier
                .height(12.dp)
                .padding(start = 4.dp)
                .background(
                    ThemeTokens.colors.accent,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "BETA",
                color = ThemeTokens.colors.onAccent,
                style = ThemeTokens.typography.caption.asPrimary().withFixedFontSize(8.dp.value),
                fontWeight = FontWeight.W700,
                lineHeight = 1.em
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // The clear button appears only when an action is supplied.
        if (onClick != null) {
            ClearButton(onClick)
        }
        CloseButton(onCloseClick)
    }
}


@Composable
private fun CloseButton(onClick: () -> Unit) {
    Box(Modifier, Alignment.TopStart) {
        // Inside the theme overlay, an 8dp square in onPrimary is drawn centered beneath the 20dp
        // close icon.
        ThemedWith(Styles.ThemeOverlay_BottomActionButton) {
            Spacer(modifier = Modifier
                .size(8.dp)
                .background(color = ThemeTokens.colors.onPrimary)
                .align(Alignment.Center))
            // An unbounded ripple lets the press feedback spread past the icon's 20dp bounds.
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onClick
                    ),
                painter = painterResource(id = DrawableIds.ic_close_circle),
                contentDescription = null,
                tint = ThemeTokens.colors.primary
            )
        }
    }

}

@Composable
private fun ClearButton(onClick: () -> Unit) {
    // The corner radius is half the 20dp height, giving fully rounded ends. The end padding comes
    // before the clip and background, so it leaves a 12dp gap outside the pill before the close
    // button instead of widening it.
    Box(
        modifier = Modifier
            .height(20.dp)
            .padding(end = 12.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(ThemeTokens.colors.border)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The font size is fixed at 10 so the label fits the 20dp-high pill.
        Text(
            modifier = Modifier.padding(horizontal = 12.dp),
            text = stringResource(StringResources.sticker_menu_clear_button),
            style = ThemeTokens.typography.caption.asPrimary()
                .withFixedFontSize(10.dp.value),
            fontWeight = FontWeight.W700,
            lineHeight = 1.em
        )
    }
}
