/*
 * Builds and feeds the row list of a RecyclerView for one day. The rows are an optional banner,
 * the day's calendar events (repetition groups can expand, and rows can carry recommendation or
 * habituation data), a public-event column, a button for followed public events, a filler space
 * row, and an ad or ad placeholder. Each setter calls submitUpdate with an UpdateMode.
 * submitUpdate rebuilds the list and hands it to submitList, and only one submission is in flight
 * at a time: updateModeLock guards the bookkeeping, later requests wait in waitingUpdateModes or
 * forceSyncItems, and processPendingUpdate drains them from submitList's commit callback. Layout
 * listeners on the ad and placeholder rows report measured heights back as SpaceItem values, so
 * the space row can fill whatever height the RecyclerView has left. Nothing is built until
 * setInstances has run once.
 */
package works.jubilee.timetree.ui.calendarmonthly

import ads.R as AdsR
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.oven.allAttendees
import works.jubilee.timetree.repository.banner.DailyBanner as Banner
import designsystem.compatColor
import com.facebook.shimmer.ShimmerFrameLayout
import app.calendar4.RepetitionInformation
import app.calendar4.TooltipType
import design.R as DesignR
import dragdrop.DragStarter as DailyItemDrag
import app.account.events.ClickEvent as TooltipEvent
import io.reactivex.Single
import java.util.Locale
import javax.inject.Provider
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import main.R
import tortanor.nav.TortaNorNavigator
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import strings.R as StringsR
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.components.ads.impression.onHabituationPixelImpression
import works.jubilee.timetree.components.ads.impression.onHabituationViewableImpression
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.components.tortanor.ui.TortaNorListItem
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.core.sameContentAs
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toEndAt
import works.jubilee.timetree.core.datetime.toStartAt
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.lifecycle.lifecycleScope
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.core.ui.display.layoutHeight
import works.jubilee.timetree.core.ui.display.tintColor
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.databinding.DailyNorroTiaBannerBinding
import works.jubilee.timetree.databinding.DailyNorroTiaItemBinding
import works.jubilee.timetree.databinding.DailyPublicEventColumnHeaderBinding
import works.jubilee.timetree.databinding.DailyPublicEventShowAllBinding
import works.jubilee.timetree.databinding.DailySeeingPublicEventBinding
import works.jubilee.timetree.databinding.ViewDailyCalendarItemBinding
import works.jubilee.timetree.databinding.ViewDailyNoEventBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.allDaySort
import works.jubilee.timetree.db.displayColor
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getRepetitionId
import works.jubilee.timetree.db.hasAttachmentFiles
import works.jubilee.timetree.db.hasExpireWarningFiles
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.isSyncFail
import works.jubilee.timetree.domain.OvenInstanceGrouper
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import works.jubilee.timetree.domain.ads.usecase.AdClickUseCase
import works.jubilee.timetree.domain.ads.usecase.AdsImpressionTracker
import works.jubilee.timetree.domain.ads.usecase.timetree.DailyReminderCompletedUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.GetAdDrawableUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.PublicEventInterestedUseCase
import works.jubilee.timetree.domain.recommend.model.RecommendDataDomainModel
import works.jubilee.timetree.domain.recommend.model.RecommendCyraNixConversionParam
import works.jubilee.timetree.domain.recommend.usecase.AddRecommendCyraNixConversionUseCase
import works.jubilee.timetree.domain.recommend.usecase.LogRecommendConversionEventUseCase
import works.jubilee.timetree.domain.recommend.usecase.LogRecommendInfoEventUseCase
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.features.eventuiassist.usecase.EventRelatedInfoMapper
import works.jubilee.timetree.features.eventuiassist.usecase.GetAiAssistCategoryForEvent
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.repository.ad.Ad2 as Ad
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TimeTreeDateUtils
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme as DesignTheme
import app.theme.AppTextStyles.Companion.asPrimary
import app.resources4.StringResources as Strings
import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.rememberProfileIcons
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.data.app.calendar.ObveRoMap

/**
 * Shows the rows of the day identified by day for the calendar calendarId. The row types are
 * picked in getItemViewType and bound in onBindViewHolder, and DailyItemDiffCallback decides which
 * rows DiffUtil treats as unchanged. isVisible is read when an official-event row is bound, to
 * decide whether the "interested" tooltip flow is started.
 */
