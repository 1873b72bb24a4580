/*
 * Keeps one flat list that mixes date headers and event instances, grouped by the day each
 * instance starts, and binds it to a RecyclerView. add sends each instance through insertInstance,
 * which finds or creates the header for that day and places the instance, so each Head is followed
 * by exactly count instances. del, exist and getFirstViewPosition all walk that same layout.
 * Header rows show the date, highlighted for today; event rows show highlighted keywords, a time
 * or all-day label, location or note, and attendee avatars. Keywords, attendees and the click
 * listener are only stored, so they affect rows bound after they are set.
 */
package works.jubilee.timetree.ui.searchevent

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorResources as ColorRes
import app.resources3.DrawableIds
import io.reactivex.Observable
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.attendee.getAllAttendees
import app.resources4.StringResources
import works.jubilee.timetree.databinding.SearchEventHeadItemBinding
import works.jubilee.timetree.databinding.SearchEventItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.xt.AttendeesByCalendar

/**
 * 検索イベント一覧画面のリストアダプター
 */
class SearchEventListAdapter(
    private val context: Context,
    private val baseColor: Int,
    private val getUsersFromEventAttendeeList: GetCalendarUsers,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types from getItemViewType: Head items map to VIEW_TYPE_HEAD and every other item maps
     * to VIEW_TYPE_ITEM.
     */
    companion object {
        private const val VIEW_TYPE_HEAD = 1
        private const val VIEW_TYPE_ITEM = 2
    }

    /**
     * millis is the display start of the instance that created the header. count is the number of
     * instances directly after it and is changed in place by insertInstance and del.
     */
    @SuppressLint("ImmutableDataClassRule")
    private data class Head(
        val millis: Long,
        var count: Int,
    ) {
        /**
         * Computed once at construction; an instance belongs under this header when
         * getDatePosition of its display start gives the same value.
         */
        val position: Int = TimeTreeDateUtils.getDatePosition(millis)
    }

    /**
     * イベントビューホルダー
     */
    private class EventViewHolder(val binding: SearchEventItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * ヘッダービューホルダー
     */
    private class HeaderViewHolder(val binding: SearchEventHeadItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * @property items アダプタの内部データ
     */
    private val items = mutableListOf<Any>()

    /**
     * @property onEventClickListener イベントクリックイベントの設定値
     */
    private var onEventClickListener: ((instance: OvenInstance) -> Unit)? = null
    private val textGrayColor = ContextCompat.getColor(context, ColorRes.text_secondary)
    /**
     * Takes the current local date and time, relabels the same fields as UTC, then truncates to
     * start of day; header binding compares against it with isSameDay.
     */
    private val today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().millis

    /**
     * @property keywords ハイライト単語
     */
    private var keywords: List<String>? = null
    /**
     * Stays null until setAttendees is called, and then bindAttendees shows no avatars.
     */
    private var attendees: AttendeesByCalendar? = null

    /**
     * @param ovenInstances リストに挿入したい予定一覧
     * @param clear アダプタをクリアする場合は true
     */
    @SuppressLint("NotifyDataSetChanged")
    fun add(ovenInstances: List<OvenInstance>, clear: Boolean) {
        if (clear) items.clear()
        // Instances are inserted one at a time into their sorted place, so the order of
        // ovenInstances does not matter.
        ovenInstances.forEach(::insertInstance)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Jumps from header to header and assumes headers are in ascending date order. Example: with
     * [H(day1,2), A, B, H(day3,1), C] and a new instance on day2, day1 neither matches nor is
     * later, so dataIdx becomes 3. Day3 does not match but is later, so H(day2,1) goes in at 3 and
     * the instance at 4.
     */
    private fun insertInstance(ovenInstance: OvenInstance) {
        var dataIdx = 0
        while (dataIdx < items.size) {
            if (items[dataIdx] !is Head) {
                // Header 以外のスキップ
                dataIdx++
                continue
            }
            val dateHeader = items[dataIdx] as Head
            if (dateHeader.position == TimeTreeDateUtils.getDatePosition(ovenInstance.getDisplayStartAt(context))) {
                // Header があれば追加
                if (!ovenInstance.allDay) {
                    // start to end spans exactly this day's instances, which relies on the
                    // header's count being accurate.
                    val start = dataIdx + 1
                    val end = start + dateHeader.count
                    run {
                        for (i in start until end) {
                            // 時間がわかっている場合は時間順にソートしてリストに挿入
                            if (ovenInstance.getDisplayStartAt(context) < (items[i] as OvenInstance).getDisplayStartAt(context)) {
                                items.add(i, ovenInstance)
                                return@run
                            }
                        }
                        // より後の予定がなければ最後に追加
                        items.add(start + dateHeader.count, ovenInstance)
                    }
                } else {
                    // 終日の場合は先頭に追加
                    val index = dataIdx + 1
                    items.add(index, ovenInstance)
                    notifyItemInserted(index)
                }
                // Both branches add one instance under this header, so the count rises once here.
                dateHeader.count++
                return
            }
            // Headers are visited in ascending order and this day did not match, so an earlier
            // start means the day falls before this header and needs a new one.
            if (ovenInstance.getDisplayStartAt(context) < dateHeader.millis) {
                // 対象日付が入っていない場合は Header ごと追加
                items.add(dataIdx, Head(ovenInstance.getDisplayStartAt(context), 1))
                items.add(dataIdx + 1, ovenInstance)
                return
            }
            // Skips the header and its count instances to land on the next header.
            dataIdx += dateHeader.count + 1
        }
        // 最後に追加
        items.add(Head(ovenInstance.getDisplayStartAt(context), 1))
        items.add(ovenInstance)
    }
    /**
     * Scans from the end so removeAt does not shift indices still to be visited. dateHeaderCount
     * counts removals since the last header; a header precedes its instances, so it is settled on
     * reaching it. Example: in [H(2), A(x), B(y)], deleting x removes A and the header becomes 1;
     * if both matched, the header would be removed.
     */
    fun del(eventId: String) {
        var dateHeaderCount = 0
        for (i in items.indices.reversed()) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD) {
                if (dateHeaderCount > 0) {
                    // 日付ヘッダーを更新
                    val dateHeader = items[i] as Head
                    if (dateHeader.count == dateHeaderCount) {
                        // ヘッダーに予定が 0 件の場合は非表示とする
                        items.removeAt(i)
                        notifyItemRemoved(i)
                    } else {
                        // 削除した数だけ日付ヘッダーの件数から引く
                        dateHeader.count -= dateHeaderCount
                        notifyItemChanged(i)
                    }
                    dateHeaderCount = 0
                }
            } else if ((items[i] as OvenInstance).eventId == eventId) {
                items.removeAt(i)
                notifyItemRemoved(i)
                dateHeaderCount++
            }
        }
    }

    /**
     * イベントが存在するかを判別する
     * @param eventId
     * @return true:存在する false:存在しない
     */
    fun exist(eventId: String): Boolean {
        // A linear scan over every item that skips headers.
        return (0 until itemCount).firstOrNull {
            getItemViewType(it) != VIEW_TYPE_HEAD && (items[it] as OvenInstance).eventId == eventId
        } != null
    }

    /**
     * timestamp 以降の日付ヘッダーの直前にあるヘッダーの位置を返す
     *
     * @param timestamp 基準日時
     */
    fun getFirstViewPosition(timestamp: Long): Int {
        // Returns the index of the last header whose millis is below timestamp, or 0 if there is
        // none. Example: headers at 0 (day1), 3 (day3) and 5 (day5) with a timestamp on day4 give
        // 3. If every header is earlier, the last header's index is returned.
        var position = 0
        items.forEachIndexed { index, item ->
            if (getItemViewType(index) == VIEW_TYPE_HEAD) {
                if ((item as Head).millis >= timestamp) {
                    return position
                }
                position = index
            }
        }
        return position
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Head) {
            VIEW_TYPE_HEAD
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEAD) {
            HeaderViewHolder(SearchEventHeadItemBinding.inflate(inflater, parent, false))
        } else {
            EventViewHolder(SearchEventItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_HEAD) {
            val dateHeader = items[position] as Head
            val binding = (holder as HeaderViewHolder).binding
            var dateStr = TimeTreeDateUtils.formatDateWeekday(context, dateHeader.millis)
            // 本日の場合はカラーリングする
            if (TimeTreeDateUtils.isSameDay(context, today, dateHeader.millis, true)) {
                // For today, the date is prefixed with the today label and a separator and drawn
                // in baseColor; other days use the secondary text color.
                dateStr = context.getString(StringResources.today) + context.getString(StringResources.recur_label_separator) + dateStr
                binding.date.setTextColor(baseColor)
            } else {
                binding.date.setTextColor(textGrayColor)
            }
            binding.date.text = dateStr
            binding.count.text = context.getString(StringResources.search_event_count, dateHeader.count.toString())
            // Every header except the first row gets a top border, which separates it from the
            // previous day's events.
            binding.root.setBackgroundResource(
                if (position != 0) {
                    DrawableIds.border_top
                } else {
                    ColorRes.transparent
                },
            )
        } else {
            val event = (items[position] as OvenInstance).ovenEvent

            val binding = (holder as EventViewHolder).binding
            val marker = binding.marker.background
            // Tints the marker background with the event color; SRC_ATOP keeps the drawable's
            // shape.
            marker.colorFilter = PorterDuffColorFilter(event.getDisplayColor(), PorterDuff.Mode.SRC_ATOP)
            // Keywords arrive sorted longest first from setKeyword.
            binding.title.text = TextFormatter.parseHighlightTextByKeywords(event.getDisplayTitle(context), keywords)
            var detailStr = if (event.allDay) {
                TimeTreeDateUtils.formatAllday(context)
            } else {
                TimeTreeDateUtils.formatBetweenTimes(
                    context,
                    event.getDisplayStartAt(context),
                    event.getDisplayEndAt(context),
                )
            }
            // 場所やメモを設定
            if (!TextUtils.isEmpty(event.location)) {
                // Location takes precedence over note, and at most one of them is appended.
                detailStr += context.getString(StringResources.recur_label_separator) + event.location
            } else if (!TextUtils.isEmpty(event.note)) {
                detailStr += context.getString(StringResources.recur_label_separator) + event.note
            }
            binding.summary.text = detailStr

            // アサインメンバーの表示
            bindAttendees(binding, event)
            binding.root.setOnClickListener {
                // The position is read at click time, so the listener gets whichever instance is
                // at that row now; clicks while the holder has no position are ignored.
                holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { it1 ->
                    this.onEventClickListener?.invoke(this.items[it1] as OvenInstance)
                }
            }
        }
    }

    /**
     * アサイン情報を取得して表示させる
     *
     * @param binding [SearchEventItemBinding]
     * @param event [OvenEvent]
     */
    @SuppressLint("CheckResult")
    private fun bindAttendees(binding: SearchEventItemBinding, event: OvenEvent) {
        // The number of avatar slots is the child count of the container, and it also caps how
        // many users are fetched.
        val maxViewCount = binding.attendeeProfileImages.childCount
        // Avatars are shown only when the map has an entry for the event's calendar; events with
        // no such entry fall through to the hidden state.
        if (attendees?.get(event.calendarId) != null) {
            val allAttendees = event.getAllAttendees()
            val calendarAttendees = attendees!!.get(event.calendarId)
            // Keeps only the event's attendees that appear in the calendar's set.
            val eventAttendees = allAttendees.filter {
                // カレンダー内のメンバーのみに絞る
                calendarAttendees!!.contains(it)
            }
            // 表示数分のユーザーを取得して処理
            Observable.fromIterable(eventAttendees).take(maxViewCount.toLong())
                .toList().subscribe { list ->
                    getUsersFromEventAttendeeList.execute(
                        event.calendarId,
                        list,
                        false,
                    ).blockingGet().apply {
                        // Receives the fetched users for the first maxViewCount attendees but the
                        // size of the whole filtered list, so the "+N" label counts attendees
                        // without avatars. The fetch uses blockingGet inside the subscribe
                        // callback.
                        showAttendees(binding, maxViewCount, this, eventAttendees.size)
                    }
                }
        } else {
            // Hides every avatar, and a count of 0 keeps the "+N" label invisible.
            showAttendees(binding, maxViewCount, null, 0)
        }
    }

    /**
     * 表示するアサインメンバーを設定する
     *
     * @param binding [SearchEventItemBinding]
     * @param maxViewCount 表示可能な数
     * @param attendee イベントメンバー
     * @param attendeeCount アサインメンバー数
     */
    private fun showAttendees(
        binding: SearchEventItemBinding,
        maxViewCount: Int,
        attendee: List<CalendarUser>?,
        attendeeCount: Int,
    ) {

        // Slot i shows user i when one exists; every other slot is GONE, so earlier bindings of a
        // recycled row do not remain.
        for (i in 0 until maxViewCount) {
            val profileImage = binding.attendeeProfileImages.getChildAt(i) as ProfileImageView
            if (attendee != null && i < attendee.size) {
                profileImage.visibility = View.VISIBLE
                profileImage.setCalendarUser(attendee[i])
            } else {
                profileImage.visibility = View.GONE
            }
        }
        // Example: with 3 slots and 5 attendees, "+2" is visible. With 3 or fewer the label is
        // INVISIBLE, which keeps its space, and its text is still set.
        binding.attendeeCount.visibility = if (attendeeCount > maxViewCount) View.VISIBLE else View.INVISIBLE
        // Locale.US keeps the digits ASCII whatever the device locale is.
        val str = String.format(Locale.US, "+%d", attendeeCount - maxViewCount)
        binding.attendeeCount.text = str
    }

    /**
     * クリックイベントをセットします.
     *
     * @param listener 実行されるfunction
     */
    fun setOnEventClickListener(listener: (instance: OvenInstance) -> Unit) {
        // Stored and read at click time, so it also applies to rows already bound.
        this.onEventClickListener = listener
    }

    /**
    * ハイライトのキーワードのセット
    *
    * @param keywords 単語一覧
    */
    fun setKeyword(keywords: List<String>) {
        // 文字数の多い順にソート
        this.keywords = keywords.sortedByDescending { it.length }
    }

    /**
     * イベントメンバーのセット
     *
     * @param attendeesByCalendar イベントメンバー MAP
     */
    fun setAttendees(attendeesByCalendar: AttendeesByCalendar) {
        // Only stored; rows already on screen keep their avatars until they are bound again.
        this.attendees = attendeesByCalendar
    }
}
