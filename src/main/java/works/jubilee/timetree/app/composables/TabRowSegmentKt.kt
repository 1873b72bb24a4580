/*
 * Draws a pill-shaped segmented tab row whose highlighted indicator slides under the selected tab,
 * optionally following a HorizontalPager swipe. TabRowSegment fills in default colours, keeps a
 * local copy of the selected index so a click shows at once, and passes one tab composable per
 * item to TabRowSegmentImpl. TabRowSegmentImpl measures the tabs in a SubcomposeLayout, works out
 * each tab's left edge and width, and then draws the indicator from those positions. With a pager,
 * the indicator is interpolated from the pager's swipe fraction; otherwise it animates to the
 * selected tab. Each tab animates its content colour through TabTransition, which
 * TabRowSegmentItem text picks up.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import kotlinx.coroutines.launch
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.squeezed
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Milliseconds a newly selected tab waits before its colour starts fading in.
 */
private const val TabFadeInAnimationDelay = 100

/**
 * Length in milliseconds of the fade-in to the selected colour, run after the delay above.
 */
private const val TabFadeInAnimationDuration = 150

/**
 * Length in milliseconds of the fade-out to the unselected colour, which starts at once.
 */
private const val TabFadeOutAnimationDuration = 100

/**
 * Fixed height given to the whole row and to each tab inside it.
 */
internal val defaultTabRowSegmentHeight = 36.dp

/**
 * Minimum text width used by TabMinWidth.DefaultMinWidth in TabRowSegmentItem.
 */
private val defaultTabRowSegmentItemWidth = 72.dp

/**
 * @param selectedTabIndex the selected tab index
 * @param tabs the tabs data
 * @param onClick the selected tab listener, when a segment is clicked with [index]
 * @param modifier [Modifier]
 * @param containerColor the container color
 * @param contentColor the content color
 * @param indicatorColor the background of active Indicator
 * @param rippleColor the ripple color
 * @param syncedPagerState using synchronization with HorizontalPager
 * @param tabSegmentType the segment type
 * @param tabContent the content for the tab
 */
@Composable
fun <T> TabRowSegment(
    selectedTabIndex: Int,
    tabs: List<T>,
    onClick: (Int, T) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    indicatorColor: Color = Color.Unspecified,
    rippleColor: Color = Color.Unspecified,
    syncedPagerState: PagerState? = null,
    tabSegmentType: TabSizeMode = TabSizeMode.FillWidth,
    tabContent: @Composable (Int, T) -> Unit,
) {
    // The Unspecified colour fallbacks below read AppTheme colours inside the ThemedWith block.
    ThemedWith(Styles.ThemeOverlay_TabRowSegment) {
        val actualContainerColor = if (containerColor == Color.Unspecified) {
            AppTheme.colors.background
        } else {
            containerColor
        }

        val actualContentColor = if (contentColor == Color.Unspecified) {
            AppTheme.colors.textPrimary
        } else {
            contentColor
        }

        val actualIndicatorColor = if (indicatorColor == Color.Unspecified) {
            AppTheme.colors.surface
        } else {
            indicatorColor
        }

        // With no ripple colour given, the ripple takes the resolved content colour rather than
        // the theme default.
        val actualRippleColor = if (rippleColor == Color.Unspecified) {
            actualContentColor
        } else {
            rippleColor
        }

        // Keyed on selectedTabIndex, so a new index from the caller replaces the state, while a
        // click in between updates it locally before the caller reacts.
        val selectedTabIndexRemember = remember(selectedTabIndex) {
            mutableIntStateOf(selectedTabIndex)
        }

        // Writes the clicked index into local state first, so the row redraws as selected even if
        // the caller never passes a new selectedTabIndex back.
        val onClickRemember: (Int, T) -> Unit = remember(selectedTabIndexRemember, onClick) {
            { index, data ->
                selectedTabIndexRemember.intValue = index
                onClick(index, data)
            }
        }

        // Reads the state inside the lambda, so each tab's selected flag follows the latest click.
        val isSelected: (Int) -> Boolean = remember(selectedTabIndexRemember) {
            { index -> selectedTabIndexRemember.intValue == index }
        }

        val coroutineScope = rememberCoroutineScope()

        TabRowSegmentImpl(
            modifier = modifier.height(defaultTabRowSegmentHeight),
            selectedTabIndex = selectedTabIndexRemember.intValue,
            containerColor = actualContainerColor,
            indicatorColor = actualIndicatorColor,
            syncedPagerState = syncedPagerState,
            tabSegmentType = tabSegmentType,
            tabs = {
                tabs.forEachIndexed { index, data ->
                    TabRowSegmentTabImpl(
                        selected = isSelected(index),
                        modifier = Modifier.height(defaultTabRowSegmentHeight),
                        containerColor = actualContentColor,
                        contentColor = AppTheme.colors.textSecondary,
                        rippleColor = actualRippleColor,
                        tabSegmentType = tabSegmentType,
                        onClick = {
                            if (syncedPagerState != null) {
                                // Starts an animated pager scroll; the pager's changing offset
                                // fraction then moves the indicator, not the click itself.
                                coroutineScope.launch {
                                    syncedPagerState.animateScrollToPage(index)
                                }
                            }

                            onClickRemember(index, data)
                        },
                        content = {
                            tabContent(index, data)
                        }
                    )
                }
            }
        )
    }
}

