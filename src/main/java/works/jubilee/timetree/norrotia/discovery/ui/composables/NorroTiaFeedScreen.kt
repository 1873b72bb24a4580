/*
 * Renders a paged feed of events from a Mavericks view model, with placeholder, empty, error and
 * list states, pull-to-refresh, and per-row actions to mark interest, share, or copy an event into
 * a new event. NorroTiaFeedScreen collects the paging items and UI state, builds navigation
 * callbacks from a Hilt entry point, and passes everything to NorroTiaFeedContent.
 * NorroTiaFeedContent picks a branch from the paging load state, and NorroTiaFeed draws the rows
 * through Item, ActionBar and InterestButton. NorroTiaFeedContent owns an isRefreshing flag that
 * NorroTiaFeed sets and clears, so a pull-to-refresh keeps the list on screen instead of the
 * placeholder. Activity results refresh the feed or show a snackbar that links to the newly
 * created event.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.HapticFeedbackConstants
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import dagger.hilt.android.EntryPointAccessors
import app.resources3.DrawableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.PublicCalendarDiscoveryNavigation
import entrypoint.PublicCalendarEntryPoint
import paging.error
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import app.calendar4.PublicEventAction as InterestedThanksTooltip
import works.jubilee.timetree.core.composables.EventBlurImage
import works.jubilee.timetree.core.composables.DialogAlignment as TooltipArrowAlignment
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.PopupAlignment as TooltipPopupAlignment
import works.jubilee.timetree.core.composables.TooltipTheme
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.contentView
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaFeedViewModel
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity
import works.jubilee.timetree.share.ShareByQrCodeParams

/**
 * MavericksStateを受け取るComposable。
 */
