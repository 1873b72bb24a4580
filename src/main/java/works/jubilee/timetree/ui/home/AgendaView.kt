/*
 * Shows a scrollable agenda of one calendar's instances, starting at the shared display date and
 * loading more pages in both directions as the user scrolls. Every rebuild creates a fresh
 * HomeAgendaAdapter and InstanceLoader. Loader callbacks carry the adapter that was current when
 * the request started, and their results are dropped once that adapter has been replaced.
 * Attaching to a window does an initial load and starts a coroutine that collects reload requests,
 * debounced by 100 ms; detaching cancels it and releases the loader. Scrolling writes the first
 * visible date back into CalendarState, and a display date set from outside scrolls the list or
 * rebuilds it.
 */
package works.jubilee.timetree.ui.home

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.databinding.ViewHomeListCalendarBinding
import works.jubilee.timetree.db.AgendaInstance
import works.jubilee.timetree.db.InstanceLoader
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.ui.common.LinearLayoutManagerWithSmoothScroller
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.util.EventUrlHelper as EventTimeUtils

class AgendaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractHomeListCalendarView(context, attrs, defStyleAttr) {

    /**
     * reload() emits into this flow. It is collected with a 100 ms debounce and collectLatest, so
     * a burst of reload calls causes a single rebuild.
     */
    private val debouncedReloadFlow = MutableSharedFlow<Unit>()

    /**
     * Holds the collector of the debounced reload flow. It is cancelled before being replaced, so
     * each attachment has at most one collector.
     */
    private var reloadJob: Job? = null

    @Inject
    internal lateinit var instancesLoaderFactory: InstanceLoader.Factory

    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    /**
     * Both properties point to the same injected CalendarState. The calendar id is read, and the
     * display date read and written, through that one object.
     */
    private val calendarIdState = calendarDisplayState
    private val displayDateState = calendarDisplayState

    @Inject
    internal lateinit var zoneIdProvider: Provider<ZoneId>

    @Inject
    internal lateinit var appIntentProvider: AppStarter

    @Inject
    internal lateinit var eventLogger: EventLogger

    private val calendarId
        get() = calendarIdState.calendarId

    /**
     * The value is stored in the shared state, so setting it here changes the display date seen by
     * every other holder of that CalendarState.
     */
    private var displayDate: LocalDate
        get() = displayDateState.displayDate
        set(value) {
            displayDateState.displayDate = value
        }

    /**
     * Built once, lazily. The same instance is installed on the list in createBinding and read by
     * the scroll listener to get item positions.
     */
    private val layoutManager by lazy { createLayoutManager(context) }

    /**
     * Replaced on every setupAgendaList call. Its identity is what pending loader callbacks are
     * compared against to detect stale results.
     */
    private lateinit var agendaAdapter: HomeAgendaAdapter

    private lateinit var instancesLoader: InstanceLoader

    /**
     * The first access inflates the layout and attaches it to this view, which happens during the
     * first setupAgendaList.
     */
    private val binding by lazy { createBinding(context) }

    private fun createBinding(context: Context): ViewHomeListCalendarBinding {
        return ViewHomeListCalendarBinding.inflate(LayoutInflater.from(context), this, true).apply {
            noEventsContainer.noEventsIcon.setOnClickListener { onNoEventsIconClick() }
            agendaList.layoutManager = layoutManager
        }
    }

    private fun onNoEventsIconClick() {
        openCreateEvent()
    }

