/*
 * Supplies a ViewPager with one month grid per page, counting months from January 1970 in UTC, and
 * loads each month's events into its page as the page is created. Live pages are kept in
 * positionViewMap so that selection and lunar changes can be pushed to them, while pages created
 * later read the current values in instantiateItem. Each page's event query runs through an
 * OvenInstanceQuery fetched from the Hilt application entry point. Its subscription is stored per
 * position and disposed in destroyItem.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.unsafeSubscribeWith
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.safeDispose

class EventMonthlyCalendarAdapter(
    private val context: Context,
    private var selectedDate: DateTime,
    private val calendarId: Long,
    private val localCalendarId: Long,
    private var baseColor: Int,
    private var isLunar: Boolean
) : PagerAdapter() {

    /**
     * Read through EntryPointAccessors when the adapter is constructed, rather than through
     * constructor injection.
     */
    interface OvenInstancesProvider {
        fun getOvenInstances(): OvenInstanceQuery
    }

    private var dateClickListener: MonthCalendarView.DateClickListener? = null
    private var positionViewMap = HashMap<Int, MonthCalendarView>()
    private var disposables = SparseArray<Disposable>()
    private var getOvenInstances = EntryPointAccessors.fromApplication(context, OvenInstancesProvider::class.java).getOvenInstances()

    /**
     * POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping it.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE

    override fun getCount() = MAX_MONTH_POSITION

    fun setBaseColor(color: Int) {
        // Only stored: pages already created keep their old colour, and new pages read it in
        // instantiateItem.
        baseColor = color
    }

    fun setIsLunar(isLunar: Boolean) {
        this.isLunar = isLunar
        updateLunarViews()
    }

    fun setOnDateClickListener(dateClickListener: MonthCalendarView.DateClickListener) {
        this.dateClickListener = dateClickListener
    }

    fun setSelectedDate(selectedDate: DateTime) {
        this.selectedDate = selectedDate
        // Only the page for the new date's month is refreshed.
        updateViewForSelectDate(TimeTreeDateUtils.getMonthPosition(selectedDate.millis))
    }

    fun updateViewForSelectDate(position: Int) {
        val view = positionViewMap[position]
        // Positions with no live page are skipped; such a page reads selectedDate when it is
        // instantiated.
        view?.updateSelectDate(TimeTreeDateUtils.getDatePosition(selectedDate.millis))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): MonthCalendarView {
        val view = MonthCalendarView(context)
        // Position counts months from January 1970 UTC: position 0 is January 1970 and position 13
        // is February 1971.
        val time = DateTime(UNIXTIME_INITIAL_YEAR, 1, 1, 0, 0, 0, DateTimeZone.UTC)
                .plusMonths(position)

        with(view) {
            setMonth(time.year, time.monthOfYear, this@EventMonthlyCalendarAdapter.isLunar)
            selectDate(TimeTreeDateUtils.getDatePosition(this@EventMonthlyCalendarAdapter.selectedDate.millis))
            setOnDateClickListener(this@EventMonthlyCalendarAdapter.dateClickListener)
            setBaseColor(this@EventMonthlyCalendarAdapter.baseColor)
        }
        positionViewMap[position] = view
        container.addView(view)

        loadInstances(view, position)

        return view
    }

    override fun isViewFromObject(view: View, item: Any) = (view == item)

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val view = item as MonthCalendarView

        positionViewMap.remove(position)
        container.removeView(view)
        // Disposes the subscription that loadInstances stored for this position.
        disposables[position].safeDispose()
    }

    private fun loadInstances(calendarView: MonthCalendarView, monthPosition: Int) {
        val calendarIds = ArrayList<Long>()
        val localCalendarIds = ArrayList<Long>()
        // Exactly one list gets one id: -10 sends the query to localCalendarId, and any other
        // value sends it to calendarId.
        if (calendarId == -10L) {
            localCalendarIds.add(localCalendarId)
        } else {
            calendarIds.add(calendarId)
        }

        // The month page asks for the calendars' events only: no memorial days, birthdays kept.
        val queryParams = OvenInstanceQuery.QueryParams(
                context = context,
                mode = OvenInstanceQuery.QueryParams.MODE_MONTHLY,
                position = monthPosition,
                ovenCalendarIds = calendarIds,
                localCalendarIds = localCalendarIds,
                includeMemorialday = false,
                includeBirthday = true,
                eventFilter = null)

        val disposable = getOvenInstances.execute(queryParams)
                .toList()
                .unsafeSubscribeWith(onSuccess = { applyInstances(calendarView, it) })

        // SparseArray.put replaces any subscription stored earlier under the same position.
        disposables.put(monthPosition, disposable)
    }

    private fun applyInstances(calendarView: MonthCalendarView, instances: List<OvenInstance>) {
        calendarView.setInstances(instances)
    }

    private fun updateLunarViews() {
        positionViewMap.forEach {
            // Only live pages are updated here; pages created later take isLunar in
            // instantiateItem.
            it.value?.updateLunar(isLunar)
        }
    }

    companion object {
        private const val MONTHS_OF_YEAR = 12
        private const val UNIXTIME_INITIAL_YEAR = 1970
        /**
         * 1560 pages, the last (position 1559) being December 2099.
         */
        private const val MAX_MONTH_POSITION = 130 * MONTHS_OF_YEAR
    }
}