@Composable
fun NorroTiaFeedScreen(
    viewModel: NorroTiaFeedViewModel = mavericksViewModel(),
    needScrollTop: Boolean,
    finishScrollTop: () -> Unit,
) {
    // The context is used to resolve the hosting activity for the entry point, and is handed to
    // every navigation, share and snackbar helper below.
    val context = LocalContext.current
    // remember keeps the entry point for as long as this composable stays in composition, so the
    // accessor lookup is not repeated on each recomposition.
    val entryPoint = remember {
        EntryPointAccessors.fromActivity(
            context.requireActivityContext(), PublicCalendarEntryPoint::class.java
        )
    }
    // Turns the view model's paging flow into LazyPagingItems. Its loadState decides which branch
    // NorroTiaFeedContent draws, and its refresh and retry are called from the launcher, the pull
    // indicator and the error view.
    val pagingItems = viewModel.itemPagingData.collectAsLazyPagingItems()

    /** 推奨一覧の遷移結果 */
    val openRecommendListLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { // 結果を受け取ってPagingItemsの更新
            // The callback never reads the result code, so the feed reloads after every return
            // from the recommend list, including a cancelled one.
            pagingItems.refresh()
        }

    /** 共有カレンダーで追加のイベントを作成 */
    val addEventLauncher = rememberPublicEventCreateActivityResultLauncher(context, entryPoint)

    /** ViewModelの状態 */
    val uiState by viewModel.collectAsState()

    // Copied into a local val so the when branches can smart-cast it. It is also the effect key,
    // so the effect runs again only when the snackbar request changes.
    val showSnackBar = uiState.showSnackBar
    LaunchedEffect(showSnackBar) {
        // Null means there is nothing to show. The early return also skips onSnackBarShown, so
        // nothing is reported for an empty request.
        if (showSnackBar == null) return@LaunchedEffect
        when (showSnackBar) {
            is NorroTiaFeedViewModel.State.ShowSnackBar.InterestEventSuccess -> {
                // The success snackbar's text depends on isInterested. Its action opens the
                // interested list through the navigation and logger taken from the entry point.
                showInterestSnackBar(
                    context = context,
                    isInterested = showSnackBar.isInterested,
                    norroTiaDiscoveryNavigation = entryPoint.norroTiaDiscoveryNavigation(),
                    eventLogger = entryPoint.eventLogger()
                )
            }

            is NorroTiaFeedViewModel.State.ShowSnackBar.InterestEventFailure ->
                ErrorDialogs.showErrorAsDialogOrToast(
                    context = context,
                    throwable = showSnackBar.error,
                )
        }
        // Reached after either branch. The view model is told that the request was handled whether
        // it was shown as a snackbar or as an error dialog or toast.
        viewModel.onSnackBarShown()
    }

    // Both values are read from the Mavericks state on each recomposition and passed straight
    // down. Only InterestButton reads the tooltip value, and only the empty-state view reads the
    // follow flag.
    val hasFollowedCalendars = uiState.hasFollowedCalendars
    val interestedThanksTooltip = uiState.interestedThanksTooltip

    /** コンテンツ */
    NorroTiaFeedContent(
        pagingItems = pagingItems,
        hasFollowedCalendars = hasFollowedCalendars,
        interestedThanksTooltip = interestedThanksTooltip,
        needScrollTop = needScrollTop,
        openRecommendList = {
            openRecommendListLauncher.launch(
                NorroTiaRecommendListActivity.createIntent(
                    context,
                    PromotedScreenType.RECOMMEND_LIST,
                    AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.PubcalDiscoveryFollowed,
                )
            )
        },
        openNorroTiaEvent = { event ->
            entryPoint.norroTiaDiscoveryNavigation().openNorroTiaEvent(
                context,
                event.cyraNixId,
                event.id,
                AnalyticsEvent.PublicEventDetailOpen.DetailReferer.PubcalDiscoveryFollowed,
                if (event.recurrences != null) event.startAt else 0L,
            )
        },
        share = { event, name ->
            shareEvent(context, entryPoint, event, name)
        },
        copyToShareEvent = { event ->
            launchShareEventEdit(
                entryPoint,
                context,
                addEventLauncher,
                event
            )
        },
        markInterest = viewModel::markInterest,
        unmarkInterest = viewModel::unmarkInterest,
        dismissInterestedTooltip = viewModel::onInterestedThanksTooltipDismissed,
        openGooglePlay = { openGooglePlay2(entryPoint, context) },
        finishScrollTop = finishScrollTop,
    )
}

/**
 * Chooses one of four screens, and the order of the when branches matters. A first load shows the
 * placeholder. A load that is idle with zero items shows the empty view. Otherwise any error shows
 * the error view, and everything else shows the list. For example, during a pull-to-refresh
 * isRefreshing is true, so refresh == Loading skips the first branch. Zero items while loading
 * does not count as idle, so the list stays visible with its indicator.
 */
