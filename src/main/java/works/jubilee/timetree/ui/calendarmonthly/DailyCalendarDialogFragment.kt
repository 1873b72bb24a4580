package works.jubilee.timetree.ui.calendarmonthly

import app.analytics.AnalyticsEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ad.headline.ZalsaRaManager
import io.reactivex.rxkotlin.safeSubscribeWith
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.sticker.model.StickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.tortanor.ui.edit.EditMode
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.util.CalendarDateUtils
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.LunarUtils

/**
 * Pages map to days via CalendarDateUtils day positions, so a pager position, a day position and a
 * date are interchangeable throughout this fragment.
 */
class DailyCalendarDialogFragment : Fragment() {

    private fun updateSelectedDate(position: Int) {
        // A position equal to firstSelectedDatePosition is skipped once, and the field is then
        // reset to -1 so later selections of that page are applied normally.
        if (this@DailyCalendarDialogFragment.viewModel.firstSelectedDatePosition == position) {
            this@DailyCalendarDialogFragment.viewModel.firstSelectedDatePosition = -1
            return
        }

        val newDate = CalendarDateUtils.getLocalDateByDayPosition(position)
        // The shared display state moves with the pager only when no search is active.
        if (this@DailyCalendarDialogFragment.viewModel.searchParameters == null) {
            this@DailyCalendarDialogFragment.calendarDisplayState.selectedDate = newDate.to310()
            this@DailyCalendarDialogFragment.calendarDisplayState.displayDate = newDate.to310()
        }
    }

    private inner class PreviewStickerUpdater(
        private val epochDay: Long,
        private val previewSticker: StickerModel?
    ) {
        suspend operator fun invoke() {
            updateDailyStickerPreview(this@DailyCalendarDialogFragment.viewModel.calendarId, epochDay, previewSticker)
        }
    }

    private inner class TargetDayPositionEmitter(private val position: Int) {
        suspend operator fun invoke() {
            targetDayPositionFlow.emit(position)
        }
    }

    private inner class DateSubtitleUpdater(private val startAt: Long) {
        suspend operator fun invoke() {
            val subtitleParts = mutableListOf<String>()

            val dateHasMemorialdayName =
                memorialdayRepository.getMemorialdayNames(startAt, " \u2022 ")
                    .takeIf { it.isNotEmpty() }
            dateHasMemorialdayName?.let { subtitleParts.add(it) }

            // Rokuyo is shown only when the language is Japanese and the setting is on.
            if (localeManager.isLanguageJp() && userSettingManager.isRokuyoCalendarEnabled()) {
                LunarUtils.getInstance(requireContext())
                    .getRokuyoTitle(requireContext(), startAt)
                    ?.let { subtitleParts.add(it) }
            }

            if (userSettingManager.isLunarCalendarEnabled()) {
                val resultStringBuilder = StringBuilder()
                    .append(getString(StringResources.lunar_calendar))
                    .append(" ")
                    .append(
                        LunarUtils.getInstance(requireContext())
                            .getDisplayMonthDay(requireContext(), startAt)
                    )
                subtitleParts.add(resultStringBuilder.toString())
            }

            if (userSettingManager.isWeekNumCalendarEnabled()) {
                // Joda's weekOfWeekyear gives the ISO week, which near the start or end of a year
                // can belong to the neighbouring year.
                val weekNum = LocalDate(startAt).weekOfWeekyear.toString()
                subtitleParts.add(getString(StringResources.weeknum_format, weekNum))
            }

            // Blank parts are dropped so no separator is left dangling. Only a memorial-day part
            // appears as "A • B • week N". With no parts left, the subtitle is hidden.
            val subtitleText = subtitleParts.filter { it.isNotBlank() }
                .joinToString(" \u2022 ")

            if (subtitleText.isNotBlank()) {
                binding.dateSubtitle.text = subtitleText
                binding.dateSubtitle.visibility = View.VISIBLE
            } else {
                binding.dateSubtitle.visibility = View.GONE
            }
        }
    }

