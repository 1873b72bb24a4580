/*
 * Shows a scrollable picker of calendar members: a title row, one expandable header per calendar,
 * and member rows beneath each open header. set() must be called first; it rebuilds the member map
 * and header list and refills the adapter, but keeps the selection set across calls. Tapping a
 * header inserts or removes the member rows that follow it. Tapping a member toggles its
 * (calendarId, attendee) pair in the shared selection set, redraws that row and notifies
 * onSearchListener, while the selected property groups that set by calendar id for the caller.
 */
package works.jubilee.timetree.ui.searchevent

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import app.calendaruser.asEventAttendee
import app.calendaruser.getDisplayName
import androidx.collection.LongSparseArray as CalendarUserMap
import designsystem.obtainThemeColor
import app.resources3.DrawableIds
import app.res.icon.DrawableIds as IconFontStrings
import app.resources4.StringResources
import app.res.ColorResources
import app.res.DrawableResources as SurfaceColorRes

import works.jubilee.timetree.databinding.SearchEventAttendeeSelectBinding
import works.jubilee.timetree.databinding.SearchEventAttendeeSelectHeadItemBinding
import works.jubilee.timetree.databinding.SearchEventAttendeeSelectItemBinding
import works.jubilee.timetree.databinding.SearchEventSelectCommonTitleItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.xt.AttendeesByCalendar

/**
 * Hosts the RecyclerView inflated from SearchEventAttendeeSelectBinding; all list state lives in
 * the fields of this class and is read and changed by the inner Adapter.
 */
class SearchEventAttendeeSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The three row kinds; viewType is what getItemViewType reports and what onCreateViewHolder
     * switches on to pick a holder.
     */
    private sealed class ListItem(val viewType: Int) {
        companion object {
            const val VIEW_TYPE_TITLE = 1
            const val VIEW_TYPE_HEAD = 2
            const val VIEW_TYPE_ITEM = 3
        }

        data class Title(val titleResId: Int) : ListItem(VIEW_TYPE_TITLE)

        /**
         * isOpened is mutable so a header click can flip it in place; the same instance sits in
         * both heads and the adapter list, so both see the change.
         */
        @SuppressLint("ImmutableDataClassRule")
        data class Head(
            val calendarId: Long,
            val title: String,
            var isOpened: Boolean,
        ) : ListItem(VIEW_TYPE_HEAD)

        /**
         * Equality compares the wrapped CalendarUser, so indexOf in the click handler finds the
         * first row holding an equal user.
         */
        data class Cell(val calendarUser: CalendarUser) : ListItem(VIEW_TYPE_ITEM)
    }

    private inner class Adapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Flat row order: the title at 0, then for each calendar its header (merged mode only)
         * followed by its member cells while it is open.
         */
        private val items = mutableListOf<ListItem>()

        private inner class HeadHolder(val binding: SearchEventAttendeeSelectHeadItemBinding) : RecyclerView.ViewHolder(binding.root)
        private inner class ItemHolder(val binding: SearchEventAttendeeSelectItemBinding) : RecyclerView.ViewHolder(binding.root)
        private inner class TitleHolder(val binding: SearchEventSelectCommonTitleItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Appends at the end; set() calls it right after clear(), so the title lands at index 0.
         */
        fun add(title: Int) {
            items += ListItem.Title(title)
            notifyItemInserted(items.size - 1)
        }

        fun add(head: ListItem.Head) {
            items += head
            notifyItemInserted(items.size - 1)
        }

        /**
         * Inserts at position in list order, except the local user. Because that user is inserted
         * last at position, the others shift down, e.g. [A, L, B] with L local: A at p, then L at
         * p (A moves to p+1), then B at p+2, giving [L, A, B]. A null list, as the map returns for
         * a calendar with no entry, inserts nothing.
         */
        fun add(position: Int, calendarUsers: List<CalendarUser>?) {
            if (calendarUsers == null) return
            // The local user is always inserted at the top of the group
            calendarUsers.forEachIndexed { index, user ->
                items.add((if (user.id == localUserId) 0 else index) + position, ListItem.Cell(user))
            }
            notifyItemRangeInserted(position, calendarUsers.size)
        }

        /**
         * Removes the run of rows from position up to the next header or the end of the list, i.e.
         * one open group's cells. Removal runs from the highest index down so lower indices stay
         * valid; e.g. cells at 3, 4, 5 with a header at 6 give deleteCount 3 and removals at 5, 4,
         * 3. If a header sits at position, nothing is removed.
         */
        fun del(position: Int) {
            var lastPosition = position
            var deleteCount = 0
            while (lastPosition < items.size) {
                if (items[lastPosition] is ListItem.Head) {
                    break
                } else {
                    deleteCount++
                    lastPosition++
                }
            }
            (deleteCount - 1 downTo 0).forEach { index ->
                items.removeAt(index + position)
            }
            notifyItemRangeRemoved(position, deleteCount)
        }

        /**
         * Drops every row at once; set() relies on this before appending a fresh title and groups.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun clear() {
            items.clear()
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].viewType

        /**
         * Resolves the stored string id through the outer view's resources.
         */
        private fun bindTitle(holder: RecyclerView.ViewHolder, item: ListItem.Title) {
            holder as TitleHolder
            holder.binding.title.text = this@SearchEventAttendeeSelectView.resources.getString(item.titleResId)
        }

        /**
         * The selection key is the pair (calendarId, attendee), so the same person listed under
         * two calendars is selected separately for each.
         */
        private fun bindItem(holder: RecyclerView.ViewHolder, item: ListItem.Cell) {
            val calendarUser = item.calendarUser
            val binding = (holder as ItemHolder).binding
            binding.image.setCalendarUser(calendarUser)
            binding.name.text = run {
                val name = calendarUser.getDisplayName(binding.name.context)
                if (calendarUser.id == localUserId) {
                    name + "(${context.getString(StringResources.member_list_own)})"
                } else {
                    name
                }
            }
            val user = calendarUser.calendarId to calendarUser.asEventAttendee()
            // Selected rows are tinted with the brand color passed through
            // ColorHelper.getAlphaColor with 0.1f; other rows use defaultColor. SRC_ATOP paints
            // the color only over the background's own pixels.
            binding.root.background.colorFilter =
                PorterDuffColorFilter(if (userSelected.contains(user)) ColorHelper.getAlphaColor(baseColor, 0.1f) else defaultColor, PorterDuff.Mode.SRC_ATOP)
            binding.root.setOnClickListener {
                if (userSelected.contains(user)) {
                    userSelected.remove(user)
                } else {
                    userSelected.add(user)
                }
                // The row's index is looked up again on click because groups opening or closing
                // above it may have moved it since it was bound.
                items.indexOf(item).takeIf { it != -1 }?.let {
                    notifyItemChanged(it)
                }
                onSearchListener?.onSearch()
            }
        }

        private fun bindHead(holder: RecyclerView.ViewHolder, position: Int, head: ListItem.Head) {
            val binding = (holder as HeadHolder).binding
            binding.title.text = head.title
            // The click handler below calls notifyItemChanged on this header, so the rebind swaps
            // the icon to match the new state.
            binding.icon.text = context.getString(if (head.isOpened) IconFontStrings.ic_expand_less else IconFontStrings.ic_expand_more)
            // Only a header in the row right below the title gets the selectable surface; every
            // other header gets the top-border background.
            binding.root.setBackgroundResource(if (position == 1) SurfaceColorRes.color_surface_selectable else DrawableIds.button_background_border_top_fill_white)
            binding.root.setOnClickListener {
                // The flag flips first. Opening inserts the calendar's users right after the
                // header; closing deletes the cells after it up to the next header.
                head.isOpened = !head.isOpened
                val index = items.indexOf(head)
                if (index == -1) return@setOnClickListener

                notifyItemChanged(index)
                if (head.isOpened) {
                    add(index + 1, calendarUsers[head.calendarId])
                } else {
                    del(index + 1)
                }
            }
        }

        /**
         * Any view type other than title or header falls through to the member-row layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val from = LayoutInflater.from(parent.context)
            return when (viewType) {
                ListItem.VIEW_TYPE_TITLE -> TitleHolder(SearchEventSelectCommonTitleItemBinding.inflate(from, parent, false))
                ListItem.VIEW_TYPE_HEAD -> HeadHolder(SearchEventAttendeeSelectHeadItemBinding.inflate(from, parent, false))
                else -> ItemHolder(SearchEventAttendeeSelectItemBinding.inflate(from, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is ListItem.Title -> bindTitle(holder, item)
                is ListItem.Head -> bindHead(holder, position, item)
                is ListItem.Cell -> bindItem(holder, item)
            }
        }
    }

    /**
     * Set by set(); this member is moved to the top of each group and gets the own-member suffix
     * on its name.
     */
    private var localUserId: Long = 0
    private val heads = mutableListOf<ListItem.Head>()
    /**
     * Members per calendar id, rebuilt by set(); header clicks read from it to reinsert a group.
     */
    private val calendarUsers = CalendarUserMap<MutableList<CalendarUser>>()
    /**
     * Not cleared by set(), so selections survive a refresh of the list.
     */
    private val userSelected = hashSetOf<Pair<Long, EventAttendee>>()
    private val adapter: Adapter
    private val baseColor = context.obtainThemeColor(app.res.ThemeColorResources.brandColor)
    /**
     * Set to transparent in set(); until then 0 is used as the unselected tint.
     */
    private var defaultColor: Int = 0

    init {
        val binding = SearchEventAttendeeSelectBinding.inflate(LayoutInflater.from(context), this, true)

        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addItemDecoration(SpaceItemDecoration(context))

        adapter = Adapter(context)
        binding.list.adapter = adapter
    }

    /**
     * Groups the selected pairs into calendar id to attendee lists; the order inside each list
     * follows HashSet iteration and is not fixed.
     */
    val selected: AttendeesByCalendar
        get() = AttendeesByCalendar(userSelected.groupBy({ it.first }, { it.second }))

    internal var onSearchListener: OnSearchListener? = null

    /**
     * In merged mode every calendar gets a closed header, and only the one whose id equals
     * openCalendarId is opened with its users appended. Otherwise no headers are added and each
     * calendar's users follow the title directly. Every calendar in ovenCalendars needs at least
     * one user in calendarUsers, since the header count uses !! and throws without one.
     */
    fun set(
        localUserId: Long,
        ovenCalendars: List<OvenCalendar>,
        calendarUsers: List<CalendarUser>,
        openCalendarId: Long,
        isMergedCalendar: Boolean
    ) {
        defaultColor = ContextCompat.getColor(context, ColorResources.transparent)
        this.localUserId = localUserId
        this.calendarUsers.clear()
        calendarUsers.groupBy { it.calendarId }.forEach { (calendarId, users) ->
            this.calendarUsers.put(calendarId, users.toMutableList())
        }
        heads.clear()
        heads += ovenCalendars.map {
            // Header text is the calendar name plus its member count, e.g. a calendar named Family
            // with 3 users gives "Family(3)"; Locale.US keeps the count in ASCII digits. Headers
            // start open only when they are not shown (non-merged mode).
            ListItem.Head(it.id, String.format(Locale.US, "%s(%d)", it.getDisplayName(context), this.calendarUsers[it.id]!!.size), !isMergedCalendar)
        }
        adapter.clear()
        adapter.add(StringResources.search_event_attendee_title)
        heads.forEach { head ->
            if (isMergedCalendar) {
                adapter.add(head)
                if (head.calendarId == openCalendarId) {
                    head.isOpened = true
                    // adapter.itemCount is the end of the list, which is directly after the header
                    // just appended.
                    adapter.add(adapter.itemCount, this.calendarUsers[head.calendarId])
                }
            } else {
                adapter.add(adapter.itemCount, this.calendarUsers[head.calendarId])
            }
        }
    }

    /**
     * Called after each member tap, once the selection set has been toggled.
     */
    fun interface OnSearchListener {
        fun onSearch()
    }
}