@Composable
private fun NorroTiaFeedContent(
    pagingItems: LazyPagingItems<NorroTiaFeedViewModel.State.Item>,
    hasFollowedCalendars: Boolean,
    interestedThanksTooltip: InterestedThanksTooltip,
    needScrollTop: Boolean,
    openRecommendList: () -> Unit,
    openNorroTiaEvent: (TortaNorDomainModel) -> Unit,
    share: (TortaNorDomainModel, String) -> Unit,
    copyToShareEvent: (TortaNorDomainModel) -> Unit,
    markInterest: (NorroTiaFeedViewModel.State.Item) -> Unit,
    unmarkInterest: (NorroTiaFeedViewModel.State.Item) -> Unit,
    dismissInterestedTooltip: () -> Unit,
    openGooglePlay: () -> Unit,
    finishScrollTop: () -> Unit,
) {
    // Created here rather than in NorroTiaFeed, so the scroll state outlives a switch to another
    // branch for as long as this composable stays composed.
    val lazyListState = rememberLazyListState()
    // Keyed on needScrollTop, so it runs each time the flag changes. When the flag is true it
    // scrolls to the top and calls finishScrollTop only after the animation returns. When the
    // parent resets the flag to false, the effect runs again and does nothing.
    LaunchedEffect(needScrollTop) {
        if (needScrollTop) {
            lazyListState.animateScrollToItem(0)
            finishScrollTop()
        }
    }
    // A plain remember, not saveable, so the flag starts as false after recreation. NorroTiaFeed
    // sets it to true when the user pulls and back to false once refresh leaves Loading.
    var isRefreshing by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Drawn above whichever branch is chosen, so the divider stays in place across state
        // changes.
        HorizontalDivider()
        when {
            /** pull-to-refresh以外の読み込み中はプレースホルダーを表示 */
            pagingItems.loadState.refresh == LoadState.Loading && !isRefreshing -> {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(AppTheme.colors.background),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder fills a box painted with the theme background, aligned to
                    // the top start.
                    NorroTiaFeedPlaceholder()
                }
            }

            /** 0件の場合 */
            pagingItems.loadState.isIdle && pagingItems.itemCount == 0 -> {
                // The tap opens the recommend list through the launcher in NorroTiaFeedScreen, and
                // coming back from it refreshes the paging items.
                NorroTiaFeedEmptyContent(
                    noEvent = hasFollowedCalendars,
                    onClick = openRecommendList,
                )
            }

            /** エラーが発生すると表示 */
            pagingItems.loadState.hasError -> {
                // error() comes from the imported paging helper. retry asks the paging library to
                // run the failed loads again.
                val error = pagingItems.loadState.error()
                NorroTiaFeedError(
                    error = error,
                    openGooglePlay = openGooglePlay,
                    retry = pagingItems::retry,
                )
            }

            /** イベント一覧 */
            else -> {
                // Also reached while a pull-to-refresh is in progress. NorroTiaFeed gets write
                // access to isRefreshing through setIsRefreshing.
                NorroTiaFeed(
                    isRefreshing = isRefreshing,
                    interestedThanksTooltip = interestedThanksTooltip,
                    lazyListState = lazyListState,
                    pagingItems = pagingItems,
                    openNorroTiaEvent = openNorroTiaEvent,
                    share = share,
                    copyToShareEvent = copyToShareEvent,
                    markInterest = markInterest,
                    unmarkInterest = unmarkInterest,
                    setIsRefreshing = { isRefreshing = it },
                    dismissInterestedTooltip = dismissInterestedTooltip,
                )
            }
        }
    }
}