    private inner class DailyPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Zero pixel offset means the pager has settled, so both neighbours are marked not
            // visible.
            if (positionOffsetPixels == 0) {
                pagerAdapter.setFragmentVisible(position - 1, false)
                pagerAdapter.setFragmentVisible(position + 1, false)
                return
            }
            // Dragging toward the next page shows position + 1 and hides the previous page.
            if (position == binding.dailyPager.currentItem) {
                pagerAdapter.setFragmentVisible(position - 1, false)
                pagerAdapter.setFragmentVisible(position + 1, true)
                return
            }
            // Dragging toward the previous page reports currentItem - 1. That page is shown, and
            // currentItem + 1 (position + 2) is hidden.
            if (position == binding.dailyPager.currentItem - 1) {
                pagerAdapter.setFragmentVisible(position, true)
                pagerAdapter.setFragmentVisible(position + 2, false)
            }
        }

        override fun onPageSelected(position: Int) {
            enableFragmentNestedScrolling(position)
            binding.root.invalidate()
            binding.root.requestLayout()
            updateSelectedDate(position)
            val newDate = CalendarDateUtils.getMillisByDayPosition(position)
            // The same millis read in the device zone could name a different day, so the date is
            // built in UTC.
            val newLocalDate = LocalDate(newDate, DateTimeZone.UTC)
            this@DailyCalendarDialogFragment.viewModel.selectedDate = newLocalDate
            this@DailyCalendarDialogFragment.viewModel.logCalendarDaily(newLocalDate)

            // The banner is logged only when the adapter reports this position as first selected.
            if (pagerAdapter.isFirstSelectedPosition(position)) {
                this@DailyCalendarDialogFragment.viewModel.logNorroTiaDailyBanner(position)
            }
            val selectedDate = newDate
            updateDateTitle(selectedDate)
            launchDateSubtitleUpdate(selectedDate)
            this@DailyCalendarDialogFragment.updateAdDisplayForPosition(position)
            this@DailyCalendarDialogFragment.syncStickersForPosition(position)
            // The fragment's lifecycleScope is used here because nothing in this emit touches the
            // view.
            lifecycleScope.launch {
                TargetDayPositionEmitter(position).invoke()
            }
            // Posting defers ad loading until after the invalidate and layout requested above. It
            // loads the selected day and the next one.
            binding.root.post {
                preloadAds(this@DailyCalendarDialogFragment, position)
            }
        }

        private fun updateDateTitle(startAt: Long) {
            binding.dateTitle.text =
                String.format(
                    "%s %s",
                    CalendarDateUtils.formatMonthAndDay(requireContext(), startAt, false),
                    CalendarDateUtils.formatWeekdayLong(requireContext(), startAt)
                )
        }

        private fun launchDateSubtitleUpdate(startAt: Long) {
            // This scope is the view lifecycle's, so the subtitle update is cancelled with the
            // view before it can touch a destroyed binding.
            viewLifecycleOwner.lifecycleScope.launch {
                DateSubtitleUpdater(startAt).invoke()
            }
        }

        private fun preloadAds(fragment: DailyCalendarDialogFragment, position: Int) {
            if (fragment.viewModel.searchParameters == null) {
                fragment.loadAd.execute(
                    ZalsaRaManager.AdCommand.LoadDaily(
                        fragment.viewModel.calendarId,
                        listOf(position, position + 1),
                        true,
                    )
                ).safeSubscribeWith(fragment)
            }
        }

        private fun enableFragmentNestedScrolling(position: Int) {
            pagerAdapter.setFragmentNestedScrollingEnabled(position)
        }
    }

    private inner class TargetDayStickersFlowLambda {
        suspend operator fun invoke(collector: FlowCollector<List<TargetDayStickerModel>>, position: Int) {
            collector.emitAll(flowDailyTargetDayStickers(this@DailyCalendarDialogFragment.viewModel.calendarId, position))
        }
    }

    private inner class TargetDayStickerCollector {
        suspend operator fun invoke(stickers: List<TargetDayStickerModel>) {
            // Only the first sticker flagged isDate is animated. If there is none, the animation
            // view is hidden.
            val targetDayStickerModel = stickers.firstOrNull { it.isDate }

            binding.dateTargetDayAnimation.visibility = when (targetDayStickerModel) {
                null -> View.GONE
                else -> View.VISIBLE
            }

            targetDayStickerModel?.let {
                showTargetDayAnimation(it)
            }
        }
    }

    private inner class CyraNixAddEventHandler {
        suspend operator fun invoke(cyraNixData: CyraNixDomainModel?) {
            // Null calendar data is treated the same as a non-manager, so the button is hidden.
            if (cyraNixData?.isManager() == true) {
                binding.addEvent.visibility = View.VISIBLE
                binding.addEvent.setOnClickListener { view ->
                    openCreateEvent(this@DailyCalendarDialogFragment, view)
                }
            } else {
                binding.addEvent.visibility = View.GONE
            }
        }

        private fun openCreateEvent(fragment: DailyCalendarDialogFragment, view: View) {
            // The new event starts and ends at the same instant, derived from the selected day in
            // the current time zone.
            val startAtMillis = EventUrlHelper.getInitialStartAtInCurrentTimeZone(
                requireContext(),
                fragment.viewModel.selectedDate.to310()
            )
            startActivity(
                PublicEventEditActivity.createIntent(
                    requireContext(),
                    fragment.calendarDisplayState.cyraNixId,
                    null,
                    startAtMillis,
                    startAtMillis,
                    EditMode.NEW,
                    AnalyticsEvent.PublicEventCreateOk.CreateReferer.Daily,
                )
            )
        }
    }
}
