/*
 * Shows a paged list of day-count milestones for one event passed in the fragment arguments. After
 * the view is created, setupViews prepares the list, and loadDayCounts reads the event (or the
 * parent it recurs from) and picks a time zone. It hands dates and a recurrence callback to
 * MilestoneSourceFactory, whose pages flow through LiveData into DayCountAdapter. The adapter
 * builds a DayCountItemViewModel for each bound row and highlights today's row or the first future
 * row; tapping a row flips its title between the milestone label and a days-ago or days-left
 * sentence. InsetDividerItemDecoration draws a divider under each row, inset from both sides.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import androidx.core.os.BundleCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject
import javax.inject.Provider

import kotlin.math.abs
import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate

import app.milestone.DayCountMilestone
import works.jubilee.timetree.features.daycount.DayCountItem
import app.milestone.MilestoneSourceFactory

import works.jubilee.timetree.LayoutIds as Layouts
import works.jubilee.timetree.R.drawable as Drawables
import works.jubilee.timetree.R.attr as DesignAttrs
import works.jubilee.timetree.R.color as DesignColors
import works.jubilee.timetree.R.dimen as DesignDimens
import works.jubilee.timetree.R.string as Strings
import com.google.android.material.R.attr as ThemeAttrs

import designsystem.compatDrawable
import designsystem.obtainThemeColor

import com.wada811.viewbindingktx.viewBinding

import works.jubilee.timetree.databinding.ViewDayCountListItemBinding
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.model.OvenEventRepository
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils

class DayCountListDialog : DayCountListDialogFragmentBase(Layouts.dialog_day_count_list) {

    /**
     * Resolved through DayCountListBinder, so it is usable only while the fragment's view exists,
     * which is why setupViews runs from onViewCreated.
     */
    private val binding by viewBinding(DayCountListBinder)

    /**
     * Queried once per load, and only for events that are not all-day.
     */
    @Inject
    internal lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    internal lateinit var ovenEventModel: OvenEventRepository

    private fun setupViews() {
        binding.dayCountList.layoutManager = LinearLayoutManager(requireContext())

        loadDayCounts(binding.dayCountList)

        binding.dayCountList.addItemDecoration(
            InsetDividerItemDecoration(requireContext()).apply {
                setDrawable(
                    requireContext().compatDrawable(Drawables.line_divider)
                )
            }
        )
        binding.dayCountList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                bottomSheetBehavior.isHideable = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    /**
     * Throws if the arguments lack the event, if it cannot be read, or if it has no day count, so
     * callers should build the dialog through newInstance.
     */
    private fun loadDayCounts(recyclerView: RecyclerView) {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val rawEvent = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java)) as? OvenEvent
            ?: throw IllegalStateException("Wrong type key $EXTRA_EVENT")

        // A recurring child event is replaced by its parent so milestones count from the series
        // start; if loading the parent yields null, the event itself is used.
        val firstEvent = rawEvent.parentId?.let(ovenEventModel::load) ?: rawEvent

        // All-day events use UTC so their dates do not move across zones; timed events use the
        // injected zone.
        val zoneId = if (rawEvent.allDay) DateTimeZone.UTC else dateTimeZoneProvider.get()
        val startDateTime = DateTime(zoneId)

        val firstDate = DateTime(firstEvent.startAt, zoneId)
        // The earlier of now and the first start; e.g. an event first starting next month gives
        // now, while one started last year gives last year's start.
        val minStartDate = minOf(startDateTime, firstDate)

        // The day count must exist; a null here throws IllegalArgumentException before any paging
        // starts.
        val initialEventDayCount = requireNotNull(rawEvent.getEventDayCount())

        val sourceFactory = MilestoneSourceFactory(
            initialEventDayCount,
            firstDate,
            rawEvent.title,
            minStartDate,
            firstDate,
            { from, to -> computeInstanceDates(rawEvent, from, to) },
        )

        // Each load asks the source for 100 milestones, including the first load.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(100)
            .setPageSize(100)
            .build()
        val dayCountLiveData = LivePagedListBuilder(sourceFactory, config).build()

        val adapter = DayCountAdapter(
            requireContext(),
            baseColor = requireContext().obtainThemeColor(DesignAttrs.brandColor),
            today = startDateTime.toLocalDate(),
        )
        recyclerView.adapter = adapter

        // Each new PagedList from the source is diffed against the shown list using
        // diffItemCallback; the observation follows the fragment's lifecycle.
        dayCountLiveData.observe(this) { adapter.submitList(it) }
    }

    /**
     * For recurring events, each instance's start is re-expressed in the event's own start time
     * zone; non-recurring events yield an empty list.
     */
    private fun computeInstanceDates(model: OvenEvent, startDate: DateTime, endDate: DateTime): List<DateTime> = if (model.hasRecurrences()) {
        model
            .toInstances(
                startDate.toLocalDate(),
                endDate.toLocalDate(),
                startDate.zone,
            )
            .map {
                // DateTimeZone.forID throws on an unknown zone id and gives the default zone for
                // null.
                DateTime(it.startAt, DateTimeZone.forID(model.startTimezone))
            }
    } else listOf()

    private class DayCountAdapter(
        private val context: Context,
        private val baseColor: Int,
        private val today: LocalDate,
    ) : PagedListAdapter<DayCountMilestone, DayCountAdapter.ViewHolder>(diffItemCallback) {
        companion object {
            private val diffItemCallback = object : DiffUtil.ItemCallback<DayCountMilestone>() {
                // Rows are matched by milestone time, and are redrawn only when the whole
                // milestone differs.
                override fun areItemsTheSame(oldItem: DayCountMilestone, newItem: DayCountMilestone) = oldItem.dateTime == newItem.dateTime
                override fun areContentsTheSame(oldItem: DayCountMilestone, newItem: DayCountMilestone) = oldItem == newItem
            }
        }

        class ViewHolder(val binding: ViewDayCountListItemBinding) : RecyclerView.ViewHolder(binding.root)

        private val layoutInflater = LayoutInflater.from(context)
        // Set when today's row is bound and never reset, so rows bound after it are never marked
        // Next; the result depends on the order in which rows get bound.
        private var isShowTheDay = false

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null item, such as a paging placeholder, leaves the holder as it was last bound.
            val dayCount = getItem(position) ?: return

            val highlight = when {
                dayCount.date == today -> {
                    isShowTheDay = true
                    DayCountItemViewModel.DayCountHighlight.TheDay
                }
                // Next goes to the row equal to the first loaded milestone dated after today, and
                // only while no today row has been bound.
                !isShowTheDay && dayCount == currentList?.firstOrNull { it.date > today } -> DayCountItemViewModel.DayCountHighlight.Next
                else -> DayCountItemViewModel.DayCountHighlight.Other
            }

            // A fresh model is made on each bind, so a row's toggled title goes back to the
            // milestone label whenever it is rebound.
            val dayCountModel = DayCountItemViewModel(context, dayCount, baseColor, today, highlight)

            setViewModel(holder.binding, dayCountModel)
            holder.binding.root.setOnClickListener {
                dayCountModel.toggle()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewDayCountListItemBinding
            .inflate(layoutInflater, parent, false)
            .run(::ViewHolder)
    }

    @SuppressLint("Recycle")
    private class InsetDividerItemDecoration(
        context: Context,
    ) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

        /**
         * The overridden offset and draw methods measure and paint with this field.
         */
        private var divider = context.compatDrawable(Drawables.line_divider)

        private val bounds = Rect()
        private val paddingHorizontal = context.resources.getDimensionPixelSize(DesignDimens.space_28dp)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every row, including the last, gets a bottom gap exactly as tall as the divider, and
            // the divider is drawn into that gap.
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.layoutManager == null) return
            drawDividers(canvas, parent)
        }

        private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
            canvas.withSave {
                val leftBound: Int
                val rightBound: Int
                // Insets apply only when clipping to padding; e.g. a width of 1080 with no padding
                // and a paddingHorizontal of 84 px gives bounds 84 to 996, with the canvas clipped
                // to them.
                if (parent.clipToPadding) {
                    leftBound = parent.paddingStart + paddingHorizontal
                    rightBound = parent.width - parent.paddingEnd - paddingHorizontal
                    canvas.clipRect(leftBound, parent.paddingTop, rightBound, parent.height - parent.paddingBottom)
                } else {
                    leftBound = 0
                    rightBound = parent.width
                }

                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationY keeps the divider attached to rows that are moving
                    // during item animations.
                    val bottom = bounds.bottom + child.translationY.roundToInt()
                    val top = bottom - divider.intrinsicHeight
                    divider.setBounds(leftBound, top, rightBound, bottom)
                    divider.draw(canvas)
                }
            }
        }
    }

    class DayCountItemViewModel(
        context: Context,
        val item: DayCountMilestone,
        val baseColor: Int,
        private val today: LocalDate,
        status: DayCountHighlight,
    ) : ViewModel() {
        enum class DayCountHighlight(val resId: Int) {
            TheDay(Strings.day_count_list_highlight_today),
            Next(Strings.day_count_list_highlight_next),
            // Other shows no arrow text, so it has no string resource
            Other(-1),
        }

        /**
         * Starts true, so the title first shows the milestone label.
         */
        private val toggle = MutableLiveData(true)

        /**
         * The whole label is bold. Event start, birthday and repeat milestones take the base
         * color; other kinds are grey once past and primary otherwise.
         */
        private val milestone = SpannableStringBuilder(item.milestoneText.getListText(context)).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            when (item.milestoneText) {
                is DayCountItem.EventStartDate, is DayCountItem.Birthday, is DayCountItem.Repeat -> {
                    setSpan(ForegroundColorSpan(baseColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    if (item.date < today) {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, DesignColors.text_secondary)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, DesignColors.text_primary)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        /**
         * Absolute day distance, so a milestone three days ago and one three days ahead both give
         * "3".
         */
        private val offset = abs(Days.daysBetween(item.date, today).days).toString()
        /**
         * Past, future and today each use a different string; only the past and future strings
         * embed the styled label and the day count.
         */
        private val description = TextFormatter.parseIOSHighlightText(
            when {
                item.date < today -> context.getString(Strings.day_count_list_tapped_days_ago, milestone, offset)
                item.date > today -> context.getString(Strings.day_count_list_tapped_days_left, milestone, offset)
                else -> context.getString(Strings.day_count_list_tapped_days_today, item.milestoneText.eventTitle)
            },
            ContextCompat.getColor(context, DesignColors.text_primary),
            true,
        )

        val title = MediatorLiveData<Spannable>().apply {
            addSource(toggle) {
                value = if (it) milestone else description
            }
        }

        /**
         * The date is turned into UTC midnight millis before formatting.
         */
        val date = TimeTreeDateUtils.formatShortDateWeekday(context, item.date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
        /**
         * Today's row and the next row get a faint tint of the base color; all other rows use the
         * theme surface color.
         */
        val backgroundColor = when (status) {
            DayCountHighlight.Next, DayCountHighlight.TheDay -> makeHighlightColor(baseColor)
            DayCountHighlight.Other -> context.obtainThemeColor(ThemeAttrs.colorSurface)
        }
        val arrowVisible = status != DayCountHighlight.Other
        /**
         * Only highlighted rows read a string resource; Other gets empty text.
         */
        val arrowText = if (status != DayCountHighlight.Other) context.getString(status.resId) else ""

        /**
         * Keeps the RGB values and scales alpha to a tenth, truncating; e.g. an alpha of 255
         * becomes 25.
         */
        private fun makeHighlightColor(color: Int): Int = Color.argb((Color.alpha(color) * 0.1).toInt(), Color.red(color), Color.green(color), Color.blue(color))

        fun toggle() {
            toggle.value = toggle.value?.not()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the view binding can resolve the list.
        setupViews()
    }

    companion object {
        private const val EXTRA_EVENT = "event"

        @JvmStatic
        fun newInstance(event: OvenEvent): DayCountListDialog = DayCountListDialog().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_EVENT, event)
            }
        }
    }
}