class DailyEventAdapter(
    internal val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val calendarId: Long,
    private val day: Long,
    private val showSearchEvent: Boolean,
    private val openDragAndDropTooltip: Boolean,
    private val systemDefaultZoneIdProvider: Provider<ZoneId>,
    private val tortaNorNavigation: TortaNorNavigator,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    private val addRecommendCyraNixConversionUseCase: AddRecommendCyraNixConversionUseCase,
    private val setAdsTimeTreeHabituationDailyReminderComplete: DailyReminderCompletedUseCase,
    private val impressionRecommendUseCase: LogRecommendInfoEventUseCase,
    internal val clickRecommendUseCase: LogRecommendConversionEventUseCase,
    private val getAdsTimeTreeDrawable: GetAdDrawableUseCase,
    private val impressionAdsAd: AdsImpressionTracker,
    private val clickAdsAd: AdClickUseCase,
    private val eventLogger: EventLogger,
    private val localeManager: LocaleManager,
    private val dateTimeFormatter: EventDateFormatter,
    private val appIntentProvider: AppStarter,
    private val calendarDisplayState: CalendarState,
    private val flowPublicEventInterestedUseCase: PublicEventInterestedUseCase,
    private val getEventRelatedInfoForAiAssistTargetCategory: GetAiAssistCategoryForEvent,
    private val eventToRelatedInfoPropertiesMapper: EventRelatedInfoMapper,
    private val tooltipManager: TooltipController,
    private val aiAssistEnabledFlow: StateFlow<Boolean>,
    private val isVisible: () -> Boolean,
) : ListAdapter<DailyEventAdapter.DailyItem, RecyclerView.ViewHolder>(DailyItemDiffCallback()) {

    // Stays false until onInstancesLoaded runs. While it is false, submitUpdate drops every
    // request except AD, which is queued so that it runs right after the first EVENT build.
    private var eventsReady = false
    // The ad the next build will place. Null means the build adds no ad row, and an
    // Ad.PlaceholderAd becomes a TYPE_PLACEHOLDER row. Only setAd and onAdTimeExpired change it.
    private var ad: Ad? = null
    // Captured in onAttachedToRecyclerView. updateEventHeight needs its height, so until the
    // adapter is attached the space row is bound without being resized.
    private var recyclerView: RecyclerView? = null
    // The top-level instances from setInstances, already sorted. Members of a repetition group are
    // replaced here by their group's summary instance.
    private var instances: List<OvenInstance> = arrayListOf()
    // Setting this list rebuilds with PUBLIC_EVENT. That mode reuses the current event rows and ad
    // row and rebuilds only the public-event column and the footer.
    var publicEventInstances: List<PublicEventInstance> = emptyList()
        set(value) {
            field = value
            submitUpdate(UpdateMode.PUBLIC_EVENT)
        }
    // When non-empty, this list becomes one SeeFollowingPublicEventItem in the footer. Its
    // position depends on whether event or public rows exist.
    var followingPublicEventInstances: List<PublicEventInstance> = emptyList()
        set(value) {
            field = value
            submitUpdate(UpdateMode.PUBLIC_EVENT)
        }
    // Guards currentUpdateMode, waitingUpdateModes and forceSyncItems. The lock is held only for
    // this bookkeeping. Building the list and calling submitList happen outside it.
    private val updateModeLock = java.util.concurrent.locks.ReentrantLock()
    // Once this is true, setAd ignores every non-null ad. It is set by setAd(null), by an ad that
    // fails Ad.validPlacementDaily, and by the placeholder timeout in onAdTimeExpired.
    var isAdInsertTimeExpired = false
        private set
    // Setting this list triggers a full EVENT rebuild, because buildEventItems attaches each
    // habituation model to the event row with the same eventId.
    var habituationDataModels: List<AdsTimeTreeHabituationModel> = emptyList()
        set(value) {
            field = value
            submitUpdate(UpdateMode.EVENT)
        }
    // Setting this list goes to submitOfficialEvents. That call replaces the whole list with
    // official-event rows and does not pass through the lock or the queue of submitUpdate.
    var officialEvents: List<TortaNorDomainModel> = emptyList()
        set(value) {
            field = value
            submitOfficialEvents()
        }
    // The last holder bound for TYPE_AD or TYPE_PLACEHOLDER. updateEventHeight, showAdIfNeeded and
    // updateAdPlayer act on it. redraw uses its type to choose between STICKER and AD.
    private var adViewHolder: RecyclerView.ViewHolder? = null
    // Non-null while a list built by submitUpdate or submitPendingItems is being diffed and
    // committed. processPendingUpdate sets it back to null once nothing forced is left.
    private var currentUpdateMode: UpdateMode? = null
    // Queued requests. EVENT and AD are each held at most once. Any other mode is queued only when
    // the queue is empty and is dropped otherwise. For example, while a build is in flight,
    // PUBLIC_EVENT then STICKER leaves only PUBLIC_EVENT queued.
    private var waitingUpdateModes: MutableList<UpdateMode> = mutableListOf()
    // A finished list from submitPendingItems that arrived while another submission was in flight.
    // Only the newest such list is kept. processPendingUpdate submits it before any queued mode.
    private var forceSyncItems: MutableList<DailyItem> = mutableListOf()
    // Set to the current time by setObveRo and copied into each EventItem, so DiffUtil rebinds the
    // event rows after a member refresh even when the events themselves are unchanged.
    private var membersUpdatedAt: Long = 0

    /**
     * 現在の広告スペース高さ
     */
    private var currentSpaceHeight: Int = -1

    // Setting a banner rebuilds with PUBLIC_CALENDAR_BANNER. A non-null banner becomes the first
    // row and adds its height in countHeight.
    var norroTiaBanner: Banner? = null
        set(value) {
            field = value
            submitUpdate(UpdateMode.PUBLIC_CALENDAR_BANNER)
        }

    // Has no setter hook. buildEventItems reads it, so a new value shows only after the next EVENT
    // rebuild.
    var recommendDataModel: RecommendDataModel? = null
    // The day is turned into an epoch day through TimeTreeDateUtils.getDatePosition and formatted
    // with Locale.US, so the digits stay ASCII in any locale. For example, epoch day 0 gives
    // "1970-01-01". onRecommendItemClicked uses this date for conversions.
    internal val recommendLogEventDate: String = LocalDate.ofEpochDay(TimeTreeDateUtils.getDatePosition(day).toLong()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US))
    private var seeFollowingPublicEventClickAction: ((List<PublicEventInstance>) -> Unit)? = null
    var onDragStart: (() -> Unit)? = null
    internal var norroTiaBannerClick: ((String) -> Unit)? = null
    // Members per calendar, replaced by setObveRo. AttendeeIconsThemed reads it each time it
    // composes, so it uses whatever map is current then.
    private var obveRo: MembersByCalendarId = MembersByCalendarId()
    var onAiAssistClick: ((AiAssistCategory, OvenEvent) -> Unit)? = null
    var publicEventTooltipAnchorView: View? = null

    // Each value of aiAssistEnabledFlow, collected through collectLatestWhen while the owner is at
    // least STARTED, triggers an EVENT rebuild. buildEventItems reads the flow's current value to
    // decide whether a row gets AI-assist data.
    init {
        aiAssistEnabledFlow.collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED) { submitUpdate(UpdateMode.EVENT) }
    }

    // Works in two phases. Under the lock it either drops the request (events not loaded), claims
    // the in-flight slot, or queues the mode and returns. Only a caller that claimed the slot goes
    // on to build. The mode decides what is reused: event rows are rebuilt only for EVENT or when
    // the list is empty, and the ad row only for AD or when the list is empty. Public rows, the
    // banner, the no-event label, the space row and the footer are rebuilt on every call.
    private fun submitUpdate(updateMode: UpdateMode) {
        updateModeLock.withLock {
            // Before the first setInstances, building would produce an empty event section. An AD
            // request is remembered so the ad is still placed once the first EVENT build commits.
            if (!eventsReady) {
                if (updateMode == UpdateMode.AD) {
                    if (!waitingUpdateModes.contains(updateMode)) waitingUpdateModes.add(updateMode)
                }
                return
            }

            // The first caller takes the slot. Any caller arriving while a submission is in flight
            // is queued under the rules on waitingUpdateModes and returns without building.
            if (currentUpdateMode == null) {
                currentUpdateMode = updateMode
            } else {
                when (updateMode) {
                    UpdateMode.EVENT, UpdateMode.AD -> if (!waitingUpdateModes.contains(updateMode)) waitingUpdateModes.add(updateMode)
                    else -> if (waitingUpdateModes.isEmpty()) waitingUpdateModes.add(updateMode)
                }
                return
            }
        }

        // filterIsInstance keeps RepetitiveSummaryItem and RepetitiveItem too, because both extend
        // EventItem. A non-EVENT rebuild therefore keeps the current expanded or collapsed state
        // of repetition groups.
        val eventItems: List<DailyItem> = if (currentList.isNotEmpty() && updateMode != UpdateMode.EVENT) {
            currentList.filterIsInstance<DailyItem.EventItem>()
        } else {
            buildEventItems()
        }
        // Always rebuilt. As a side effect this updates publicEventColumnHeightOffset, which
        // updateEventHeight reads.
        val publicEventItems = buildPublicEventItems()
        // The no-event label appears only when there are no event rows but at least one public
        // row. For example, zero events and two public events show the label. Zero events and zero
        // public events show no label.
        var noEventItem: DailyItem? = DailyItem.NoEventLabelItem
        if (eventItems.isNotEmpty() || publicEventItems.isEmpty()) {
            noEventItem = null
        }
        val norroTiaBannerItem = norroTiaBanner?.let { DailyItem.NorroTiaBannerItem(it) }

        // Holds the label height only when the label is present. It is stored for
        // updateEventHeight, which subtracts it from the space row.
        var noEventLabelHeight: Int? = context.resources.getDimensionPixelSize(R.dimen.daily_no_event_height)
        if (noEventItem == null) {
            noEventLabelHeight = null
        }

        norroTiaNoEventLabelHeight = noEventLabelHeight ?: 0

        // The existing SpaceItem is reused so its measured contentHeight carries over. If the ad
        // has gone, a copy with adHeight 0 is used instead, so the space row no longer reserves
        // room for it.
        var spaceItem: DailyItem.SpaceItem? = currentList.filterIsInstance<DailyItem.SpaceItem>().firstOrNull()?.let {
            if (ad == null) {
                DailyItem.SpaceItem(it.contentHeight, 0)
            } else {
                it
            }
        }
        // A fresh SpaceItem(0, 0) is created in every other case. So a space row exists whenever
        // there is an ad or no no-event label, and it is left out only when there is neither an
        // earlier space, nor an ad, but there is a no-event label.
        if (spaceItem == null && ad == null && noEventItem != null) {
            spaceItem = null
        } else if (spaceItem == null) {
            spaceItem = DailyItem.SpaceItem(0, 0)
        }

        // The button row is 92dp tall with a 16dp bottom margin when an ad is present. Without an
        // ad it is 110dp tall with a 34dp margin. The pixel height is what updateEventHeight
        // subtracts from the space row.
        val seeFollowingPublicEvent = followingPublicEventInstances.ifEmpty { null }?.let {
            DailyItem.SeeFollowingPublicEventItem(
                publicEventInstances = it,
                height = with(context) { (if (ad != null) 92 else 110).dpInPx }.toInt(),
                bottomMargin = (if (ad != null) 16 else 34).dp
            )
        }
        // Outside AD mode, the current AdItem is kept only if its ad uuid matches the adapter's
        // ad. It is then flagged to notify a change when there is no space row. Otherwise a new
        // AdItem is made, which always starts flagged. In AD mode, or when the list is empty, a
        // new item is always made.
        val adItem = if (currentList.isNotEmpty() && updateMode != UpdateMode.AD) {
            val currentAd = currentList.filterIsInstance<DailyItem.AdItem>().firstOrNull()
            currentAd?.let {
                if (currentAd.ad.uuid == this.ad?.uuid) currentAd else null
            }?.apply {
                shouldNotifyAdChange = spaceItem == null
            } ?: createAdItemOrNull()
        } else createAdItemOrNull()

        // With no content rows the space row leads, so it sits above the button and pushes the
        // button and the ad down.
        val footer = if (eventItems.isNotEmpty() || publicEventItems.isNotEmpty()) {
            // 他のコンテンツが存在する場合、 seeFollowingPublicEvent を上部に配置
            listOfNotNull(seeFollowingPublicEvent, spaceItem, adItem)
        } else {
            listOfNotNull(spaceItem, seeFollowingPublicEvent, adItem)
        }
        // The final row order is banner, events, no-event label, public column, then footer.
        // listOfNotNull drops the parts that are absent.
        val items = listOfNotNull(
            norroTiaBannerItem,
            *eventItems.toTypedArray(),
            noEventItem,
            *publicEventItems.toTypedArray(),
            *footer.toTypedArray()
        )
        // Keeps the space row's contentHeight in step with the rows being added or removed. For
        // example, going from 2 plain event rows to 3 adds one daily_item_height to contentHeight.
        // The same happens when a recommendation row is added or the banner changes.
        if (countHeight(currentList) != countHeight(items)) {
            spaceItem?.let {
                it.contentHeight += countHeight(items) - countHeight(currentList)
            }
        }

        // The commit callback of this submission advances the queue through processPendingUpdate.
        submitItems(items)
    }

    // Sums the pixel height of the rows that count toward content. Every EventItem except a
    // RepetitiveItem counts once at daily_item_height, so summaries count but expanded members do
    // not. Each row with recommendData adds daily_recommend_attach_height, and the first banner
    // adds its type's height. For example, 3 events with one recommendation and no banner give
    // 3×item + 1×attach.
    private fun countHeight(list: List<DailyItem>): Int {
        val eventItemHeight = context.resources.getDimensionPixelSize(R.dimen.daily_item_height)
        val recommendEventItemHeight = context.resources.getDimensionPixelSize(R.dimen.daily_recommend_attach_height)
        val eventItemHeights = list.count { it is DailyItem.EventItem && it !is DailyItem.RepetitiveItem }
        val recommendItemHeights = list.count { it is DailyItem.EventItem && it.recommendData != null }
        val bannerItem = list.firstOrNull {
            it is DailyItem.NorroTiaBannerItem
        } as? DailyItem.NorroTiaBannerItem
        val bannerItemHeight = bannerItem?.let {
            context.resources.getDimensionPixelSize(it.banner.type.heightRes)
        } ?: 0
        return (eventItemHeight * eventItemHeights) + (recommendEventItemHeight * recommendItemHeights) + bannerItemHeight
    }

    // Used before ad and space rows from a layout listener are appended, so the old ones are not
    // duplicated.
    private fun withoutAdAndSpace(items: List<DailyItem>): List<DailyItem> =
        items.filter { it !is DailyItem.AdItem && it !is DailyItem.SpaceItem }

    // Drops the ad row. Space rows are dropped too unless exactly one row remains. For example,
    // [Space, Ad] becomes [Space], while [Event, Space, Ad] becomes [Event].
    private fun withoutAd(items: List<DailyItem>) =
        items.filter { it !is DailyItem.AdItem }.let {
            when (it.size) {
                1 -> it
                else -> it.filter { item -> item !is DailyItem.SpaceItem }
            }
        }

    // Captures the followed-events row and whether any event or public row exists, from
    // currentList at bind time. The results flow into addAdItems through submitAdItems.
    private fun createAdLayoutChangeListener(holder: RecyclerView.ViewHolder, adItem: DailyItem.AdItem) =
        AdLayoutChangeListener(
            holder = holder,
            adItem = adItem,
            getEventsHeight = this::getEventsHeight,
            seeFollowingPublicEventDescription = findFollowingItem(currentList),
            isAnyEvent = hasEventOrPublicItems(currentList),
            submitList = ::submitAdItems
        )

    // Adds the real ad's space and ad rows without any condition.
    private fun submitAdItems(items: List<DailyItem>) {
        addAdItems(items)
    }

    // Evaluated lazily by AdLayoutChangeListener, so it reflects currentList at layout time rather
    // than at bind time.
    internal fun getEventsHeight() = countHeight(currentList)

    // Does the same as createAdLayoutChangeListener, but its results go through the gate in
    // submitAdItemsIfPlaceholder.
    private fun createAdPlaceholderLayoutChangeListener(
        holder: RecyclerView.ViewHolder,
        adItem: DailyItem.AdItem,
    ) = AdLayoutChangeListener(
        holder = holder,
        adItem = adItem,
        getEventsHeight = this::getEventsHeight,
        seeFollowingPublicEventDescription = findFollowingItem(currentList),
        isAnyEvent = hasEventOrPublicItems(currentList),
        submitList = ::submitAdItemsIfPlaceholder
    )

    // Adds the rows only while the adapter's ad is still a placeholder. A placeholder row that
    // lays out after a real ad has replaced it submits nothing.
    private fun submitAdItemsIfPlaceholder(items: List<DailyItem>) {
        if (this@DailyEventAdapter.ad is Ad.PlaceholderAd) addAdItems(items)
    }

    // Adds the column header, one daily_item_height per public row, and the show-all height when
    // that row is present. Empty input gives 0. For example, 5 public events with a preview of 3
    // give header + 3×item + show-all.
    private fun measurePublicColumnHeight(items: List<DailyItem>): Int {
        if (items.isEmpty()) return 0
        val columnHeaderHeight = context.resources.getDimensionPixelSize(R.dimen.daily_public_event_column_header_height)
        val publicEventItemHeight = context.resources.getDimensionPixelSize(R.dimen.daily_item_height)
        val publicEventItemHeights = items.count { it is DailyItem.PublicEventItem }
        val showAllHeight = context.resources.getDimensionPixelSize(R.dimen.daily_public_event_show_all_height)
        val showAllItemHeight = if (items.any { it is DailyItem.PublicEventShowAllItem }) showAllHeight else 0
        return columnHeaderHeight + (publicEventItemHeight * publicEventItemHeights) + showAllItemHeight
    }

    // EventItem also matches summaries and expanded members. Official-event rows and the no-event
    // label do not count.
    private fun hasEventOrPublicItems(items: List<DailyItem>): Boolean = items.any { it is DailyItem.EventItem || it is DailyItem.PublicEventItem }

    // Repetition ids the user has expanded. The set outlives rebuilds, so buildEventItems
    // re-expands those groups after an EVENT update.
    private val expandedRepetitionIds = mutableSetOf<String>()
    // Group data from OvenInstanceGrouper in setInstances. buildEventItems looks up each summary's
    // members here by repetition id.
    private var repetitionInformation: List<RepetitionInformation> = listOf()
    // Pixels taken by the members of expanded groups. buildEventItems resets and recomputes it.
    // onRepetitiveSummaryClicked adjusts it for a single toggle. updateEventHeight subtracts it
    // from the space row.
    private var repetitiveEventHeightOffset: Int = 0

    // Set by buildPublicEventItems on every rebuild. It is 0 when there are no public events.
    private var publicEventColumnHeightOffset: Int = 0

    // Set by submitUpdate. It is 0 unless the no-event label row is present.
    private var norroTiaNoEventLabelHeight: Int = 0

    // The measured height of a summary row, one entry per repetition id, recorded once by the
    // layout listener in bindRepetitiveSummary. It is used as the height of each member row. Until
    // a value is measured, lookups fall back to 0, so no offset is added.
    var repetitiveEventHeights: HashMap<String, Int> = hashMapOf()

    // Ids go in on expand and come out on collapse in onRepetitiveSummaryClicked.
    private fun isRepetitionExpanded(repetitionId: String): Boolean =
        expandedRepetitionIds.contains(repetitionId)

    // Overwritten by every summary bind and never cleared by this class, so it refers to the most
    // recently bound summary row.
    var lastVisibleRepetitionSummaryViewOrNull: ViewDailyCalendarItemBinding? = null

    // Takes the model, a pixel-impression flag and a viewable-impression flag. The two notify
    // methods below each set exactly one of the flags.
    private var onHabituationImpression: ((AdsTimeTreeHabituationModel, Boolean, Boolean) -> Unit)? = null

    /**
     * Habituation のピクセルインプレッションを通知する。
     */
    private fun notifyHabituationPixelImpression(habituationDataModel: AdsTimeTreeHabituationModel) {
        onHabituationImpression?.invoke(habituationDataModel, true, false)
    }

    /**
     * Habituation のビューアブルインプレッションを通知する。
     */
    private fun notifyHabituationViewableImpression(habituationDataModel: AdsTimeTreeHabituationModel) {
        onHabituationImpression?.invoke(habituationDataModel, false, true)
    }

    // Only a column-header holder gets the click listener. Other holders are ignored.
    private fun bindDisplaySettings(holder: RecyclerView.ViewHolder) {
        (holder as? PublicEventColumnHeaderViewHolder)?.binding?.displaySettings?.setOnClickListener(this::onDisplaySettingsClicked)
    }

    private var displaySettingsClickAction: (() -> Unit)? = null

    // Replaces any earlier listener. If none is set, a tap on display settings does nothing.
    fun setOnDisplaySettingsListener(listener: () -> Unit) {
        displaySettingsClickAction = listener
    }

    private fun onDisplaySettingsClicked(view: View) {
        displaySettingsClickAction?.invoke()
    }

    // All-day official events are formatted in UTC and others in the system zone. The day's start
    // and end are computed from TimeTreeDateUtils.getDatePosition(day) in that same zone, so the
    // formatter sees the event's start and end and the displayed day's bounds in one zone.
    private fun bindTortaNor(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (getItem(position) as? DailyItem.TortaNorItem) ?: return
        val publicEventViewHolder = (holder as? TortaNorViewHolder) ?: return
        val zoneId: ZoneId = if (item.tortaNorDomainModel.isAllDay) ZoneOffset.UTC else systemDefaultZoneIdProvider.get()
        publicEventViewHolder.setItem(
            item = item,
            displayDate = dateTimeFormatter.formatEventDate(
                item.tortaNorDomainModel.startAt,
                item.tortaNorDomainModel.endAt,
                item.tortaNorDomainModel.isAllDay,
                zoneId,
                localeManager.currentLocale,
                StringsR.string.cal_month_name_separator,
                TimeTreeDateUtils.getDatePosition(day).toLong().toStartAt(zoneId),
                TimeTreeDateUtils.getDatePosition(day).toLong().toEndAt(zoneId)
            ),
            onClick = { cyraNixId, tortaNorId -> openTortaNor(cyraNixId, tortaNorId) },
            onShareButtonClick = ::onShareButtonClicked,
            onCopySharedClick = { onCopyToShareEventClick?.invoke(it) },
            onInterestedClick = ::onInterestedClicked,
            onTooltipDismissRequest = ::onTooltipDismissed,
            isVisible = isVisible
        )
    }

    // Null means the copy action on an official-event row does nothing. It is read when the row is
    // clicked, not when it is bound.
    private var onCopyToShareEventClick: ((TortaNorDomainModel) -> Unit)? = null

    fun setOnCopyToShareEventClickListener(listener: (TortaNorDomainModel) -> Unit) {
        this.onCopyToShareEventClick = listener
    }

    // Passes the displayed day and the Daily referer along with the ids from the clicked row.
    private fun openTortaNor(cyraNixId: Long, tortaNorId: String) {
        tortaNorNavigation.openTortaNor(
            context,
            cyraNixId,
            tortaNorId,
            day,
            AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Daily
        )
    }

    // Called with the event and the calendar name that TortaNorViewHolder fetched. The name can be
    // null when that lookup finds nothing.
    private var onShareButtonClick: ((TortaNorDomainModel, String?) -> Unit)? = null

    private fun onShareButtonClicked(tortaNor: TortaNorDomainModel, calendarName: String?) {
        onShareButtonClick?.invoke(tortaNor, calendarName)
    }

    fun setOnShareButtonClickListener(listener: (TortaNorDomainModel, String?) -> Unit) {
        this.onShareButtonClick = listener
    }

    // Null means the "interested" tap on an official-event row does nothing.
    private var onInterestedClick: ((TortaNorDomainModel) -> Unit)? = null

    private fun onInterestedClicked(tortaNor: TortaNorDomainModel) {
        onInterestedClick?.invoke(tortaNor)
    }

    fun setOnInterestedClickListener(listener: (TortaNorDomainModel) -> Unit) {
        this.onInterestedClick = listener
    }

    // Forwarded from the "interested" tooltip on official-event rows.
    private var onTooltipDismissRequest: (() -> Unit)? = null

    private fun onTooltipDismissed() {
        onTooltipDismissRequest?.invoke()
    }

    fun setOnTooltipDismissRequestListener(listener: () -> Unit) {
        this.onTooltipDismissRequest = listener
    }

    // Stored in norroTiaBannerClick, which is internal so that the banner content composed in
    // bindNorroTiaBanner can reach it.
    fun setOnNorroTiaBannerClickListener(listener: (String) -> Unit) {
        norroTiaBannerClick = listener
    }

    // Receives the list held by the clicked SeeFollowingPublicEventItem, not the adapter's current
    // field.
    fun setOnSeeFollowingPublicEventClickListener(listener: (List<PublicEventInstance>) -> Unit) {
        seeFollowingPublicEventClickAction = listener
    }

    // Does nothing when the banner has been cleared since the list was built.
    private fun bindNorroTiaBanner(holder: RecyclerView.ViewHolder) {
        val norroTiaBanner = norroTiaBanner ?: return
        val norroTiaBannerHolder = (holder as? NorroTiaBannerViewHolder) ?: return
        norroTiaBannerHolder.binding.norroTiaBannerContainer.setContent {
            AppTheme {
                NorroTiaBannerContent(this@DailyEventAdapter)()
            }
        }
    }

    // Wires taps on the row to the event's detail screen and taps on its calendar to the home
    // screen, which opens that calendar.
    private fun bindPublicEvent(holder: RecyclerView.ViewHolder, position: Int) {
        val publicEventItem = (getItem(position) as? DailyItem.PublicEventItem) ?: return
        val publicEventViewHolder = (holder as? PublicEventViewHolder) ?: return
        val binding = publicEventViewHolder.itemBinding
        val publicEventInstance = publicEventItem.publicEventInstance
        val publicEventItemViewModel = PublicEventItemViewModel(
            context = context,
            day = day,
            publicEventInstance = publicEventInstance,
            onPublicEventClick = { openPublicEventDetail(publicEventInstance) },
            onNorroTiaClick = { openNorroTia(publicEventInstance) }
        )
        PublicEventItemViewModel.bind(binding, publicEventItemViewModel)
    }

    // Opens the detail screen with the displayed day and the Daily referer.
    private fun openPublicEventDetail(publicEventInstance: PublicEventInstance) {
        val intent = PublicEventDetailActivity.createIntent(
            context = context,
            norroTiaId = publicEventInstance.norroTiaId,
            publicEventId = publicEventInstance.publicEventId,
            referer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Daily,
            date = day
        )
        context.startActivity(intent)
    }

    // Writes a group-calendar selection holding this calendar id into calendarDisplayState before
    // the home intent starts.
    private fun openNorroTia(publicEventInstance: PublicEventInstance) {
        calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(
            cyraNixIds = listOf(publicEventInstance.norroTiaId)
        )
        val intent = with(HomeStarter) {
            appIntentProvider.homeIntentForCyraNix(
                publicEventInstance.norroTiaId,
                AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Other
            ).withOpenNorroTiaInfo(AnalyticsEvent.NorroTiaDetailShow.Referer.Daily)
        }
        context.startActivity(intent)
    }

    // The label shows how many rows are hidden. For example, 7 public events with a preview of 3
    // show "4".
    private fun bindPublicEventShowAll(holder: RecyclerView.ViewHolder) {
        val viewHolder = (holder as? PublicEventShowAllViewHolder) ?: return
        viewHolder.itemView.setOnClickListener(this::onShowAllPublicEventsClicked)
        val count = publicEventInstances.size - PUBLIC_PART_PREVIEW_COUNT
        viewHolder.binding.label.text = context.getString(StringsR.string.daily_public_event_show_all, count.toString())
    }

    // The flag never resets in this class, so every later rebuild lists every public event.
    private fun onShowAllPublicEventsClicked(view: View) {
        showAllPublicEvents = true
        submitUpdate(UpdateMode.PUBLIC_EVENT)
    }

    // The composed button reads the instances stored in the item when the list was built.
    private fun bindSeeFollowingPublicEvents(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (getItem(position) as? DailyItem.SeeFollowingPublicEventItem) ?: return
        val publicEventInstances = item.publicEventInstances
        val viewHolder = (holder as? SeeFollowingPublicEventViewHolder) ?: return
        val binding = viewHolder.itemBinding
        binding.seeFollowingPublicEvent.setContent {
            SeeFollowingPublicEventsTheme(item, publicEventInstances)()
        }
    }

    // The switch is on the adapter's current ad, while init receives the ad stored in the row. A
    // TimeTreeAd is initialised only for the TargetDayPlus and Sticker models. Any other ad
    // returns without a layout listener, so no space row is reported for it.
    private fun bindAdItem(holder: RecyclerView.ViewHolder, position: Int) {
        val adView = (holder.itemView as? DailyAdView) ?: return
        val adItem = (getItem(position) as? DailyItem.AdItem) ?: return
        when (val ad = ad) {
            is Ad.TimeTreeMolocoAd -> adView.init(adItem.ad, calendarId)
            is Ad.MolocoDspAd -> adView.init(adItem.ad, calendarId)
            is Ad.AdMobNativeAd -> adView.init(adItem.ad, calendarId)
            is Ad.PublisherAd -> adView.init(adItem.ad, calendarId)
            is Ad.TimeTreeAd -> {
                if (ad.adsAdModel is AdsAdModel.TimeTree.Daily.TargetDayPlus) {
                    adView.init(adItem.ad, calendarId, getAdsTimeTreeDrawable, impressionAdsAd, clickAdsAd)
                } else if (ad.adsAdModel is AdsAdModel.TimeTree.Daily.DefaultAd.Sticker) {
                    adView.init(adItem.ad, calendarId, impressionAdsAd = impressionAdsAd, clickAdsAd = clickAdsAd)
                } else {
                    return
                }
            }
            else -> return
        }
        // The listener fires on the next layout and then removes itself. Its report of the ad's
        // height becomes the space and ad rows appended through addAdItems.
        adView.addOnLayoutChangeListener(createAdLayoutChangeListener(holder = holder, adItem = adItem))
    }

    // Binds a plain event row together with its attendee icons, habituation tooltip, click and
    // drag handlers, attachment icon and recommendation block.
    private fun bindEventItem(holder: RecyclerView.ViewHolder, position: Int) {
        val eventItem = (getItem(position) as? DailyItem.EventItem) ?: return
        val instance = eventItem.instance
        val impressionAdded = eventItem.recommendData != null
        val habituationAdded = eventItem.habituationData != null
        val eventViewHolder = (holder as? EventViewHolder) ?: return
        val binding = eventViewHolder.itemBinding
        val calendarData = CalendarDataHolder(MonthlyItemType.NORMAL, instance, day, showSearchEvent)

        // For a plain row this flag only matters through bindCalendarItemCommon. The expand icon
        // is shown only for summaries.
        val isExpanded = isRepetitionExpanded(instance.getRepetitionId(context))
        bindCalendarItemCommon(
            eventBinding = binding,
            calendarData = calendarData,
            isRecommendAdded = impressionAdded,
            isHabituationAdded = habituationAdded,
            isExpanded = isExpanded
        )

        // Birthdays, local events and rows whose data hides attendees get no attendee icons and no
        // habituation tooltip.
        val shouldHideAttendees = calendarData.hideAttendee || calendarData.ovenEvent.isBirthday || calendarData.ovenEvent.isLocalEvent()
        binding.attendees.visibility = if (shouldHideAttendees) View.GONE else View.VISIBLE
        if (!shouldHideAttendees) {
            // When habituation is absent or its daily reminder is completed, the image and message
            // are null and the modifier reports no impressions.
            val (habituationImageUrl, habituationMessage, habituationModifier) = habituationTriple(eventItem.habituationData)
            binding.attendees.setContent {
                AttendeeIconsThemed(instance, eventItem, habituationImageUrl, habituationModifier)()
            }
            binding.attendeeTooltipHabituation.setContent {
                DailyReminderTooltipContent(habituationMessage)()
            }
        }
        bindEventClickHandlers(binding, calendarData, eventItem.habituationData)
        // Only the row at adapter position 1 posts the drag-and-drop tooltip event. It does so 100
        // ms later, and only when the adapter was built with openDragAndDropTooltip.
        if (position == 1) {
            binding.root.postDelayed({
                if (openDragAndDropTooltip) {
                    EventBus.getDefault().post(TooltipEvent(TooltipType.EVENT_DRAG_AND_DROP, holder.itemView))
                }
            }, 100L)
        }

        // The icon's visibility is set in bindCalendarItemCommon. Here only the image is chosen,
        // the warning one when any file is close to expiring.
        if (calendarData.ovenEvent.hasAttachmentFiles) {
            if (calendarData.ovenEvent.hasExpireWarningFiles()) {
                binding.attachmentFilesIcon.setImageResource(R.drawable.ic_file_attachment_warning)
            } else {
                binding.attachmentFilesIcon.setImageResource(R.drawable.ic_file_attachment)
            }
        }

        // The recommendation block is composed only for rows carrying recommendData.
        // bindCalendarItemCommon has already hidden the container otherwise.
        if (impressionAdded) {
            binding.recommendContainer.setContent {
                RecommendItemContent(
                    item = eventItem,
                    adapter = this,
                    holder = holder
                )()
            }
        }
    }

    // The placeholder row has no content to bind. It only reports its height once through the
    // placeholder-gated listener.
    private fun bindAdPlaceholder(holder: AdPlaceholderViewHolder, position: Int) {
        val adItem = (getItem(position) as? DailyItem.AdItem) ?: return
        holder.itemView.addOnLayoutChangeListener(
            createAdPlaceholderLayoutChangeListener(holder = holder, adItem = adItem)
        )
    }

    // Binds a repetition-group summary: it records the group's row height and toggles the group's
    // members on click.
    private fun bindRepetitiveSummary(holder: RecyclerView.ViewHolder, position: Int) {
        val repetitiveSummaryItem = (getItem(position) as? DailyItem.RepetitiveSummaryItem) ?: return
        val eventViewHolder = (holder as? EventViewHolder) ?: return
        val binding = eventViewHolder.itemBinding
        val instance = repetitiveSummaryItem.instance
        val repetitiveItemList = repetitiveSummaryItem.repetitiveItems
        val repetitionId = instance.getRepetitionId(context)
        // Recorded before binding, so it refers to this summary even if the rest of the bind
        // returns early.
        lastVisibleRepetitionSummaryViewOrNull = binding
        val calendarData = CalendarDataHolder(
            MonthlyItemType.REPETITIVE_SUMMARY,
            instance,
            day,
            true,
            repetitiveInstancesCount = repetitiveItemList.size
        )

        val isExpanded = isRepetitionExpanded(repetitionId)
        bindCalendarItemCommon(
            eventBinding = binding,
            calendarData = calendarData,
            isRecommendAdded = false,
            isHabituationAdded = false,
            isExpanded = isExpanded
        )

        // Measures the row height only the first time a summary of this repetition id is bound.
        // The listener removes itself after storing view.height.
        if (repetitiveEventHeights[repetitionId] == null) {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    repetitiveEventHeights[repetitionId] = view.height
                }
            })
        }

        // The repetition id and the member list are captured at bind time and passed to the
        // toggle.
        binding.root.setOnClickListener {
            onRepetitiveSummaryClicked(
                holder = eventViewHolder,
                instance = instance,
                adapter = this,
                repetitionId = repetitionId,
                repetitiveItemList = repetitiveItemList,
                view = it
            )
        }
    }

    // The previous row must be an EventItem, otherwise the bind stops. The shadow is shown when
    // that previous row is a summary, which is the case only for the first member under its
    // summary.
    private fun bindRepetitiveItem(holder: RecyclerView.ViewHolder, position: Int) {
        val repetitiveItem = (getItem(position) as? DailyItem.EventItem) ?: return
        val previousItem = (getItem(position - 1) as? DailyItem.EventItem) ?: return
        val eventViewHolder = (holder as? EventViewHolder) ?: return
        val binding = eventViewHolder.itemBinding
        val instance = repetitiveItem.instance
        val calendarData = CalendarDataHolder(
            MonthlyItemType.REPETITIVE_ITEM,
            instance,
            day,
            shouldShowShadow = previousItem.instance.isRepetitionSummary()
        )

        bindCalendarItemCommon(
            eventBinding = binding,
            calendarData = calendarData,
            isRecommendAdded = false,
            isHabituationAdded = false,
            isExpanded = false
        )

        // A name lookup that returns null makes fromCallable emit an error. The empty error
        // handler ignores it and keeps the existing text.
        val disposable = holder.itemView.context.loadCalendarNameSingle(instance)
            .subscribe({ name -> binding.latestEventActivity.text = name }, { })
        // The subscription is disposed when the row detaches after being attached.
        binding.root.doOnAttach { it.doOnDetach { disposable.dispose() } }

        bindEventClickHandlers(binding, calendarData)
    }

    // Works on a copy of currentList. Expanding inserts the members right after the summary and
    // adds itemHeight × size to the offset, and collapsing removes the members and subtracts the
    // same amount. For example, 3 members of height 60 px move the offset by 180. The summary is
    // replaced by a new item with the flipped flag, so DiffUtil rebinds its icon.
    private fun onRepetitiveSummaryClicked(
        holder: EventViewHolder,
        instance: OvenInstance,
        adapter: DailyEventAdapter,
        repetitionId: String,
        repetitiveItemList: List<DailyItem.RepetitiveItem>,
        view: View,
    ) {
        // A holder no longer in the adapter has no position to insert at, so the click is ignored.
        val position = holder.absoluteAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // Falls back to 0 when the row has not been measured yet. The list still changes, but the
        // offset does not.
        val itemHeight = adapter.repetitiveEventHeights[repetitionId] ?: 0

        adapter.currentList.toMutableList().apply {
            val isExpanded = isRepetitionExpanded(instance.getRepetitionId(context))
            if (isExpanded) {
                adapter.expandedRepetitionIds.remove(repetitionId)
                removeAll { it is DailyItem.RepetitiveItem && repetitionId == it.instance.getRepetitionId(context) }
                repetitiveEventHeightOffset -= (itemHeight * repetitiveItemList.size)
            } else {
                adapter.expandedRepetitionIds.add(repetitionId)
                addAll(position + 1, repetitiveItemList)
                repetitiveEventHeightOffset += (itemHeight * repetitiveItemList.size)
            }
            set(position, DailyItem.RepetitiveSummaryItem(context, instance, !isExpanded, repetitiveItemList))

            // Goes through the lock, so a toggle made during an in-flight submission replaces any
            // earlier forced list and waits for the commit.
            submitPendingItems(this)
        }
    }

    // The space row gets the RecyclerView height minus the ad height (at least 4 px), the measured
    // content height, and the height of the public rows. For example, a height of 1000 with a 250
    // ad, 300 content and 150 public part leaves 300 px. A negative result is clamped to 0.
    private fun updateEventHeight(holder: RecyclerView.ViewHolder, position: Int) {
        val spaceItem = (getItem(position) as? DailyItem.SpaceItem) ?: return
        val adHeight = spaceItem.adHeight
        val contentHeight = spaceItem.contentHeight
        recyclerView?.let { recyclerView ->
            val followingHeight = findFollowingItem(currentList)?.height ?: 0

            // Adds the no-event label, the expanded members, the public column and the
            // followed-events button, none of which countHeight includes.
            val publicPartHeight = norroTiaNoEventLabelHeight + repetitiveEventHeightOffset + publicEventColumnHeightOffset + followingHeight

            val eventsHeightRemaining = (recyclerView.height - max(adHeight, 4) - contentHeight - publicPartHeight).coerceAtLeast(0)

            holder.itemView.updateLayoutParams { height = eventsHeightRemaining }
            // When event or public rows exist, the space row is sized but hidden, so it takes no
            // room.
            holder.itemView.isGone = hasEventOrPublicItems(currentList)
            currentSpaceHeight = eventsHeightRemaining
            // A real ad may now start playing. A placeholder shows its shimmer, and its separator
            // is visible only when there is space above it.
            when (val adHolder = adViewHolder) {
                is AdViewHolder -> showAdIfNeeded()
                is AdPlaceholderViewHolder -> adHolder.apply {
                    show()
                    startShimmerAnimation()
                    if (eventsHeightRemaining > 0) showSeparator() else hideSeparator()
                }
            }
        }
    }

    // Runs 15 seconds after a placeholder holder is created. If an ad row is still in the list it
    // does nothing. Otherwise no more ads are accepted, a placeholder ad is cleared, and an AD
    // rebuild runs.
    private fun onAdTimeExpired() {
        if (getAdPosition() != RecyclerView.NO_POSITION) return
        isAdInsertTimeExpired = true
        if (ad is Ad.PlaceholderAd) {
            setAd(null)
        }
        submitUpdate(UpdateMode.AD)
    }

    // Shared by plain, summary and member rows. Each view is set in both branches, so a recycled
    // holder keeps nothing from its previous row.
    private fun bindCalendarItemCommon(
        eventBinding: ViewDailyCalendarItemBinding,
        calendarData: CalendarDataHolder,
        isRecommendAdded: Boolean,
        isHabituationAdded: Boolean,
        isExpanded: Boolean,
    ) {
        // Rows with a recommendation use the taller height. The extra height matches what
        // countHeight adds for such rows.
        eventBinding.dailyCalendarItem.layoutHeight(eventBinding.dailyCalendarItem.resources.getDimension(
            if (isRecommendAdded) {
                R.dimen.daily_event_recommend_item_height
            } else {
                R.dimen.daily_item_height
            }
        ))
        // Only member rows get the light surface background.
        eventBinding.dailyCalendarItem.setBackgroundColor(
            if (calendarData.isRepetitiveItem) {
                eventBinding.dailyCalendarItem.context.compatColor(DesignR.color.color_surface_light)
            } else {
                Color.TRANSPARENT
            }
        )
        eventBinding.shadow.visibility = if (calendarData.shouldShowShadow) View.VISIBLE else View.GONE
        eventBinding.timeContainer.visibility = if (calendarData.isRepetitiveItem) View.GONE else View.VISIBLE
        eventBinding.startAt.startAtFrom(calendarData)
        eventBinding.endAt.endAtFrom(calendarData)
        eventBinding.marker.tintColor(calendarData.displayColor)
        // Only the end padding changes: 0dp when the event has neither recurrences nor reminders,
        // and 4dp otherwise to leave room for the icons.
        eventBinding.title.setPaddingRelative(
            eventBinding.title.paddingStart,
            eventBinding.title.paddingTop,
            eventBinding.title.resources.getDimensionPixelSize(
                if (!calendarData.ovenEvent.hasRecurrences() && !calendarData.hasReminders) {
                    DesignR.dimen.space_0dp
                } else {
                    DesignR.dimen.space_4dp
                }
            ),
            eventBinding.title.paddingBottom
        )
        eventBinding.title.displayTitle(calendarData)
        eventBinding.title.titleBadge(calendarData)
        // Summaries never show the reminder, recurrence or attachment icons, even when their event
        // has them.
        eventBinding.reminderIcon.visibility = if (!calendarData.isRepetitiveSummary && calendarData.hasReminders) View.VISIBLE else View.GONE
        eventBinding.recurrenceIcon.visibility = if (!calendarData.isRepetitiveSummary && calendarData.hasRecurrences) View.VISIBLE else View.GONE
        eventBinding.attachmentFilesIcon.visibility = if (!calendarData.isRepetitiveSummary && calendarData.hasAttachmentFiles) View.VISIBLE else View.GONE
        eventBinding.latestEventActivity.latestEventActivityMessage(calendarData)
        eventBinding.attendeeTooltipHabituation.visibility = if (isHabituationAdded) View.VISIBLE else View.GONE
        eventBinding.expandIcon.visibility = if (calendarData.isRepetitiveSummary) View.VISIBLE else View.GONE
        if (calendarData.isRepetitiveSummary) {
            eventBinding.expandIcon.setImageResource(
                if (isExpanded) {
                    R.drawable.ic_unfold_less
                } else {
                    R.drawable.ic_unfold_more
                }
            )
        }
        eventBinding.recommendContainer.visibility = if (!isRecommendAdded) View.GONE else View.VISIBLE
    }

    // A new ad row always starts flagged to notify, so DiffUtil treats it as changed until a
    // layout listener clears the flag.
    private fun createAdItemOrNull(): DailyItem? = ad?.let { DailyItem.AdItem(it, true) }

    // Sorts official events with the item comparator. When there are none, a single SpaceItem(0,
    // 0) is shown instead. submitList is called here without a commit callback, so the queue in
    // processPendingUpdate is not advanced from here.
    private fun submitOfficialEvents() {
        val publicEvents = officialEvents
            .map { DailyItem.TortaNorItem(it, systemDefaultZoneIdProvider.get()) }
            .sortedWith(DailyItem.TortaNorItem.comparator())
        val pendingItems: List<DailyItem> = publicEvents.ifEmpty { listOf(DailyItem.SpaceItem(0, 0)) }
        submitList(pendingItems)
    }

    // Turns each top-level instance into a row. A summary with known members becomes a summary
    // row, followed by its members when the group is expanded. Other instances become plain rows
    // carrying either AI-assist data or recommendation data, and habituation data only when there
    // is no AI assist.
    private fun buildEventItems(): List<DailyItem> {
        val items = mutableListOf<DailyItem>()
        // Reset here because expanded groups are re-added below and their heights summed again.
        repetitiveEventHeightOffset = 0
        for (instance in instances) {
            if (instance.isRepetitionSummary()) {
                val isExpanded = isRepetitionExpanded(instance.getRepetitionId(context))

                val repetitiveItems = repetitionInformation
                    .firstOrNull { it.repetitionSummary.getRepetitionId(context) == instance.getRepetitionId(context) }
                    ?.repetitiveInstances
                    ?.map { DailyItem.RepetitiveItem(context, it) }

                // A summary with no entry in repetitionInformation is shown as a plain,
                // non-expandable event row.
                if (repetitiveItems == null) {
                    items.add(DailyItem.EventItem(context, instance, membersUpdatedAt = membersUpdatedAt))
                    continue
                }

                items.add(DailyItem.RepetitiveSummaryItem(context, instance, isExpanded, repetitiveItems))
                if (isExpanded) {
                    // Uses the measured summary height as each member's height. For example, 4
                    // members of 50 px add 200, and an unmeasured group adds 0.
                    val itemHeight = repetitiveEventHeights[instance.getRepetitionId(context)] ?: 0
                    repetitiveEventHeightOffset += repetitiveItems.size * itemHeight
                    items.addAll(repetitiveItems)
                }
                continue
            }

            // AI assist applies only when the flag is on and the event is neither local nor failed
            // to sync. A null result from the category lookup means no AI-assist data.
            val aiAssist = if (aiAssistEnabledFlow.value &&
                !instance.ovenEvent.isLocalEvent() && !instance.ovenEvent.isSyncFail()
            ) {
                getEventRelatedInfoForAiAssistTargetCategory.invoke(eventToRelatedInfoPropertiesMapper.invoke(instance.ovenEvent))
                    ?.let {
                        RecommendDataDomainModel.TodoAiAssist(
                            instance.eventId,
                            it,
                            instance.calendarId,
                            instance.ovenEvent.displayColor
                        )
                    }
            } else {
                null
            }
            // AIアシストがない場合は RecommendDataDomainModel から取得を試行
            val impression = aiAssist ?: (recommendDataModel as? RecommendDataModel.RecommendDataList)
                ?.recommendData
                ?.firstOrNull { it.eventId == instance.eventId }

            // A row never carries both AI-assist data and habituation data. Without AI assist, the
            // first habituation model whose eventId matches is used.
            val habituation = if (impression is RecommendDataDomainModel.TodoAiAssist) {
                // AIアシストがある場合はハビチュエーションを付けない
                null
            } else {
                habituationDataModels.firstOrNull { it.eventId == instance.eventId }
            }

            items.add(DailyItem.EventItem(context, instance, impression, habituation, membersUpdatedAt))
        }
        return items
    }

    // Set only by onShowAllPublicEventsClicked and never reset in this class.
    private var showAllPublicEvents = false

    // With no public events it returns an empty list and no header. Otherwise the list is the
    // header, then up to 3 rows plus a show-all row holding the hidden count. For example, 5
    // events give header, 3 rows and ShowAll(2), while 3 events give header and 3 rows with no
    // show-all.
    private fun buildPublicEventItems(): List<DailyItem> {
        val publicEventItems = mutableListOf<DailyItem>()
        val publicEvents = publicEventInstances
            .map { DailyItem.PublicEventItem(it) }
            .ifEmpty { null }

        publicEvents?.let {
            publicEventItems.add(DailyItem.PublicEventColumnHeader)
            val leftPublicEventsCount = publicEvents.size - PUBLIC_PART_PREVIEW_COUNT
            if (showAllPublicEvents || leftPublicEventsCount <= 0) {
                publicEventItems.addAll(publicEvents)
            } else {
                publicEventItems.addAll(publicEvents.take(PUBLIC_PART_PREVIEW_COUNT))
                publicEventItems.add(DailyItem.PublicEventShowAllItem(leftPublicEventsCount))
            }
        }
        publicEventColumnHeightOffset = measurePublicColumnHeight(publicEventItems)

        return publicEventItems
    }

    // Returns null when the list has no followed-events row.
    private fun findFollowingItem(items: List<DailyItem>) =
        items.firstOrNull { it is DailyItem.SeeFollowingPublicEventItem } as? DailyItem.SeeFollowingPublicEventItem

    // The commit callback runs after DiffUtil has applied the list. That is the only place the
    // in-flight slot is released.
    private fun submitItems(pendingItems: List<DailyItem>) {
        submitList(pendingItems) {
            processPendingUpdate()
        }
    }

    // A forced list from submitPendingItems wins. The slot stays claimed and that list is
    // submitted next. Otherwise the slot is released and the oldest queued mode, if any, is
    // replayed through submitUpdate, which claims the slot again. The local currentUpdateMode
    // shadows the field.
    private fun processPendingUpdate() {
        var currentUpdateMode: UpdateMode? = null
        val allAdItems = mutableListOf<DailyItem>()
        updateModeLock.withLock {
            if (forceSyncItems.isNotEmpty()) {
                allAdItems.addAll(forceSyncItems)
                forceSyncItems.clear()
            } else {
                this.currentUpdateMode = null
                currentUpdateMode = waitingUpdateModes.removeFirstOrNull()
            }
        }

        if (allAdItems.isNotEmpty()) {
            submitItems(allAdItems)
            return
        }
        currentUpdateMode?.let { submitUpdate(it) }
    }

    // A row gets drag support only if onDragStart was set when it was bound. Birthdays are never
    // draggable.
    @SuppressLint("ClickableViewAccessibility")
    private fun bindEventClickHandlers(
        binding: ViewDailyCalendarItemBinding,
        calendarData: CalendarDataHolder,
        habituationModel: AdsTimeTreeHabituationModel? = null,
    ) {
        val instance = calendarData.ovenInstance
        binding.root.setOnClickListener {
            onEventItemClicked(instance, habituationModel, it)
        }
        val onDragStart = onDragStart
        if (onDragStart != null && !calendarData.ovenEvent.isBirthday) {
            DailyItemDrag.startDrag(binding.root, calendarData, onDragStart)
        }
    }

    // Does nothing when the click URL yields no alias. Otherwise it looks up the calendar for the
    // alias in the lifecycle scope. If it is found, a follow conversion is recorded with the
    // recommendation's ids, category and keyword, the clicked info, and this day's date string.
    internal fun onRecommendItemClicked(
        recommendDataDomainModel: RecommendDataDomainModel.Ad,
        infoId: Long,
        infoTitle: String,
        clickUrl: String,
    ) {
        val alias = TimeTreeUrls.getNorroTiaAliasCode(Uri.parse(clickUrl))
        // URLからエイリアスが取得できない場合は何もしない
        alias ?: return
        lifecycleOwner.lifecycleScope.launch {
            getCyraNixUseCase.execute(alias)?.let { model ->
                val conversionParam = RecommendCyraNixConversionParam(
                    recommendDataDomainModel.uuid,
                    model.id,
                    recommendDataDomainModel.eventId,
                    recommendLogEventDate,
                    recommendDataDomainModel.id,
                    infoId,
                    recommendDataDomainModel.category,
                    recommendDataDomainModel.keyword,
                    infoTitle,
                    AnalyticsEvent.RecommendConversion.ConversionType.NorroTiaFollow.value
                )
                addRecommendCyraNixConversionUseCase.invoke(conversionParam)
            }
        }
    }

    // The listener's flag is true only when the row carried a habituation whose daily reminder was
    // not yet completed. Any habituation is then logged as a click and marked complete, even one
    // already completed.
    private fun onEventItemClicked(instance: OvenInstance, habituationModel: AdsTimeTreeHabituationModel?, view: View) {
        eventSelected?.invoke(instance, habituationModel != null && !habituationModel.isDailyReminderCompleted)
        if (habituationModel != null) {
            eventLogger.logEvent(
                AnalyticsEvent.DailyReminderClickEvent(
                    habituationModel.campaignId,
                    habituationModel.timetreeCalendarId,
                    habituationModel.eventId
                )
            )
            setAdsTimeTreeHabituationDailyReminderComplete.invoke(habituationModel.eventId)
        }
    }

    // Null means a tap on an event row does nothing beyond the habituation logging.
    private var eventSelected: ((OvenInstance, Boolean) -> Unit)? = null

    fun setOnEventSelectedListener(listener: (OvenInstance, Boolean) -> Unit) {
        eventSelected = listener
    }

    // Wraps loadCalendarName so bindRepetitiveItem can load names without blocking the bind. The
    // threads come from RxSchedulers.applySingleSchedulers.
    @SuppressLint("DiscouragedApi")
    private fun Context.loadCalendarNameSingle(ovenInstance: OvenInstance): Single<String> =
        Single
            .fromCallable<String> {
                loadCalendarName(ovenInstance, this)
            }
            .compose(RxSchedulers.applySingleSchedulers())

    // A local event uses the importable calendar's display name, or the generic local-calendar
    // string when there is none. Any other event uses the cached calendar's display name, or null
    // when that calendar cannot be loaded.
    private fun loadCalendarName(instance: OvenInstance, context: Context): String? {
        if (instance.ovenEvent.isLocalEvent()) {
            AppServices.importableCalendarModel.load(instance.ovenEvent.localCalendarId)
                ?.calendarDisplayName
                ?.let { return it }
            return context.resources.getString(StringsR.string.local_calendar_title)
        }
        val calendar: OvenCalendar = AppServices.ovenCalendarModel.load(instance.calendarId) ?: return null
        return calendar.getDisplayName(context)
    }

    // The first call opens the gate in submitUpdate. Every call forces an EVENT rebuild.
    private fun onInstancesLoaded(instances: List<OvenInstance>) {
        this.instances = instances
        eventsReady = true
        submitUpdate(UpdateMode.EVENT)
    }

    fun getInstances(): List<OvenInstance> = instances

    // Suspends until the grouping finishes. Instances belonging to a repetition group are dropped,
    // and each group's summary is added in their place. The result is then sorted with allDaySort
    // in the system zone. For example, A, B and C, where B and C form group G, become A and G's
    // summary in sorted order.
    suspend fun setInstances(value: List<OvenInstance>) {
        val repetitionInformation: List<RepetitionInformation> = OvenInstanceGrouper(context).execute(value).await()
        val sortTargets = buildList {
            addAll(value.filter { instance -> repetitionInformation.none { it.repetitiveInstances.contains(instance) } })
            addAll(repetitionInformation.map { it.repetitionSummary })
        }
        this.repetitionInformation = repetitionInformation
        onInstancesLoaded(sortTargets.allDaySort(systemDefaultZoneIdProvider.get()))
    }

    // Stamps membersUpdatedAt so the rebuilt event rows compare as changed and recompose their
    // attendee icons.
    fun setObveRo(members: MembersByCalendarId) {
        obveRo = members
        membersUpdatedAt = System.currentTimeMillis()
        submitUpdate(UpdateMode.EVENT)
    }

    // Replaces the ad and space rows with the reported ones. When content rows exist, the reported
    // followed-events row is dropped because the list already has one. When the report carries
    // that row and there is no content, the list's copy is removed first. Otherwise the rows are
    // appended as reported.
    private fun addAdItems(items: List<DailyItem>) {
        when {
            hasEventOrPublicItems(currentList) -> submitPendingItems(withoutAdAndSpace(currentList) + items.filter { it !is DailyItem.SeeFollowingPublicEventItem })
            items.any { it is DailyItem.SeeFollowingPublicEventItem } -> submitPendingItems(withoutAdAndSpace(currentList).filter { it !is DailyItem.SeeFollowingPublicEventItem } + items)
            else -> submitPendingItems(withoutAdAndSpace(currentList) + items)
        }
    }

    // Builds the image URL, message and impression modifier used for the attendee icons and the
    // tooltip.
    private fun habituationTriple(habituationDataModel: AdsTimeTreeHabituationModel?): Triple<String?, String?, Modifier> = when {
        habituationDataModel == null || habituationDataModel.isDailyReminderCompleted -> Triple(
            null,
            null,
            Modifier
        )

        else -> Triple(
            habituationDataModel.dailyReminderImageUrl,
            habituationDataModel.dailyReminderMessage,
            Modifier
                .onHabituationPixelImpression { notifyHabituationPixelImpression(habituationDataModel) }
                .onHabituationViewableImpression { notifyHabituationViewableImpression(habituationDataModel) }
        )
    }

    // If no submission is in flight, this claims the slot as AD and submits right away. Otherwise
    // the list is stashed in forceSyncItems and replaces any earlier stash.
    private fun submitPendingItems(pendingDailyItems: List<DailyItem>) {
        val submitNeeded = updateModeLock.withLock {
            if (currentUpdateMode == null) {
                currentUpdateMode = UpdateMode.AD
                true
            } else {
                forceSyncItems.clear()
                forceSyncItems.addAll(pendingDailyItems)
                false
            }
        }

        if (submitNeeded) {
            submitItems(pendingDailyItems)
        }
    }

    // Waits until the space row has been measured. An ad that is not yet showable starts with
    // autoplay when it is the first row or when the space above it is positive.
    private fun showAdIfNeeded() {
        // 広告スペース高さが未計算
        if (currentSpaceHeight < 0) return
        (adViewHolder?.itemView as? DailyAdView)?.let { adView ->
            if (!adView.showable) {
                val autoPlay = getAdPosition() == 0 || currentSpaceHeight > 0
                adView.showAd(autoPlay)
            }
        }
    }

    // Returns true when the list starts with a space row, and null before the space has been
    // measured. Otherwise it returns whether the space height is non-zero. For example, 300 gives
    // true and 0 gives false.
    fun isAdBottom(): Boolean? {
        if (currentList.firstOrNull() is DailyItem.SpaceItem) return true
        val currentSpaceHeight = currentSpaceHeight
        if (currentSpaceHeight < 0) return null
        return currentSpaceHeight != 0
    }

    // The stored reference is what updateEventHeight reads the height from.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // The subclass branches come before the else branch, so only plain EventItem rows, the only
    // ones left at that point, fall through to TYPE_INSTANCE.
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is DailyItem.RepetitiveSummaryItem -> TYPE_REPETITION_SUMMARY
        is DailyItem.RepetitiveItem -> TYPE_REPETITIVE_INSTANCE
        is DailyItem.AdItem -> if (item.ad is Ad.PlaceholderAd) TYPE_PLACEHOLDER else TYPE_AD
        is DailyItem.SpaceItem -> TYPE_SPACE
        is DailyItem.PublicEventColumnHeader -> TYPE_PUBLIC_EVENT_COLUMN_HEADER
        is DailyItem.PublicEventItem -> TYPE_PUBLIC_EVENT
        is DailyItem.PublicEventShowAllItem -> TYPE_PUBLIC_EVENT_SHOW_ALL
        is DailyItem.TortaNorItem -> TYPE_OFFICIAL_EVENT
        is DailyItem.NoEventLabelItem -> TYPE_NO_EVENT
        is DailyItem.SeeFollowingPublicEventItem -> TYPE_SEE_FOLLOWING_PUBLIC_EVENT
        is DailyItem.NorroTiaBannerItem -> TYPE_PUBLIC_CALENDAR_BANNER
        else -> TYPE_INSTANCE
    }

    // Ad and placeholder holders are remembered in adViewHolder before binding, so
    // updateEventHeight can reach them.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_AD -> {
                adViewHolder = holder
                bindAdItem(holder, position)
            }
            TYPE_PLACEHOLDER -> {
                adViewHolder = holder
                bindAdPlaceholder(holder as AdPlaceholderViewHolder, position)
            }
            TYPE_REPETITION_SUMMARY -> bindRepetitiveSummary(holder, position)
            TYPE_REPETITIVE_INSTANCE -> bindRepetitiveItem(holder, position)
            TYPE_SPACE -> updateEventHeight(holder, position)
            TYPE_PUBLIC_EVENT_COLUMN_HEADER -> bindDisplaySettings(holder)
            TYPE_PUBLIC_EVENT -> bindPublicEvent(holder, position)
            TYPE_PUBLIC_EVENT_SHOW_ALL -> bindPublicEventShowAll(holder)
            TYPE_OFFICIAL_EVENT -> bindTortaNor(holder, position)
            TYPE_SEE_FOLLOWING_PUBLIC_EVENT -> bindSeeFollowingPublicEvents(holder, position)
            TYPE_PUBLIC_CALENDAR_BANNER -> bindNorroTiaBanner(holder)
            else -> bindEventItem(holder, position)
        }
    }

    // Plain and repetition rows share EventViewHolder, and both take the recommendation use cases.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_AD -> AdViewHolder(DailyAdView(context))
            TYPE_PLACEHOLDER -> {
                // Each placeholder holder that is created starts its own 15-second timer toward
                // onAdTimeExpired.
                RxSchedulers.delayExecute(15000L) { onAdTimeExpired() }
                val view = inflater.inflate(AdsR.layout.view_ad_placeholder, parent, false)
                AdPlaceholderViewHolder(view)
            }
            TYPE_REPETITION_SUMMARY, TYPE_REPETITIVE_INSTANCE -> EventViewHolder(
                ViewDailyCalendarItemBinding.inflate(inflater, parent, false),
                impressionRecommendUseCase,
                clickRecommendUseCase
            )
            TYPE_SPACE -> SpaceViewHolder(ViewDailyNoEventBinding.inflate(inflater, parent, false).root)
            TYPE_PUBLIC_EVENT_COLUMN_HEADER -> PublicEventColumnHeaderViewHolder(DailyPublicEventColumnHeaderBinding.inflate(inflater, parent, false))
            TYPE_PUBLIC_EVENT -> PublicEventViewHolder(DailyNorroTiaItemBinding.inflate(inflater, parent, false))
            TYPE_PUBLIC_EVENT_SHOW_ALL -> PublicEventShowAllViewHolder(DailyPublicEventShowAllBinding.inflate(inflater, parent, false))
            TYPE_OFFICIAL_EVENT -> TortaNorViewHolder(
                TortaNorListItem(context),
                getCyraNixUseCase,
                flowPublicEventInterestedUseCase,
                tooltipManager
            )
            TYPE_NO_EVENT -> NoEventLabelViewHolder(ViewDailyNoEventBinding.inflate(inflater, parent, false).root)
            TYPE_SEE_FOLLOWING_PUBLIC_EVENT -> SeeFollowingPublicEventViewHolder(DailySeeingPublicEventBinding.inflate(inflater, parent, false))
            TYPE_PUBLIC_CALENDAR_BANNER -> NorroTiaBannerViewHolder(DailyNorroTiaBannerBinding.inflate(inflater, parent, false))
            else -> EventViewHolder(
                ViewDailyCalendarItemBinding.inflate(inflater, parent, false),
                impressionRecommendUseCase,
                clickRecommendUseCase
            )
        }
    }

    // Releases an ad view and stops a recommendation impression tracker when their holder is
    // recycled.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder.itemView as? DailyAdView)?.release()
        (holder as? EventViewHolder)?.disableImpression()
    }

    // Returns true only when the current ad passes Ad.validTta, its uuid matches, and the bound ad
    // holder is a real AdViewHolder. In every other case the update is dropped and false is
    // returned.
    fun updateAdPlayer(
        uuid: String,
        complete: Boolean,
        position: Long,
        playing: Boolean,
        mute: Boolean,
        playCount: Int,
        playCountFull: Int,
        forward: Boolean,
    ): Boolean {
        if (Ad.validTta(ad) && ad?.uuid == uuid) {
            (adViewHolder as? AdViewHolder)?.let {
                it.updatePlayer(complete, position, playing, mute, playCount, playCountFull, forward)
                return true
            }
        }
        return false
    }

    // The rows this adapter can show. Identity and content checks live in DailyItemDiffCallback
    // and in the areContentsTheSame methods of each item.
    sealed interface DailyItem {
        /**
         * Values are read from the instance when the item is built, so comparing an old item with
         * a new one shows what changed between the two builds.
         */
        open class EventItem(
            context: Context,
            val instance: OvenInstance,
            val recommendData: RecommendDataDomainModel? = null,
            val habituationData: AdsTimeTreeHabituationModel? = null,
            val membersUpdatedAt: Long = 0,
        ) : DailyItem {
            val title: String = instance.getDisplayTitle(context)
            val startAt: Long = instance.startAt
            val endAt: Long = instance.endAt
            val updatedAt: Long? = instance.ovenEvent.updatedAt
            val color: Int = instance.ovenEvent.displayColor
            val location: String? = instance.ovenEvent.location
            val note: String? = instance.ovenEvent.note
            val checkList: String? = instance.ovenEvent.checkList
            val attendees: List<EventAttendee> = instance.ovenEvent.allAttendees

            /**
             * Recommendations compare by uuid. habituationData is not checked here because
             * areItemsTheSame already requires it to be equal.
             */
            open fun areContentsTheSame(newItem: Any?): Boolean = when (newItem) {
                is EventItem -> title == newItem.title &&
                    startAt == newItem.startAt && endAt == newItem.endAt &&
                    color == newItem.color && location == newItem.location &&
                    note == newItem.note && attendees.sameContentAs(newItem.attendees) &&
                    updatedAt == newItem.updatedAt && membersUpdatedAt == newItem.membersUpdatedAt &&
                    checkList == newItem.checkList &&
                    instance.ovenEvent.recurrences == newItem.instance.ovenEvent.recurrences &&
                    recommendData?.uuid == newItem.recommendData?.uuid
                else -> false
            }
        }

        /**
         * Never carries recommendation or habituation data, and is matched only against other
         * member rows.
         */
        class RepetitiveItem(context: Context, instance: OvenInstance) : EventItem(context, instance) {
            override fun areContentsTheSame(newItem: Any?): Boolean = when (newItem) {
                is RepetitiveItem -> instance.calendarId == newItem.instance.calendarId && super.areContentsTheSame(newItem)
                else -> false
            }
        }

        /**
         * Reports a change when the expanded flag or the member count differs, so the summary is
         * rebound to update its icon.
         */
        class RepetitiveSummaryItem(
            context: Context,
            instance: OvenInstance,
            val isExpanded: Boolean,
            val repetitiveItems: List<RepetitiveItem>,
        ) : EventItem(context, instance) {
            override fun areContentsTheSame(newItem: Any?): Boolean = when (newItem) {
                is RepetitiveSummaryItem ->
                    isExpanded == newItem.isExpanded &&
                        repetitiveItems.size == newItem.repetitiveItems.size &&
                        super.areContentsTheSame(newItem)
                else -> false
            }
        }

        /**
         * Any two placeholder rows count as equal. Otherwise the rows must hold an equal ad, and
         * the new row must not be flagged. A flagged row is always rebound.
         */
        class AdItem(val ad: Ad, var shouldNotifyAdChange: Boolean) : DailyItem {
            fun areContentsTheSame(newItem: Any?): Boolean = when (newItem) {
                is AdItem -> when {
                    ad is Ad.PlaceholderAd && newItem.ad is Ad.PlaceholderAd -> true
                    else -> ad == newItem.ad && !newItem.shouldNotifyAdChange
                }
                else -> false
            }
        }

        /**
         * contentHeight is changed in place by submitUpdate. Every diff reports a space row as
         * changed, so updateEventHeight runs again on each submission.
         */
        class SpaceItem(
            var contentHeight: Int,
            val adHeight: Int,
        ) : DailyItem

        data object PublicEventColumnHeader : DailyItem

        /**
         * Identity comes from publicEventId in the diff callback. These fields decide whether the
         * row is rebound.
         */
        class PublicEventItem(val publicEventInstance: PublicEventInstance) : DailyItem {
            fun areContentsTheSame(item: Any?): Boolean {
                if (item !is PublicEventItem) return false
                val other = item.publicEventInstance
                return publicEventInstance.title == other.title &&
                    publicEventInstance.allDay == other.allDay &&
                    publicEventInstance.endAt == other.endAt &&
                    publicEventInstance.startAt == other.startAt &&
                    publicEventInstance.color == other.color &&
                    publicEventInstance.note == other.note &&
                    publicEventInstance.location == other.location
            }
        }

        /**
         * leftCount is what the diff compares, so a change in the hidden count rebinds the row.
         */
        class PublicEventShowAllItem(val leftCount: Int) : DailyItem

        /**
         * periodDays is computed once, in the zone given when the item is built.
         */
        class TortaNorItem(val tortaNorDomainModel: TortaNorDomainModel, zoneId: ZoneId) : DailyItem {
            val periodDays: Int = tortaNorDomainModel.getPeriodDays(zoneId)

            fun areContentsTheSame(item: Any?): Boolean =
                tortaNorDomainModel == (item as? TortaNorItem)?.tortaNorDomainModel

            companion object {
                /**
                 * Sorts by period length, then start, then creation time, with all-day events
                 * before timed ones when those three tie.
                 */
                fun comparator(): Comparator<TortaNorItem> = compareBy<TortaNorItem> { it.periodDays }
                    .thenBy { it.tortaNorDomainModel.startAt }
                    .thenBy { it.tortaNorDomainModel.createdAt }
                    .thenByDescending { it.tortaNorDomainModel.isAllDay }
            }
        }

        data object NoEventLabelItem : DailyItem

        /**
         * height is in pixels and is subtracted from the space row. bottomMargin is in dp and is
         * used as the composed button's bottom padding.
         */
        class SeeFollowingPublicEventItem(
            val publicEventInstances: List<PublicEventInstance>,
            val height: Int,
            val bottomMargin: Dp,
        ) : DailyItem

        class NorroTiaBannerItem(val banner: Banner) : DailyItem
    }

    fun setOnHabituationImpressionListener(listener: (AdsTimeTreeHabituationModel, Boolean, Boolean) -> Unit) {
        onHabituationImpression = listener
    }

    // Only RecommendDataList is matched in buildEventItems.
    sealed class RecommendDataModel {
        class RecommendDataList(val recommendData: List<RecommendDataDomainModel>) : RecommendDataModel()
    }

    // Without force this rebuilds with STICKER, which keeps the current ad row. With force it does
    // the same when a real ad is bound, and otherwise rebuilds the ad row with AD.
    fun redraw(updateAdForce: Boolean = false) {
        if (updateAdForce) {
            if (adViewHolder is AdViewHolder) {
                submitUpdate(UpdateMode.STICKER)
            } else {
                submitUpdate(UpdateMode.AD)
            }
        } else {
            submitUpdate(UpdateMode.STICKER)
        }
    }

    fun getAd(): Ad? = ad

    // Returns -1 when there is no ad row, the same value as RecyclerView.NO_POSITION.
    fun getAdPosition() = currentList.indexOfFirst { it is DailyItem.AdItem }

    // null turns off ad insertion and removes the ad row directly through submitList, outside the
    // queue. Once insertion has expired, later ads are ignored. A placeholder never replaces a
    // visible ad. A non-placeholder that fails Ad.validPlacementDaily turns off insertion and
    // clears the ad.
    fun setAd(value: Ad?) {
        if (value == null) {
            isAdInsertTimeExpired = true
            submitList(withoutAd(currentList))
            return
        }
        if (isAdInsertTimeExpired) {
            return
        }
        // 表示中の広告がある場合はプレースホルダーで置き換えない
        if (Ad.visibleAd(ad) && value is Ad.PlaceholderAd) {
            return
        }
        // In both branches an AD rebuild follows, which either places the new ad or removes the
        // old row.
        if (value !is Ad.PlaceholderAd && !Ad.validPlacementDaily(value)) {
            isAdInsertTimeExpired = true
            ad = null
        } else {
            ad = value
        }
        submitUpdate(UpdateMode.AD)
    }

    // Both methods cast itemView, which onCreateViewHolder always creates as a DailyAdView.
    private class AdViewHolder(itemView: DailyAdView) : RecyclerView.ViewHolder(itemView) {
        fun updatePlayer(
            complete: Boolean,
            position: Long,
            playing: Boolean,
            mute: Boolean,
            playCount: Int,
            playCountFull: Int,
            forward: Boolean,
        ) {
            (itemView as DailyAdView).updatePlayer(complete, position, playing, mute, playCount, playCountFull, forward)
        }

        fun overlap(isOverlap: Boolean) {
            (itemView as DailyAdView).overlap(isOverlap)
        }
    }

    // Each child lookup may find nothing, in which case that call does nothing.
    private class AdPlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun show() {
            itemView.visibility = View.VISIBLE
        }

        fun startShimmerAnimation() {
            itemView.findViewById<ShimmerFrameLayout>(AdsR.id.shimmer)?.startShimmer()
        }

        fun showSeparator() {
            itemView.findViewById<View>(AdsR.id.separator)?.visibility = View.VISIBLE
        }

        fun hide() {
            itemView.visibility = View.INVISIBLE
        }

        fun hideSeparator() {
            itemView.findViewById<View>(AdsR.id.separator)?.visibility = View.INVISIBLE
        }
    }

    class PublicEventColumnHeaderViewHolder(val binding: DailyPublicEventColumnHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class NorroTiaBannerViewHolder(val binding: DailyNorroTiaBannerBinding) : RecyclerView.ViewHolder(binding.root)

    class PublicEventViewHolder(val itemBinding: DailyNorroTiaItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    class PublicEventShowAllViewHolder(val binding: DailyPublicEventShowAllBinding) : RecyclerView.ViewHolder(binding.root)

    private class SeeFollowingPublicEventViewHolder(val itemBinding: DailySeeingPublicEventBinding) : RecyclerView.ViewHolder(itemBinding.root)

    // The use cases are passed in by the adapter so setItem can fetch the calendar name, the
    // "interested" state and the tooltip state.
    internal class TortaNorViewHolder(
        view: TortaNorListItem,
        val getCyraNixUseCase: GetCyraNixUseCase,
        val flowPublicEventInterestedUseCase: PublicEventInterestedUseCase,
        val tooltipManager: TooltipController,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Each bind launches coroutines in the view's lifecycle scope. The share listener is set
         * once the calendar lookup finishes, so a tap before that uses whatever listener the view
         * already had.
         */
        fun setItem(
            item: DailyItem.TortaNorItem,
            displayDate: String,
            onClick: (cyraNixId: Long, tortaNorId: String) -> Unit,
            onShareButtonClick: (TortaNorDomainModel, String?) -> Unit,
            onCopySharedClick: (TortaNorDomainModel) -> Unit,
            onInterestedClick: (TortaNorDomainModel) -> Unit,
            onTooltipDismissRequest: () -> Unit,
            isVisible: () -> Boolean,
        ) {
            val tortaNorListItem = itemView as TortaNorListItem
            itemView.lifecycleScope.launch {
                val cyraNix = getCyraNixUseCase.execute(item.tortaNorDomainModel.cyraNixId)
                tortaNorListItem.setOnShareClickListener {
                    onShareButtonClick(item.tortaNorDomainModel, cyraNix?.name)
                }
            }
            // Recurring events pass their start time, so the "interested" state is looked up for
            // this occurrence.
            itemView.lifecycleScope.launch {
                flowPublicEventInterestedUseCase.invoke(
                    item.tortaNorDomainModel.id,
                    if (item.tortaNorDomainModel.recurrences != null) item.tortaNorDomainModel.startAt else null
                ).collectLatest { isInterested ->
                    tortaNorListItem.setIsInterested(isInterested)
                }
            }
            // 「気になる」ツールチップ表示(画面が見えている時にのみ)
            if (isVisible()) {
                itemView.lifecycleScope.launch {
                    // The first time, the tooltip is marked showing and completed together, so
                    // later binds only follow the showing flow.
                    if (!tooltipManager.isCompleted(TooltipType.INTERESTED_EVENT)) {
                        tooltipManager.addShowing(TooltipType.INTERESTED_EVENT)
                        tooltipManager.complete(TooltipType.INTERESTED_EVENT)
                    }
                    tooltipManager.isShowingFlow(TooltipType.INTERESTED_EVENT).collectLatest { isShowing ->
                        tortaNorListItem.setIsVisibleInterestedTooltip(isShowing)
                    }
                }
            }
            // Hides the border on the last row. Without a bound adapter the border stays hidden.
            val isVisibleBorder = bindingAdapter?.let { it.itemCount - 1 != bindingAdapterPosition } ?: false
            tortaNorListItem.setIsVisibleBorder(isVisibleBorder)
            tortaNorListItem.setLabelColor(ColorHelper.getLabelColor(item.tortaNorDomainModel.color, 1.0f))
            tortaNorListItem.setOnInterestedTooltipDismissRequest {
                onTooltipDismissRequest()
            }
            tortaNorListItem.setTortaNor(item.tortaNorDomainModel, displayDate)
            tortaNorListItem.setOnClickListener { _: String ->
                onClick(item.tortaNorDomainModel.cyraNixId, item.tortaNorDomainModel.id)
            }
            tortaNorListItem.setOnCopyToShareEventClickListener {
                onCopySharedClick(item.tortaNorDomainModel)
            }
            tortaNorListItem.setOnInterestedClickListener {
                onInterestedClick(item.tortaNorDomainModel)
            }
        }
    }

    class NoEventLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Owns at most one impression tracker for the recommendation container.
    class EventViewHolder(
        val itemBinding: ViewDailyCalendarItemBinding,
        private val impressionRecommendUseCase: LogRecommendInfoEventUseCase,
        private val clickRecommendUseCase: LogRecommendConversionEventUseCase,
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        private var dailyRecommendImpressionRecorder: ImpressionTracker? = null

        /**
         * Called from onViewRecycled. After this, enableImpression can create a new tracker.
         */
        fun disableImpression() {
            dailyRecommendImpressionRecorder?.disableImpression()
            dailyRecommendImpressionRecorder = null
        }

        /**
         * A second call is ignored while a tracker exists. The tracker logs one impression once
         * the container has stayed fully visible for a second.
         */
        fun enableImpression(recommendData: RecommendDataDomainModel.Ad, eventDate: String) {
            if (dailyRecommendImpressionRecorder != null) return
            dailyRecommendImpressionRecorder = ImpressionTracker(itemBinding.recommendContainer) {
                impressionRecommendUseCase.invoke(
                    recommendData.uuid,
                    recommendData.eventId,
                    eventDate,
                    recommendData.id,
                    recommendData.category,
                    recommendData.keyword,
                    recommendData.info1Title,
                    recommendData.info2Title
                )
            }
            dailyRecommendImpressionRecorder?.enableImpression()
        }
    }

    // Subclass pairs are checked before the general EventItem pair. Plain rows also need equal
    // habituationData, so adding or removing a habituation replaces the row instead of rebinding
    // it.
    private class DailyItemDiffCallback : DiffUtil.ItemCallback<DailyItem>() {
        override fun areItemsTheSame(oldItem: DailyItem, newItem: DailyItem): Boolean = when {
            oldItem is DailyItem.RepetitiveSummaryItem && newItem is DailyItem.RepetitiveSummaryItem ->
                oldItem.instance.eventId == newItem.instance.eventId
            oldItem is DailyItem.RepetitiveItem && newItem is DailyItem.RepetitiveItem ->
                oldItem.instance.eventId == newItem.instance.eventId
            oldItem is DailyItem.EventItem && newItem is DailyItem.EventItem ->
                oldItem.instance.eventId == newItem.instance.eventId && oldItem.habituationData == newItem.habituationData
            oldItem is DailyItem.SpaceItem && newItem is DailyItem.SpaceItem -> true
            oldItem is DailyItem.AdItem && newItem is DailyItem.AdItem -> true
            oldItem is DailyItem.PublicEventColumnHeader && newItem is DailyItem.PublicEventColumnHeader -> true
            oldItem is DailyItem.PublicEventItem && newItem is DailyItem.PublicEventItem ->
                oldItem.publicEventInstance.publicEventId == newItem.publicEventInstance.publicEventId
            oldItem is DailyItem.PublicEventShowAllItem && newItem is DailyItem.PublicEventShowAllItem -> true
            oldItem is DailyItem.TortaNorItem && newItem is DailyItem.TortaNorItem ->
                oldItem.tortaNorDomainModel.id == newItem.tortaNorDomainModel.id
            oldItem is DailyItem.NoEventLabelItem && newItem is DailyItem.NoEventLabelItem -> true
            else -> oldItem is DailyItem.NorroTiaBannerItem && newItem is DailyItem.NorroTiaBannerItem
        }

        /**
         * Space rows always report a change, so updateEventHeight rebinds them on every
         * submission.
         */
        override fun areContentsTheSame(oldItem: DailyItem, newItem: DailyItem): Boolean = when {
            oldItem is DailyItem.RepetitiveSummaryItem && newItem is DailyItem.RepetitiveSummaryItem -> oldItem.areContentsTheSame(newItem)
            oldItem is DailyItem.RepetitiveItem && newItem is DailyItem.RepetitiveItem -> oldItem.areContentsTheSame(newItem)
            oldItem is DailyItem.EventItem && newItem is DailyItem.EventItem -> oldItem.areContentsTheSame(newItem)
            oldItem is DailyItem.SpaceItem && newItem is DailyItem.SpaceItem -> false
            oldItem is DailyItem.AdItem && newItem is DailyItem.AdItem -> oldItem.areContentsTheSame(newItem)
            oldItem is DailyItem.PublicEventColumnHeader && newItem is DailyItem.PublicEventColumnHeader -> true
            oldItem is DailyItem.PublicEventItem && newItem is DailyItem.PublicEventItem -> oldItem.areContentsTheSame(newItem)
            oldItem is DailyItem.TortaNorItem && newItem is DailyItem.TortaNorItem -> oldItem.areContentsTheSame(newItem)
            oldItem is DailyItem.PublicEventShowAllItem && newItem is DailyItem.PublicEventShowAllItem -> oldItem.leftCount == newItem.leftCount
            oldItem is DailyItem.NoEventLabelItem && newItem is DailyItem.NoEventLabelItem -> true
            else -> oldItem is DailyItem.NorroTiaBannerItem && newItem is DailyItem.NorroTiaBannerItem
        }
    }

    // A one-shot listener. On the first layout it reports the row's height as a new space row plus
    // the ad row, then removes itself.
    private class AdLayoutChangeListener(
        private val holder: RecyclerView.ViewHolder,
        private val adItem: DailyItem.AdItem,
        private val getEventsHeight: () -> Int,
        private val seeFollowingPublicEventDescription: DailyItem.SeeFollowingPublicEventItem?,
        private val isAnyEvent: Boolean,
        private val submitList: (List<DailyItem>) -> Unit,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The content height is computed from currentList at layout time, and the ad height is
            // the laid-out view's height.
            val spaceItem = DailyItem.SpaceItem(getEventsHeight(), view.height)
            // Clearing the flag lets DiffUtil treat this ad row as unchanged, so a submission does
            // not bind it again.
            adItem.shouldNotifyAdChange = false
            // The followed-events button is placed between the space row and the ad only when
            // there were no content rows at bind time.
            val items = if (!isAnyEvent && seeFollowingPublicEventDescription != null) {
                listOf(spaceItem, seeFollowingPublicEventDescription, adItem)
            } else {
                listOf(spaceItem, adItem)
            }
            submitList(items)
            holder.itemView.removeOnLayoutChangeListener(this)
        }
    }

    // EVENT rebuilds the event rows, and AD rebuilds the ad row. The other modes reuse both and
    // differ only in how they are queued.
    private enum class UpdateMode {
        EVENT,
        PUBLIC_EVENT,
        AD,
        STICKER,
        PUBLIC_CALENDAR_BANNER,
    }

    companion object {
        private const val TYPE_INSTANCE = 0
        private const val TYPE_AD = 1
        private const val TYPE_PLACEHOLDER = 2
        private const val TYPE_REPETITION_SUMMARY = 3
        private const val TYPE_REPETITIVE_INSTANCE = 4
        private const val TYPE_SPACE = 5
        private const val TYPE_PUBLIC_EVENT_COLUMN_HEADER = 6
        private const val TYPE_PUBLIC_EVENT = 7
        private const val TYPE_PUBLIC_EVENT_SHOW_ALL = 8
        private const val TYPE_OFFICIAL_EVENT = 9
        private const val TYPE_NO_EVENT = 10
        private const val TYPE_SEE_FOLLOWING_PUBLIC_EVENT = 11
        private const val TYPE_PUBLIC_CALENDAR_BANNER = 12
        /**
         * How many public events show before the show-all row appears.
         */
        private const val PUBLIC_PART_PREVIEW_COUNT = 3
    }

  // Reads obveRo when it composes, so it draws the members current at that moment.
  private inner class AttendeeIconsThemed(
    private val instance: OvenInstance,
    private val item: DailyItem.EventItem,
    private val dailyReminderImageUrl: String?,
    private val modifier: Modifier
  ) {

    @Composable
    operator fun invoke() {
      // A calendar with no entry in obveRo gets an empty ObveRoMap instead of
      // failing the lookup.
      val members = obveRo.getOrDefault(
        instance.calendarId, ObveRoMap()
      )
      // Combines the calendar's members, the row's attendees and the optional reminder image into
      // the icon URLs to draw.
      val iconUrls = rememberProfileIcons(members, item.attendees, dailyReminderImageUrl)
      ThemedWith(themeVariant = ThemeVariant.Normal) {
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterStart) {
          AttendeeProfileIconsRow(iconUrls, modifier = modifier, attendeeIconImageSize = 28.dp)
        }
      }
    }
  }

  // An inner class, so the click reads the adapter's current seeFollowingPublicEventClickAction.
  inner private class SeeFollowingPublicEventsTheme(
    private val item: DailyItem.SeeFollowingPublicEventItem,
    private val publicEvents: List<PublicEventInstance>
  ) {

    private fun invokeClickAction(publicEvents: List<PublicEventInstance>) {
      seeFollowingPublicEventClickAction?.invoke(publicEvents)
    }

    @Composable
    operator fun invoke() {
      // Picks layer4 in dark mode and layer2 otherwise for the button background.
      val darkScheme = isSystemInDarkTheme()
      AppTheme(themeVariant = ThemeVariant.Normal) {
        Column(
          modifier = Modifier.padding(top = 16.dp, bottom = item.bottomMargin),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // The label counts the instances held by the item. A tap passes those same instances to
          // the listener.
          Button(
            content = {
              Text(
                text = stringResource(
                  Strings.daily_public_events_count_format, publicEvents.size
                ),
                fontWeight = FontWeight.Bold,
                style = DesignTheme.typography.caption.asPrimary()
              )
            },
            onClick = { invokeClickAction(publicEvents) },
            colors = ButtonDefaults.buttonColors(
              backgroundColor = if (darkScheme) {
                DesignTheme.colors.layer4
              } else {
                DesignTheme.colors.layer2
              }
            ),
            modifier = Modifier.heightIn(min = 60.dp).fillMaxWidth().padding(horizontal = 16.dp),
            elevation = null,
            shape = RoundedCornerShape(12.dp),
            border = null,
            contentPadding = PaddingValues(16.dp)
          )
        }
      }
    }
  }
}