/**
 * Bold, single-line, centred tab label that ends in an ellipsis when too long. Padding comes
 * before wrapContentWidth and widthIn, so the minimum width applies to the text inside the
 * padding: DefaultMinWidth with the default 16dp horizontal padding gives at least 72 + 32 = 104dp
 * when the constraints allow. An Unspecified colour lets Text use its style colour or
 * LocalContentColor, which TabTransition animates.
 */
@Composable
fun TabRowSegmentItem(
    modifier: Modifier = Modifier,
    title: String,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp),
    color: Color = Color.Unspecified,
    style: TextStyle = AppTheme.typography.caption.squeezed(),
    tabSize: TabMinWidth = TabMinWidth.None,
) {
    Text(
        text = title,
        style = style,
        color = color,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = modifier
            .padding(padding)
            .wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = false)
            .then(
                when (tabSize) {
                    is TabMinWidth.None -> Modifier
                    is TabMinWidth.DefaultMinWidth -> Modifier.widthIn(min = defaultTabRowSegmentItemWidth)
                    is TabMinWidth.FixedMinWidth -> Modifier.widthIn(min = tabSize.minWidth)
                }
            )
    )
}

@Composable
private fun TabRowSegmentImpl(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    containerColor: Color = Color.White,
    indicatorColor: Color = MaterialTheme.colorScheme.primary,
    shape: Shape = CircleShape,
    indicatorShape: Shape = CircleShape,
    paddingValues: PaddingValues = PaddingValues(4.dp),
    syncedPagerState: PagerState? = null,
    tabSegmentType: TabSizeMode,
    animationSpec: AnimationSpec<Dp> = tween(durationMillis = 250, easing = FastOutSlowInEasing),
    tabs: @Composable () -> Unit,
) {
    // The Surface draws the container colour in the row shape, which is a circle by default,
    // giving the pill outline.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
    ) {
        // Gap in dp between neighbouring tabs; FillWidth always uses none.
        val spacing = when (tabSegmentType) {
            TabSizeMode.FillWidth -> {
                0.dp
            }

            is TabSizeMode.Scrollable.ScrollableFixed -> {
                tabSegmentType.tabSpacing
            }

            is TabSizeMode.Scrollable.ScrollableUnfixed -> {
                tabSegmentType.tabSpacing
            }
        }

        // Converts the gap to whole pixels with dpToPx; an Unspecified Dp gives 0.
        val spacingInPx = spacing.takeIf { it.isSpecified }?.dpToPx()?.roundToInt() ?: 0

        // Index of the pager's current page, which is the start of the indicator's interpolation;
        // written only by the pager effect below.
        val selectedTabIndexRemember = remember {
            mutableIntStateOf(selectedTabIndex)
        }

        // Index of the neighbouring page the swipe heads toward, which is the end of the
        // interpolation.
        val currentTabOffsetRemember = remember {
            mutableIntStateOf(selectedTabIndex)
        }

        // Reading currentPageOffsetFraction here makes this composable recompose on every swipe
        // step.
        if (syncedPagerState != null) {
            val currentPageOffsetFraction = syncedPagerState.currentPageOffsetFraction
            // Each change in the swipe fraction re-runs this, setting the previous index to the
            // pager's current page and the target index to the neighbour in the swipe direction.
            LaunchedEffect(key1 = currentPageOffsetFraction) {
                // Example: on page 2 of 3 with a fraction of 0.1, the start is 2 and the target 3
                // is clamped to 2. With a fraction of -0.3, the target is 1.
                selectedTabIndexRemember.intValue = syncedPagerState.currentPage
                currentTabOffsetRemember.intValue = when {
                    currentPageOffsetFraction > 0f -> syncedPagerState.currentPage + 1
                    currentPageOffsetFraction < 0f -> syncedPagerState.currentPage - 1
                    else -> syncedPagerState.currentPage
                }.coerceIn(0, syncedPagerState.pageCount - 1)
            }
        }

        // Content is subcomposed several times under different slot keys because one measurable
        // may be measured only once in a layout pass.
        SubcomposeLayout(
            modifier = Modifier
                .padding(paddingValues)
                .selectableGroup()
        ) { constraints ->
            // First pass: measure every tab to find the widest and tallest one.
            val measurables = subcompose(ListItemKind.PRE_CALCULATE_ITEM, tabs)

            // FillWidth measures every tab at an equal share of the row: maxWidth 300px over 3
            // tabs gives a fixed 100px each. Scrollable modes let tabs take their natural width.
            val preCalculateConstraints = when (tabSegmentType) {
                TabSizeMode.FillWidth -> {
                    Constraints.fixedWidth(constraints.maxWidth / measurables.size)
                        .copy(minHeight = constraints.minHeight, maxHeight = constraints.maxHeight)
                }

                is TabSizeMode.Scrollable -> constraints
            }

            val tabPlaceables = measurables.map {
                it.measure(preCalculateConstraints)
            }

            // The widest and tallest tabs set the uniform tab size and the row height.
            val tabCount = tabPlaceables.size
            val tabRowMaxWidth = tabPlaceables.maxOf { it.width }
            val tabRowMaxHeight = tabPlaceables.maxOf { it.height }

            // Second measuring pass: when fixedTabSize is true, every tab is forced to the widest
            // width and at least the tallest height; otherwise it keeps its own size.
            val itemPlaceables = subcompose(ListItemKind.ITEM, tabs).map {
                it.measure(
                    if (tabSegmentType.fixedTabSize) {
                        constraints.copy(
                            minWidth = tabRowMaxWidth,
                            maxWidth = tabRowMaxWidth,
                            minHeight = tabRowMaxHeight
                        )
                    } else {
                        constraints
                    }
                )
            }

            // Tab positions ignore spacing. Fixed tabs start at index times the widest width, and
            // unfixed tabs at the sum of the earlier widths, so widths 80, 120, 100 give left
            // edges 0, 80, 200.
            val tabPositions = itemPlaceables.mapIndexed { index, placeable ->
                val width = if (tabSegmentType.fixedTabSize) tabRowMaxWidth else placeable.width
                val left = if (tabSegmentType.fixedTabSize) {
                    index * tabRowMaxWidth
                } else {
                    itemPlaceables.take(index).sumOf { it.width }
                }
                TabPosition(
                    left = left.toDp(),
                    width = width.toDp()
                )
            }

            // FillWidth and ScrollableFixed count every tab at the widest width; ScrollableUnfixed
            // adds up the real widths.
            val contentWidth = when (tabSegmentType) {
                TabSizeMode.FillWidth, is TabSizeMode.Scrollable.ScrollableFixed -> tabRowMaxWidth * tabCount
                is TabSizeMode.Scrollable.ScrollableUnfixed -> itemPlaceables.sumOf { it.width }
            }

            // Spacing is only added between tabs, not after the last one.
            val layoutWidth = contentWidth + (tabCount - 1) * spacingInPx

            // The row is as tall as the tallest tab. The example above with an 8px gap gives 300 +
            // 2 × 8 = 316px.
            layout(layoutWidth, tabRowMaxHeight) {
                // The indicator is subcomposed inside placement so it reads the tab positions
                // computed in this same pass, and is placed before the tabs so it draws beneath
                // them.
                subcompose(ListItemKind.INDICATOR) {
                    // With a pager, the indicator follows the swipe directly without its own
                    // animation; otherwise it animates toward the selectedTabIndex parameter.
                    val indicatorModifier = if (syncedPagerState != null) {
                        Modifier.lerpTabIndicatorOffset(
                            previousTabPosition = tabPositions[selectedTabIndexRemember.intValue],
                            newTabPosition = tabPositions[currentTabOffsetRemember.intValue],
                            swipeProgress = syncedPagerState.currentPageOffsetFraction,
                        )
                    } else {
                        Modifier.tabIndicator(
                            tabPosition = tabPositions[selectedTabIndex],
                            animationSpec = animationSpec,
                        )
                    }

                    Box(
                        modifier = indicatorModifier
                            .height(tabRowMaxHeight.toDp())
                            .background(color = indicatorColor, shape = indicatorShape)
                    )
                }.forEach {
                    // The indicator layer spans the whole row and is shifted right by
                    // selectedTabIndex gaps, since tabPositions leave spacing out.
                    it.measure(Constraints.fixed(layoutWidth, tabRowMaxHeight))
                        .placeRelative(selectedTabIndex * spacingInPx, 0)
                }

                // Tabs use the same left edges as tabPositions plus one gap per preceding tab: 0,
                // 88, 216 for the 80, 120, 100 example with 8px spacing.
                itemPlaceables.forEachIndexed { index, placeable ->
                    val left = if (tabSegmentType.fixedTabSize) {
                        tabRowMaxWidth * index
                    } else {
                        itemPlaceables.take(index).sumOf { it.width }
                    }
                    placeable.placeRelative(left + index * spacingInPx, 0)
                }
            }
        }
    }
}

