package works.jubilee.timetree.ui.eventprioritypin

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import works.jubilee.timetree.util.CalendarUtils
import works.jubilee.timetree.repository.event.CalendarEventRepository
import works.jubilee.timetree.ui.calendar.CalendarDisplayStyle
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.DateTimeUtils

/**
 * MonthlyCalendarPagerAdapter is an adapter for a horizontally swiping calendar pager.
 *
 * Note) The `position` given to the overridden functions is an adapter position.
 * It is converted to a calendar offset relative to `modeChangeFixPosition`.
 */
class MonthlyCalendarPagerAdapter(
    private var selectedDate: LocalDate,
    private val calendarId: Long,
    private var currentMode: CalendarDisplayStyle,
    private val maxAdapterCount: Int,
    private val userSettingManager: UserSettingRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val cachedMonthlyCalendarInstances: CalendarEventRepository
) : PagerAdapter() {

    companion object {
        private const val LOAD_ACTION_GET: Int = 0
        private const val LOAD_ACTION_ADD: Int = 1

        private const val LOAD_STATE_NONE: Int = 0
        private const val LOAD_STATE_BUSY: Int = 1
        private const val LOAD_STATE_OVER: Int = 2
    }

    interface Factory {
        fun create(
            selectedDate: LocalDate,
            calendarId: Long,
            currentMode: CalendarDisplayStyle,
            maxAdapterCount: Int
        ): MonthlyCalendarPagerAdapter
    }

    var dateClickListener: ((date: LocalDate) -> Unit)? = null
        set(value) {
            field = value
        }

    var dateLongClickListener: ((date: LocalDate) -> Unit)? = null
        set(value) {
            field = value
        }

    var dateDoubleClickListener: ((date: LocalDate) -> Unit)? = null
        set(value) {
            field = value
        }

    // The relation of adapter position <-> view.
    private val positionViewMap = SparseArray<MonthlyCalendarView>()

    // Load state per view, keyed by the view's hash code.
    private val mapLoadState = SparseIntArray()

    // The adapter position that corresponds to calendar offset 0.
    // It is replaced when the calendar mode changes.
    private var modeChangeFixPosition: Int = maxAdapterCount / 2

    // The adapter position of the current page.
    // Note) Atomic since it may be accessed from other threads.
    private val primaryPosition = AtomicInteger()

    private val disposables = CompositeDisposable()

    /* NON PUBLIC */

    /**
     * Get the date corresponding to the position.
     *
     * @param position the calendar offset of the pager view
     * @return the date of the position
     */
    private fun getDateForPosition(position: Int): LocalDate {
        return if (currentMode.isWeeklyStyle) {
            val weeklyStyle = currentMode as CalendarDisplayStyle.WeeklyStyle
            val weekCount = weeklyStyle.weekCount
            val dateTimeZone = dateTimeZoneProvider.get()
            // Offset 0 is the current week. With weekCount 2, offset 3 is 6 weeks past the current
            // week.
            val weekPosition = weeklyStyle.getCurrentWeekOffset(
                dateTimeZone,
                userSettingManager.firstDayOfWeek.value
            ) + position * weekCount
            DateTimeUtils.getLocalDateByWeekPosition(
                weekPosition,
                userSettingManager.firstDayOfWeek.value
            )
        } else LocalDate(0L, DateTimeZone.UTC).plusMonths(position)
    }

    /**
     * Returns monthPosition of argument "position" which is a calendar offset.
     *
     * @param position the calendar offset
     */
    private fun monthPositionOf(position: Int): Int {
        // In monthly mode any negative offset gives -1, so the neighbours requested are -2, -1 and 0.
        if (position < 0 && !currentMode.isWeeklyStyle) {
            return -1
        }
        val yearMonth = getYearMonthAt(position)
        return CalendarUtils.getMonthPosition(yearMonth.year, yearMonth.monthOfYear)
    }

    private fun toCalendarOffset(position: Int): Int = position - modeChangeFixPosition

    private fun getYearMonthAt(position: Int): YearMonth {
        val date = getDateForPosition(position)
        return YearMonth(date.year, date.monthOfYear)
    }

    /**
     * Retrieves calendar instances from cache in a single batch.
     *
     *  1. Loads month before target position's cache if exist.
     *  2. Loads target position's cache if exist.
     *  3. Loads month after target position's cache if exist.
     * */
    private fun loadInstancesAround(view: MonthlyCalendarView, position: Int) {
        // This is a month position, not a calendar offset. For offset 2, months position-1,
        // position and position+1 are loaded.
        val yearMonthToLoad = monthPositionOf(position)
        val observableBeforeToday = cachedMonthlyCalendarInstances.loadInstances(calendarId, yearMonthToLoad - 1, true)
            .flattenAsObservable { it }
        val observableToday = cachedMonthlyCalendarInstances.loadInstances(calendarId, yearMonthToLoad, true)
            .flattenAsObservable { it }
        val observableAfterToday = cachedMonthlyCalendarInstances.loadInstances(calendarId, yearMonthToLoad + 1, true)
            .flattenAsObservable { it }

        disposables.add(
            Observable.merge(observableBeforeToday, observableToday, observableAfterToday)
                .distinct { it.cacheId }
                .toList()
                .safeSubscribeWith(disposables) { instances ->
                    val currentCalendarPosition = toCalendarOffset(primaryPosition.get())
                    // A false result means the load went BUSY to NONE, so no other request came in
                    // during this load.
                    if (!updateLoadState(view.hashCode(), LOAD_ACTION_GET)) {
                        // No further load is pending:
                        //   show the instances if the view is still bound.
                        (0 until positionViewMap.size())
                            .filter { view == positionViewMap.valueAt(it) }
                            .forEach { view.instances = instances }
                        return@safeSubscribeWith
                    }
                    // Another load was requested meanwhile:
                    //   show the result only on the current page.
                    if (currentCalendarPosition == position) {
                        view.instances = instances
                    }

                    // Load once again for the pending request.
                    loadInstancesAround(view, position)
                }
        )
    }

    /**
     * Loads the instances of the view if it is bound.
     * If a load is already running, another load is marked as pending.
     */
    private fun reloadIfPending(view: MonthlyCalendarView, position: Int) {
        for (index in 0 until positionViewMap.size()) {
            if (view == positionViewMap.valueAt(index)) {
                if (updateLoadState(view.hashCode(), LOAD_ACTION_ADD)) {
                    loadInstancesAround(view, position)
                }
                return
            }
        }
    }

    /**
     * Used for concurrent controlling on single view.
     * If a load is busy when a new load request comes,
     *   it is retried after the running load has finished.
     *
     * |state   |no entry   |0. none    |1. busy     |2. over    |
     * |action  |           |           |            |           |
     * |--------|-----------|-----------|------------|-----------|
     * |0. get  |false      |false      |none, false |busy, true |
     * |1. add  |busy, true |busy, true |over, false |false      |
     *
     * @return 'actionable' or not
     *      'true' if we can proceed
     */
    @Synchronized
    private fun updateLoadState(hashCode: Int, action: Int): Boolean {
        // Reads -1 when this view hash has no entry yet. Entries are never removed, so a later
        // view with the same hash code starts from whatever state is left.
        val loadState = mapLoadState.get(hashCode, -1)

        // GET runs when a load finishes. BUSY goes to NONE, meaning done. OVER goes back to BUSY
        // and returns true so the caller loads once more.
        if (action == LOAD_ACTION_GET) {
            if (loadState == -1) {
                return false
            }
            if (loadState == LOAD_STATE_BUSY) {
                mapLoadState.put(hashCode, LOAD_STATE_NONE)
                return false
            }
            if (loadState == LOAD_STATE_OVER) {
                mapLoadState.put(hashCode, LOAD_STATE_BUSY)
                return true
            }
        }

        // ADD is a new request. It starts a load from no entry or NONE. If a load is running, it
        // is only marked OVER, so any number of requests during one load cause a single reload.
        if (action == LOAD_ACTION_ADD) {
            if (loadState == -1) {
                mapLoadState.put(hashCode, LOAD_STATE_BUSY)
                return true
            }
            if (loadState == LOAD_STATE_NONE) {
                mapLoadState.put(hashCode, LOAD_STATE_BUSY)
                return true
            }
            if (loadState == LOAD_STATE_BUSY) {
                mapLoadState.put(hashCode, LOAD_STATE_OVER)
                return false
            }
        }

        return false
    }

    /* OVERRIDE FUNCTIONS */

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        // Once removed, the view gets no further instances from a running load, and refresh skips
        // it.
        positionViewMap.remove(position)
        container.removeView(view)
    }

    override fun getCount(): Int {
        return maxAdapterCount
    }

    /**
     * Always returns POSITION_NONE, so the views are recreated on data set change.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val calendarOffset = toCalendarOffset(position)
        val date = getDateForPosition(calendarOffset)
        val view = MonthlyCalendarView(container.context, null, 0)
        val yearMonth = monthPositionOf(calendarOffset)
        view.init(
            currentMode,
            date.year,
            date.monthOfYear,
            calendarOffset,
            selectedDate,
            cachedMonthlyCalendarInstances.getCalendarEvents(
                calendarId,
                yearMonth - 1,
                yearMonth,
                yearMonth + 1
            )
        )
        // Must be put before reloadIfPending, which only loads views found in this map.
        positionViewMap.put(position, view)
        container.addView(view)
        // The adapter's listener is looked up at click time, so listeners assigned later still
        // reach views that already exist.
        view.dateClickListener = {
            this@MonthlyCalendarPagerAdapter.dateClickListener?.invoke(it)
        }
        view.dateLongClickListener = {
            this@MonthlyCalendarPagerAdapter.dateLongClickListener?.invoke(it)
        }
        view.dateDoubleClickListener = {
            this@MonthlyCalendarPagerAdapter.dateDoubleClickListener?.invoke(it)
        }
        // Uses the calendar offset, not the adapter position, because loads and the primary-page
        // check both work in offsets.
        reloadIfPending(view, calendarOffset)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Reload all instances.
     */
    fun refresh() {
        for (index in 0 until positionViewMap.size()) {
            val key = positionViewMap.keyAt(index)
            val view = positionViewMap.get(key)
            // Keys are adapter positions and must be turned into offsets before loading.
            reloadIfPending(view, toCalendarOffset(key))
        }
    }

    /**
     * Disposes the running subscriptions.
     */
    fun release() {
        // clear disposes running loads but leaves the composite usable, so later loads can still
        // be added.
        disposables.clear()
    }

    /**
     * Switches the calendar style and the adapter position of calendar offset 0.
     */
    fun setMode(fixPosition: Int, newCalendarStyle: CalendarDisplayStyle) {
        // Compared by identity. Passing the same style instance keeps the old fix position.
        if (currentMode === newCalendarStyle) return
        currentMode = newCalendarStyle
        // From here on, every position-to-offset conversion uses the new base. updateSideView
        // relies on this when it redraws the bound pages.
        modeChangeFixPosition = fixPosition
    }

    /**
     * Update the primary position.
     */
    fun setPrimaryPosition(position: Int) {
        primaryPosition.set(position)
    }

    /**
     * Highlights the selected date in all bound views.
     */
    fun setSelectedDate(localDate: LocalDate) {
        this.selectedDate = localDate
        for (index in 0 until positionViewMap.size()) {
            val key = positionViewMap.keyAt(index)
            val view = positionViewMap.get(key)
            view.selectDate(this.selectedDate)
        }
    }

    /**
     * Update the side views.
     * @param centerPosition the adapter position of the center view,
     *                         whose date is left as it is.
     */
    fun updateSideView(centerPosition: Int) {
        // Update side views.
        for (index in 0 until positionViewMap.size()) {
            val view = positionViewMap.valueAt(index)
            val isMonthly = !currentMode.isWeeklyStyle
            val offsetPosition = toCalendarOffset(positionViewMap.keyAt(index))

            // Views other than the center one get the date of their position.
            if (positionViewMap.keyAt(index) != centerPosition) {
                val date = getDateForPosition(offsetPosition)
                view.setDate(date.year, date.monthOfYear)
            }

            if (isMonthly) {
                view.toMonthly(selectedDate, currentMode)
            } else {
                // Weekly views are given their calendar offset. Monthly views are given the
                // selected date.
                view.toWeekly(offsetPosition, currentMode)
            }
            reloadIfPending(view, offsetPosition)
        }
    }
}
