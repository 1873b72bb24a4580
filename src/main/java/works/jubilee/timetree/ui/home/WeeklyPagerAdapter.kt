/*
 * Builds one ViewPager page per week index, each showing that week's calendar instances sorted for
 * display. instantiateItem creates a WeeklyPageView, forwards its clicks to the adapter's lambda
 * properties and starts an Rx query that merges calendar instances with official-calendar events.
 * Each query's Disposable is kept under its page position, so destroyItem can cancel one page and
 * release can cancel all of them. reload relies on getItemPosition returning POSITION_NONE, so
 * every page is rebuilt after its subscriptions are cancelled.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.calendar4.CalendarPositions
import designsystem.obtainThemeColor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.flatMapIterable
import javax.inject.Provider
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.rx2.rxSingle
import org.threeten.bp.LocalDate
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import app.res.ThemeColorResources as ColorResources
import app.resources5.Styles
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.tortanor.usecase.OfficialEventsForMonthUseCase
import works.jubilee.timetree.ui.calendarweekly.WeeklyInstance
import works.jubilee.timetree.ui.calendarweekly.WeeklyPageView
import works.jubilee.timetree.ui.common.EventInstanceClickListener
import works.jubilee.timetree.ui.common.PublicEventInstanceClickListener
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TimeTreeDateUtils

class WeeklyPagerAdapter(
  private val context: Context,
  private val calendarId: Long,
  private val getOvenInstances: OvenInstanceQuery,
  private val userSettingManager: UserSettingRepository,
  private val dateTimeZone: Provider<DateTimeZone>,
  private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
  private val getOfficialCalendarsEventsUseCase: OfficialEventsForMonthUseCase,
) : PagerAdapter() {

  interface Factory {
    fun create(context: Context, calendarId: Long): WeeklyPagerAdapter
  }

  /**
   * Keyed by page position. A later put for the same position replaces the stored value.
   */
  private var disposables = SparseArray<Disposable>()
  /**
   * The page wrappers read this property when a click happens, so setting it after pages exist
   * still takes effect.
   */
  var onEventInstanceClickListener: ((OvenInstance) -> Unit)? = null
  var onPublicEventInstanceClickListener: ((PublicEventInstance) -> Unit)? = null

  override fun getCount(): Int {
    return LAST_DAY_WEEK_POSITION
  }

  /**
   * Returning POSITION_NONE makes notifyDataSetChanged discard and recreate every live page
   * instead of keeping it.
   */
  override fun getItemPosition(`object`: Any): Int {
    return POSITION_NONE
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val weeklyPageView = WeeklyPageView(context)
    container.addView(weeklyPageView)
    // The page's first date is taken from the position and the user's first-day-of-week setting.
    // It is then read back as a UTC LocalDate, so the millis are treated as a UTC date.
    val firstDateInMillis = TimeTreeDateUtils.getTimeInMillisByWeekPosition(position, userSettingManager.firstDayOfWeek)
    weeklyPageView.setTodayColor(
      context.obtainThemeColor(ColorResources.colorSurfaceInverseA05, themeResId = Styles.ThemeOverlay_Legacy)
    )
    weeklyPageView.setFirstDateOfWeek(LocalDate(firstDateInMillis, DateTimeZone.UTC))
    weeklyPageView.tag = position

    weeklyPageView.setOnEventInstanceClickListener(object : EventInstanceClickListener {
      override fun onEventInstanceClick(instance: OvenInstance) {
        onEventInstanceClickListener?.invoke(instance)
      }
    })
    weeklyPageView.setOnPublicEventInstanceClickListener(object : PublicEventInstanceClickListener {
      override fun onPublicEventInstanceClick(instance: PublicEventInstance) {
        onPublicEventInstanceClickListener?.invoke(instance)
      }
    })

    val ovenInstances =
      getOvenInstances.execute(
        OvenInstanceQuery.QueryParams(
          context,
          2,
          position,
          calendarId,
          true,
          calendarId != -20L,
          null,
        )
      ).map(::createOvenInstanceItem)

    // Start and end millis of the week are computed in the provided zone. They limit which
    // occurrences toInstances produces for each official event.
    val weeklyInfo = CalendarPositions.WeeklyInfo(position, userSettingManager.firstDayOfWeek)
    val fromDateTime = weeklyInfo.getMillisOfStart(dateTimeZone.get())
    val toDateTime = weeklyInfo.getMillisOfEnd(dateTimeZone.get())

    // Official calendar events are only merged in for calendar id -20.
    val publicEventInstances =
      when (calendarId) {
        -20L -> {
          rxSingle {
            // If the flow completes without emitting, this yields an empty id list rather than
            // null.
            val availableCalendarList = flowMergedCyraNixIdsUseCase().firstOrNull().orEmpty()
            // The month is taken from position × 7 days after epoch day 0. For example, position
            // 10 gives day 70, which is 12 March 1970.
            val epochDay = position * 7L
            val epochMonth = LocalDate.ofEpochDay(epochDay).toEpochMonth
            getOfficialCalendarsEventsUseCase.execute(availableCalendarList, epochMonth)
          }
            .toObservable()
            .flatMapIterable()
            .flatMapIterable { eventEntity ->
              eventEntity.toInstances(fromDateTime, toDateTime)
            }
            .map(::createPublicInstanceItem)
        }
        else -> Observable.empty()
      }

    // toSortedList waits for both streams to complete, so the page receives a single sorted list.
    // It gets only calendar instances when the official stream is empty.
    val disposable = Observable
      .merge(ovenInstances, publicEventInstances)
      .toSortedList(WeeklyInstance.allDaySortComparator)
      .compose(RxSchedulers.applySingleSchedulers())
      .subscribe { sortedList ->
        weeklyPageView.setWeeklyInstances(sortedList)
      }
    // Stored so that destroyItem or release can cancel the query if the page goes away before it
    // finishes.
    disposables.put(position, disposable)
    return weeklyPageView
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }

  /**
   * Subscriptions must be cancelled before the notify call, because every page is then
   * instantiated again with new queries.
   */
  fun reload() {
    release()
    notifyDataSetChanged()
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    container.removeView(`object` as View)
    // Only this position's query is cancelled. The entry stays in the array until release clears
    // it.
    disposables.get(position)?.takeIf { !it.isDisposed }?.dispose()
  }

  fun release() {
    for (i in 0 until disposables.size()) {
      disposables.valueAt(i)?.takeIf { !it.isDisposed }?.dispose()
    }
    disposables.clear()
  }

  private fun createOvenInstanceItem(ovenInstance: OvenInstance): WeeklyInstance =
    WeeklyInstance.OvenWeeklyInstance(context, ovenInstance)

  /**
   * Start and end display values are resolved with the context at conversion time.
   */
  private fun createPublicInstanceItem(eventEntity: PublicEventInstance): WeeklyInstance.PublicEventWeeklyInstance =
    WeeklyInstance.PublicEventWeeklyInstance(
      eventEntity,
      eventEntity.color,
      eventEntity.displayStartAt(context),
      eventEntity.displayEndAt(context),
    )

  companion object {
    // Used as the page count, so valid positions run from 0 to 6835.
    private const val LAST_DAY_WEEK_POSITION = 6836
  }
}
