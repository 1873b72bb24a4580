/*
 * Runs the main street screen: a RecyclerView whose leading rows (headline, calendar, menu, memo)
 * are found by their TodayItemType ordinal, followed by paged feed rows and feed ads from the view
 * model. EventBus subscribers respond to calendar, event, feed and ad events in one of three ways:
 * they rebuild the list, refresh the paging adapter, or tell the attached calendar row to reload
 * its events. Many of these responses happen only while the list is scrolled above the first feed
 * position. setupFeedList wires the adapter, decorations, scroll listeners and view-model streams,
 * and may run more than once. The ad fields and the logger built in onCreate follow requested
 * offsets, visible positions and placement logs across scrolling, onResume and onPause.
 */
package works.jubilee.timetree.ui.mainstreet

import adloader.LoadAd
import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.wada811.databindingktx.dataBinding
import events.AdPlacementEvent
import events.AdRefreshEvent
import events.AdRefreshStopEvent
import events.AdUpdateEvent
import events.CalendarEvent
import events.CalendarHeadlineEvent
import events.CalendarIdSelectedEvent
import events.CalendarIdsEvent
import events.CalendarRefreshEvent
import events.CalendarTodayEvent
import events.CreateEventEvent
import events.DailyShownEvent
import events.DetailEventEvent
import events.DropMenuEvent
import events.EventChangeEvent
import events.EventCreateEvent
import events.EventDeleteEvent
import events.EventOpenEvent
import events.EventPriorityPinEvent
import events.EventUpdateEvent
import events.EventsChangeEvent
import events.FeedDateEvent
import events.FeedItemDeleteEvent
import events.FeedItemUpdateEvent
import events.FeedRefreshEvent
import events.FeedReloadEvent
import events.FeedScrollEvent
import events.GlobalMenuStateEvent
import events.ImagePreviewEvent
import headline.CalendarHeadline
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.launch
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate
import presenter.Presenter
import works.jubilee.timetree.repository.publicevent.PublicEventRepository
import subscription.SubscriptionRepository
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.application.appwidget.AppWidgetManager
import works.jubilee.timetree.calendarheadline.CalendarHeadlineConstant.NoHeadlineException
import works.jubilee.timetree.calendarheadline.repository.CalendarHeadlineRepository
import works.jubilee.timetree.constant.DetailOption
import works.jubilee.timetree.constant.TodayModule
import works.jubilee.timetree.constant.TooltipType
import works.jubilee.timetree.core.keyboard.KeyboardDetector
import works.jubilee.timetree.core.keyboard.xt.hideKeyboard
import works.jubilee.timetree.core.keyboard.xt.showKeyboard
import works.jubilee.timetree.core.xt.getStatusBarHeight
import works.jubilee.timetree.core.xt.insetNavigationBar
import designsystem.obtainThemeColor
import works.jubilee.timetree.databinding.FragmentMainStreetBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.GetFeed
import works.jubilee.timetree.domain.GetMemos
import works.jubilee.timetree.domain.LoadLatestPublicEvents
import works.jubilee.timetree.domain.RemoveEvent
import works.jubilee.timetree.domain.UpdateCheckList
import works.jubilee.timetree.domain.event.GetEvent
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.AdFeedLogger
import works.jubilee.timetree.repository.ad.AdLog
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.norrotia.NorroTiaConnectionRepository
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.repository.todayitem.TodayRepository
import works.jubilee.timetree.ui.calendar.CalendarDetailActivity
import works.jubilee.timetree.ui.calendar.CalendarDragListener
import works.jubilee.timetree.ui.calendar.MainStreetActivity
import works.jubilee.timetree.ui.calendarmonthly.CalendarData
import works.jubilee.timetree.ui.calendarmonthly.DailyFragment
import works.jubilee.timetree.ui.calendarmonthly.DropMenuDialog
import works.jubilee.timetree.ui.calendarsetting.CalendarEditActivity
import works.jubilee.timetree.ui.calendarsetting.MergedCalendarSettingsActivity
import works.jubilee.timetree.ui.common.CheckListDialog
import works.jubilee.timetree.ui.common.CommonPresenter
import works.jubilee.timetree.core.composables.Tooltip
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivity
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.ui.mainstreet.MainStreetViewHolder.CalendarHeadlineViewHolder
import works.jubilee.timetree.ui.mainstreetcalendar.MainStreetCalendarView
import works.jubilee.timetree.ui.memotutorial.MemoTutorialPresenter
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity
import works.jubilee.timetree.ui.publiceventlatests.PublicEventLatestListActivity
import works.jubilee.timetree.ui.searchevent.SearchEventActivity
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog
import works.jubilee.timetree.ui.today.TodayWebViewFragment
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.applyCompletableSchedulers
import works.jubilee.timetree.util.applyObservableSchedulers
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.util.getInitialStartAtInCurrentTimeZoneForCalendarView
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.setFragmentResultListenerToChild
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

/**
 * Each CalendarDragListener call is passed straight to dragAndDropViewPresenter, which is only
 * assigned in onViewCreated, so drag callbacks cannot arrive before the view exists.
 */
class MainStreetFragment : BaseActivity(R.layout.fragment_main_street), CalendarDragListener {
    @Inject
    lateinit var getMemos: GetMemos

    @Inject
    lateinit var updateCheckList: UpdateCheckList

    @Inject
    lateinit var getFeed: GetFeed

    @Inject
    lateinit var todayRepository: TodayRepository

    @Inject
    lateinit var appManager: AppManager

    @Inject
    lateinit var localUserRepository: LocalUserRepository

    @Inject
    lateinit var publicEventRepository: PublicEventRepository

    @Inject
    lateinit var loadLatestPublicEvents: LoadLatestPublicEvents

    @Inject
    lateinit var removeEvent: RemoveEvent

    @Inject
    lateinit var eventRepository: EventRepository

    @Inject
    lateinit var eventActivityRepository: EventActivityRepository

    @Inject
    lateinit var appWidgetManager: AppWidgetManager

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var calendarRepository: CalendarRepository

    @Inject
    lateinit var norroTiaRepository: NorroTiaRepository

    @Inject
    lateinit var norroTiaConnectionRepository: NorroTiaConnectionRepository

    /**
     * Used in the EventOpenEvent handler, which waits for its result with blockingGet before
     * opening the check list.
     */
    @Inject
    lateinit var getEvent: GetEvent

    @Inject
    lateinit var adRepository: AdRepository

    /**
     * Runs the feed ad requests built in updateFeedAdPositions for each newly reached range of
     * events.
     */
    @Inject
    lateinit var loadAd: LoadAd

    /**
     * Loads the initial headline contents for this calendar; called again on every onResume and
     * after a swipe refresh.
     */
    @Inject
    lateinit var calendarHeadlineRepository: CalendarHeadlineRepository

