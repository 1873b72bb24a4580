/*
 * Shows a list of calendar labels that the user taps to pick search filters, reporting each change
 * through onSearchListener. set() rebuilds the view's state: it makes one Head per calendar,
 * groups the labels by calendar id into labels, and fills the inner Adapter with a title row
 * followed by label rows. The Adapter keeps a flat items list of Title, Head and Cell rows, and
 * tapping a Head inserts or removes the Cell rows under it. Selection is stored in selectedLabels
 * as "calendarId:labelId" strings, and getSelected() parses those back into label ids grouped by
 * calendar.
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
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources4.StringResources as AppStrings
import androidx.collection.LongSparseArray as CalendarUserMap
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import app.res.DrawableResources as SurfaceColorRes
import designsystem.obtainThemeColor
import app.resources3.DrawableIds
import app.res.icon.DrawableIds as StringResources
import app.calendar4.LabelColor
import java.util.Locale
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.databinding.SearchEventLabelSelectBinding
import works.jubilee.timetree.databinding.SearchEventLabelSelectHeadItemBinding
import works.jubilee.timetree.databinding.SearchEventLabelSelectItemBinding
import works.jubilee.timetree.databinding.SearchEventSelectCommonTitleItemBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.xt.LabelIdsByCalendar

/**
 * set() must run before any rows appear. set() does not clear selectedLabels, so the selection
 * survives a rebuild.
 */
class SearchEventLabelSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called after every label tap, once selectedLabels has changed, so the listener can read
     * getSelected() straight away.
     */
    fun interface OnSearchListener {
        fun onSearch()
    }

    private val adapter: Adapter

    /**
     * Holds the same Head objects that the adapter shows, so an isOpened change made by a click is
     * seen in both places.
     */
    private val heads = ArrayList<ListItem.Head>()
    /**
     * Label lists keyed by calendar id. A calendar with no labels has no entry, and get returns
     * null for it, which Adapter.add ignores.
     */
    private val labels = CalendarUserMap<MutableList<Label>>()
    // Keys are "calendarId:labelId"
    private val selectedLabels = HashSet<String>()
    /**
     * Both colours stay 0 until set() assigns them.
     */
    @ColorInt    private var selectedColor = 0
    @ColorInt    private var defaultColor = 0

    internal var onSearchListener: OnSearchListener? = null

    /**
     * The layout is attached to this view. The list gets a vertical LinearLayoutManager, spacing
     * between rows and the inner adapter.
     */
    init {
        val binding = SearchEventLabelSelectBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.list.layoutManager = LinearLayoutManager(getContext())
        binding.list.addItemDecoration(SpaceItemDecoration(getContext()))
        adapter = Adapter(getContext())
        binding.list.adapter = adapter
    }

    /**
     * Builds the map in two passes: first it splits and groups the keys by calendar id, then it
     * turns each label part into a Long. For example, the keys "12:34" and "12:56" give {12: [34,
     * 56]}. Calendar order and label order follow the HashSet's iteration order.
     */
    fun getSelected(): LabelIdsByCalendar {
        val labelList = ArrayList<List<String>>()
        for (s in selectedLabels) {
            // With limit 2 the split stops at the first colon, so the second part holds everything
            // after it.
            val array = s.split(":".toRegex(), limit = 2).toTypedArray()
            labelList.add(listOf(*array))
        }
        val labelMap = LinkedHashMap<Long, ArrayList<List<String>>>()
        for (label in labelList) {
            val id = java.lang.Long.valueOf(label[0])
            var l = labelMap[id]
            if (l == null) {
                l = ArrayList()
                labelMap[id] = l
            }
            l.add(label)
        }
        val result = LinkedHashMap<Long, MutableList<Long>>()
        for ((key, value) in labelMap) {
            val list = ArrayList<Long>()
            for (ss in value) {
                list.add(java.lang.Long.valueOf(ss[1]))
            }
            result[key] = list
        }
        return LabelIdsByCalendar(result)
    }

    /**
     * Example: calendars A and B, merged, with openCalendarId equal to A's id, give the rows
     * Title, HeadA, A's labels, HeadB. When not merged, the same input gives Title, A's labels,
     * B's labels.
     */
    fun set(
        ovenCalendars: List<OvenCalendar>, labels: List<Label>, openCalendarId: Long,
        isMergedCalendar: Boolean
    ) {
        val context = getContext()
        // The unselected background is transparent. The selected one is the theme's brand colour
        // passed through ColorHelper.getAlphaColor with 0.1f.
        defaultColor = ContextCompat.getColor(context, ColorRes.transparent)
        selectedColor = ColorHelper.getAlphaColor(
            getContext().obtainThemeColor(ColorResources.brandColor),
            .1f
        )

        // Every Head starts closed. Only the merged branch below opens one.
        heads.clear()
        heads.addAll(
            ovenCalendars.map {
                ListItem.Head(it.id.toLong(), it.getDisplayName(getContext()), false)
            }
        )

        this.labels.clear()
        // Groups labels by calendarId and keeps the input order within each calendar.
        run createLabelsMap@{
            val labelMap = LinkedHashMap<Long, ArrayList<Label>>()
            for (label in labels) {
                val id = label.calendarId
                var l = labelMap[id]
                if (l == null) {
                    l = ArrayList()
                    labelMap[id] = l
                }
                l.add(label)
            }
            for ((key, value) in labelMap)
                this.labels.put(key, value.toMutableList())
        }

        // Old rows are dropped first, so the title always becomes row 0.
        adapter.clear()
        adapter.add(AppStrings.search_event_label_title)
        heads.forEach {
            // Merged mode adds a Head for each calendar and opens only the one matching
            // openCalendarId. Without merge there are no heads, and all labels are listed flat in
            // calendar order, so nothing can collapse.
            if (isMergedCalendar) {
                adapter.add(it)
                if (it.calendarId == openCalendarId) {
                    it.isOpened = true
                    // Passing itemCount as the position appends the labels at the end of the list.
                    adapter.add(adapter.itemCount, this.labels.get(it.calendarId))
                }
                return@forEach
            }
            adapter.add(adapter.itemCount, this.labels.get(it.calendarId))
        }
    }

    /**
     * viewType is what the adapter returns from getItemViewType and what it switches on when
     * creating holders.
     */
    private sealed class ListItem(
        val viewType: Int
    ) {

        data class Title(@param:StringRes val titleResId: Int) : ListItem(
            VIEW_TYPE_TITLE
        )

        @SuppressLint("ImmutableDataClassRule")
        data class Head(
            val calendarId: Long,
            val title: String,
            var isOpened: Boolean
        ) : ListItem(
            VIEW_TYPE_HEAD
        )

        data class Cell(val label: Label) : ListItem(
            VIEW_TYPE_ITEM
        )

        companion object {
            const val VIEW_TYPE_TITLE = 1
            const val VIEW_TYPE_HEAD = 2
            const val VIEW_TYPE_ITEM = 3
        }
    }

    /**
     * When the label's name is null or empty, shows the hint string for the label's colour
     * instead.
     */
    private fun resolveLabelName(label: Label): String {
        return if (label.name.isNotNullAndNotEmpty()) {
            label.name!!
        } else resources.getString(LabelColor.getHintResourceId(label))
    }

    private inner class Adapter internal constructor(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<ListItem>()
        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any type other than title or head falls to the else branch, which covers
            // VIEW_TYPE_ITEM.
            return when (viewType) {
                ListItem.VIEW_TYPE_TITLE -> TitleHolder(SearchEventSelectCommonTitleItemBinding.inflate(inflater, parent, false))
                ListItem.VIEW_TYPE_HEAD -> HeadHolder(SearchEventLabelSelectHeadItemBinding.inflate(inflater, parent, false))
                else -> ItemHolder(SearchEventLabelSelectItemBinding.inflate(inflater, parent, false))
            }
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is ListItem.Title -> {
                    val binding = (holder as TitleHolder).binding
                    binding.title.text = resources.getString(item.titleResId)
                }
                is ListItem.Head -> {
                    val binding = (holder as HeadHolder).binding
                    binding.title.text = item.title
                    // The icon text follows isOpened: ic_expand_less when the group is open,
                    // ic_expand_more when it is closed.
                    binding.icon.text = mContext.getString(if (item.isOpened) StringResources.ic_expand_less else StringResources.ic_expand_more)
                    // Only the first Head row in items gets color_surface_selectable. Every later
                    // head gets the border-top background.
                    binding.root.setBackgroundResource(
                        if (position == items.indexOfFirst { it is ListItem.Head }) SurfaceColorRes.color_surface_selectable
                        else DrawableIds.button_background_border_top_fill_white
                    )

                    // Looks up the item's current index instead of using the bound position,
                    // because rows may have been inserted or removed since binding. It refreshes
                    // the head first, then either inserts its labels right after it or removes the
                    // rows up to the next head.
                    binding.root.setOnClickListener {
                        item.isOpened = !item.isOpened
                        val index = items.indexOf(item)
                        if (index != -1) {
                            notifyItemChanged(index)
                            if (item.isOpened) {
                                add(index + 1, labels.get(item.calendarId))
                            } else {
                                del(index + 1)
                            }
                        }
                    }
                }
                is ListItem.Cell -> {
                    val label: Label = item.label
                    val binding = (holder as ItemHolder).binding
                    binding.marker.background.setColorFilter(
                        PorterDuffColorFilter(
                            ColorHelper.getLabelColor(label.color),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                    binding.name.text = resolveLabelName(label)
                    // Same "calendarId:labelId" format that getSelected() splits. Locale.US keeps
                    // the digits ASCII so the parsing succeeds.
                    val key = String.format(Locale.US, "%d:%d", label.calendarId, label.id)
                    val backgroundColor =
                        if (selectedLabels.contains(key)) selectedColor else defaultColor
                    // The background drawable is tinted with SRC_ATOP. Selected rows get
                    // selectedColor and all others get defaultColor.
                    binding.root.background.setColorFilter(
                        PorterDuffColorFilter(
                            backgroundColor,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )

                    // Toggles this label in selectedLabels, redraws only its row, then tells the
                    // listener.
                    binding.root.setOnClickListener {
                        if (selectedLabels.contains(key)) {
                            selectedLabels.remove(key)
                        } else {
                            selectedLabels.add(key)
                        }
                        val index = items.indexOf(item)
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                        onSearchListener?.onSearch()
                    }
                }
            }
        }

        fun add(item: ListItem.Head) {
            items.add(item)
            notifyItemInserted(items.size - 1)
        }

        /**
         * A null list does nothing. Labels go into consecutive positions, so position 3 with two
         * labels fills rows 3 and 4, and the rows after them shift down.
         */
        fun add(@IntRange(from = 0) position: Int, labels: List<Label>?) {
            labels ?: return
            labels.forEachIndexed { index, item -> items.add(position + index, ListItem.Cell(item)) }
            notifyItemRangeInserted(position, labels.size)
        }

        // Removes the rows from position up to the next head
        fun del(position: Int) {
            // Collects the indices from position up to the next Head, or to the end of the list,
            // and removes them from the highest down so the remaining indices stay valid. Example:
            // with [Title, HeadA, c, c, HeadB], del(2) removes index 3 and then 2, then reports 2
            // rows removed at position 2. A position at the end of the list removes nothing and
            // reports a count of 0.
            val deleteIndices = items.drop(position)
                .takeWhile { it !is ListItem.Head }
                .indices
                .map { it + position }
                .reversed()
            for (index in deleteIndices) {
                items.removeAt(index)
            }
            notifyItemRangeRemoved(position, deleteIndices.size)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun clear() {
            // A full reset, so the whole list is reported as changed.
            items.clear()
            notifyDataSetChanged()
        }

        /**
         * Appends a Title row. set() uses it only for the first row.
         */
        fun add(@StringRes titleResId: Int) {
            items.add(ListItem.Title(titleResId))
            notifyItemInserted(items.size - 1)
        }

        /**
         * The holders only carry their bindings. All binding work happens in onBindViewHolder.
         */
        private inner class ItemHolder(val binding: SearchEventLabelSelectItemBinding) : RecyclerView.ViewHolder(binding.root)

        private inner class HeadHolder(val binding: SearchEventLabelSelectHeadItemBinding) : RecyclerView.ViewHolder(binding.root)

        private inner class TitleHolder(val binding: SearchEventSelectCommonTitleItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