/**
 * Wraps the paged LazyColumn in a PullToRefreshBox. The isRefreshing flag is owned by the caller,
 * is raised here by onRefresh, and is cleared here when the refresh load state leaves Loading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NorroTiaFeed(
    isRefreshing: Boolean,
    interestedThanksTooltip: InterestedThanksTooltip,
    lazyListState: LazyListState,
    pagingItems: LazyPagingItems<NorroTiaFeedViewModel.State.Item>,
    openNorroTiaEvent: (TortaNorDomainModel) -> Unit,
    share: (TortaNorDomainModel, String) -> Unit,
    copyToShareEvent: (TortaNorDomainModel) -> Unit,
    markInterest: (NorroTiaFeedViewModel.State.Item) -> Unit,
    unmarkInterest: (NorroTiaFeedViewModel.State.Item) -> Unit,
    setIsRefreshing: (Boolean) -> Unit,
    dismissInterestedTooltip: () -> Unit,
) {
    // 読み込みが終わったらpull-to-refreshのインジケーターを消す
    LaunchedEffect(pagingItems.loadState.refresh) {
        // NotLoading and Error both clear the flag. Example: pull → flag true, refresh Loading
        // (nothing happens) → refresh NotLoading → flag false, and the indicator hides.
        if (pagingItems.loadState.refresh !is LoadState.Loading) {
            setIsRefreshing(false)
        }
    }
    // One state object is shared by the box and the custom indicator, so the indicator follows the
    // drag distance.
    val state = rememberPullToRefreshState()
    // onRefresh both starts the paging refresh and raises isRefreshing. The flag is what keeps the
    // placeholder branch in NorroTiaFeedContent from replacing the list.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            pagingItems.refresh()
            setIsRefreshing(true)
        },
        modifier = Modifier.fillMaxSize(),
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = AppTheme.colors.layer2,
                color = AppTheme.colors.primary,
            )
        },
    ) {
        // Uses the scroll state from NorroTiaFeedContent, so the scroll-to-top effect there moves
        // this list.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // Reading pagingItems[index] also tells the paging library which item was accessed,
            // which can trigger loading the next page. A null slot renders nothing because of the
            // return@items.
            items(count = pagingItems.itemCount) { index ->
                val item = pagingItems[index] ?: return@items
                // The item's color value is wrapped in a Color for the calendar line. The item is
                // captured in the mark and unmark lambdas so the view model receives the whole
                // item, not just the domain model.
                Item(
                    imageUri = item.uri,
                    title = item.title,
                    period = item.date,
                    calendarName = item.calendarName,
                    calendarColor = Color(item.color),
                    interestCount = item.interestCount,
                    hasInterest = item.hasInterest,
                    tooltipType = interestedThanksTooltip,
                    model = item.norroTiaEvent,
                    openNorroTiaEvent = openNorroTiaEvent,
                    share = share,
                    copyToShareEvent = copyToShareEvent,
                    markInterest = { markInterest(item) },
                    unmarkInterest = { unmarkInterest(item) },
                    dismissTooltip = dismissInterestedTooltip,
                )
            }
            // While the next page is loading, placeholder rows are added after the loaded items as
            // a footer.
            if (pagingItems.loadState.append == LoadState.Loading) {
                norroTiaFeedPlaceholderItem()
            }
        }
    }
}

/**
 * One feed row: image, title block with a calendar-colored bar, and the action bar. Every action
 * checks model for null, so a row without a domain model renders but ignores taps on the row,
 * share and copy.
 */
@Composable
internal fun Item(
    imageUri: Uri?,
    title: String,
    period: String,
    calendarName: String,
    calendarColor: Color,
    interestCount: Int,
    hasInterest: Boolean,
    tooltipType: InterestedThanksTooltip,
    model: TortaNorDomainModel?,
    openNorroTiaEvent: (TortaNorDomainModel) -> Unit,
    share: (TortaNorDomainModel, String) -> Unit,
    copyToShareEvent: (TortaNorDomainModel) -> Unit,
    markInterest: () -> Unit,
    unmarkInterest: () -> Unit,
    dismissTooltip: () -> Unit,
) {
    // The whole column is clickable, so taps on the image and text open the event. The action bar
    // buttons consume their own taps.
    Column(
        modifier = Modifier.clickable {
            if (model != null) {
                openNorroTiaEvent(model)
            }
        },
    ) {
        // Resolves to the private Image(Uri?) in this file, which draws nothing for a null uri.
        Image(imageUri)
        // IntrinsicSize.Min gives the row the height of the text column, so the 2dp bar's
        // fillMaxHeight spans the title, period and calendar name.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(top = 16.dp)
                .padding(horizontal = 20.dp),
        ) {
            // カレンダー色のライン
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(calendarColor)
            )
            // Title, period and calendar name are stacked in that order next to the colored bar.
            Column {
                Title(title)
                EventPeriod(period)
                CalendarName(calendarName)
            }
        }
        // calendarName is passed through so the share action can include it with the event.
        ActionBar(
            interestCount = interestCount,
            hasInterest = hasInterest,
            tooltipType = tooltipType,
            model = model,
            share = share,
            calendarName = calendarName,
            copyToShareEvent = copyToShareEvent,
            markInterest = markInterest,
            unmarkInterest = unmarkInterest,
            dismissTooltip = dismissTooltip,
        )
        // A medium-width divider closes each row, including the last loaded one.
        HorizontalDivider(Modifier.fillMaxWidth(), BorderWidth.Medium)
    }
}