@Composable
private fun TabRowSegmentTabImpl(
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = LocalContentColor.current,
    contentColor: Color = containerColor,
    rippleColor: Color = containerColor,
    interactionSource: MutableInteractionSource? = null,
    tabSegmentType: TabSizeMode,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // A bounded ripple stays inside the circular clip applied below.
    val indication = ripple(bounded = true, color = rippleColor)

    TabTransition(
        activeColor = containerColor,
        inactiveColor = contentColor,
        selected = selected,
    ) {
        // Clipping before selectable keeps the press ripple inside the circle shape; selectable
        // with Role.Tab together with selectableGroup on the row exposes the tabs as one group to
        // accessibility.
        val backgroundModifier = modifier
            .clip(CircleShape)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = Role.Tab,
                onClick = onClick
            ).then(
                if (tabSegmentType == TabSizeMode.FillWidth) {
                    // Under FillWidth the clickable area fills the width the layout gave the tab,
                    // not just its content.
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                }
            )

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = backgroundModifier,
            content = content
        )
    }
}

@Composable
private fun TabTransition(
    activeColor: Color,
    inactiveColor: Color,
    selected: Boolean,
    fadeInDelayMillis: Int = TabFadeInAnimationDelay,
    fadeInDurationMillis: Int = TabFadeInAnimationDuration,
    fadeOutDurationMillis: Int = TabFadeOutAnimationDuration,
    content: @Composable () -> Unit
) {
    // The transition keeps running toward the latest selected value, so a quick reselection
    // reverses from the current colour.
    val transition = updateTransition(targetState = selected)
    // Moving from unselected to selected uses the delayed fade-in; every other change uses the
    // quicker fade-out with no delay.
    val animateFactor by transition.animateColor(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(
                    durationMillis = fadeInDurationMillis,
                    delayMillis = fadeInDelayMillis,
                    easing = LinearEasing
                )
            } else {
                tween(
                    durationMillis = fadeOutDurationMillis,
                    delayMillis = 0,
                    easing = LinearEasing
                )
            }
        },
        label = "ColorAnimation"
    ) { isSelected ->
        if (isSelected) activeColor else inactiveColor
    }

    // Exposes the animated colour as LocalContentColor, so Text inside the tab with no colour of
    // its own picks it up.
    CompositionLocalProvider(
        LocalContentColor provides animateFactor,
        content = content
    )
}

