/*
 * Hosts a SylaRaView calendar grid inside this layout and connects it both ways to a
 * CalendarViewModel scoped to the enclosing fragment. Grid gestures call view model actions, and
 * subscriptions to view model state fields push events, dates, column counts and pending intents
 * back into the grid. Setup runs on every attach, and also at construction if the view is already
 * attached; detach cancels the subscription jobs. A back-press callback is enabled only while a
 * create-event frame is shown, so the first back press hides that frame. Area tap handlers are
 * rebuilt whenever the calendar id in state changes, so they always carry the current id.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import com.airbnb.mvrx.cancelPendingInvalidates
import com.airbnb.mvrx.withState
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import org.joda.time.DateTimeZone
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.datetime.DateConstants
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.ui.view.requireActivityContext
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.mavericks.ViewLazy
import works.jubilee.timetree.ui.calendarmonthly.adjustEventsContentTopPadding
import works.jubilee.timetree.ui.calendarmonthly.commonSetupWithDefaults
import works.jubilee.timetree.sylara.SylaRaView

class HomeCalendarView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeSylaRaViewBase(context, attrs, defStyleAttr) {
    /**
     * Queried at every scroll to the current time, so the zone is read at scroll time rather than
     * cached.
     */
    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    /**
     * Used only to log date-swipe analytics in setupForCalendarId.
     */
    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Passed to commonSetupWithDefaults on each setup of the grid.
     */
    @Inject
    internal lateinit var userSettingsManager: UserSettingRepository

    // View model scoped to the fragment that hosts this view
    private val calendarViewModel: CalendarViewModel by ViewLazy(this) {
        val viewModelClass = CalendarViewModel::class
        // findFragment only works once this view sits in a fragment's view hierarchy, and the view
        // model is first used from setupCalendarView, which runs only from the attach paths; the
        // class name serves as the key.
        MavericksViewModelProvider.get(
            viewModelClass.java,
            CalendarViewModel.CalendarViewState::class.java,
            FragmentViewModelContext(
                requireActivityContext() as ComponentActivity,
                null,
                findFragment<Fragment>()
            ),
            viewModelClass.java.name,
            initialStateFactory = RealMavericksStateFactory()
        )
    }

    /**
     * First access creates the grid and adds it as a child of this layout, forcing both dimensions
     * to MATCH_PARENT.
     */
    private val sylaRaView: SylaRaView by lazy {
        SylaRaView(context).also {
            // A freshly constructed view is normally not attached yet, so sizing is deferred until
            // attach, after addView below has given the child layout params; the listener removes
            // itself so it runs once.
            if (!it.isAttachedToWindow) {
                it.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            } else {
                it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            addView(it)
        }
    }
    /**
     * Starts disabled; area taps that show a create frame enable it, and handling a back press
     * disables it again so the next press reaches other callbacks.
     */
    private val onBackHandler: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            this.isEnabled = false
            sylaRaView.hideCreateEventFrame()
        }
    }

    /**
     * Jobs returned by onEach and onAsync; emptied on detach so a later attach starts with a fresh
     * set.
     */
    private val subscriptions = mutableListOf<Job>()

    init {
        // Passing this view as the lifecycle owner ties the back callback to this view's lifecycle
        // rather than the activity's.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                (this@HomeCalendarView2.requireActivityContext() as FragmentActivity).onBackPressedDispatcher.addCallback(
                    this@HomeCalendarView2,
                    onBackHandler
                )
                setupCalendarView()
                sylaRaView.commonSetupWithDefaults(context, userSettingsManager)
            }

            // Drops queued Mavericks invalidations and cancels each subscription so state changes
            // stop reaching the detached grid.
            override fun onViewDetachedFromWindow(v: View) {
                cancelPendingInvalidates()
                subscriptions.forEach { it.cancel() }
                subscriptions.clear()
            }
        })
        // The listener only reacts to future attaches, so an already attached view is set up
        // immediately here.
        if (isAttachedToWindow) {
            (requireActivityContext() as FragmentActivity).onBackPressedDispatcher.addCallback(
                this@HomeCalendarView2,
                onBackHandler
            )
            setupCalendarView()
            sylaRaView.commonSetupWithDefaults(context, userSettingsManager)
        }
    }

    private fun setupCalendarView() {
        setBackgroundColor(context.obtainThemeColor(ThemeColorResources.calendarBackgroundColor))

        sylaRaView.apply {
            // Day labels start hidden; the numDays subscription turns them on once a column count
            // arrives.
            setDisplayConfig {
                autoRefresh = true
                showCurrentTimeMarker = true
                showDayLabels = false
            }
            // Tap and long tap on an all-day event differ only in the boolean passed to
            // openAllDayEvent.
            setOnAllDayEventTap { view, event ->
                calendarViewModel.openAllDayEvent(view.context, event, false)
                true
            }
            setOnAllDayEventLongTap { view, event ->
                calendarViewModel.openAllDayEvent(view.context, event, true)
                true
            }
            // Time events open the same way for tap and long tap.
            setOnTimeEventTap { view, event ->
                calendarViewModel.openTimeEvent(view.context, event)
                true
            }
            setOnTimeEventLongTap { view, event ->
                calendarViewModel.openTimeEvent(view.context, event)
                true
            }
            // Hiding the frame and disabling the back callback together keeps the callback in step
            // with frame visibility.
            setOnOutsideAreaTap {
                sylaRaView.hideCreateEventFrame()
                onBackHandler.isEnabled = false
                true
            }
            setOnOutsideAreaLongTap {
                sylaRaView.hideCreateEventFrame()
                onBackHandler.isEnabled = false
                true
            }
            // Expanding or collapsing the all-day section changes the header height, so the events
            // content padding is recalculated.
            setOnAllDayExpandChange {
                sylaRaView.adjustEventsContentTopPadding()
                true
            }
            // The handler receives a day index; the long-tap handler converts it with
            // localDateFromNumDays before navigating.
            setOnDayHeaderTap {
                calendarViewModel.setDisplayDateFromDayIndex(it)
                true
            }
            setOnDayHeaderLongTap {
                calendarViewModel.navigateToCreateAllDayEvent(
                    context,
                    DateConstants.localDateFromNumDays(it)
                )
                true
            }

            // Each new calendar id reinstalls the area and swipe handlers so they capture the new
            // id.
            subscriptions += calendarViewModel.onEach(CalendarViewModel.CalendarViewState::calendarId) {
                setupForCalendarId(this, it)
            }

            subscriptions += calendarViewModel.onEach(
                CalendarViewModel.CalendarViewState::displayedDate
            ) {
                // Skips days already shown first; a swipe sets the display date, and when that
                // date comes back through state it matches the visible range, so
                // setFirstVisibleDay is not called again.
                it?.toJoda()
                    ?.let { dateTime -> if (dateTime != sylaRaView.visibleDateRange.first) dateTime else null }
                    ?.let(sylaRaView::setFirstVisibleDay)
            }

            // The reset flag goes in inverted as the third argument; padding and layout are
            // refreshed because the new events can change the header height.
            subscriptions += calendarViewModel.onAsync(
                CalendarViewModel.CalendarViewState::sylaRaEvents
            ) {
                sylaRaView.setEvents(
                    it.allDayCalendarEvents,
                    it.timeCalendarEvents,
                    !it.reset
                )
                sylaRaView.adjustEventsContentTopPadding()
                sylaRaView.requestLayout()
            }

            subscriptions += calendarViewModel.onAsync(
                CalendarViewModel.CalendarViewState::memorialDays
            ) {
                sylaRaView.setMemorialDays(it.map { date -> date.toJoda() })
            }

            // Consuming the intent after starting it keeps the same activity from being launched
            // again on a later emission.
            subscriptions += calendarViewModel.onAsync(CalendarViewModel.CalendarViewState::openEvent) {
                context.startActivity(it)
                calendarViewModel.consumedOpenEvent()
            }

            // Example: numDays 3 sets three columns; showDayLabels is read before labels are
            // switched on, so the first emission passes false.
            subscriptions += calendarViewModel.onEach(CalendarViewModel.CalendarViewState::numDays) {
                it?.let {
                    sylaRaView.setPeriodDisplayConfig(sylaRaView.showDayLabels) {
                        numColumns = it
                    }
                    sylaRaView.setDisplayConfig {
                        showDayLabels = true
                    }
                }
            }

            // Null means no creation is pending.
            subscriptions += calendarViewModel.onEach(CalendarViewModel.CalendarViewState::createEventIntent) {
                if (it != null) {
                    context.startActivity(it)
                    calendarViewModel.consumedCreateEvent()
                }
            }

            // Reads the current state once so the grid starts at the displayed date without
            // waiting for a subscription to emit.
            withState(calendarViewModel, CalendarViewModel.CalendarViewState::displayedDate)
                ?.toJoda()
                ?.let { setFirstVisibleDay(it) }
            scrollToNow(this)
        }
    }

    /**
     * Cancels any running scroll, then scrolls to the current time now if layout is complete, or
     * else on the next layout pass.
     */
    private fun scrollToNow(sylaRaView: SylaRaView) {
        sylaRaView.cancelScroll()

        if (sylaRaView.isLaidOut && !sylaRaView.isLayoutRequested) {
            sylaRaView.scrollToCurrentTime(dateTimeZoneProvider.get())
        } else {
            sylaRaView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the deferred scroll happens only once.
                    v.removeOnLayoutChangeListener(this)

                    sylaRaView.scrollToCurrentTime(dateTimeZoneProvider.get())
                }
            })
        }
    }

    private fun setupForCalendarId(sylaRaView: SylaRaView, calendarId: Long) {
        // Id -20 selects the All scope in swipe analytics; any other id selects Timetree.
        val isMergedCalendar = calendarId == -20L

        // Showing a create frame enables the back callback so back hides it.
        sylaRaView.setOnTimeAreaTap { area ->
            sylaRaView.showCreateTimeEventFrame(
                calendarId,
                area
            )
            onBackHandler.isEnabled = true
            true
        }

        // showCreateTimeEventFrame may return null, in which case nothing navigates; otherwise
        // navigation to event creation with the span's start and end is posted 200 ms later.
        sylaRaView.setOnTimeAreaLongTap { area ->
            sylaRaView.showCreateTimeEventFrame(calendarId, area)
                ?.let { span ->
                    sylaRaView.postDelayed({
                        calendarViewModel.navigateToCreateTimeEvent(
                            sylaRaView.context,
                            span.startAt,
                            span.endAt
                        )
                    }, 200)
                }
            true
        }

        // Unlike the time-area long tap, this navigates unconditionally after 200 ms, and neither
        // long tap enables the back callback.
        sylaRaView.setOnAllDayAreaLongTap { area ->
            sylaRaView.showCreateAllDayEventFrame(
                calendarId,
                area
            )
            sylaRaView.postDelayed({
                calendarViewModel.navigateToCreateAllDayEvent(
                    sylaRaView.context,
                    area.startAt
                )
            }, 200)
            true
        }

        sylaRaView.setOnAllDayAreaTap { area ->
            sylaRaView.showCreateAllDayEventFrame(
                calendarId,
                area
            )
            onBackHandler.isEnabled = true
            true
        }

        // Logs a swipe event only for 1 or 3 days; for example numDays 3 on calendar -20 logs
        // CalendarVertical3Swipe with All scope, while 7 logs nothing.
        sylaRaView.setOnDateSwipe { dayIndex ->
            calendarViewModel.setDisplayDateFromDayIndex(dayIndex)

            val event: AnalyticsEvent? = when (withState(calendarViewModel, CalendarViewModel.CalendarViewState::numDays)) {
                1 -> AnalyticsEvent.CalendarVertical1Swipe(
                    if (isMergedCalendar) AnalyticsEvent.CalendarVertical1Swipe.CalendarVertical1SwipeScope.All
                    else AnalyticsEvent.CalendarVertical1Swipe.CalendarVertical1SwipeScope.Timetree
                )
                3 -> AnalyticsEvent.CalendarVertical3Swipe(
                    if (isMergedCalendar) AnalyticsEvent.CalendarVertical3Swipe.CalendarVertical3SwipeScope.All
                    else AnalyticsEvent.CalendarVertical3Swipe.CalendarVertical3SwipeScope.Timetree
                )
                else -> null
            }
            event?.let(eventLogger::logEvent)

            // The new day range can change the all-day header height, so padding, layout and
            // drawing are all refreshed.
            sylaRaView.adjustEventsContentTopPadding()
            sylaRaView.requestLayout()
            sylaRaView.invalidate()
        }
    }

    /**
     * Reading sylaRaView here creates and adds the grid if it does not exist yet.
     */
    override fun onDisplayDateSet() {
        scrollToNow(sylaRaView)
    }

    /**
     * Only asks the view model to reload; the grid updates through the sylaRaEvents subscription.
     */
    override fun reload() {
        calendarViewModel.reloadEvents()
    }
}
