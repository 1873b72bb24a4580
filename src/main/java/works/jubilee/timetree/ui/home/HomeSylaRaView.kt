/*
 * Embeds a lazily created SylaRaView calendar as a child of this home view and binds it to
 * HomeCalendarViewModel. Each time the view is attached, it registers a back-press callback, sets
 * the calendar's tap and swipe handlers, and subscribes to view model state. State then flows one
 * way into the calendar: calendar id, displayed date, events, memorial days and column count.
 * Intents emitted by the view model are started as activities and reported back as consumed. On
 * detach every subscription job is cancelled, so the next attach can safely subscribe again.
 */
package works.jubilee.timetree.ui.home

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import designsystem.obtainThemeColor
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import com.airbnb.mvrx.cancelPendingInvalidates
import com.airbnb.mvrx.withState
import org.joda.time.DateTimeZone
import org.threeten.bp.LocalDate as LegacyLocalDate
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.core.datetime.EpochDays
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.mavericks.viewMavericksViewModel
import works.jubilee.timetree.ui.calendarmonthly.adjustEventsContentTopPadding
import works.jubilee.timetree.ui.calendarmonthly.commonSetupWithDefaults
import works.jubilee.timetree.sylara.SylaRaView

class HomeSylaRaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractHomeSylaRaView(context, attrs, defStyleAttr) {

    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var userSettingsManager: UserSettingRepository