/**
 * Places the indicator part-way between two tabs. Only the size of the swipe fraction is used,
 * because the direction is already encoded in which tab is the target.
 */
private fun Modifier.lerpTabIndicatorOffset(
    previousTabPosition: TabPosition,
    newTabPosition: TabPosition,
    swipeProgress: Float,
): Modifier {
    // Example: from a tab at 0dp, 100dp wide to one at 100dp, 120dp wide with a fraction of -0.25,
    // left is 25dp and width is 105dp.
    val absPercentage = abs(swipeProgress)

    val width = previousTabPosition.width +
            (newTabPosition.width - previousTabPosition.width) * absPercentage

    val left = previousTabPosition.left +
            (newTabPosition.left - previousTabPosition.left) * absPercentage

    return this
        .fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset {
            IntOffset(left.roundToPx(), 0)
        }.width(width)
}

/**
 * Animates the indicator's width and left edge to the given tab with the given spec; composed
 * keeps separate animation state for each place it is used.
 */
private fun Modifier.tabIndicator(
    tabPosition: TabPosition,
    animationSpec: AnimationSpec<Dp>,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Names and values shown for this modifier in layout inspection tools.
        name = "tabIndicatorOffset"
        value = tabPosition
    },
) {
    // Both animations start from the first value they receive and then move smoothly whenever the
    // tab position changes.
    val currentTabWidth by animateDpAsState(
        targetValue = tabPosition.width,
        animationSpec = animationSpec,
    )

    val indicatorOffset by animateDpAsState(
        targetValue = tabPosition.left,
        animationSpec = animationSpec,
    )

    // Filling the width and then aligning to the start lets the offset measure from the row's left
    // edge; fillMaxHeight makes the indicator as tall as the row.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset {
            IntOffset(indicatorOffset.roundToPx(), 0)
        }
        .width(currentTabWidth)
        .fillMaxHeight()
}