/**
 * The row uses spacedBy with End alignment, but the weighted Spacer takes all the free width. This
 * keeps the interest button at the start and the share and copy buttons at the end.
 */
@Composable
private fun ActionBar(
    interestCount: Int,
    hasInterest: Boolean,
    tooltipType: InterestedThanksTooltip,
    model: TortaNorDomainModel?,
    share: (TortaNorDomainModel, String) -> Unit,
    calendarName: String,
    copyToShareEvent: (TortaNorDomainModel) -> Unit,
    markInterest: () -> Unit,
    unmarkInterest: () -> Unit,
    dismissTooltip: () -> Unit,
) {
    // Fixed 40dp height with 8dp padding on all sides. The children are vertically centered.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // publicEventId is null when model is null. Such a row never matches a tooltip's event id,
        // and its saved baseline is keyed on null.
        InterestButton(
            publicEventId = model?.id,
            interestCount = interestCount,
            hasInterest = hasInterest,
            tooltipType = tooltipType,
            unmarkInterest = unmarkInterest,
            markInterest = markInterest,
            dismissTooltip = dismissTooltip,
        )
        // Without this weight, spacedBy(…, Alignment.End) would pack all three buttons to the
        // right.
        Spacer(Modifier.weight(1f))
        // Share and copy are separate composables that each repeat the null check on model.
        ShareButton(model, calendarName, share)
        CopyButton(model, copyToShareEvent)
    }
}

/**
 * Shows the heart icon and the interest count, toggles interest on tap, and can show the thanks
 * tooltip on its label. The displayed count is adjusted locally against the hasInterest value
 * first seen for this event and loaded count.
 */