    /**
     * Holds the running headline load so that loadCalendarHeadline can dispose the previous one
     * before starting another.
     */
    private var headlineDisposable: Disposable? = null

    /**
     * Collects the view-model and ad stream subscriptions made in setupFeedList. It is cleared,
     * which disposes them, at the start of each setupFeedList run, so rebuilding the list does not
     * stack duplicate click handlers.
     */
    private val feedClickDisposables = CompositeDisposable()

    /**
     * One-shot flag armed by refreshAndScrollToFeed. The first debounced pager emission after that
     * consumes it and scrolls; later emissions see false and do nothing.
     */
    private var isNewPopupClicked = false

    val binding: FragmentMainStreetBinding by dataBinding()

    /**
     * Open placement log for the top ad, or null when none is open. createTopPlacementLog creates
     * one only while this is null. onPause and a change of ad request id both flush it through
     * createPlacementLog and reset it to null.
     */
    private var adTopPlacementLog: AdLog.PlacementLog? = null

    /**
     * Event count up to which feed ads have already been requested. It only grows, and each
     * request covers the span from this value up to the new target offset.
     */
    private var adRequestOffset: Int = 0

    /**
     * Highest last-visible adapter position seen so far. It only increases, so scrolling back up
     * never triggers new ad requests.
     */
    private var adLastItemPosition: Int = 0

    /**
     * First visible position at the last priority update; a change in it forces a new priority
     * calculation.
     */
    private var adPriorityItemPosition: Int = 0

    /**
     * Created in onCreate and then used by onResume, onPause, the ad scroll listener and the
     * AdPlacementEvent handler.
     */
    private lateinit var adFeedLog: AdFeedLogger

    /**
     * False until the first initAdRefresh call. That first call, on the first onResume, only arms
     * it, and later calls actually refresh. AdRefreshStopEvent disarms it again, so the next call
     * only re-arms.
     */
    private var adRefreshable: Boolean = false

    private var adRefreshing: Boolean = false

    /**
     * Mirrors whether the drawer is open. GlobalMenuStateEvent is posted only when this flips, and
     * onDestroyView posts false if it is still true.
     */
    private var isGlobalMenuOpened: Boolean = false

    /**
     * The factory reads requireArguments(), so the fragment must carry arguments, as newInstance
     * provides, before the view model is first accessed.
     */
    internal val viewModel: MainStreetViewModel by viewModels {
        MainStreetViewModelFactory(this, requireArguments())
    }

    private lateinit var keyboardDetector: KeyboardDetector
    /**
     * Last keyboard height reported by keyboardDetector. scrollToFocusedView subtracts it to find
     * the screen area left above the keyboard.
     */
    private var keyboardHeight: Int = 0

