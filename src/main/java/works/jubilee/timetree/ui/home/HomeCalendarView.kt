/*
 * Shows a week-by-week ViewPager for the current calendar and keeps it in step with the shared
 * calendar state. While attached, it collects the calendar id flow to rebuild the pager adapter,
 * and the calendar dates flow to move the pager to the week holding the display date. Paging in
 * turn writes the display and selected dates back to that state. On detach the collectors are
 * cancelled and the adapter is released.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.util.getLocalDateByWeekPosition
import works.jubilee.timetree.util.getWeekPosition

class HomeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HomeWeeklyCalendarViewBase(context, attrs, defStyleAttr) {

    @Inject
    internal lateinit var calendarDisplayState: CalendarStateManager

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var calendarPagerAdapterFactory: WeekPagerAdapter.Factory

    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    var onEventInstanceClickListener: ((OvenInstance) -> Unit)? = null
    var onPublicEventInstanceClickListener: ((PublicEventInstance) -> Unit)? = null

    private var calendarPagerAdapter: WeekPagerAdapter? = null

    /**
     * Holds the collectors started on attach; they are cancelled and cleared on detach so a later
     * attach does not leave duplicate collectors running.
     */
    private val collectJobs = mutableListOf<Job>()

    private val firstDayOfWeek by userSettingManager::firstDayOfWeek

    /**
     * Created and added as a child on first access. Once attached, its layout params, cast to
     * FrameLayout.LayoutParams, are set to fill this view.
     */
    private val calendarPager: ViewPager by lazy {
        ViewPager(context).apply {
            doOnAttach {
                updateLayoutParams<FrameLayout.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            this@HomeCalendarView.addView(this)
        }
    }

    /**
     * Releases any previous adapter and creates one for the current calendar id, which
     * requireNotNull rejects when null. Clicks are forwarded through lambdas that read this view's
     * listeners when invoked, so listeners assigned later still take effect.
     */
    private fun setUpPager() {
        calendarPagerAdapter?.release()
        calendarPagerAdapterFactory.create(
            context,
            requireNotNull(calendarDisplayState.calendarId)
        ).also {
            calendarPagerAdapter = it
            calendarPager.adapter = it
            it.onEventInstanceClickListener = { eventInstance ->
                onEventInstanceClickListener?.invoke(eventInstance)
            }
            it.onPublicEventInstanceClickListener = { eventInstance ->
                onPublicEventInstanceClickListener?.invoke(eventInstance)
            }
        }
        // Order matters here. The display-date listener is added before the jump to the display
        // date, and the selected-date listener only after it. The initial jump therefore updates
        // displayDate but leaves selectedDate alone.
        calendarPager.clearOnPageChangeListeners()
        calendarPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The start of week position + 1, minus one day, gives the last day of the selected
            // week, counted with the current first weekday.
            override fun onPageSelected(position: Int) {
                // Last day of the selected week
                calendarDisplayState.displayDate = getLocalDateByWeekPosition(position + 1, firstDayOfWeek.value)
                    .minusDays(1).to310()
            }
        })
        onDisplayDateSet()
        calendarPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The first day of the selected week becomes the selected date.
                calendarDisplayState.selectedDate = getLocalDateByWeekPosition(position, firstDayOfWeek.value).to310()
            }
        })
    }

    override fun onDisplayDateSet() {
        // Moves to the week containing the display date; if that is a different page, the
        // listeners then write the dates back.
        calendarPager.currentItem = getWeekPosition(calendarDisplayState.displayDate.toJoda(), firstDayOfWeek.value)
    }

    override fun reload() {
        calendarPagerAdapter?.reload()
    }

    init {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                collectJobs += calendarDisplayState.calendarIdFlow.collectLatestWhen(
                    this@HomeCalendarView.lifecycleOwner,
                    Lifecycle.State.STARTED
                ) {
                    setUpPager()
                }
                collectJobs += calendarDisplayState.calendarDatesFlow.collectLatestWhen(
                    this@HomeCalendarView.lifecycleOwner,
                    Lifecycle.State.STARTED
                ) {
                    val page = getWeekPosition(it.displayDate.toJoda(), firstDayOfWeek.value)
                    // Skips the assignment when the pager already shows that week, for example
                    // when the date change came from the pager's own page selection.
                    if (calendarPager.currentItem != page) {
                        calendarPager.currentItem = page
                    }
                }
            }

            // Stops both collectors and releases the adapter; the next attach starts new
            // collectors.
            override fun onViewDetachedFromWindow(view: View) {
                collectJobs.forEach { it.cancel() }
                collectJobs.clear()
                calendarPagerAdapter?.release()
            }
        })
        // The attach listener fires only on later attaches, so if the view is already attached,
        // the same two collectors are started here.
        if (isAttachedToWindow) {
            collectJobs += calendarDisplayState.calendarIdFlow.collectLatestWhen(
                lifecycleOwner,
                Lifecycle.State.STARTED
            ) {
                setUpPager()
            }
            collectJobs += calendarDisplayState.calendarDatesFlow.collectLatestWhen(
                lifecycleOwner,
                Lifecycle.State.STARTED
            ) {
                val page = getWeekPosition(it.displayDate.toJoda(), firstDayOfWeek.value)
                if (calendarPager.currentItem != page) {
                    calendarPager.currentItem = page
                }
            }
        }
    }
}
