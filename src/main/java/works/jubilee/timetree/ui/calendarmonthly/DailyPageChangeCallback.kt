/*
 * Responds to swipes in the daily pager. During a drag it switches which neighbouring page
 * fragments are visible. When a page is selected it turns the position into a date, publishes that
 * date, logs it, rewrites the title and subtitle, refreshes the page and then asks for ads. The
 * dialog's view model, adapter, binding and display state are shared, and this class both reads
 * and writes them. The subtitle is built in a coroutine, and ad loading is posted to the root view
 * so that it runs after the current work on the main thread.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.oven.CalendarViewDate
import app.oven.CalendarViewRequest
import app.oven.DateSelection
import zalsara.ZalsaRaLoader
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.constant.CalendarViewType
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.util.DateTimeUtils

class DailyPageChangeCallback(private val dailyCalendarDialog: DailyCalendarDialog) :
    ViewPager2.OnPageChangeCallback() {

    private fun applyNestedScrolling(position: Int) {
        dailyCalendarDialog.dailyPagerAdapter.setFragmentNestedScrollingEnabled(position)
    }

    private fun selectDayPosition(position: Int) {
        // A position equal to firstSelectedDatePosition is skipped once: the marker is reset to -1
        // and nothing is posted, so later selections of that same position do post.
        if (dailyCalendarDialog.viewModel.firstSelectedDatePosition == position) {
            dailyCalendarDialog.viewModel.firstSelectedDatePosition = -1
            return
        }
        val localDate = DateTimeUtils.getLocalDateByDayPosition(position)
        // While a search is active, only a one-day DateSelection range is posted. Otherwise the
        // shared display state moves to that day, and both a view request and a view date event
        // for the daily view are posted.
        if (dailyCalendarDialog.viewModel.searchParameters != null) {
            EventBus.getDefault().post(DateSelection(localDate, localDate))
        } else {
            dailyCalendarDialog.calendarDisplayState.selectedDate = localDate.to310()
            dailyCalendarDialog.calendarDisplayState.displayDate = localDate.to310()
            val viewType = CalendarViewType.DAILY
            EventBus.getDefault().post(CalendarViewRequest(localDate, viewType))
            EventBus.getDefault().post(CalendarViewDate(localDate, viewType))
        }
    }

    private fun launchSubtitleUpdate(startAt: Long) {
        val viewLifecycleOwner = dailyCalendarDialog.viewLifecycleOwner
        // The coroutine belongs to the view lifecycle scope, so it is cancelled if the dialog's
        // view is destroyed before the subtitle is built.
        viewLifecycleOwner.lifecycleScope.launch {
            DateSubtitleBuilder(dailyCalendarDialog, startAt).invoke()
        }
    }

    private fun updateDateTitle(startAt: Long) {
        val dateTitle = dailyCalendarDialog.binding.dateTitle
        val monthAndDay = DateTimeUtils.formatMonthAndDay(dailyCalendarDialog.requireContext(), startAt, false)
        val weekday = DateTimeUtils.formatWeekdayLong(dailyCalendarDialog.requireContext(), startAt)
        // The month-and-day text and the long weekday name are joined by a single space, with
        // month-and-day first.
        dateTitle.setText(String.format("%s %s", monthAndDay, weekday))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only the page being scrolled into view is kept visible next to the current one
        if (positionOffsetPixels == 0) {
            // A zero pixel offset means the pager is resting on this position, so both neighbours
            // are hidden.
            dailyCalendarDialog.dailyPagerAdapter.setFragmentVisible(position - 1, false)
            dailyCalendarDialog.dailyPagerAdapter.setFragmentVisible(position + 1, false)
        } else if (position == dailyCalendarDialog.binding.dailyPager.getCurrentItem()) {
            // When position equals the current item, the drag is moving forward, so the next page
            // is shown and the previous one hidden.
            dailyCalendarDialog.dailyPagerAdapter.setFragmentVisible(position - 1, false)
            dailyCalendarDialog.dailyPagerAdapter.setFragmentVisible(position + 1, true)
        } else if (position == dailyCalendarDialog.binding.dailyPager.getCurrentItem() - 1) {
            // When position is one below the current item, the drag is moving backward. For
            // example, with current 10, position 9 is shown and 11 is hidden.
            dailyCalendarDialog.dailyPagerAdapter.setFragmentVisible(position, true)
            dailyCalendarDialog.dailyPagerAdapter.setFragmentVisible(position + 2, false)
        }
    }

    override fun onPageSelected(position: Int) {
        applyNestedScrolling(position)
        dailyCalendarDialog.binding.root.invalidate()
        dailyCalendarDialog.binding.root.requestLayout()
        selectDayPosition(position)
        // selectDayPosition computes its own LocalDate. This one is built from the position's
        // millis read in UTC and goes to the view model and logging.
        val millisByDayPosition = DateTimeUtils.getMillisByDayPosition(position)
        val localDate = LocalDate(millisByDayPosition, DateTimeZone.UTC)
        dailyCalendarDialog.viewModel.setSelectedDate(localDate)
        dailyCalendarDialog.viewModel.logCalendarDaily(localDate)
        // The daily banner log fires only for a position that the adapter reports as the first
        // selected one.
        if (dailyCalendarDialog.dailyPagerAdapter.isFirstSelectedPosition(position)) {
            dailyCalendarDialog.viewModel.logNorroTiaDailyBanner(position)
        }
        updateDateTitle(millisByDayPosition)
        launchSubtitleUpdate(millisByDayPosition)
        dailyCalendarDialog.refreshPageHeader(position)
        dailyCalendarDialog.refreshPageStickers(position)
        dailyCalendarDialog.refreshPageEvents(position)
        // loadAds lives in the companion object, so the dialog is passed to it explicitly. Posting
        // to the root view defers it until the refreshes above have run.
        dailyCalendarDialog.binding.root.post { loadAds(dailyCalendarDialog, position) }
    }

    companion object {
        // Loads ads for the selected page and its neighbours, except while searching
        private fun loadAds(
            dailyCalendarDialog: DailyCalendarDialog,
            position: Int
        ) {
            if (dailyCalendarDialog.viewModel.searchParameters == null) {
                // Requests ads for the page and both neighbours, in that order: position 10 asks
                // for [10, 11, 9]. The dialog itself subscribes as the observer.
                dailyCalendarDialog.loadAd.execute(
                    ZalsaRaLoader.Params.LoadParams(dailyCalendarDialog.viewModel.calendarId, listOf(position, position + 1, position - 1), true)
                ).safeSubscribeWith(dailyCalendarDialog)
            }
        }
    }
}