    /**
     * Keep each direction to one page request at a time. Each flag is set when its request starts
     * and cleared in its callback.
     */
    private var loadingAfter: Boolean = false
    private var loadingBefore: Boolean = false
    /**
     * Count the items added after the initial load, one counter per direction. Pages keep being
     * requested until a counter reaches MIN_LOAD_ITEM_COUNT or a page comes back empty.
     */
    private var nextItemCount = 0
    private var prevItemCount = 0

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                setupAgendaList()
                loadInstances()
                reloadJob?.cancel()
                reloadJob = LifecycleOwners.getLifecycleScope(this@AgendaView).launch {
                    debouncedReloadFlow.debounce(100).collectLatest {
                        setupAgendaList()
                        loadInstances()
                    }
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                reloadJob?.cancel()
                reloadJob = null
                instancesLoader.release()
            }
        })
        // Already attached: the listener above is not called for this attach
        if (isAttachedToWindow) {
            setupAgendaList()
            loadInstances()
            reloadJob?.cancel()
            reloadJob = LifecycleOwners.getLifecycleScope(this).launch {
                debouncedReloadFlow.debounce(100).collectLatest {
                    setupAgendaList()
                    loadInstances()
                }
            }
        }
    }

    private val requireCalendarId
        get() = requireNotNull(calendarId)

    /**
     * Installs a new empty adapter; swapAdapter with true removes and recycles the old adapter's
     * views. Old scroll listeners are cleared first, so the list never has more than one paging
     * listener.
     */
    internal fun setupAgendaList() {
        agendaAdapter = HomeAgendaAdapter(context, emptyList()) {
            openNorroTia(it)
        }.apply {
            eventSelectedClick = { onOvenInstanceClicked(it) }
        }
        if (binding.agendaList.adapter != null) {
            binding.agendaList.swapAdapter(agendaAdapter, true)
        } else {
            binding.agendaList.adapter = agendaAdapter
        }
        binding.agendaList.clearOnScrollListeners()
        binding.agendaList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Starts at 0, which equals SCROLL_STATE_IDLE. Paging and date updates therefore stay
            // off until onScrollStateChanged reports a non-idle state.
            var scrollState: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // We don't want to load anything until we have already touch the Recyclerview
                if (loadingBefore || loadingAfter || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // For example, with the first visible item at 40, 10 items visible and 50 in
                // total, 40 + 10 == 50, so the last item is on screen and the next page is
                // requested.
                val reachedEnd = visibleItemCount + firstVisibleItem == totalItemCount
                if (reachedEnd) {
                    loadNextPage()
                }
                // With MIN_LOAD_ITEM_COUNT at 50, an earlier page is requested whenever the first
                // visible item is among the first 50 positions.
                if (firstVisibleItem < MIN_LOAD_ITEM_COUNT) {
                    loadPreviousPage()
                }

                // Only a date item updates the shared dates. Its startAt is converted to a
                // LocalDate in the zone given by zoneIdProvider, and that date is written to both
                // displayDate and selectedDate.
                val firstVisibleInstance = agendaAdapter.getItem(firstVisibleItem)
                if (firstVisibleInstance is AgendaInstance.DateAgendaInstance) {
                    val date = Instant.ofEpochMilli(firstVisibleInstance.startAt)
                        .toLocalDate(zoneIdProvider.get())
                    calendarDisplayState.displayDate = date
                    calendarDisplayState.selectedDate = date
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
            }

        })
    }

    /**
     * unreadCount is cleared on the instance after the detail screen is started. The third
     * argument is true only when the current calendarId is -20.
     */
    private fun onOvenInstanceClicked(instance: OvenInstance) {
        val intent =
            DetailEventActivity.createIntent(
                context,
                instance,
                calendarId == -20L
            )
        context.startActivity(intent)
        instance.ovenEvent.unreadCount = 0
    }

    /**
     * Stores the tapped id as the only entry of the group calendar in the shared state, then
     * starts the home screen for that id with list-referer info added through HomeStarter.
     */
    private fun openNorroTia(calendarId: Long) {
        calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(cyraNixIds = listOf(calendarId))
        val norroTiaHomeIntent =
            appIntentProvider.homeIntentForCyraNix(
                calendarId,
                AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Other
            )
        context.startActivity(
            with(HomeStarter) { norroTiaHomeIntent.withOpenNorroTiaInfo(
                referer = AnalyticsEvent.NorroTiaDetailShow.Referer.List
            ) }
        )
    }

    /**
     * Releases any previous loader and creates a new one for the current calendar. The initial
     * load starts at the beginning of displayDate, in UTC milliseconds. Afterwards the flags and
     * counters are reset, so paging for the new loader starts from zero.
     */
    internal fun loadInstances() {
        if (::instancesLoader.isInitialized) {
            instancesLoader.release()
        }
        instancesLoader = instancesLoaderFactory.create(requireCalendarId)
        // Captured in a local variable so the callback compares against the adapter that was
        // current when the load started, not the one current when it finishes.
        val agendaAdapter = agendaAdapter
        val startTime = displayDate.atStartOfDay().millisInUTC
        instancesLoader.initialLoad(startTime) { onInstancesLoaded(agendaAdapter, startTime, it) }
        loadingAfter = false
        loadingBefore = false
        nextItemCount = 0
        prevItemCount = 0
    }

    private fun onInstancesLoaded(
        agendaAdapter: HomeAgendaAdapter,
        startTime: Long,
        instances: List<AgendaInstance>,
    ) {
        if (agendaAdapter != this.agendaAdapter) {
            // Already swapped adapter. Not the latest loaded instances
            return
        }
        val context = context
        this.agendaAdapter.addInstancesAfter(context, instances)
        // A negative position means no item matched startTime, and the list then stays where it
        // is. After that, pages in both directions are requested to fill the list around the date.
        val position = this.agendaAdapter.getItemPosition(context, startTime, true)
        if (position >= 0) {
            binding.agendaList.scrollToPosition(position)
        }
        loadNextPage()
        loadPreviousPage()
    }

    private fun createLayoutManager(context: Context): LinearLayoutManagerWithSmoothScroller {
        return LinearLayoutManagerWithSmoothScroller(context)
    }

    private fun loadNextPage() {
        if (loadingAfter) {
            return
        }
        loadingAfter = true
        val agendaAdapter = this.agendaAdapter
        instancesLoader.loadMoreAfter { onNextPageLoaded(agendaAdapter, it) }
    }

    private fun onNextPageLoaded(agendaAdapter: HomeAgendaAdapter, instances: List<AgendaInstance>) {
        if (agendaAdapter != this.agendaAdapter) {
            return
        }

        // The flag is cleared before the empty check. After an empty page, the scroll listener can
        // request again once the end is reached.
        loadingAfter = false

        if (instances.isNotEmpty()) {
            agendaAdapter.addInstancesAfter(context, instances)
            showAgendaList()
            // For example, pages of 20 and 20 give 40, which is below 50, so a third page is
            // requested. If it brings 20 more, the count becomes 60 and the chain stops.
            nextItemCount += instances.size
            // Keep loading until enough items are loaded
            if (nextItemCount < MIN_LOAD_ITEM_COUNT) {
                loadNextPage()
            }
        }
    }

    private fun loadPreviousPage() {
        if (loadingBefore) {
            return
        }
        loadingBefore = true
        val agendaAdapter = this.agendaAdapter
        instancesLoader.loadMoreBefore { onPreviousPageLoaded(agendaAdapter, it) }
    }

    private fun onPreviousPageLoaded(
        agendaAdapter: HomeAgendaAdapter,
        instances: List<AgendaInstance>,
    ) {
        if (agendaAdapter != this.agendaAdapter) {
            return
        }
        loadingBefore = false
        if (instances.isNotEmpty()) {
            agendaAdapter.addInstancesBefore(context, instances)
            showAgendaList()
            prevItemCount += instances.size
            // Keep loading until enough items are loaded
            if (prevItemCount < MIN_LOAD_ITEM_COUNT) {
                loadPreviousPage()
            }
        } else {
            // The no-events placeholder is shown only when the earlier-items direction returns an
            // empty page and the adapter holds no items at all.
            if (agendaAdapter.itemCount == 0) {
                binding.agendaList.visibility = View.GONE
                binding.noEventsContainer.noEvents.visibility = View.VISIBLE
            }
        }
    }

    private fun scrollToDate(date: LocalDate, smoothScroll: Boolean) {
        val context = context
        val time = date.atStartOfDay().millisInUTC
        // The position is looked up with false as the third argument, whereas onInstancesLoaded
        // passes true.
        val itemPosition = agendaAdapter.getItemPosition(context, time, false)
        // Date not in the loaded items: rebuild the list from it
        if (itemPosition >= 0) {
            if (smoothScroll) {
                binding.agendaList.smoothScrollToPosition(itemPosition)
            } else {
                val layoutManager = binding.agendaList.layoutManager as LinearLayoutManager
                // This will scroll without animate/delay
                layoutManager.scrollToPositionWithOffset(itemPosition, 0)
            }
        } else {
            setupAgendaList()
            loadInstances()
        }
    }

    /**
     * Does anything only when the list is hidden, reversing the placeholder state set in
     * onPreviousPageLoaded.
     */
    private fun showAgendaList() {
        if (binding.agendaList.visibility == View.GONE) {
            binding.noEventsContainer.noEvents.visibility = View.GONE
            binding.agendaList.visibility = View.VISIBLE
        }
    }

    private fun openCreateEvent() {
        // The default start time for the new event is derived from the display date in the current
        // zone.
        val startAt =
            EventTimeUtils.getInitialStartAtInCurrentTimeZone(displayDate, zoneIdProvider.get())
        context.startActivity(
            CreateEventActivity.createIntent(
                context,
                requireCalendarId,
                startAt,
                AnalyticsEvent.EventCreateOk.EventReferer.Summary
            )
        )
    }

    override fun onDisplayDateSet() {
        // Jumps without animation; if the date is not loaded, the list is rebuilt from that date.
        scrollToDate(displayDate, smoothScroll = false)
    }

    override fun reload() {
        // The flow is a MutableSharedFlow with no replay. An emit made while no collector is
        // running, for example while detached, is lost.
        LifecycleOwners.getLifecycleScope(this).launch { debouncedReloadFlow.emit(Unit) }
    }

    companion object {
        /**
         * Evaluates to 50. It is the target number of items for each direction's follow-up pages,
         * and also the distance from the top within which scrolling triggers an earlier page.
         */
        private const val MIN_LOAD_ITEM_COUNT = 35 + 15
    }

}