    /**
     * Top gap given to memo rows and feed rows by the item decoration. It is lazy because
     * resources are only readable once the fragment is attached.
     */
    private val feedItemInterval: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.space_12dp)
    }

    /**
     * Top gap placed above the calendar row by the item decoration.
     */
    private val feedTopAdInterval: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.space_6dp)
    }

    private lateinit var dragAndDropViewPresenter: DragAndDropViewPresenter

    /**
     * Replaced by a new MainStreetAdapter on every setupFeedList run; reading it before the first
     * run throws because it is lateinit.
     */
    internal lateinit var adapter: MainStreetAdapter

    /**
     * Adds three tooltip presenters (event delete, offline item, today), the common, main street,
     * memo tutorial and overlay presenters, and registers the image select delegate as a lifecycle
     * observer. Every call adds another observer.
     */
    override fun addPresenters(presenters: MutableList<Presenter>) {
        super.addPresenters(presenters)
        // The delete tooltip sits above its anchor with a 24dp vertical offset; the offline-item
        // tooltip sits below, and the today tooltip above without an offset.
        presenters.add(
            TooltipPresenter(
                TooltipType.EVENT_DELETE,
                Tooltip.Builder(requireContext()).setAbove(true).setOffset(0, resources.getDimensionPixelSize(R.dimen.space_24dp)),
                this,
                false
            )
        )
        presenters.add(
            TooltipPresenter(
                TooltipType.HAS_OFFLINE_ITEM,
                Tooltip.Builder(requireContext()).setAbove(false),
                this,
                false
            )
        )
        presenters.add(
            TooltipPresenter(
                TooltipType.TODAY,
                Tooltip.Builder(requireContext()).setAbove(true),
                this,
                false
            )
        )
        presenters.add(
            CommonPresenter(
                this
            )
        )
        presenters.add(MainStreetPresenter(this))
        presenters.add(MemoTutorialPresenter(this))
        presenters.add(MainStreetOverlayPresenter(this))
        lifecycle.addObserver(MainStreetImageSelectDelegate(this))
    }

    /**
     * When the list is still above the feed, it simply smooth-scrolls down to the feed. Otherwise
     * it refreshes the feed and jumps back to its start once new data arrives. Example: the first
     * visible position is 0, which is below firstFeedPosition, so only the animated scroll
     * happens.
     */
    fun refreshAndScrollToFeed() {
        val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
        val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (visibleItemPosition < FeedPositions.firstFeedPosition) {
            scrollToFeed(true)
        } else {
            // The flag is set before adapter.refresh() so that the pager emission caused by that
            // refresh finds it armed.
            isNewPopupClicked = true
            // The 100 ms debounce collapses a burst of pager emissions during the refresh into
            // one. The subscription lives until destroy, so each call adds one more, but the flag
            // lets only the first emission after a click scroll.
            viewModel.pager
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(applyObservableSchedulers())
                .subscribe {
                    if (isNewPopupClicked) {
                        isNewPopupClicked = false
                        scrollToFeed(false)
                    }
                }
                .disposeOnDestroy(this)
            adapter.refresh()
        }
    }

    /**
     * refresh() reloads the paging data, and notifyDataSetChanged() immediately rebinds the rows
     * already on screen, including the leading calendar and menu rows.
     */
    fun reloadAdapter() {
        adapter.refresh()
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModel is bound before setupFeedList so that rows bound by the new adapter see it.
        super.onViewCreated(view, savedInstanceState)
        binding.root.insetNavigationBar()

        binding.viewModel = viewModel
        // The target view is looked up on every call instead of cached, because the calendar row's
        // holder can be recycled. The provider returns null while that row is not attached.
        dragAndDropViewPresenter = DragAndDropViewPresenter(
            context = requireContext(),
            layoutInflater = layoutInflater,
            dropItemView = binding.dropItem,
            targetViewProvider = {
                binding.feedList.findViewHolderForAdapterPosition(TodayItemType.Calendar.ordinal)?.itemView as? MainStreetCalendarView
            }
        )
        // showNow commits the promotion dialog synchronously on the child fragment manager.
        viewModel.setOnShowPremiumContent { promotionContent, promotionTrigger ->
            PremiumPromotionDialog
                .newInstance(
                    promotionContent = promotionContent,
                    promotionTrigger = promotionTrigger
                )
                .showNow(childFragmentManager, null)
        }

        // The height is stored before scrolling because scrollToFocusedView reads keyboardHeight.
        // When the keyboard hides, focus is dropped from the list.
        keyboardDetector = KeyboardDetector(this) { keyboardShown, height ->
            keyboardHeight = height
            if (keyboardShown) {
                scrollToFocusedView()
            } else {
                binding.feedList.clearFocus()
            }
        }

        // setupFeedList runs here for the first time; event handlers may run it again later.
        setupFeedList()
        // Registers the drawer listener on the activity's drawer_layout on every onViewCreated.
        observeDrawer()
    }

    /**
     * Builds the ad feed logger before any view exists. Its positionProvider reads binding and
     * adapter only when invoked, so it can only be called after onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a local user, showable is false.
        val showable = localUserRepository.user?.isUserAdShowable == true

        adFeedLog = AdFeedLogger(
            showable = showable,
            adRepository = adRepository,
            adScope = Ad.AdScope.MainStreet.title,
            adPlacement = Ad.AdPlacement.MainStreetFeed.title,
            positionProvider = {
                val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val firstItem = adapter.getEventAndAdCount(firstPosition)
                val layoutManager2 = binding.feedList.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager2.findLastVisibleItemPosition()
                val lastItem = adapter.getEventAndAdCount(lastPosition)
                Pair(firstItem, lastItem)
            }
        )
    }

    /**
     * Hides the keyboard, releases the feed log and flushes any open top placement log. It then
     * clears the field so the next onResume's createTopPlacementLog starts a fresh log.
     */
    override fun onPause() {
        super.onPause()

        binding.rootContainer.hideKeyboard()

        adFeedLog.release()
        adTopPlacementLog?.let { adRepository.createPlacementLog(it.format()) }
        adTopPlacementLog = null
    }

    /**
     * Applies display settings that may have changed while paused, then restarts headline loading
     * and ad refresh and begins new ad logs. adFeedLog.init() must come before
     * createTopPlacementLog and updateAdLogViewId, because both read viewId, and the !! throws if
     * init left it null.
     */
    override fun onResume() {
        super.onResume()

        // A new base color rebinds the calendar and menu rows. executePendingBindings applies the
        // binding change right away instead of on the next frame.
        if (viewModel.baseColor.value != baseColor) {
            viewModel.baseColor.value = baseColor
            notifyCalendarChanged()
            notifyMenuChanged()
            binding.executePendingBindings()
        }
        // A change to the Saturday color setting also asks the home screen widget to refresh.
        if (viewModel.isSaturdayBlue != AppManager.isSaturdayBlue) {
            viewModel.isSaturdayBlue = AppManager.isSaturdayBlue
            notifyCalendarChanged()
            appWidgetManager.postRefresh()
        }

        // Ad display-time tracking restarts on every resume.
        adRepository.displayTimeTracking()

        loadCalendarHeadline()
        initAdRefresh()
        adFeedLog.init()
        createTopPlacementLog()
        viewModel.updateAdLogViewId(adFeedLog.viewId!!)
    }

    /**
     * Synchronously removes any daily fragment, allowing state loss, and calls onUnbind on
     * attached holders. It also reports the global menu as closed if it was open, and detaches the
     * adapter from the RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        val fragment = childFragmentManager.findFragmentByTag("daily") as DailyFragment?
        if (fragment != null) {
            childFragmentManager.beginTransaction().run {
                remove(fragment)
                commitNowAllowingStateLoss()
            }
        }

        // Unbind view holders
        for (i in 0 until binding.feedList.childCount) {
            // Only attached children are visited; holders waiting in the recycled pool are not
            // unbound here.
            val child = binding.feedList.getChildAt(i)
            (binding.feedList.getChildViewHolder(child) as? MainStreetViewHolder)?.onUnbind()
        }

        if (isGlobalMenuOpened) {
            isGlobalMenuOpened = false
            EventBus.getDefault().post(GlobalMenuStateEvent(false))
        }
        binding.feedList.adapter = null
    }

    override fun startDragMode(calendarData: CalendarData, position: Int, day: Int) {
        dragAndDropViewPresenter.startDragMode(calendarData, position, day)
    }

    override fun updateDropPoint(position: Int, day: Int) {
        dragAndDropViewPresenter.updateDropPoint(position, day)
    }

    override fun endDragMode(position: Int, day: Int) {
        dragAndDropViewPresenter.endDragMode(position, day)
    }

    /**
     * Has no thread mode, so it runs on the posting thread. The list is rebuilt when the selected
     * calendar differs from this fragment's calendar.
     */
    @Subscribe
    fun onEvent(event: CalendarIdSelectedEvent) {
        if (event.calendarId != calendarId) {
            setupFeedList()
        }
    }

    /**
     * Handlers of this shape resolve the relevant calendar ids asynchronously, then check the
     * scroll position. Example: a merged calendar resolves to [3, 5], the event names 5, and the
     * first visible position is 1, below firstFeedPosition, so the list is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarIdsEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && calendarIds.contains(
                    event.calendarId
                )
            ) {
                setupFeedList()
            }
        }
    }

    /**
     * Makes two independent checks. Calendars of deleted events refresh the feed whatever the
     * scroll position. The event's calendarIds reload the calendar row only while the list is
     * above the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventDeleteEvent) {
        runIfRelatedCalendar(event.deleteEvents.map { it.calendarId }) {
            adapter.refresh()
        }
        runIfRelatedCalendar(event.calendarIds) {
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition) {
                notifyCalendarEventChanged()
            }
        }
    }

    /**
     * A headline change for a relevant calendar reloads the calendar row, but only while the list
     * is above the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarHeadlineEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && calendarIds.contains(
                    event.calendarId
                )
            ) {
                notifyCalendarEventChanged()
            }
        }
    }

    /**
     * Besides relevant calendars, calendarId -10L also passes the check, whatever the resolved
     * list contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventChangeEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && (calendarIds.contains(
                    event.calendarId
                ) || event.calendarId == -10L)
            ) {
                notifyCalendarEventChanged()
            }
        }
    }

    /**
     * Uses the same condition as the EventChangeEvent handler, including the -10L case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventUpdateEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && (calendarIds.contains(
                    event.calendarId
                ) || event.calendarId == -10L)
            ) {
                notifyCalendarEventChanged()
            }
        }
    }

    /**
     * Uses the same condition as the EventChangeEvent handler, including the -10L case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCreateEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && (calendarIds.contains(
                    event.calendarId
                ) || event.calendarId == -10L)
            ) {
                notifyCalendarEventChanged()
            }
        }
    }

    /**
     * Refreshes the paging feed, not the calendar row, and only while the list is above the feed;
     * once feed rows lead the screen, nothing is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedRefreshEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && calendarIds.contains(
                    event.calendarId
                )
            ) {
                adapter.refresh()
            }
        }
    }

    /**
     * Only calendarId -10L reloads the calendar row; other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarTodayEvent) {
        if (event.calendarId == -10L) {
            notifyCalendarEventChanged()
        }
    }

    /**
     * The calendar row reloads only while the list is above the feed. updateFeedItem runs for any
     * relevant calendar, whatever the scroll position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedItemUpdateEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && calendarIds.contains(
                    event.calendarId
                )
            ) {
                notifyCalendarEventChanged()
            }
            if (calendarIds.contains(event.calendarId)) {
                adapter.updateFeedItem(event.eventId)
            }
        }
    }

    /**
     * Follows the same two-step handling as FeedItemUpdateEvent; deleted items also go through
     * updateFeedItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedItemDeleteEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && calendarIds.contains(
                    event.calendarId
                )
            ) {
                notifyCalendarEventChanged()
            }
            if (calendarIds.contains(event.calendarId)) {
                adapter.updateFeedItem(event.eventId)
            }
        }
    }

    /**
     * Reloads the calendar row for a relevant calendar while the list is above the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventsChangeEvent) {
        withCalendarIds { calendarIds ->
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (visibleItemPosition < FeedPositions.firstFeedPosition && calendarIds.contains(
                    event.calendarId
                )
            ) {
                notifyCalendarEventChanged()
            }
        }
    }

    /**
     * The event chooses between an animated scroll and an immediate jump.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedScrollEvent) {
        scrollToFeed(event.smoothScroll)
    }

    /**
     * Only the calendar row is rebound; feed data is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedReloadEvent) {
        notifyCalendarChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedDateEvent) {
        showDaily(event.date)
    }

    /**
     * withEventAdd is true only for the first create screen opened while calendarId is -20L. The
     * view-model flag is set afterwards, so later opens pass false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CreateEventEvent) {
        val isTodayCalendar = calendarId == -20L && !viewModel.haveShowedCreateEventActivity
        val intent = CreateEventActivity.newIntent(
            context = requireContext(),
            calendarId = calendarId,
            initialStartAt = event.initialStartAt,
            analyticsViewScene = AnalyticsEvent.CreateEvent.Scene.Monthly,
            withEventAdd = isTodayCalendar
        )
        viewModel.haveShowedCreateEventActivity = true
        startActivity(intent)
    }

    /**
     * Ignored for merged calendars; otherwise opens pin editing for the event's date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventPriorityPinEvent) {
        if (!isMergedCalendar()) {
            startActivity(
                EventPriorityPinEditActivity.createIntent(
                    requireContext(),
                    calendarId,
                    event.localDate,
                    AnalyticsEvent.EventPriorityPin.Source.MsGesture
                )
            )
        }
    }

    /**
     * menuY is shifted up by the status bar height before being handed to the dialog. Its choice
     * returns through the REQUEST_KEY_DROP_MENU result listener set in setupFeedList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DropMenuEvent) {
        DropMenuDialog.newInstance(
            requestKey = REQUEST_KEY_DROP_MENU,
            menuX = event.menuX,
            menuY = event.menuY - requireActivity().getStatusBarHeight(),
            anchorX = event.anchorX,
            menuOptions = event.menuOptions
        ).show(childFragmentManager, REQUEST_KEY_DROP_MENU)
    }

    /**
     * Only the Save action opens the preview from here; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImagePreviewEvent) {
        if (event.actionType == ImagePreviewActivity.Action.Save) {
            startActivity(
                ImagePreviewActivity.newIntent(
                    requireContext(),
                    event.imageUrls,
                    event.initialIndex,
                    event.actionType
                )
            )
        }
    }

    /**
     * isTodayCalendar is passed as whether this fragment shows a merged calendar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DetailEventEvent) {
        startActivity(
            DetailEventActivity.createIntent(
                context = requireContext(),
                instance = event.ovenInstance,
                detailOption = DetailOption(),
                isTodayCalendar = isMergedCalendar()
            )
        )
    }

    /**
     * Runs only while the base activity is active and the memo fragment is closed. The event is
     * loaded with blockingGet; when no OvenEvent comes back, nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventOpenEvent) {
        if (baseActivity.isStateActive() && !(activity as MainStreetActivity).isMemoFragmentOpen) {
            val item = getEvent.execute(
                GetEvent.Params(event.calendarId, event.eventId)
            ).blockingGet() as OvenEvent?
            if (item != null) {
                showCheckList(item)
            }
        }
    }

    /**
     * Disarms refreshing, so the next initAdRefresh only re-arms instead of refreshing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdRefreshStopEvent) {
        adRefreshable = false
    }

    /**
     * Refreshes only if refreshing is still armed; see initAdRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdRefreshEvent) {
        initAdRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdPlacementEvent) {
        adFeedLog.setPlacementLog(event.ad)
    }

    /**
     * Reloads the adapter only for this fragment's own calendar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarRefreshEvent) {
        if (calendarId == event.calendarId) {
            reloadAdapter()
        }
    }

    /**
     * The base class handles the event first; this override adds screen-specific actions, and
     * other cases do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: CalendarEvent) {
        super.onEvent(event)
        when (event) {
            CalendarEvent.MERGED_CALENDAR_UPDATED -> setupFeedList()
            CalendarEvent.OPEN_DRAWER -> clearFeedFocus()
            // Casts the host to MainStreetActivity; a different host would throw here.
            CalendarEvent.MS_MENU_TODAY_SELECTED -> (activity as MainStreetActivity).showTodayModule(
                AnalyticsEvent.TodayModule.Source.Monthly
            )

            CalendarEvent.MS_MENU_CALENDAR_SELECTED -> startActivity(
                CalendarDetailActivity.createIntent(
                    requireContext(),
                    calendarId,
                    (activity as MainStreetActivity).displayDate,
                    (activity as MainStreetActivity).selectedDate
                )
            )

            CalendarEvent.MS_MENU_SEARCH_SELECTED -> startActivity(SearchEventActivity.newIntent(requireContext(), calendarId))
            // Uses the same one-time withEventAdd rule as the CreateEventEvent handler. The start
            // time comes from the activity's displayed and selected dates, the first-day-of-week
            // setting and whether the calendar is in monthly style.
            CalendarEvent.MS_MENU_CREATE_EVENT_SELECTED -> {
                val isTodayCalendar = calendarId == -20L && !viewModel.haveShowedCreateEventActivity
                val intent = CreateEventActivity.newIntent(
                    context = requireContext(),
                    calendarId = calendarId,
                    initialStartAt = getInitialStartAtInCurrentTimeZoneForCalendarView(
                        (activity as MainStreetActivity).displayDate,
                        (activity as MainStreetActivity).selectedDate,
                        AppManager.firstDayOfWeekSetting,
                        AppManager.isCalendarStyleMonthly(calendarId)
                    ),
                    analyticsViewScene = AnalyticsEvent.CreateEvent.Scene.Button,
                    withEventAdd = isTodayCalendar
                )
                viewModel.haveShowedCreateEventActivity = true
                startActivity(intent)
            }

            CalendarEvent.MS_MENU_SETTING_SELECTED -> {
                if (isMergedCalendar()) {
                    startActivity(MergedCalendarSettingsActivity.createIntent(requireContext()))
                } else {
                    startActivity(
                        CalendarEditActivity.createIntent(requireContext(), calendarId)
                    )
                }
            }

            // For non-merged calendars it focuses binding.focus, opens the keyboard and waits 10
            // ms before showing the dialog; merged calendars show it with no delay.
            CalendarEvent.MS_MENU_MEMO_QUICK_ADD_SELECTED -> {
                val fm = childFragmentManager
                var delay: Long = 0
                if (!isMergedCalendar()) {
                    if (!binding.focus.isFocused) {
                        binding.focus.requestFocus()
                    }
                    binding.focus.showKeyboard()
                    delay = 10L
                }
                binding.focus.postDelayed({
                    // The delayed callback can run after the fragment is detached, so it checks
                    // context and isAdded first.
                    if (context != null && isAdded) {
                        val dialog = MemoQuickAddDialog.newInstanceFromMemoPreview(calendarId)
                        dialog.show(requireContext(), isMergedCalendar(), fm, "memo_quick_add")
                    }
                }, delay)
            }

            // These four setting changes only rebind the calendar row.
            CalendarEvent.FIRST_DAY_OF_WEEK_CHANGED, CalendarEvent.MEMORIALDAY_UPDATED, CalendarEvent.CALENDAR_DISPLAY_SETTING_UPDATED, CalendarEvent.IMPORT_COMPLETED -> notifyCalendarChanged()
            else -> {}
        }
    }

    /**
     * Runs from onViewCreated, CalendarIdSelectedEvent, CalendarIdsEvent and
     * MERGED_CALENDAR_UPDATED. Each run creates a new layout manager and adapter, and removes the
     * previous decorations, scroll listeners and feedClickDisposables subscriptions. The pager
     * subscription and ON_STOP observer are added again on every run.
     */
    private fun setupFeedList() {
        updateBackgroundImage()

        binding.feedList.run {
            // Setting itemAnimator to null turns off change animations, so rebinding a row updates
            // it in place.
            layoutManager = CustomScrollerLinearLayoutManager(requireActivity())
            itemAnimator = null
        }
        adapter = MainStreetAdapter(requireContext(), viewModel)
        binding.feedList.adapter = adapter

        // Each pager emission stops the swipe-refresh spinner and hands the paging data to the
        // adapter, tied to the view lifecycle.
        viewModel.pager
            .subscribe {
                binding.swipeRefresh.isRefreshing = false
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
            .disposeOnLifecycle(this)

        // On every ON_STOP of the fragment, the view model clears its pending removed-event ids.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    viewModel.delRemoveEventIds()
                }
            }
        })

        // Old decorations are removed first, so that a rerun does not add the top offsets twice.
        while (binding.feedList.itemDecorationCount > 0) {
            binding.feedList.removeItemDecorationAt(0)
        }
        binding.feedList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Chooses the top gap by view type. The calendar row gets the 6dp gap and memo
                // rows the 12dp gap. Headline, menu and feed ad rows get none. Any other row gets
                // 12dp only when the adapter holds more items than firstFeedPosition, and
                // otherwise 0.
                val position = parent.getChildAdapterPosition(view)
                val viewType = adapter.getItemViewType(position)
                val margin: Int
                when {
                    viewType == TodayItemType.CalendarHeadline.ordinal -> {
                        margin = 0
                    }
                    viewType == TodayItemType.Menu.ordinal -> {
                        margin = 0
                    }
                    viewType == TodayItemType.FeedAd.ordinal -> {
                        margin = 0
                    }
                    viewType == TodayItemType.Calendar.ordinal -> {
                        margin = feedTopAdInterval
                    }
                    viewType == TodayItemType.Memo.ordinal -> {
                        margin = feedItemInterval
                    }
                    adapter.itemCount > FeedPositions.firstFeedPosition -> {
                        margin = feedItemInterval
                    }
                    else -> {
                        margin = 0
                    }
                }

                // Only a top offset is set; left, right and bottom stay 0.
                outRect.set(0, margin, 0, 0)
            }
        })

        // Any vertical fling drops focus and hides the keyboard. Returning false lets the
        // RecyclerView still perform the fling.
        binding.feedList.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (abs(velocityY) > 0) {
                    clearFeedFocus()
                }
                return false
            }
        }

        // Removes listeners from a previous run so they are not stacked.
        binding.feedList.clearOnScrollListeners()
        binding.feedList.addOnScrollListener(ScrollStopListener())
        binding.feedList.addOnScrollListener(FeedItemUpdater(this))
        // Runs FeedBadgeUpdater at most once per pager emission. The first scroll with dy not 0
        // triggers it, and further scrolls are ignored until the pager emits again and resets the
        // flag.
        binding.feedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var feedBadgeSinceUpdated = false

            init {
                // This subscription is disposed on fragment destroy, not when setupFeedList
                // replaces the listener.
                viewModel.pager
                    .subscribe {
                        feedBadgeSinceUpdated = false
                    }
                    .disposeOnDestroy(this@MainStreetFragment)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0 && !feedBadgeSinceUpdated) {
                    feedBadgeSinceUpdated = true
                    withCalendarIds(FeedBadgeUpdater(this@MainStreetFragment))
                }
            }
        })
        // Reports the feed as visible using two thresholds. It becomes visible above one third of
        // the list height, but counts as hidden again only once it drops to one tenth or less.
        // onFeedVisible fires once per hidden-to-visible change.
        binding.feedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isFeedVisible = false
            private var firstVisibleFeedItemPosition = -1
            private val areaLocation = IntArray(2)
            private val viewLocation = IntArray(2)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.isVisibleFeed(1f / 3f)) {
                    if (!isFeedVisible) {
                        isFeedVisible = true
                        onFeedVisible()
                    }
                } else if (!recyclerView.isVisibleFeed(0.1f)) {
                    isFeedVisible = false
                }
            }

            // Resolves calendar ids the same way as withCalendarIds and loads the NorroTia ids
            // connected to them on the database scheduler. It then passes the result to
            // NorroTiaLogger.
            private fun onFeedVisible() {
                Single
                    .create<List<Long>> { emitter ->
                        val calendarIds = if (isMergedCalendar()) {
                            mergedCalendarModel.loadWritableOvenCalendars().map { it.id }
                        } else {
                            listOf(calendarId)
                        }
                        emitter.onSuccess(calendarIds)
                    }
                    .flatMap { calendarIds ->
                        norroTiaConnectionRepository.loadConnectedNorroTiaIds(calendarIds)
                    }
                    .safeSubscribeWith(
                        this@MainStreetFragment,
                        databaseScheduler = appRxSchedulers.database,
                        onNext = NorroTiaLogger(this@MainStreetFragment)
                    )
            }

            // Returns true at once when the first visible row is not one of the four leading
            // types. Returns false, and forgets the measured row, while even the last visible row
            // is a leading type. Otherwise it measures how much of the first feed row shows.
            // Example: the list is 1200 px tall and starts at window y 100, and the row's top is
            // at 700. That gives 1300 - 700 = 600, and 600 / 1200 = 0.5.
            private fun RecyclerView.isVisibleFeed(
                visibleFeedThreshold: Float
            ): Boolean {
                val layoutManager = layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItem == -1) {
                    return false
                }

                val headerItemViewTypes = listOf(
                    TodayItemType.CalendarHeadline.ordinal,
                    TodayItemType.Calendar.ordinal,
                    TodayItemType.Menu.ordinal,
                    TodayItemType.Memo.ordinal,
                )
                if (adapter!!.getItemViewType(firstVisibleItem) !in headerItemViewTypes) {
                    return true
                }

                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                if (adapter!!.getItemViewType(lastVisibleItem) in headerItemViewTypes) {
                    firstVisibleFeedItemPosition = -1
                    return false
                }

                // The position is fixed when the feed first appears and then reused, so the ratio
                // keeps tracking the same row. If that row is no longer laid out, the method
                // returns false.
                if (firstVisibleFeedItemPosition == -1) {
                    firstVisibleFeedItemPosition = lastVisibleItem
                }

                val view = layoutManager.findViewByPosition(firstVisibleFeedItemPosition)
                    ?: return false

                getLocationInWindow(areaLocation)
                view.getLocationInWindow(viewLocation)
                val areaTop = areaLocation[1]
                val areaBottom = height + areaTop
                val viewTop = viewLocation[1]
                val visibleHeight = areaBottom.coerceAtMost(areaBottom) - areaTop.coerceAtLeast(viewTop)

                // ・Feed Itemがスクリーン上で1/3以上に表示される
                // ・また逆に表示が1/10以下になって非表示状態になる
                return visibleHeight.toFloat() / height > visibleFeedThreshold
            }
        })

        // Ad positions update when scrolling down. They also update on a dy of 0 when the calendar
        // is not in monthly style. Ad refresh, the placement log update and top-log creation run
        // on every scroll callback.
        binding.feedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 || dy == 0 && !AppManager.isCalendarStyleMonthly(calendarId)) {
                    updateFeedAdPositions()
                }

                refreshFeedAd()
                adFeedLog.updatePlacementLog()
                createTopPlacementLog()
            }
        })

        binding.swipeRefresh.run {
            isEnabled = true
            setProgressBackgroundColorSchemeColor(
                requireContext().obtainThemeColor(
                    R.attr.swipeRefreshBackgroundColor
                )
            )
            setColorSchemeColors(baseColor)
            // A pull sends the public event logs and reloads the adapter. The headline reload is
            // posted to the next main-loop turn and runs only if the fragment is still resumed.
            // The spinner is stopped by the pager subscription.
            setOnRefreshListener {
                viewModel.sendPublicEventLogs()
                reloadAdapter()
                Handler(Looper.getMainLooper()).post {
                    if (isResumed) {
                        loadCalendarHeadline()
                    }
                }
            }
        }

        // Disposes the subscriptions from a previous run before new ones are added; each new one
        // is also tied to the lifecycle.
        feedClickDisposables.clear()
        viewModel.onEventClick.subscribe {
            startActivity(
                DetailEventActivity.createIntent(
                    context = requireContext(),
                    instance = it.instance,
                    detailOption = it.openEventOption,
                    isTodayCalendar = isMergedCalendar()
                )
            )
        }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)
        // Scrolls the focused comment field above the keyboard when the view model asks.
        viewModel.scrollToComment.subscribe { scrollToFocusedView() }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)
        viewModel.onPublicEventClick.subscribe {
            startActivity(
                PublicEventActivity.createIntent(
                    context = requireContext(),
                    eventId = it.publicEvent.id,
                    analyticsViewScene = AnalyticsEvent.PublicEvent.Scene.FeedItemNew
                )
            )
        }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)

        viewModel.onPublicEventMoreClick.subscribe {
            startActivity(
                PublicEventLatestListActivity.newIntent(
                    context = requireContext(),
                    norroTiaId = it.norroTia.id,
                    analyticsViewScene = AnalyticsEvent.PublicEventLatestList.Scene.FeedItemNew
                )
            )
        }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)

        // Rebinds the headline row, then shows the hide message for the hidden headline, if it has
        // one.
        viewModel.onNotifyCalendarHeadlineHide.subscribe {
            adapter.updateCalendarHeadline()
            showHeadlineHideMessage(it.calendarHeadline)
        }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)

        // A news headline opens its article in TodayWebViewFragment; an anniversary headline opens
        // the today module at its anniversary section.
        viewModel.onCalendarHeadlineClick.subscribe {
            when (it) {
                is CalendarHeadline.NewsArticle -> TodayWebViewFragment.newInstance(it.newsArticle.linkUrl)
                    .show(childFragmentManager, "TodayWebViewFragment")

                is CalendarHeadline.Anniversary -> {
                    (activity as? MainStreetActivity)?.showTodayModule(AnalyticsEvent.TodayModule.Source.Ad, TodayModule.Section("anniversary"))
                }
            }
        }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)

        // On each top ad emission, the headline row is rebound. The list jumps to the top when the
        // first fully visible row is at or above the calendar row, the headline holder is not
        // showing, and the user is not dragging. The top placement log is then updated.
        adRepository.observableMainStreetTop(calendarId)
            .compose(applyObservableSchedulers())
            .subscribe { topAd ->
                adapter.updateCalendarHeadline()
                if ((binding.feedList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() <= TodayItemType.Calendar.ordinal) {
                    val headline = binding.feedList.findViewHolderForAdapterPosition(TodayItemType.CalendarHeadline.ordinal)
                    if ((headline as? CalendarHeadlineViewHolder)?.isShowing != true) {
                        if (binding.feedList.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                            binding.feedList.scrollToPosition(0)
                        }
                    }
                }

                if (Ad.validPlacementMainStreetTop(topAd)) {
                    val requestId = adTopPlacementLog?.requestId
                    // Example: the open log has request id A and the new ad carries B. The log for
                    // A is flushed and a new one is started. If the open log has no request id
                    // yet, B is written into it.
                    if (requestId != null && requestId != topAd.requestLog.id) {
                        adRepository.createPlacementLog(requireNotNull(adTopPlacementLog).format())
                        adTopPlacementLog = null
                        createTopPlacementLog()
                    } else {
                        adTopPlacementLog?.requestId = topAd.requestLog.id
                    }
                }
            }
            .also { feedClickDisposables.add(it) }
            .disposeOnLifecycle(this)

        // Each feed ad is broadcast as an AdUpdateEvent rather than applied here.
        adRepository.observableMainStreetFeed(calendarId)
            .compose(applyObservableSchedulers())
            .subscribe { ad ->
                EventBus.getDefault().post(AdUpdateEvent(ad))
            }.also { feedClickDisposables.add(it) }.disposeOnLifecycle(this)

        // -1 is the default for a missing extra. Only another value opens the daily view for that
        // date.
        val openDailyDate = requireArguments().getLong(EXTRA_OPEN_DAILY_DATE, -1)
        if (openDailyDate != -1L) {
            showDaily(LocalDate(openDailyDate))
        }

        // Both extras are required; the !! throws if the check list dialog returns without them.
        setFragmentResultListenerToChild(REQUEST_KEY_CHECK_LIST) { _, result ->
            val checkListItems =
                result.getParcelableArrayList<CheckListItem>("check_list_items")!!
            val event = result.getParcelable<OvenEvent>("event")!!
            viewModel.updateCheckList(event, checkListItems)
            binding.root.hideKeyboard()
        }

        // Move and copy may both apply. finishDragAndDrop always runs when the calendar row is
        // attached; if it is not attached, the result is dropped.
        setFragmentResultListenerToChild(REQUEST_KEY_DROP_MENU) { _, result ->
            (binding.feedList.findViewHolderForAdapterPosition(TodayItemType.Calendar.ordinal)?.itemView as? MainStreetCalendarView)?.let { calendarView ->
                if (result.getBoolean("menu_move_selected", false)) {
                    calendarView.moveDropItem()
                }
                if (result.getBoolean("menu_copy_selected", false)) {
                    calendarView.copyDropItem()
                }
                calendarView.finishDragAndDrop()
            }
        }
    }

    /**
     * Does nothing when the calendar row's holder is not attached.
     */
    private fun notifyCalendarEventChanged() {
        (binding.feedList.findViewHolderForAdapterPosition(TodayItemType.Calendar.ordinal)?.itemView as? MainStreetCalendarView)?.notifyEventChanged()
    }

    /**
     * Scrolls so the focused view's bottom, plus a comment margin, sits above the keyboard.
     * Example: that bottom is at y 1500 on a 2000 px screen with no notch and an 800 px keyboard.
     * The limit is 1200, so the list scrolls by 300. A negative diff scrolls the other way.
     */
    private fun scrollToFocusedView() {
        val focusedView = binding.feedList.findFocus() ?: return

        val y = ScreenUtils.getOnScreenY(focusedView) + focusedView.height + resources.getDimensionPixelSize(R.dimen.feed_comment_bottom_margin)
        val diff = y - (ScreenUtils.getSystemHeight(context) - ScreenUtils.getNotchTopHeight() - keyboardHeight)
        binding.feedList.smoothScrollBy(focusedView.scrollX, diff)
    }

    /**
     * runCatching swallows any exception, including access to the adapter before setupFeedList has
     * assigned it.
     */
    private fun notifyCalendarChanged() {
        runCatching {
            adapter.notifyItemChanged(TodayItemType.Calendar.ordinal)
        }
    }

    /**
     * runCatching guards this notify the same way as notifyCalendarChanged.
     */
    private fun notifyMenuChanged() {
        runCatching {
            adapter.notifyItemChanged(TodayItemType.Menu.ordinal)
        }
    }

    /**
     * true animates the scroll; false jumps so the first feed row sits at the very top with offset
     * 0.
     */
    private fun scrollToFeed(keepScrollList: Boolean) {
        if (keepScrollList) {
            binding.feedList.smoothScrollToPosition(FeedPositions.firstFeedPosition)
        } else {
            val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(FeedPositions.firstFeedPosition, 0)
        }
    }

    /**
     * Any existing daily fragment is removed first. The new one is shown only when neither this
     * fragment nor its child manager has saved state, so while state is saved the old one is
     * removed and nothing replaces it. Showing also posts DailyShownEvent and stocks feed ads.
     */
    private fun showDaily(date: LocalDate) {
        val fragment = childFragmentManager.findFragmentByTag("daily") as DailyFragment?
        if (fragment != null) {
            childFragmentManager.beginTransaction().run {
                remove(fragment)
                commitNowAllowingStateLoss()
            }
        }

        if (!isStateSaved && !childFragmentManager.isStateSaved) {
            DailyFragment.newInstance(calendarId, false, "", date, null)
                .show(childFragmentManager, "daily")

            EventBus.getDefault().post(DailyShownEvent())
            adRepository.stock(Ad.AdPlacement.MainStreetFeed, calendarId)
        }
    }

    /**
     * The dialog's result returns through the REQUEST_KEY_CHECK_LIST listener set in
     * setupFeedList.
     */
    private fun showCheckList(instance: OvenEvent) {
        CheckListDialog.newInstance(REQUEST_KEY_CHECK_LIST, instance)
            .show(childFragmentManager, REQUEST_KEY_CHECK_LIST)
    }

    /**
     * Opens a top placement log only when a viewId exists and no log is open. It also requires the
     * list to be at or above the calendar row. When the first visible row is the calendar row, the
     * headline holder must not be showing, and the first fully visible row must be the headline.
     * The log gets a request id only from a valid top ad.
     */
    private fun createTopPlacementLog() {
        val viewId = adFeedLog.viewId ?: return
        fun generateLog(topAd: Ad?): AdLog.PlacementLog {
            return AdLog.PlacementLog(viewId, Ad.AdPlacement.MainStreetTop.title).apply {
                topAd?.let {
                    requestId = it.requestLog.id
                }
            }
        }
        if (adTopPlacementLog != null) {
            return
        }

        (binding.feedList.layoutManager as LinearLayoutManager).apply {
            val firstVisibleItem = findFirstVisibleItemPosition()

            if (firstVisibleItem > TodayItemType.Calendar.ordinal) {
                return
            }
            if (firstVisibleItem == TodayItemType.Calendar.ordinal) {
                val headline = binding.feedList.findViewHolderForAdapterPosition(TodayItemType.CalendarHeadline.ordinal)
                if ((headline as? CalendarHeadlineViewHolder)?.isShowing == true) {
                    return
                }

                val result = findFirstCompletelyVisibleItemPosition()
                if (result != TodayItemType.CalendarHeadline.ordinal) {
                    return
                }
            }
        }
        val topAd = viewModel.getTopAd(calendarId)
        adTopPlacementLog = generateLog(topAd.takeIf { Ad.validPlacementMainStreetTop(it) })
    }

    /**
     * Example: the last seen position is 5 and the last visible is now 9. Then getEventCount(10) +
     * 4, say 11, becomes the target. With adRequestOffset at 6, ads for 5 events from offset 6 are
     * loaded if any ad positions fall in that span. Priority then goes to the first ad position
     * between the first and last visible rows, or to the first visible row if none does.
     */
    private fun updateFeedAdPositions() {
        val layoutManager = binding.feedList.layoutManager as LinearLayoutManager

        // Find last item position
        val lastItemPosition = layoutManager.findLastVisibleItemPosition()
        var update = false
        if (adLastItemPosition < lastItemPosition) {
            adLastItemPosition = lastItemPosition
            val adTargetOffset = adapter.getEventCount(adLastItemPosition + 1) + 4
            if (adRequestOffset < adTargetOffset) {
                val position = adRepository.getMainStreetFeedPositions(adRequestOffset, adTargetOffset - adRequestOffset)
                if (position.isNotEmpty()) {
                    loadAd.execute(LoadAd.Params.MainStreetFeed(calendarId, adRequestOffset, adTargetOffset - adRequestOffset, adRequestOffset))
                        .subscribe()
                }
                // The offset advances even when the span held no ad positions, so that span is not
                // requested again.
                adRequestOffset = adTargetOffset
            }
            update = true
        }

        // Find first item position
        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (adPriorityItemPosition != firstItemPosition) {
            adPriorityItemPosition = firstItemPosition
            update = true
        }
        if (update) {
            // Update AD priority
            val positions = adRepository
                .getMainStreetFeedPositions(adPriorityItemPosition, adLastItemPosition - adPriorityItemPosition)
            var priorityAdPosition = adPriorityItemPosition
            for (position in positions) {
                if (position in priorityAdPosition..adLastItemPosition) {
                    priorityAdPosition = position
                    break
                }
            }
            adRepository.changeMainStreetFeedPriority(calendarId, priorityAdPosition)
        }
    }

    /**
     * Runs in the view lifecycle scope, so the action is cancelled when the view is destroyed. A
     * merged calendar resolves to its writable calendars' ids, and any other calendar to its own
     * id alone.
     */
    private fun withCalendarIds(action: (List<Long>) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            val calendarIds = if (isMergedCalendar()) {
                mergedCalendarModel.loadWritableOvenCalendars().map { it.id }
            } else {
                listOf(calendarId)
            }
            action(calendarIds)
        }
    }

    /**
     * Opening or sliding the drawer posts true once, and closing it posts false once; repeated
     * slide callbacks post nothing more.
     */
    private fun observeDrawer() {
        ActivityCompat.requireViewById<DrawerLayout>(requireActivity(), R.id.drawer_layout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                drawerStateChange()
            }

            override fun onDrawerClosed(drawerView: View) {
                if (isGlobalMenuOpened) {
                    isGlobalMenuOpened = false
                    EventBus.getDefault().post(GlobalMenuStateEvent(false))
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                drawerStateChange()
            }

            private fun drawerStateChange() {
                if (!isGlobalMenuOpened) {
                    isGlobalMenuOpened = true
                    EventBus.getDefault().post(GlobalMenuStateEvent(true))
                }
            }
        })
    }

    /**
     * Nothing happens when no view in the list has focus.
     */
    private fun clearFeedFocus() {
        val focusedView = binding.feedList.findFocus()
        if (focusedView != null) {
            focusedView.clearFocus()
            binding.feedList.hideKeyboard()
        }
    }

    /**
     * Casts the host to MainStreetActivity to read whether a background image is in use.
     */
    private fun updateBackgroundImage() {
        viewModel.setBackgroundImage((activity as MainStreetActivity).isBackgroundImage)
    }

    /**
     * A NoHeadlineException completes the load quietly instead of erroring. The load is also tied
     * to fragment destroy.
     */
    private fun loadCalendarHeadline() {
        headlineDisposable?.dispose()
        headlineDisposable = calendarHeadlineRepository.initialCalendarHeadlineContents(requireActivity(), calendarId)
            .onErrorComplete { it is NoHeadlineException }
            .compose(applyCompletableSchedulers())
            .subscribe()
            .disposeOnDestroy(this)
    }

    /**
     * Example: the first resume only arms refreshing. A later resume, or an AdRefreshEvent, resets
     * the feed ad refresh and then runs refreshFeedAd. After an AdRefreshStopEvent, one call is
     * needed to re-arm first.
     */
    private fun initAdRefresh() {
        if (adRefreshable) {
            adRefreshing = true
            adRepository.refreshMainStreetFeedInit(calendarId)
            refreshFeedAd()
        }
        adRefreshable = true
    }

    /**
     * Skipped entirely for premium users. Otherwise it asks the repository whether a refresh is
     * due, and if so refreshes with the event count up to the row after the first visible one.
     */
    private fun refreshFeedAd() {
        if (!subscriptionRepository.isPremiumEnabled) {
            adRefreshing = adRepository.refreshMainStreetFeedNeed()
            if (adRefreshing) {
                val layoutManager = binding.feedList.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition() + 1
                val eventCount = adapter.getEventCount(position)
                adRepository.refreshMainStreetFeed(calendarId, eventCount)
            }
        }
    }

    /**
     * Shows nothing without a headline or a hide message. The underlined confirm action appears
     * only when the headline has a feedback URL, which then opens in a custom tab.
     */
    private fun showHeadlineHideMessage(headline: CalendarHeadline?) {
        headline ?: return
        val hideMessage = headline.hideMessage ?: return

        val snackBar = Snackbar.make(requireContext(), requireView(), getString(hideMessage), Snackbar.LENGTH_LONG)
        headline.feedbackUrl?.let { feedbackUrl ->
            val actionText = SpannableString(getString(R.string.common_confirm))
            actionText.setSpan(UnderlineSpan(), 0, actionText.length, 0)
            snackBar.setAction(actionText) {
                requireContext().launchChromeCustomTabs(feedbackUrl)
            }
        }
        snackBar.show()
    }

    companion object {
        private const val EXTRA_OPEN_DAILY_DATE = "open_daily_date"
        private const val REQUEST_KEY_DROP_MENU = "drop_menu"
        private const val REQUEST_KEY_CHECK_LIST = "check_list"

        /**
         * Always stores both arguments. Pass -1 as openDailyDate to open no daily view;
         * setupFeedList reads the value back.
         */
        @JvmStatic
        fun newInstance(
            calendarId: Long,
            openDailyDate: Long
        ): MainStreetFragment =
            MainStreetFragment()
                .apply {
                    arguments = Bundle().apply {
                        putLong("calendar_id", calendarId)
                        putLong(EXTRA_OPEN_DAILY_DATE, openDailyDate)
                    }
                }
    }
}