@Composable
private fun InterestButton(
    publicEventId: String?,
    interestCount: Int,
    hasInterest: Boolean,
    tooltipType: InterestedThanksTooltip,
    unmarkInterest: () -> Unit,
    markInterest: () -> Unit,
    dismissTooltip: () -> Unit,
) {
    // Scoped to this composable, so a running pop animation is cancelled when the row leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Scale factor applied to the icon, at rest at 1f.
    val scale = remember { Animatable(1f) }
    // Captures hasInterest whenever the event or its loaded count changes, and keeps it across
    // recreation. As a val delegate it is never reassigned, so it stays the baseline for the count below.
    val hasFirstInterest by rememberSaveable(publicEventId, interestCount) { mutableStateOf(hasInterest) }
    // Needed for haptic feedback, which is performed on a View.
    val view = LocalView.current

    // ツールチップは5秒後に閉じる
    LaunchedEffect(tooltipType) {
        // Every InterestButton gets the same tooltipType, so each composed row runs this timer and
        // calls dismissTooltip after 5000 ms. If tooltipType changes first, the effect is
        // cancelled and restarted with the new value.
        if (tooltipType is InterestedThanksTooltip.Show) {
            delay(5000L)
            dismissTooltip()
        }
    }

    // The tap only calls back. The icon and count change when a new hasInterest arrives from the
    // item, not in this handler.
    TextButton(
        onClick = {
            if (hasInterest) {
                unmarkInterest()
            } else {
                // The pop animation and the haptic run only when marking, not when unmarking.
                playInterestAnimation(scope, scale)
                markInterest()
                // Uses the CONFIRM haptic constant.
                view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(64.dp)),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The foundation Image overload that takes a painter, not the file's private
            // Image(Uri?).
            Image(
                painter = painterResource(DrawableIds.ic_interested_filled),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .scale(scale.value),
                colorFilter = if (hasInterest) {
                    // A null filter keeps the drawable's own colors when interest is set.
                    null
                } else {
                    // When interest is not set, the icon is tinted with the secondary icon color.
                    ColorFilter.tint(AppTheme.colors.iconTintSecondary)
                },
            )
            // 4dp gap between the icon and the label.
            Spacer(Modifier.width(4.dp))
            // 表示開始時の状態との差分だけ件数を補正する
            val count = interestCount + hasInterest.compareTo(hasFirstInterest)
            // Example with a loaded count of 10. First seen with hasInterest false, then marked:
            // true.compareTo(false) = 1, so the label shows 11. First seen with hasInterest true,
            // then unmarked: false.compareTo(true) = -1, so it shows 9. A count of 0 or less shows
            // the label without a number.
            val text = if (count > 0) {
                stringResource(StringResources.public_event_interested_count, count)
            } else {
                stringResource(StringResources.public_event_interested)
            }
            // The label style is the caption typography passed through asPrimary.
            val style = AppTheme.typography.caption.asPrimary()
            // The tooltip modifier is built only for the Show state. Every row builds one, but
            // only the row whose publicEventId matches the tooltip's id gets isVisible true.
            val textModifier = if (tooltipType is InterestedThanksTooltip.Show) {
                val isVisible = tooltipType.publicEventId == publicEventId
                val imageUri = tooltipType.imageUri
                val message = tooltipType.message
                // The start padding is 8dp when the tooltip has an image and 12dp when it does
                // not. The arrow sits 4dp from the left, and the popup is offset 10dp from the
                // left.
                val styleProperties = TooltipDefaults.tooltipStyleProperties(
                    shape = CircleShape,
                    tooltipTheme = TooltipTheme.Normal,
                    textStyle = AppTheme.typography.caption.copy(
                        color = AppTheme.colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                    ),
                    padding = PaddingValues(
                        start = if (tooltipType.imageUri == null) 12.dp else 8.dp,
                        top = 8.dp,
                        end = 12.dp,
                        bottom = 8.dp,
                    ),
                    dialogAlignment = TooltipArrowAlignment.Left(4.dp),
                    arrowSize = DpSize(18.dp, 8.dp),
                    popupAlignment = TooltipPopupAlignment.Left(10.dp),
                )
                // Arguments are positional. dismissTooltip is passed as the last argument, and the
                // literal true and the empty lambda are passed as shown.
                Modifier.tooltip(
                    isVisible,
                    imageUri,
                    message,
                    styleProperties,
                    true,
                    {},
                    dismissTooltip,
                )
            } else {
                // Without the Show state, the label gets no tooltip.
                Modifier
            }
            Text(
                text = text,
                modifier = textModifier,
                fontWeight = FontWeight.Bold,
                style = style,
            )
        }
    }
}

/**
 * A 36dp share button. When model is null, the tap does nothing.
 */
@Composable
private fun ShareButton(
    model: TortaNorDomainModel?,
    calendarName: String,
    share: (TortaNorDomainModel, String) -> Unit,
) {
    // share receives both the domain model and the row's calendar name.
    IconButton(
        onClick = {
            if (model != null) {
                share(model, calendarName)
            }
        },
        modifier = Modifier.size(36.dp),
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_share),
            contentDescription = null,
        )
    }
}

/**
 * A 36dp copy button. It hands the model to copyToShareEvent, which opens the event editor. When
 * model is null, the tap does nothing.
 */
@Composable
private fun CopyButton(
    model: TortaNorDomainModel?,
    copyToShareEvent: (TortaNorDomainModel) -> Unit,
) {
    IconButton(
        onClick = {
            if (model != null) {
                copyToShareEvent(model)
            }
        },
        modifier = Modifier.size(36.dp),
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_copy_event),
            contentDescription = null,
        )
    }
}

/**
 * With a null uri nothing is drawn and no space is kept, so the row starts at the title block.
 * Otherwise the image is full width at 4:3 with 16dp rounded corners, and the 0.7f argument is
 * passed as shown.
 */
@Composable
private fun Image(imageUri: Uri?) {
    if (imageUri != null) {
        EventBlurImage(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .clip(RoundedCornerShape(16.dp)),
            imageUri,
            0.7f,
        )
    }
}

/**
 * The bold title, with 10dp horizontal padding and 8dp below.
 */
