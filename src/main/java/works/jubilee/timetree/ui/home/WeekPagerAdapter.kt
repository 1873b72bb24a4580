/*
 * Builds one weekly calendar view per pager position and fills it in the background with that
 * week's event instances. For calendar id -20 it also adds events from merged official calendars.
 * instantiateItem creates the view and starts an Rx pipeline that merges both sources, sorts them
 * with the all-day comparator and hands the list to the view. Each subscription is stored by
 * position so destroyItem, release and reload can cancel it. Click callbacks go through the
 * adapter's nullable listener properties, so they can be set after pages exist.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.theme4.R
import designsystem.obtainThemeColor
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.flatMapIterable
import javax.inject.Provider
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.rx2.rxSingle
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.threeten.bp.LocalDate as ThreeTenLocalDate
import app.calendar4.CalendarPositions
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.tortanor.usecase.OfficialEventsForMonthUseCase
import works.jubilee.timetree.ui.calendarweekly.CalendarWeeklyItem
import works.jubilee.timetree.ui.calendarweekly.CalendarWeeklyItem.OvenWeeklyInstance
import works.jubilee.timetree.ui.calendarweekly.CalendarWeeklyItem.PublicEventWeeklyInstance
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarWeekView
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener
import works.jubilee.timetree.ui.common.OnPublicEventInstanceClickListener
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.RxLifecycleTransformers

class WeekPagerAdapter @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val calendarId: Long,
    private val getOvenInstances: OvenInstanceQuery,
    private val userSettingManager: UserSettingRepository,
    private val dateTimeZone: Provider<DateTimeZone>,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val getOfficialCalendarsEventsUseCase: OfficialEventsForMonthUseCase,
) : PagerAdapter() {
    @AssistedFactory
    interface Factory {
        fun create(
            context: Context,
            calendarId: Long,
        ): WeekPagerAdapter
    }

    /**
     * Keyed by pager position, with one subscription per instantiated page, so a load that is
     * still running can be cancelled once its page goes away.
     */
    private var disposables: SparseArray<Disposable> = SparseArray()
    /**
     * Read at click time rather than when the page is built, so assigning it later still affects
     * existing pages; while it is null, clicks do nothing.
     */
    var onEventInstanceClickListener: ((instance: OvenInstance) -> Unit)? = null
    var onPublicEventInstanceClickListener: ((instance: PublicEventInstance) -> Unit)? = null

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any,
    ) {
        (obj as View).also {
            container.removeView(it)
            // Disposing stops a pending load from calling setWeeklyInstances on a view that was
            // just removed. The entry stays in the array until release clears it.
            disposables.get(position)?.also { disposable ->
                if (disposable.isDisposed.not()) {
                    disposable.dispose()
                }
            }
        }
    }

    /**
     * The pager offers positions 0 through 6835; each position is one week.
     */
    override fun getCount(): Int = LAST_DAY_WEEK_POSITION

    /**
     * Returning POSITION_NONE marks every existing page as stale on notifyDataSetChanged, which is
     * how reload makes all visible pages rebuild.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val weekView = WeeklyCalendarWeekView(context)
        container.addView(weekView)
        // The week position and the user's first day of week give the start of that week in
        // millis.
        val timeInMillis =
            DateTimeUtils.getTimeInMillisByWeekPosition(
                position,
                userSettingManager.firstDayOfWeek.value,
            )
        weekView.setTodayColor(
            context.obtainThemeColor(
                R.attr.colorSurfaceInverseA05,
                themeRes = R.style.ThemeOverlay_Legacy,
            ),
        )
        // The millis are read in UTC, so the first date shown does not shift with the device's
        // time zone.
        weekView.setFirstDateOfWeek(LocalDate(timeInMillis, DateTimeZone.UTC))
        weekView.tag = position
        weekView.setOnEventInstanceClickListener(
            object : OnEventInstanceClickListener {
                override fun onEventInstanceClick(instance: OvenInstance) {
                    onEventInstanceClickListener?.invoke(instance)
                }
            },
        )
        weekView
            .setOnPublicEventInstanceClickListener(
                object : OnPublicEventInstanceClickListener {
                    override fun onPublicEventInstanceClick(instance: PublicEventInstance) {
                        onPublicEventInstanceClickListener?.invoke(instance)
                    }
                },
            )

        // This calendar's instances for the week are wrapped as OvenWeeklyInstance so they can be
        // merged and sorted with public events.
        val ovenItems =
            getOvenInstances.execute(
                OvenInstanceQuery.QueryParams(context, 2, position, calendarId, true, true, null),
            ).map<CalendarWeeklyItem> { event ->
                OvenWeeklyInstance(context, event)
            }
        val weekInfo = CalendarPositions.WeeklyInfo(position, userSettingManager.firstDayOfWeek)
        // Week start and end in the current zone; official event occurrences are clipped to this
        // range.
        val localStartAt = weekInfo.getMillisOfStart(dateTimeZone.get())
        val localEndAt = weekInfo.getMillisOfEnd(dateTimeZone.get())
        // Calendar id -20 additionally shows the events of the merged official calendars
        val publicEventItems: Observable<out CalendarWeeklyItem> =
            if (calendarId == -20L) {
                rxSingle {
                    // Takes the first emitted set of merged ids, or an empty list if the flow ends
                    // without one. The month comes from epoch day position * 7; for example,
                    // position 2 gives day 14, which is 1970-01-15, so January 1970 is loaded.
                    // Each returned item expands into its instances inside this week.
                    getOfficialCalendarsEventsUseCase
                        .execute(
                            flowMergedCyraNixIdsUseCase().firstOrNull().orEmpty(),
                            ThreeTenLocalDate.ofEpochDay(position * 7L).toEpochMonth.toLong(),
                        )
                }.toObservable()
                    .flatMapIterable()
                    .flatMapIterable { tortaNor ->
                        tortaNor.toInstances(localStartAt, localEndAt)
                    }
                    .map { event ->
                        PublicEventWeeklyInstance(
                            event,
                            event.color,
                            event.displayStartAt(context),
                            event.displayEndAt(context),
                        )
                    }
            } else {
                // An empty source completes at once, so the merge below then carries only this
                // calendar's items.
                Observable.empty()
            }

        // toSortedList emits a single list only after both sources complete, so the view gets one
        // complete, ordered update rather than partial ones.
        val disposable =
            Observable
                .merge(ovenItems, publicEventItems)
                .toSortedList(CalendarWeeklyItem.allDaySortComparator)
                .compose(RxLifecycleTransformers.applySingleSchedulers())
                .subscribe {
                    weekView.setWeeklyInstances(it)
                }
        // Stored so destroyItem, release and reload can cancel this page's load.
        disposables.put(position, disposable)
        return weekView
    }

    /**
     * Each page object is the view itself, so an identity check is enough.
     */
    override fun isViewFromObject(
        view: View,
        obj: Any,
    ): Boolean = view == obj

    /**
     * Disposes every subscription that is still active, then empties the array. Views that already
     * show data keep it.
     */
    fun release() {
        for (index in 0 until disposables.size()) {
            disposables.valueAt(index).takeIf { it.isDisposed.not() }?.dispose()
        }
        disposables.clear()
    }

    /**
     * Running release first stops earlier loads from overwriting pages after they are rebuilt.
     * notifyDataSetChanged then recreates each page, which starts a new load for it.
     */
    fun reload() {
        release()
        notifyDataSetChanged()
    }

    companion object {
        private const val LAST_DAY_WEEK_POSITION = 6836
    }
}
