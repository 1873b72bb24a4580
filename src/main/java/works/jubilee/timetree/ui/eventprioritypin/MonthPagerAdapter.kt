/*
 * Supplies a ViewPager with month or week calendar pages and fills each page with events for its
 * month and the two months beside it. Each raw pager position is shifted by a fix position into a
 * relative position, which is turned into a date and then into month positions for the event
 * repository. Every page is kept in a map by its pager position. Loads for a page go through a
 * small state table keyed by the view's hash, so that a load request made while another is running
 * runs again once the first finishes. `setMode`, `setPrimaryPosition` and `updateSideView` let the
 * caller move pages between modes and keep their dates in step.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.calendar4.CalendarPositions
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Provider
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.repository.calendar.CalendarEventRepository2
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.ui.calendar.CalendarStyle
import works.jubilee.timetree.util.TimeTreeDateUtils
import java.util.concurrent.atomic.AtomicInteger

class MonthPagerAdapter @AssistedInject constructor(
    @Assisted private var selectedDate: LocalDate,
    @Assisted private val calendarId: Long,
    @Assisted private var currentMode: CalendarStyle,
    @Assisted private val maxAdapterCount: Int,
    private val userSettingManager: UserSettingRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val cachedMonthlyCalendarInstances: CalendarEventRepository2,
) : PagerAdapter() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted selectedDate: LocalDate,
            @Assisted calendarId: Long,
            @Assisted currentMode: CalendarStyle,
            @Assisted maxAdapterCount: Int,
        ): MonthPagerAdapter
    }

    /**
     * Adapter-level listeners; each page's callbacks read them when a click happens, so they may
     * be set or replaced after pages exist, and a null listener ignores the click.
     */
    var dateClickListener: ((LocalDate) -> Unit)? = null
    var dateDoubleClickListener: ((LocalDate) -> Unit)? = null
    var dateLongClickListener: ((LocalDate) -> Unit)? = null

    /**
     * Keyed by raw pager position, not relative position; `destroyItem` removes entries by that
     * same key.
     */
    private val positionViewMap = SparseArray<MonthCalendarView>()
    /**
     * Load state per view `hashCode()`: a missing key means no load has been seen, then NONE, BUSY
     * or OVER (a load is running and another was requested).
     */
    private val mapLoadState = SparseIntArray()
    /**
     * Starts at the middle page, so with 1000 pages, page 500 is relative position 0.
     */
    private var modeChangeFixPosition: Int = maxAdapterCount / 2
    /**
     * Holds the raw pager position; `applyInstances` turns it into a relative position to decide
     * whether a finished load belongs to the visible page.
     */
    private val primaryPosition = AtomicInteger()
    private val disposables = CompositeDisposable()

    override fun instantiateItem(container: ViewGroup, viewPosition: Int): Any {
        // Events are shown at once from the repository's `getCalendarEvents` for the previous,
        // current and next month; `tryLoadView` then asks for a fresh load.
        val position = toRelativePosition(viewPosition)
        val date = getDateForPosition(position)
        val monthCalendar = MonthCalendarView(container.context, null, 0)
        monthCalendar.init(
            style = currentMode,
            year = date.year,
            month = date.monthOfYear,
            viewPosition = position,
            selectedDate = selectedDate,
            calendarEvents = cachedMonthlyCalendarInstances.getCalendarEvents(
                calendarId,
                getMonthPosition(position) - 1,
                getMonthPosition(position),
                getMonthPosition(position) + 1,
            )
        )
        positionViewMap.put(viewPosition, monthCalendar)
        container.addView(monthCalendar)
        monthCalendar.dateClickListener = {
            notifyDateClick(this, it)
        }
        monthCalendar.dateLongClickListener = {
            notifyDateLongClick(this, it)
        }
        monthCalendar.dateDoubleClickListener = {
            notifyDateDoubleClick(this, it)
        }

        tryLoadView(monthCalendar, position)
        return monthCalendar
    }

    /**
     * Loads only if the view is still one of the map's values, so pages that are already destroyed
     * start no load.
     */
    private fun tryLoadView(calendarView: MonthCalendarView, viewPosition: Int) {
        val positionSize = positionViewMap.size()
        for (i in 0 until positionSize) {
            if (calendarView != positionViewMap.valueAt(i)) {
                continue
            }
            if (transitionLoadState(calendarView.hashCode(), LOAD_ACTION_ADD)) {
                loadInstances(calendarView, viewPosition)
            }
            break
        }
    }

    // Tracks loading per view; a request arriving while a load is busy is remembered
    // and replayed once the running load finishes.
    @Synchronized
    private fun transitionLoadState(key: Int, action: Int): Boolean {
        // -1 stands for "no entry"; GET with state NONE, or ADD with state OVER, falls through to
        // false, so repeated requests while one is pending fold into one replay.
        val state = mapLoadState.get(key, -1)
        if (LOAD_ACTION_GET == action) {
            if (state == -1) {
                return false
            } else if (state == LOAD_STATE_BUSY) {
                mapLoadState.put(key, LOAD_STATE_NONE)
                return false
            } else if (state == LOAD_STATE_OVER) {
                mapLoadState.put(key, LOAD_STATE_BUSY)
                return true
            }
        }
        if (LOAD_ACTION_ADD == action) {
            if (state == -1) {
                mapLoadState.put(key, LOAD_STATE_BUSY)
                return true
            } else if (state == LOAD_STATE_NONE) {
                mapLoadState.put(key, LOAD_STATE_BUSY)
                return true
            } else if (state == LOAD_STATE_BUSY) {
                mapLoadState.put(key, LOAD_STATE_OVER)
                return false
            }
        }
        return false
    }

    /**
     * Callback for a finished load. With no pending request, it applies the result to the view if
     * the view is still mapped. With a pending request, it applies the result only to the visible
     * page and starts the replay.
     */
    private fun applyInstances(
        calendarView: MonthCalendarView,
        position: Int,
        instances: List<CalendarMonthlyEvent>
    ) {
        val currentAdapterPosition = toRelativePosition(primaryPosition.get())
        if (!transitionLoadState(calendarView.hashCode(), LOAD_ACTION_GET)) {
            for (idx in 0 until positionViewMap.size()) {
                if (calendarView == positionViewMap.valueAt(idx)) {
                    calendarView.setInstances(instances)
                }
            }
        } else {
            if (currentAdapterPosition == position) {
                calendarView.setInstances(instances)
            }
            loadInstances(calendarView, position)
        }
    }

    private fun loadInstances(calendarView: MonthCalendarView, viewPosition: Int) {
        // The three month loads are merged, and `distinct` on `cacheId` drops events that the
        // loads return more than once, keeping the first one to arrive; the list order follows
        // emission order, not month order.
        val previousMonthCalendarInstances =
            cachedMonthlyCalendarInstances.loadInstances(calendarId, getMonthPosition(viewPosition) - 1, true)
                .flattenAsObservable { it }

        val currentMonthCalendarInstances =
            cachedMonthlyCalendarInstances.loadInstances(calendarId, getMonthPosition(viewPosition), true)
                .flattenAsObservable { it }

        val nextMonthCalendarInstances =
            cachedMonthlyCalendarInstances.loadInstances(calendarId, getMonthPosition(viewPosition) + 1, true)
                .flattenAsObservable { it }

        disposables.add(
            Observable.merge(
                previousMonthCalendarInstances, currentMonthCalendarInstances, nextMonthCalendarInstances
            )
                .distinct(CalendarMonthlyEvent::cacheId)
                .toList().safeSubscribeWith(disposables) { applyInstances(calendarView, viewPosition, it) }
        )
    }

    override fun getCount(): Int {
        return maxAdapterCount
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val itemView = item as View
        positionViewMap.remove(position)
        container.removeView(itemView)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    /**
     * Returning POSITION_NONE makes `notifyDataSetChanged` destroy and rebuild every page, which
     * picks up the current mode and fix position.
     */
    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }

    /**
     * Asks every live page to reload; a page that is still loading only records a pending request.
     */
    fun refresh() {
        for (i in 0 until positionViewMap.size()) {
            val key = positionViewMap.keyAt(i)
            val calendarView = positionViewMap.get(key)
            val position = toRelativePosition(key)
            tryLoadView(calendarView, position)
        }
    }

    /**
     * Disposes in-flight loads so their callbacks no longer reach views; the composite stays
     * usable for later loads.
     */
    fun release() {
        disposables.clear()
    }

    /**
     * Does nothing if the same style instance is passed. Otherwise only the mode and the fix
     * position change; pages keep their layout until `updateSideView` runs or the pages are
     * rebuilt.
     */
    fun setMode(fixPosition: Int, newCalendarStyle: CalendarStyle) {
        if (currentMode === newCalendarStyle) {
            return
        }
        currentMode = newCalendarStyle
        modeChangeFixPosition = fixPosition
    }

    fun setPrimaryPosition(position: Int) {
        primaryPosition.set(position)
    }

    fun setSelectedDate(localDate: LocalDate) {
        selectedDate = localDate
        // Pushes the new selection to every live page; pages made later read `selectedDate` in
        // `instantiateItem`.
        for (i in 0 until positionViewMap.size()) {
            val key = positionViewMap.keyAt(i)
            val calendarView = positionViewMap.get(key)
            calendarView.selectDate(selectedDate)
        }
    }

    /**
     * The page at `centerPosition` keeps its shown date and only changes layout. Every other page
     * is given the date its relative position now maps to under the current mode and fix position,
     * and each page then reloads.
     */
    fun updateSideView(centerPosition: Int) {
        for (i in 0 until positionViewMap.size()) {
            val monthlyCalendarView = positionViewMap.valueAt(i)
            val isWeekly: Boolean = currentMode.isWeeklyStyle
            val position = toRelativePosition(positionViewMap.keyAt(i))
            if (positionViewMap.keyAt(i) != centerPosition) {
                val date = getDateForPosition(position)
                monthlyCalendarView.setDate(date.year, date.monthOfYear)
            }
            if (!isWeekly) {
                monthlyCalendarView.toMonthly(selectedDate, currentMode)
            } else {
                monthlyCalendarView.toWeekly(viewPosition = position, currentMode)
            }
            tryLoadView(monthlyCalendarView, position)
        }
    }

    private fun toRelativePosition(position: Int): Int {
        return position - modeChangeFixPosition
    }

    /**
     * Used only to get a year and month for `CalendarPositions`; in weekly mode this is the month
     * of the date the week position maps to.
     */
    private fun getYearMonthAt(viewPosition: Int): YearMonth {
        val date = getDateForPosition(viewPosition)
        return YearMonth(date.year, date.monthOfYear)
    }

    /**
     * Monthly mode counts months from 1970-01-01 UTC, so relative 0 is January 1970 and -2 is
     * November 1969. Weekly mode scales by the rows per page: with weekCount 2, position 3 becomes
     * week index 6 plus the current week offset.
     */
    private fun getDateForPosition(viewPosition: Int): LocalDate {
        return if (currentMode.isWeeklyStyle) {
            val weekMode = currentMode as CalendarStyle.Weekly
            val numberRows = weekMode.weekCount
            TimeTreeDateUtils.getLocalDateByWeekPosition(
                (viewPosition * numberRows) + weekMode.getCurrentWeekOffset(
                    dateTimeZoneProvider.get(),
                    userSettingManager.firstDayOfWeek
                ),
                userSettingManager.firstDayOfWeek
            )
        } else {
            LocalDate(0L, DateTimeZone.UTC).plusMonths(viewPosition)
        }
    }

    /**
     * Neighbour months are found by adding or subtracting 1 from this index, not by calendar
     * arithmetic on the date.
     */
    private fun getMonthPosition(viewPosition: Int): Int {
        val yearMonth = getYearMonthAt(viewPosition)
        return CalendarPositions.getMonthPosition(yearMonth.year, yearMonth.monthOfYear)
    }

    companion object {
        private const val LOAD_STATE_NONE = 0
        private const val LOAD_STATE_BUSY = 1
        private const val LOAD_STATE_OVER = 2
        private const val LOAD_ACTION_GET = 0
        private const val LOAD_ACTION_ADD = 1
    }
}

/**
 * Top-level helpers that look up the listener on each call, so the view lambdas never hold a stale
 * listener.
 */
private fun notifyDateClick(adapter: MonthPagerAdapter, localDate: LocalDate) {
    adapter.dateClickListener?.invoke(localDate)
}

private fun notifyDateLongClick(adapter: MonthPagerAdapter, localDate: LocalDate) {
    adapter.dateLongClickListener?.invoke(localDate)
}

private fun notifyDateDoubleClick(adapter: MonthPagerAdapter, localDate: LocalDate) {
    adapter.dateDoubleClickListener?.invoke(localDate)
}
