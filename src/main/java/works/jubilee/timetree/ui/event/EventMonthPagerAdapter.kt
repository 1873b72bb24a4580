/*
 * Supplies a pager with one month view per page, where page 0 is January 1970 in UTC. Creating a
 * page builds the view, applies the current selection, click listener, colour and lunar flag,
 * records it in positionViewMap and starts an asynchronous load of event instances whose
 * subscription is kept under the same position. Destroying a page reverses this: it unmaps the
 * view, removes it and disposes its subscription. The lunar flag and the selected date are pushed
 * to views that are already live, while colour and listener changes reach only pages created
 * later.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.unsafeSubscribeWith
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.domain.OvenInstanceUseCase
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.safeDispose

class EventMonthPagerAdapter(
    private val context: Context,
    private var selectedDate: DateTime,
    private val calendarId: Long,
    private val localCalendarId: Long,
    private var baseColor: Int,
    private var isLunar: Boolean
) : PagerAdapter() {

    /**
     * One subscription per page position, so destroyItem can cancel a load that is still running
     * for a page that has gone away.
     */
    private val disposables: SparseArray<Disposable> = SparseArray()
    private val ovenInstanceUseCase: OvenInstanceUseCase

    private var dateClickListener: MonthView.DateClickListener? = null
    /**
     * Holds only views between instantiateItem and destroyItem, so updates reach only pages the
     * pager currently keeps.
     */
    private val positionViewMap: HashMap<Int, MonthView> = hashMapOf()

    init {
        // Resolved from the application-level Hilt graph through the EventDataProvider entry
        // point, because this adapter is not injected.
        ovenInstanceUseCase = EntryPointAccessors.fromApplication(
            context,
            EventDataProvider::class.java
        ).getOvenInstances()
    }

    /**
     * Exactly one of the two lists gets an id; the other stays empty. The query takes the month
     * position itself, and the emitted items are gathered into one list before being handed to the
     * view.
     */
    private fun loadInstances(calendarView: MonthView, monthPosition: Int) {
        val calendarIds = ArrayList<Long>()
        val orderCalendarIds = ArrayList<Long>()
        // A calendar id of -10 stands for the local calendar.
        if (calendarId == -10L) {
            orderCalendarIds.add(localCalendarId)
        } else {
            calendarIds.add(calendarId)
        }

        // Putting a value under a position that is already in use replaces the stored
        // subscription.
        disposables.put(
            monthPosition,
            ovenInstanceUseCase.execute(
                OvenInstanceUseCase.QueryParams(
                    context,
                    1,
                    monthPosition,
                    calendarIds,
                    orderCalendarIds,
                    false,
                    true,
                    null
                )
            ).toList().unsafeSubscribeWith(onSuccess = { calendarView.setInstances(it) })
        )
    }

    private fun refreshLunar() {
        for (entry: Map.Entry<*, MonthView?> in positionViewMap.entries) {
            entry.value?.updateLunar(isLunar)
        }
    }

    /**
     * item is always a MonthView, because instantiateItem returns the view itself as the page key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val view: MonthView = item as MonthView
        positionViewMap.remove(position)
        container.removeView(view)

        safeDispose(disposables.get(position))
    }

    override fun getCount(): Int {
        return MAX_MONTH_POSITION
    }

    /**
     * With POSITION_NONE, notifyDataSetChanged makes the pager destroy and recreate every page.
     */
    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    /**
     * Views that already exist keep their old colour; only pages created afterwards pick up this
     * one.
     */
    fun setBaseColor(color: Int) {
        this.baseColor = color
    }

    fun setIsLunar(isLunar: Boolean) {
        this.isLunar = isLunar
        refreshLunar()
    }

    fun setOnDateClickListener(dateClickListener: MonthView.DateClickListener) {
        this.dateClickListener = dateClickListener
    }

    fun setSelectedDate(selectedDate: DateTime) {
        this.selectedDate = selectedDate
        // Only the page for the new date's month is refreshed, and only if it is currently
        // instantiated.
        updateViewForSelectDate(DateTimeUtils.getMonthPosition(selectedDate.millis))
    }

    fun updateViewForSelectDate(position: Int) {
        positionViewMap.get(position)
            ?.updateSelectDate(DateTimeUtils.getDatePosition(selectedDate.millis))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): MonthView {
        val view = MonthView(context)
        val base: DateTime =
            DateTime(UNIXTIME_INITIAL_YEAR, 1, 1, 0, 0, 0, DateTimeZone.UTC)
        // For example, position 25 gives 1970-01 plus 25 months, which is February 1972.
        val month = base.plusMonths(position)

        view.setMonth(month.year, month.monthOfYear, isLunar)
        view.selectDate(DateTimeUtils.getDatePosition(selectedDate.millis))
        view.setOnDateClickListener(dateClickListener)
        view.setBaseColor(baseColor)
        positionViewMap.put(position, view)

        container.addView(view)

        loadInstances(view, position)

        return view
    }

    companion object {

        private const val UNIXTIME_INITIAL_YEAR = 1970

        // 130 years of months
        private const val MAX_MONTH_POSITION = 12 * 10 * 13
        private const val MONTHS_OF_YEAR = 12
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EventDataProvider {
        fun getOvenInstances(): OvenInstanceUseCase
    }
}
