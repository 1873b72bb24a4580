/*
 * Shows a bottom-sheet dialog that lists day-count milestones for one event passed in the fragment
 * arguments. loadDayCounts reads the event and its parent and picks a time zone. It then builds a
 * paged data source whose pages reach DayCountAdapter through LiveData. The adapter wraps each
 * milestone in a DayCountItemViewModel, which decides the row's colors, its highlight label and
 * the text a tap switches to. A divider decoration reserves and draws a line under every row, and
 * a scroll listener lets the sheet be hidden only while the list is moving.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.DialogCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import javax.inject.Provider
import kotlin.comparisons.minOf
import kotlin.math.abs
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.paging.LivePagedListBuilder
import works.jubilee.timetree.databinding.BaseDayCountBinding
import works.jubilee.timetree.databinding.DayCountListItemBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.features.daycount.DayCountItem
import works.jubilee.timetree.features.daycount.DayCountMilestone
import works.jubilee.timetree.features.daycount.DayCountMilestoneDataSourceFactory
import works.jubilee.timetree.model.OvenEventManager
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.SpannableTextUtils
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.res.ColorResources
import app.res.DimenResources
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import com.google.android.material.R.attr as ThemeAttrs
import com.google.android.material.R.id as ViewIds

class EventDayCountFragment : DayCountListDialogFragmentBase() {
    companion object {
        private const val EXTRA_EVENT = "event"

        @JvmStatic
        fun newInstance(event: OvenEvent): EventDayCountFragment {
            // Use this factory rather than the constructor: loadDayCounts requires the EXTRA_EVENT
            // argument and fails with require or error if it is missing or has another type.
            val fragment = EventDayCountFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_EVENT, event)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    internal lateinit var ovenEventModel: OvenEventManager

    /**
     * Lazy because the dialog and its design_bottom_sheet view only exist after onCreateDialog; it
     * is first read from the scroll listener, by which point the dialog is showing.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy {
        val bottomSheet = DialogCompat.requireViewById(requireDialog(), ViewIds.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet)
    }
    private lateinit var binding: BaseDayCountBinding

    /**
     * Built fresh for every bind, so the toggle state lives only as long as the row keeps this
     * view model.
     */
    class DayCountItemViewModel(
        context: Context,
        val item: DayCountMilestone,
        val baseColor: Int,
        private val today: LocalDate,
        status: HighlightStatus
    ) : ViewModel() {
        enum class HighlightStatus(val resId: Int) {
            TheDay(StringResources.day_count_list_highlight_today), Next(StringResources.day_count_list_highlight_next), Other(-1)
        }

        /**
         * Starts true, so a row first shows the milestone text and each toggle() call flips
         * between milestone and description; since the value is never set to null, the not-null
         * assertion in title holds.
         */
        private val toggle = MutableLiveData(true)
        private val milestone = SpannableStringBuilder(item.milestoneText.getListText(context)).run {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // 日程・生年月日・繰り返し予定の色を変更
            when (item.milestoneText) {
                is DayCountItem.EventStartDate,
                is DayCountItem.Birthday,
                is DayCountItem.Repeat ->
                    setSpan(
                        ForegroundColorSpan(baseColor),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                else -> if (item.date < today) {
                    // Non-highlighted milestones dated before today are drawn in the secondary
                    // text color, and those dated today or later are drawn in the primary color.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.text_secondary)),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.text_primary)),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            this
        }
        /**
         * Absolute day distance, so past and future both give a positive count: an item five days
         * before or five days after today gives "5", and the direction comes from which string is
         * chosen below.
         */
        private val offset = abs(Days.daysBetween(item.date, today).days).toString()
        private val description =
            SpannableTextUtils.parseIOSHighlightText(
                when {
                    // The styled milestone text is passed as a format argument together with the
                    // day count, so the description reads as a sentence built around the
                    // milestone.
                    item.date < today -> context.getString(StringResources.day_count_list_tapped_days_ago, milestone, offset)
                    item.date > today -> context.getString(StringResources.day_count_list_tapped_days_left, milestone, offset)
                    else -> context.getString(StringResources.day_count_list_tapped_days_today, item.milestoneText.eventTitle)
                },
                ContextCompat.getColor(context, ColorResources.text_primary),
                true
            )

        /**
         * Re-emits whenever toggle changes, giving the bound row either the bold colored milestone
         * or the parsed description without rebuilding the view model.
         */
        val title = MediatorLiveData<Spannable>().also { result ->
            result.addSource(toggle) {
                @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
                result.value = if (it!!) milestone else description
            }
        }

        /**
         * The LocalDate is turned into midnight UTC millis, so the date that gets formatted stays
         * the same calendar day.
         */
        val date = DateTimeUtils.formatShortDateWeekday(
            context,
            item.date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        )

        val backgroundColor =
            when (status) {
                // Today's row and the next upcoming row get a tinted background; for example a
                // fully opaque baseColor with alpha 255 becomes alpha 25 while its RGB stays the
                // same.
                HighlightStatus.TheDay, HighlightStatus.Next -> highlightColor(baseColor)
                HighlightStatus.Other -> context.obtainThemeColor(ThemeAttrs.colorSurface)
            }

        val arrowVisible = status != HighlightStatus.Other
        /**
         * Other has resId -1, so the guard keeps getString from being called with it; Other rows
         * get an empty label and a hidden arrow.
         */
        val arrowText = if (status != HighlightStatus.Other) context.getString(status.resId) else ""

        // baseColorを10%の不透明度で利用
        private fun highlightColor(color: Int): Int =
            Color.argb((Color.alpha(color) * 0.1).toInt(), Color.red(color), Color.green(color), Color.blue(color))

        fun toggle() {
            toggle.value = toggle.value?.not()
        }
    }

    private class DayCountAdapter(
        private val context: Context,
        private val lifecycleOwner: LifecycleOwner,
        private val baseColor: Int,
        private val today: LocalDate
    ) : PagedListAdapter<DayCountMilestone, DayCountAdapter.DayCountItemViewHolder>(diffItemCallback) {
        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Adapter-wide flag, set once a row dated today is bound; after that no later-bound row is
         * marked Next, because the today row already takes the highlight.
         */
        private var isShowTheDay = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayCountItemViewHolder {
            val binding = DayCountListItemBinding.inflate(layoutInflater, parent, false)
            return DayCountItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DayCountItemViewHolder, position: Int) {
            // Positions whose page is not loaded yet return null and are left unbound.
            val item = getItem(position) ?: return
            val highlightStatus =
                when {
                    item.date == today -> {
                        isShowTheDay = true
                        DayCountItemViewModel.HighlightStatus.TheDay
                    }
                    // When no today row has been bound, the Next row is the first loaded milestone
                    // whose date is after today, and only the item equal to it gets the Next
                    // status.
                    !isShowTheDay -> {
                        val nextItem =
                            currentList
                                ?.firstOrNull { it.date > today }
                        when (item) {
                            nextItem -> DayCountItemViewModel.HighlightStatus.Next
                            else -> DayCountItemViewModel.HighlightStatus.Other
                        }
                    }
                    else -> DayCountItemViewModel.HighlightStatus.Other
                }
            // Needed so the LiveData title in the view model updates the bound views; without a
            // lifecycle owner a tap would not change the shown text.
            holder.binding.setLifecycleOwner(lifecycleOwner)
            val viewModel = DayCountItemViewModel(
                context,
                item,
                baseColor,
                today,
                highlightStatus
            )
            holder.binding.viewModel = viewModel
            // A tap on the whole row flips that row's view model between milestone and
            // description.
            holder.binding.root.setOnClickListener { viewModel.toggle() }
            // Binds right away so a recycled holder does not show the previous item for a frame.
            holder.binding.executePendingBindings()
        }

        override fun onViewRecycled(holder: DayCountItemViewHolder) {
            super.onViewRecycled(holder)
            // Detaches the binding from the old view model when the holder is recycled.
            holder.binding.unbind()
        }

        companion object {
            private val diffItemCallback = object : DiffUtil.ItemCallback<DayCountMilestone>() {
                // Milestones with the same dateTime count as the same row, and the full equals
                // check decides whether that row needs a rebind.
                override fun areItemsTheSame(oldItem: DayCountMilestone, newItem: DayCountMilestone) =
                    oldItem.dateTime == newItem.dateTime

                override fun areContentsTheSame(oldItem: DayCountMilestone, newItem: DayCountMilestone) =
                    oldItem == newItem
            }
        }

        data class DayCountItemViewHolder(val binding: DayCountListItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    private fun setUpDayCountList() {
        // The layout manager is set first, because the divider decoration skips drawing while the
        // list has none.
        binding.dayCountList.layoutManager = LinearLayoutManager(requireContext())
        loadDayCounts(binding.dayCountList)
        binding.dayCountList.addItemDecoration(DayCountDividerDecoration(requireContext()).also { it.setDrawable(
            requireContext().compatDrawable(DrawableIds.line_divider))
        })
        binding.dayCountList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The sheet can be dismissed by dragging only while the list is scrolling or
                    // settling, and it becomes non-hideable again once scrolling goes idle.
                    bottomSheetBehavior.isHideable = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            }
        )
    }

    private fun loadDayCounts(recyclerView: RecyclerView) {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val parcelable: Parcelable =
            requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java))
        val event = parcelable as? OvenEvent ?: error("Wrong type key $EXTRA_EVENT")
        // Uses the parent event's data when it can be loaded, otherwise the event itself; only its
        // startAt is used below.
        val parentEvent =
            ovenEventModel.load(event.parentId)
                ?: event

        val timezone =
            if (event.allDay) {
                // All-day events are computed in UTC, matching the UTC conversion used for row
                // dates, so a device zone cannot shift them by a day.
                DateTimeZone.UTC
            } else {
                dateTimeZoneProvider.get()
            }
        // Current instant in the chosen zone; its local date is the "today" that the adapter and
        // every view model compare against.
        val today = DateTime(timezone)
        val registeredAt = DateTime(parentEvent.startAt, timezone)
        val dataSourceFactory =
            DayCountMilestoneDataSourceFactory(
                requireNotNull(event.getEventDayCount()),
                registeredAt,
                event.title,
                minOf(today, registeredAt),
                registeredAt
            ) { lower, upper ->
                // 繰り返しのない日程では空のリストを返す
                if (!event.hasRecurrences()) {
                    emptyList()
                } else {
                    // Expands the recurring event between the two bounds in the lower bound's
                    // zone, then rebuilds each instance start in the event's own start time zone.
                    event.toInstances(
                        lower.toLocalDate(),
                        upper.toLocalDate(),
                        lower.zone,
                        true
                    )
                        .map { DateTime(it.startAt, DateTimeZone.forID(event.startTimezone)) }
                }
            }

        // Pages of 100 milestones, with the first load also asking for 100.
        val config =
            PagedList.Config.Builder()
                .setInitialLoadSizeHint(100)
                .setPageSize(100)
                .build()
        val pagedList =
            LivePagedListBuilder(dataSourceFactory, config)
                .build()

        val adapter =
            DayCountAdapter(requireContext(), this, baseColor, today.toLocalDate())
        recyclerView.adapter = adapter
        // Each new PagedList from the factory replaces the adapter's list, and the diff callback
        // decides which rows rebind.
        pagedList.observe(this) {
            adapter.submitList(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // bottomSheetBehavior looks up design_bottom_sheet inside whatever dialog this returns.
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be set here, because setUpDayCountList in onViewCreated reads it.
        binding = BaseDayCountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpDayCountList()
    }

    @SuppressLint("Recycle")
    private class DayCountDividerDecoration(context: Context) :
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

        /**
         * Kept as a separate field, and drawDividers and getItemOffsets use only this drawable.
         */
        private var divider: Drawable = context.compatDrawable(DrawableIds.line_divider)

        private val bounds = Rect()
        private val paddingHorizontal =
            context.resources.getDimensionPixelSize(DimenResources.space_28dp)

        private fun drawDividers(c: Canvas, parent: RecyclerView) {
            c.save()
            val left: Int
            val right: Int

            // With clipToPadding the line is inset by the padding plus paddingHorizontal on each
            // side, e.g. width 1000, no padding and an inset of 84 px draw from 84 to 916; without
            // it the line spans the full width.
            if (parent.clipToPadding) {
                left = parent.paddingStart + paddingHorizontal
                right = parent.width - parent.paddingEnd - paddingHorizontal
                c.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)

                // Adds the child's translation so dividers follow rows during item animations; the
                // line sits in the bottom part of the row's decorated bounds.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
            c.restore()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Reserves space below every row equal to the divider height, which is exactly where
            // drawDividers paints the line.
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.layoutManager == null) {
                return
            }
            drawDividers(c, parent)
        }
    }
}