    /**
     * Starts disabled and is enabled only by onTimeAreaTap and onAllDayAreaTap after they show a
     * create frame. It is disabled again by outside taps or by its own handler, so one back press
     * hides the frame and later presses fall through to other callbacks.
     */
    private val onBackHandler = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            isEnabled = false
            sylaRaView.hideCreateEventFrame()
        }
    }

    /**
     * Built and added as a child on first access. A fresh view has no parent-assigned params to
     * cast before it is attached, so the MATCH_PARENT adjustment waits for the first attach, and
     * that listener removes itself after running once.
     */
    private val sylaRaView by lazy {
        SylaRaView(context).apply {
            fun configLayoutParams() = (layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.MATCH_PARENT
            }.also {
                layoutParams = it
            }

            if (isAttachedToWindow) {
                configLayoutParams()
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        removeOnAttachStateChangeListener(this)
                        configLayoutParams()
                    }

                    override fun onViewDetachedFromWindow(view: View) {}
                })
            }
            this@HomeSylaRaView.addView(this)
        }
    }

    val viewModel: HomeCalendarViewModel by viewMavericksViewModel(attachToFragment = true)

    /**
     * Filled by setupCalendar on every attach and emptied on every detach. Without the clear,
     * repeated attach and detach cycles would keep cancelled jobs here and mix them with live
     * ones.
     */
    private val subscriptions = mutableListOf<Job>()

    /**
     * The listener covers every future attach, and the isAttachedToWindow check covers a view that
     * is already attached when constructed. Both paths run the same three steps in the same order.
     */
    init {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                this@HomeSylaRaView.requireActivityContext<FragmentActivity>()
                    .onBackPressedDispatcher.addCallback(this@HomeSylaRaView, onBackHandler)
                setupCalendar()
                sylaRaView.commonSetupWithDefaults(context, userSettingsManager)
            }

            override fun onViewDetachedFromWindow(view: View) {
                // Cancelling here stops state callbacks from touching sylaRaView while detached.
                // setupCalendar re-creates the subscriptions on the next attach.
                this@HomeSylaRaView.cancelPendingInvalidates()
                subscriptions.forEach { it.cancel() }
                subscriptions.clear()
            }
        })
        if (isAttachedToWindow) {
            requireActivityContext<FragmentActivity>().onBackPressedDispatcher.addCallback(this, onBackHandler)
            setupCalendar()
            sylaRaView.commonSetupWithDefaults(context, userSettingsManager)
        }
    }

    private fun setupCalendar() {
        setBackgroundColor(context.obtainThemeColor(ColorResources.calendarBackgroundColor))
        sylaRaView.apply {
            setDisplayConfig {
                autoRefresh = true
                showCurrentTimeMarker = true
                showDayLabels = false
            }
            onAllDayEventTap = { view, allDayEvent ->
                viewModel.openAllDayEvent(view.context, allDayEvent, false)
                true
            }
            onAllDayEventLongTap = { view, allDayEvent ->
                viewModel.openAllDayEvent(view.context, allDayEvent, true)
                true
            }
            onTimeEventTap = { view, timeEvent ->
                viewModel.openTimeEvent(view.context, timeEvent)
                true
            }
            onTimeEventLongTap = { view, timeEvent ->
                viewModel.openTimeEvent(view.context, timeEvent)
                true
            }
            onOutsideAreaTap = {
                hideCreateEventFrame()
                onBackHandler.isEnabled = false
                true
            }
            onOutsideAreaLongTap = {
                hideCreateEventFrame()
                onBackHandler.isEnabled = false
                true
            }
            onAllDayExpandChange = {
                this@apply.adjustEventsContentTopPadding()
                true
            }
            onDayHeaderTap = { dayIndex ->
                viewModel.setDisplayDateFromDayIndex(dayIndex)
                true
            }
            onDayHeaderLongTap = { dayIndex ->
                viewModel.navigateToCreateAllDayEvent(context, EpochDays.localDateFromNumDays(dayIndex))
                true
            }
        }

        // A calendar id change rebinds the area handlers, because they capture calendarId in their
        // closures.
        subscriptions += viewModel.onEach(HomeCalendarViewModel.State::calendarId) { calendarId ->
            setupForCalendarId(sylaRaView, calendarId)
        }
        subscriptions += viewModel.onEach(HomeCalendarViewModel.State::displayedDate) { displayedDate ->
            displayedDate?.toJoda()?.let { date ->
                sylaRaView.run {
                    // Moves only when the date differs from the first visible day, so a date the
                    // view already shows first does not trigger another setFirstVisibleDay call.
                    if (date != getVisibleDateRange().first) {
                        setFirstVisibleDay(date)
                    } else {
                        null
                    }
                } ?: Unit
            }
        }
        // When events.reset is true the new lists replace the old ones; otherwise they are merged
        // in. Top padding and layout are then refreshed, as onAllDayExpandChange also does.
        subscriptions += viewModel.onAsync(HomeCalendarViewModel.State::sylaRaEvents) { events ->
            sylaRaView.setEvents(
                allDayEvents = events.allDayCalendarEvents,
                timeEvents = events.timeCalendarEvents,
                merge = !events.reset
            )
            sylaRaView.adjustEventsContentTopPadding()
            sylaRaView.requestLayout()
        }
        subscriptions += viewModel.onAsync(HomeCalendarViewModel.State::memorialDays) { days ->
            val memorialDays = days.map(LegacyLocalDate::toJoda)
            sylaRaView.setMemorialDays(memorialDays)
        }
        // consumedOpenEvent is reported right after the launch so the view model can clear the
        // pending intent.
        subscriptions += viewModel.onAsync(HomeCalendarViewModel.State::openEvent) {
            context.startActivity(it)
            viewModel.consumedOpenEvent()
        }
        // Null counts are ignored. setPeriodDisplayConfig receives the label flag as it stood
        // before this update. For example, the first non-null count passes false, and only
        // afterwards are labels switched on, so any later count passes true.
        subscriptions += viewModel.onEach(HomeCalendarViewModel.State::numDays) { numDays ->
            if (numDays == null) return@onEach
            sylaRaView.setPeriodDisplayConfig(sylaRaView.getShowDayLabels()) {
                numColumns = numDays
            }
            sylaRaView.setDisplayConfig {
                showDayLabels = true
            }
        }
        // A null intent does nothing. A non-null intent is launched once and then reported as
        // consumed.
        subscriptions += viewModel.onEach(HomeCalendarViewModel.State::createEventIntent) { createEventIntent ->
            createEventIntent?.let {
                context.startActivity(it)
                viewModel.consumedCreateEvent()
            }
        }

        // withState reads the current date synchronously, so the first visible day is set here in
        // addition to whatever the displayedDate subscription delivers.
        val fromDate = withState(viewModel, HomeCalendarViewModel.State::displayedDate)
        fromDate?.toJoda()?.let { sylaRaView.setFirstVisibleDay(it) }

        scrollToCurrentTime(sylaRaView)
    }

    /**
     * Any running scroll is cancelled first. If the calendar is laid out with no layout pending,
     * it scrolls now; otherwise a one-shot layout listener scrolls after the next layout pass. The
     * time zone is fetched from the provider when the scroll actually runs, not when it is
     * scheduled.
     */
    private fun scrollToCurrentTime(sylaRaView: SylaRaView) {
        sylaRaView.cancelScroll()
        if (sylaRaView.isLaidOut && !sylaRaView.isLayoutRequested) {
            sylaRaView.scrollToCurrentTime(dateTimeZoneProvider.get())
        } else {
            sylaRaView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    sylaRaView.scrollToCurrentTime(dateTimeZoneProvider.get())
                }
            })
        }
    }

    private fun setupForCalendarId(sylaRaView: SylaRaView, calendarId: Long) {
        sylaRaView.run {
            // Only affects which analytics type onDateSwipe logs: All when the id equals -20,
            // Timetree for any other id.
            val isAll = calendarId == -20L
            // Shows a time create frame for the tapped area and arms the back callback so back can
            // dismiss it.
            onTimeAreaTap = { timeArea ->
                this@HomeSylaRaView.sylaRaView.showCreateTimeEventFrame(calendarId, timeArea)
                onBackHandler.isEnabled = true
                true
            }
            // Navigates only when showCreateTimeEventFrame returns a span; the span's startAt and
            // endAt become the new event's range. Navigation is posted 200 ms later on this view's
            // queue. Unlike a plain tap, the back callback is not enabled.
            onTimeAreaLongTap = { timeArea ->
                val span =
                    this@HomeSylaRaView.sylaRaView.showCreateTimeEventFrame(calendarId, timeArea)
                if (span != null) {
                    postDelayed({
                        viewModel.navigateToCreateTimeEvent(
                            context,
                            span.startAt,
                            span.endAt,
                        )
                    }, 200L)
                }
                true
            }
            // Unlike the time variant, this always posts navigation after 200 ms, using the area's
            // startAt, whatever the frame call returns.
            onAllDayAreaLongTap = { allDayArea ->
                this@HomeSylaRaView.sylaRaView
                    .showCreateAllDayEventFrame(calendarId, allDayArea)
                postDelayed({
                    viewModel.navigateToCreateAllDayEvent(context, allDayArea.startAt)
                }, 200L)
                true
            }
            onAllDayAreaTap = { allDayArea ->
                this@HomeSylaRaView.sylaRaView.showCreateAllDayEventFrame(calendarId, allDayArea)
                onBackHandler.isEnabled = true
                true
            }
            // The analytics choice depends on the current numDays. For example, numDays 3 with
            // calendarId -20 logs CalendarVertical3Swipe with type All, while numDays 7 logs
            // nothing. The date update, padding adjustment and relayout happen for every swipe.
            onDateSwipe = { dayIndex ->
                viewModel.setDisplayDateFromDayIndex(dayIndex)
                val analyticsEvent = when (withState(viewModel, HomeCalendarViewModel.State::numDays)) {
                    1 -> AnalyticsEvent.CalendarVertical1Swipe(
                        type = if (isAll) {
                            AnalyticsEvent.CalendarVertical1Swipe.CalendarVertical1SwipeType.All
                        } else {
                            AnalyticsEvent.CalendarVertical1Swipe.CalendarVertical1SwipeType.Timetree
                        }
                    )

                    3 -> AnalyticsEvent.CalendarVertical3Swipe(
                        type = if (isAll) {
                            AnalyticsEvent.CalendarVertical3Swipe.CalendarVertical3SwipeType.All
                        } else {
                            AnalyticsEvent.CalendarVertical3Swipe.CalendarVertical3SwipeType.Timetree
                        }
                    )

                    else -> null
                }
                if (analyticsEvent != null) {
                    this@HomeSylaRaView.eventLogger.logEvent(analyticsEvent)
                }
                this@HomeSylaRaView.sylaRaView.adjustEventsContentTopPadding()
                requestLayout()
                invalidate()
            }
        }
    }

    /**
     * Called by the parent class whenever a display date is set. It re-runs the scroll to the
     * current time, which also cancels any scroll still in progress.
     */
    override fun onDisplayDateSet() {
        scrollToCurrentTime(sylaRaView)
    }

    /**
     * Refreshing is delegated entirely to the view model. New events reach the calendar through
     * the sylaRaEvents subscription.
     */
    override fun reload() {
        viewModel.reloadEvents()
    }
}
