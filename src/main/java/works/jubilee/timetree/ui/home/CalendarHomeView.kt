/*
 * Shows a pager of calendar weeks inside the home view and keeps it in step with the shared
 * CalendarState. The first attach under a lifecycle owner starts two collectors: one rebuilds the
 * week adapter whenever the calendar id changes, the other moves the pager when the display date
 * falls in another week. Page swipes write displayDate and selectedDate back to the state, and
 * clicks on instances are forwarded to the public listener properties.
 */
package works.jubilee.timetree.ui.home

import app.analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import org.threeten.bp.DayOfWeek
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.ui.lifecycle.lifecycleOwner
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.util.TimeTreeDateUtils

class CalendarHomeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeWeeklyCalendarViewBase(context, attrs, defStyleAttr) {
    /**
     * Owner whose flows are already being collected, so attaching again under it rebuilds the
     * adapter instead of starting duplicate collectors.
     */
    private var collectingOwner: LifecycleOwner? = null

    init {
        // Collection starts once per lifecycle owner; the adapter is released on every detach
        // and rebuilt on a later attach under the same owner.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                if (lifecycleOwner === collectingOwner) {
                    // Only rebuilds when an adapter existed before; if none exists yet, the
                    // calendar id collector creates it.
                    calendarPagerAdapter?.let { recreateAdapter() }
                } else {
                    collectCalendarState()
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                // Lets go of the adapter while off screen; the same adapter object stays in the
                // field until the next attach replaces it.
                calendarPagerAdapter?.release()
            }
        })
        if (isAttachedToWindow) {
            collectCalendarState()
        }
    }

    @Inject
    internal lateinit var calendarPagerAdapterFactory: WeekPagerAdapter.Factory

    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    /**
     * Read on every access, so a changed setting takes effect at the next position lookup.
     */
    private val firstDayOfWeek: DayOfWeek
        get() = firstDayOfWeekSettings.firstDayOfWeek

    private val firstDayOfWeekSettings: UserSettingRepository = userSettingManager

    private var calendarPagerAdapter: WeekPagerAdapter? = null

    /**
     * Built on first use, which adds the pager as a child of this view.
     */
    private val calendarPager: ViewPager by lazy {
        createPager(context, this)
    }

    private fun collectCalendarState() {
        collectingOwner = lifecycleOwner
        calendarDisplayState.calendarIdFlow
                .collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED) {
                    // requireNotNull in recreateAdapter throws if the state has no calendar id
                    // when this runs.
                    recreateAdapter()
                }
        calendarDisplayState.calendarDatesFlow
                .collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED) {
                    val position = TimeTreeDateUtils.getWeekPosition(it.displayDate.toJoda(), firstDayOfWeek)
                    // Without this check the pager would be set again even when the new date lies
                    // in the week already shown.
                    if (calendarPager.currentItem != position) {
                        calendarPager.currentItem = position
                    }
                }
    }

    private fun recreateAdapter() {
        // Releases the old adapter before a new one is made, so two adapters are never live for
        // one pager.
        calendarPagerAdapter?.release()
        calendarPagerAdapterFactory
                .create(context, requireNotNull(calendarDisplayState.calendarId).toLong())
                .also {
                    calendarPagerAdapter = it
                    calendarPager.adapter = it
                    // These lambdas read the public properties at click time, so listeners
                    // assigned after the adapter is built still receive clicks.
                    it.onEventInstanceClickListener = { instance ->
                        onEventInstanceClickListener?.invoke(instance)
                    }
                    it.onPublicEventInstanceClickListener = { instance ->
                        onPublicEventInstanceClickListener?.invoke(instance)
                    }
                    // Drops the listeners added by the previous rebuild so they do not stack up.
                    calendarPager.clearOnPageChangeListeners()
                    calendarPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                        // Takes the first day of the next week and subtracts one day. For example,
                        // if week p+1 starts on day D, displayDate becomes D−1.
                        override fun onPageSelected(position: Int) {
                            // Last day of the week shown at this position.
                            calendarDisplayState.displayDate =
                                    TimeTreeDateUtils
                                            .getLocalDateByWeekPosition(position + 1, firstDayOfWeek)
                                            .minusDays(1)
                                            .to310()
                        }
                    })

                    // Runs while only the displayDate listener is registered, so the first jump
                    // can update displayDate but not selectedDate.
                    onDisplayDateSet()

                    calendarPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            // Selecting a week makes its first day the selected date.
                            calendarDisplayState.selectedDate = TimeTreeDateUtils.getLocalDateByWeekPosition(position, firstDayOfWeek).to310()
                        }
                    })
                }
    }

    /**
     * Jumps to the week that contains the state's display date.
     */
    override fun onDisplayDateSet() {
        calendarPager.currentItem =
                TimeTreeDateUtils.getWeekPosition(calendarDisplayState.displayDate.toJoda(), firstDayOfWeek)
    }

    /**
     * Does nothing until an adapter exists.
     */
    override fun reload() {
        calendarPagerAdapter?.reload()
    }

    var onEventInstanceClickListener: ((OvenInstance) -> Unit)? = null
    var onPublicEventInstanceClickListener: ((PublicEventInstance) -> Unit)? = null

    companion object {
        /**
         * Builds a ViewPager that fills this view and adds it as a child.
         */
        private fun createPager(context: Context, view: CalendarHomeView): ViewPager =
                ViewPager(context).apply {
                    fun ViewPager.maximizeLayout() {
                        updateLayoutParams<FrameLayout.LayoutParams> {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    }

                    // Called before addView, when the pager has no layout params yet, so the
                    // resize waits for attach. By then the parent has given it params, which must
                    // be FrameLayout.LayoutParams for the cast to succeed.
                    fun ViewPager.maximizeLayoutIfAttached() {
                        if (isAttachedToWindow) {
                            maximizeLayout()
                        } else {
                            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    // Removes itself so the resize runs on the first attach only.
                                    removeOnAttachStateChangeListener(this)
                                    maximizeLayout()
                                }

                                override fun onViewDetachedFromWindow(view: View) {}
                            })
                        }
                    }

                    maximizeLayoutIfAttached()
                    view.addView(this)
                }
    }
}