@Composable
private fun Title(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .padding(bottom = 8.dp),
        color = AppTheme.colors.textPrimary,
        fontWeight = FontWeight.Bold,
        style = AppTheme.typography.body2,
    )
}

/**
 * The period text next to a 12dp date icon. The icon is aligned to the top, so it stays on the
 * first line when the text wraps.
 */
@Composable
private fun EventPeriod(period: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_date),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(12.dp)
                .align(Alignment.Top),
            tint = AppTheme.colors.iconTintSub,
        )
        Text(
            text = period,
            color = AppTheme.colors.secondary,
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * The calendar name next to a 12dp dot icon, laid out the same way as EventPeriod.
 */
@Composable
private fun CalendarName(calendarName: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_cal_dot),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(12.dp)
                .align(Alignment.Top),
            tint = AppTheme.colors.iconTintSub,
        )
        Text(
            text = calendarName,
            color = AppTheme.colors.secondary,
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * Pops the icon with 1 → 1.3 → 0.7 → 1.1, using three 100 ms tweens, then springs back to 1. A new
 * tap starts another coroutine, and animateTo on the same Animatable cancels the running
 * animation, so the sequence restarts from the current scale.
 */
private fun playInterestAnimation(
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
) {
    scope.launch {
        scale.animateTo(1.3f, tween(100))
        scale.animateTo(0.7f, tween(100))
        scale.animateTo(1.1f, tween(100))
        scale.animateTo(1f, spring(stiffness = 200f))
    }
}

/**
 * Gets the share message and URL from tortaNorHelper, opens the share dialog on the hosting
 * activity with the public-event QR option, and then logs the share tap.
 */
private fun shareEvent(
    context: Context,
    entryPoint: PublicCalendarEntryPoint,
    norroTiaEvent: TortaNorDomainModel,
    norroTiaName: String,
) {
    val title =
        context.getString(StringResources.public_event_share_dialog_title)
    // The message is built from the calendar name and the event together.
    val shareMessage = entryPoint.tortaNorHelper().getShareMessage(
        calendarName = norroTiaName,
        tortaNorDomainModel = norroTiaEvent,
    )

    entryPoint.shareDialogHelper().showDialog(
        activity = context.requireActivityContext(),
        calendarName = norroTiaName,
        subject = title,
        message = shareMessage,
        inviteUrl = entryPoint.tortaNorHelper().getShareUrl(norroTiaEvent),
        qrCodeShareParams = ShareByQrCodeParams.PublicEvent
    )

    // Logged right after showDialog returns, whether or not the user goes on to share anything.
    entryPoint.eventLogger().logEvent(AnalyticsEvent.PublicEventShareTap)
}

/**
 * Opens the event editor seeded with the event, then logs the copy tap. The result comes back
 * through addEventLauncher to onCreateResult.
 */
private fun launchShareEventEdit(
    entryPoint: PublicCalendarEntryPoint,
    context: Context,
    addEventLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    item: TortaNorDomainModel,
) {
    // The copy passed to the editor has coverUrl cleared. The caller's model is left unchanged.
    val intent = entryPoint.norroTiaDiscoveryNavigation()
        .createShareEventEditIntent(context, item.copy(coverUrl = null))
    addEventLauncher.launch(intent)
    entryPoint.eventLogger().logEvent(AnalyticsEvent.PublicEventCopyTap)
}

/**
 * A StartActivityForResult launcher whose callback hands every result to onCreateResult with the
 * captured context and entry point.
 */
@Composable
private fun rememberPublicEventCreateActivityResultLauncher(
    context: Context,
    entryPoint: PublicCalendarEntryPoint,
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onCreateResult(context, entryPoint, result)
    }
}

/**
 * Acts only on RESULT_OK with a non-null data intent that carries an OvenEvent under the
 * "oven_event" key. Any other result returns without showing anything.
 */
