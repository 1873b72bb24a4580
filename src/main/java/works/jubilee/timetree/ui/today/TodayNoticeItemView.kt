/*
 * Shows at most one notice, chosen by display end times kept in the app manager. On bind, notices
 * are sorted by publishedAt and the first one with no end time or a future end time is inflated;
 * on its first display it gets an end time seven days out. A click either scrolls to the item type
 * named in a today URL or opens the URL in Chrome Custom Tabs. It then ends that notice's period
 * and logs the click. When no notice qualifies, all their end times are cleared.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.databinding.TodayNoticeItemBinding
import works.jubilee.timetree.net.CalendarUrlUtils
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs

class TodayNoticeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayItemView(context, attrs, defStyleAttr) {

    override lateinit var viewModel: TodayViewModel

    override lateinit var todayItemType: TodayItemType

    /**
     * Set once when a notice is inflated and never cleared here.
     */
    var currentNotice: TodayItem.TodayNoticesItem.Notice? = null

    override val eventModuleType: EventModuleType
        get() = EventModuleType.Notice

    override fun onBind(
        todayItem: TodayItem,
        viewModel: TodayViewModel
    ) {
        this.viewModel = viewModel
        this.todayItemType = todayItem.type
        // A notice is already shown by this view; keep it and its stored end times.
        if (currentNotice != null) return

        val notices = (todayItem as TodayItem.TodayNoticesItem).notices.sortedWith(NoticeComparator())

        // Show the first notice whose display period has not ended yet
        for (notice in notices) {
            val notificationEndTime = viewModel.appManager.getTodayNotificationEndTime(notice.id)
            // Example: with now at 1000, if the first sorted notice has end time 500 and the
            // second 2000, the first is skipped and the second is shown.
            if (currentNotice == null && (notificationEndTime == 0L || notificationEndTime > System.currentTimeMillis())) {
                currentNotice = notice
                // The layout is attached to this view and a return follows, so each bind adds at
                // most one notice layout.
                val binding = DataBindingUtil.inflate<TodayNoticeItemBinding>(LayoutInflater.from(context), LayoutIds.view_today_notice, this@TodayNoticeItemView, true)
                binding.title.text = notice.title
                binding.arrow.text = getArrowIconText(Uri.parse(notice.url))
                binding.root.setOnClickListener {
                    onNoticeClick(
                        notice,
                        viewModel,
                        it
                    )
                }
                // First display: keep the notice for seven days
                if (notificationEndTime == 0L) {
                    viewModel.appManager.addTodayNotificationEndTime(notice.id, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7))
                }
                return
            }
        }

        // No notice left to show: reset the stored end times
        viewModel.appManager.clearTodayNotificationEndTimeAll(todayItem.notices.map { it.id })
    }

    /**
     * A today URL whose type parameter maps to a known item type gets the down arrow; any other
     * URL gets the forward arrow.
     */
    private fun getArrowIconText(uri: Uri): String {
        val itemType = findItemTypeFromUri(uri)
        return if (itemType == null) {
            context.resources.getString(StringResources.ic_arrow_forward)
        } else {
            context.resources.getString(StringResources.ic_arrow_down)
        }
    }

    private fun findItemTypeFromUri(uri: Uri): TodayItemType? {
        // Null when the URI is not a today URI, has no type parameter, or TodayItemType.get yields
        // null for it.
        return (uri.takeIf { CalendarUrlUtils.isTodayURI(it) })
            ?.getQueryParameter("type")
            ?.let { TodayItemType.Companion.get(it) }
    }

    private fun onNoticeClick(notice: TodayItem.TodayNoticesItem.Notice, viewModel: TodayViewModel, view: View) {
        val uri = Uri.parse(notice.url)
        findItemTypeFromUri(uri)
            ?.let {
                viewModel.scrollTo(it)
            }
            ?: launchChromeCustomTabs(context, notice.url)

        // A clicked notice ends its display period
        viewModel.appManager.addTodayNotificationEndTime(notice.id, System.currentTimeMillis())
        // Logging runs on every click, after the end time is stored.
        logClick()
    }

    class NoticeComparator : Comparator<TodayItem.TodayNoticesItem.Notice> {
        override fun compare(
            o1: TodayItem.TodayNoticesItem.Notice,
            o2: TodayItem.TodayNoticesItem.Notice
        ): Int {
            // Ascending publishedAt, so older notices are tried first.
            return compareValues(o1.publishedAt, o2.publishedAt)
        }
    }
}