private fun onCreateResult(
    context: Context,
    entryPoint: PublicCalendarEntryPoint,
    activityResult: ActivityResult,
) {
    if (activityResult.resultCode == Activity.RESULT_OK &&
        activityResult.data != null
    ) {
        val event = IntentCompat.getParcelableExtra(
            activityResult.data!!,
            "oven_event",
            OvenEvent::class.java
        )
        if (event != null) {
            // The snackbar uses the custom layout and is attached to the content view of the
            // hosting ComponentActivity.
            val layout = SnackbarLayout.Custom.create(context)
            val activityContext = context.requireActivityContext<ComponentActivity>()
            val root = activityContext.window.contentView
            val actionString =
                SpannableString(context.getString(StringResources.common_show)).apply {
                    setSpan(UnderlineSpan(), 0, this.length, 0)
                }
            // The action opens the detail screen of the event returned by the editor, with the
            // Other referer.
            val snackBar = SnackbarFactory.createSnackbar(
                snackbarType = layout,
                view = root,
                textRes = StringResources.copy_public_event_to_shared_event_done,
                showLength = 0,
                actionButtonText = actionString,
                onActionClick = {
                    openEventDetail2(
                        entryPoint = entryPoint,
                        context = context,
                        event = event,
                    )
                }
            )
            // The duration is set to 5000 ms after creation, then the snackbar is shown.
            snackBar.duration = 5000
            snackBar.show()
        }
    }
}

/**
 * Opens the detail screen for the OvenEvent returned by the editor, with the Other referer.
 */
private fun openEventDetail2(
    entryPoint: PublicCalendarEntryPoint,
    context: Context,
    event: OvenEvent,
) {
    entryPoint.norroTiaDiscoveryNavigation()
        .openEventDetail(context, event, AnalyticsEvent.EventDetail.DetailReferer.Other)
}

/**
 * Passed to the error view as its openGooglePlay action.
 */
private fun openGooglePlay2(
    entryPoint: PublicCalendarEntryPoint,
    context: Context
) {
    entryPoint.norroTiaDiscoveryNavigation().openGooglePlay(context)
}

/**
 * Shows a 5000 ms snackbar whose message depends on whether interest was added or removed. Its
 * underlined action opens the interested list.
 */
private fun showInterestSnackBar(
    context: Context,
    isInterested: Boolean,
    norroTiaDiscoveryNavigation: PublicCalendarDiscoveryNavigation,
    eventLogger: EventLogger,
) {
    val message =
        if (isInterested) {
            StringResources.public_event_add_interested_list
        } else {
            StringResources.public_event_delete_interested_list
        }

    val layout = SnackbarLayout.Custom.create(context)
    val activityContext = context.requireActivityContext<ComponentActivity>()
    val root = activityContext.window.contentView
    val actionString =
        SpannableString(context.getString(StringResources.common_open)).apply {
            setSpan(
                UnderlineSpan(),
                0,
                this.length,
                0
            )
        }
    // The arguments are positional: layout, root view, message resource, 0, and action label. The
    // trailing lambda is the action-click handler.
    val snackBar = SnackbarFactory.createSnackbar(
        layout,
        root,
        message,
        0,
        actionString,
    ) {
        openInterestedList(
            eventLogger = eventLogger,
            norroTiaDiscoveryNavigation = norroTiaDiscoveryNavigation,
            context = context,
        )
    }
    snackBar.duration = 5000
    snackBar.show()
}

/**
 * Logs the tap with the Toast referer before opening the interested list.
 */
private fun openInterestedList(
    eventLogger: EventLogger,
    norroTiaDiscoveryNavigation: PublicCalendarDiscoveryNavigation,
    context: Context,
) {
    eventLogger.logEvent(
        AnalyticsEvent.PubcalInterestedListTap(
            referer = AnalyticsEvent.PubcalInterestedListTap.InterestedListReferer.Toast
        )
    )
    norroTiaDiscoveryNavigation.openPublicEventInterestedList(context)
}
