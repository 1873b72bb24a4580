/*
 * Shows an event's start and end as text in a vertical, centered layout, using either one combined
 * line or a start/end pair where each side has a sub line above a main line. setEventAt stores the
 * four inputs and calls updateTextLayout, which hides the optional views, sets text sizes and
 * separator padding, then hands off to bindLunarTexts or bindSolarTexts. Both binders branch the
 * same way: same day or not, all-day or timed, and zero-length. showText makes visible each view
 * it fills, so after the reset only views that received text are shown.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.databinding.EventAtTextBinding
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventAtTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access with this layout as parent, so the child views are created only
     * when setEventAt or setBaseColor first reads binding.
     */
    private val binding: EventAtTextBinding by lazy {
        inflateBinding()
    }

    /**
     * Holds the last values passed to setEventAt. The binders read them, so they must be assigned
     * before updateTextLayout runs.
     */
    private var startAt = 0L
    private var endAt = 0L
    private var isAllDay = false
    private var isLunar = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    private fun inflateBinding(): EventAtTextBinding {
        return EventAtTextBinding.inflate(LayoutInflater.from(context), this)
    }

    // Showing any start/end view also reveals the container that holds them.
    private fun showText(v: TextView, text: String) {
        // Uses reference identity, so only these exact binding views reveal the container.
        // eventAtMain and eventAtSub never do.
        if (v === binding.startAtMain || v === binding.startAtSub || v === binding.endAtMain || v === binding.endAtSub) {
            binding.detailContainer.visibility = View.VISIBLE
        }
        v.visibility = View.VISIBLE
        v.text = text
    }

    /**
     * Rebuilds the whole display from the stored fields: first the reset, then sizing, then
     * binding. Each call starts from the hidden state, not from the previous call's views.
     */
    private fun updateTextLayout() {
        // Hides the views a previous call may have shown. startAtMain, endAtMain and separator are
        // not reset here.
        binding.eventAtSub.visibility = View.GONE
        binding.eventAtMain.visibility = View.GONE
        binding.detailContainer.visibility = View.GONE
        binding.startAtSub.visibility = View.GONE
        binding.endAtSub.visibility = View.GONE

        // padding
        val baseMarginL: Int = resources.getDimensionPixelSize(DimenRes.space_16dp)
        // Despite the names, baseMarginL reads space_16dp and baseMarginS reads space_32dp.
        val baseMarginS: Int = resources.getDimensionPixelSize(DimenRes.space_32dp)

        // size
        val textSmall: Int = resources.getDimensionPixelSize(DimenRes.text_22sp)
        val textLarge: Int = resources.getDimensionPixelSize(DimenRes.text_26sp)
        // Compares raw timestamps, not calendar days. For example, an all-day event with startAt
        // 1000 and endAt 2000 gets 22sp main text and space_16dp separator padding. A timed event,
        // or an all-day event with startAt == endAt, gets 26sp and space_32dp.
        if (isAllDay && startAt != endAt) {
            binding.startAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSmall.toFloat())
            binding.endAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSmall.toFloat())
            binding.separator.setPadding(baseMarginL, 0, baseMarginL, 0)
        } else {
            binding.startAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLarge.toFloat())
            binding.endAtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLarge.toFloat())
            binding.separator.setPadding(baseMarginS, 0, baseMarginS, 0)
        }

        if (isLunar) {
            bindLunarTexts()
        } else {
            bindSolarTexts()
        }
    }

    private fun bindLunarTexts() {
        // If start and end fall on the same day per isSameDay, the all-day and zero-length cases
        // collapse into a single line in eventAtMain.
        if (TimeTreeDateUtils.isSameDay(context, startAt, endAt, true)) {
            if (isAllDay) {
                showText(
                    binding.eventAtMain,
                    LunarUtils.getInstance().getDateTimeWeekday(context, startAt, false)
                )
            } else if (startAt == endAt) {
                showText(
                    binding.eventAtMain,
                    LunarUtils.getInstance().getDateTimeWeekday(context, startAt, true)
                )
            } else {
                // A timed range on one day still uses the start/end pair: the date with weekday
                // goes in the sub view and the time in the main view.
                showText(
                    binding.startAtSub,
                    LunarUtils.getInstance().getDateTimeWeekday(context, startAt, false, true)
                )
                showText(
                    binding.startAtMain,
                    LunarUtils.getInstance().getTime(context, startAt)
                )
                showText(
                    binding.endAtSub,
                    LunarUtils.getInstance().getDateTimeWeekday(context, endAt, false, true)
                )
                showText(
                    binding.endAtMain,
                    LunarUtils.getInstance().getTime(context, endAt)
                )
            }
        } else {
            // Multi-day all-day events split into the year in the sub view and the date without
            // the year in the main view.
            if (isAllDay) {
                showText(
                    binding.startAtSub,
                    LunarUtils.getInstance().getYear(context, startAt)
                )
                showText(
                    binding.startAtMain,
                    LunarUtils.getInstance().getDateWeekdayWithoutYear(context, startAt)
                )
                showText(
                    binding.endAtSub,
                    LunarUtils.getInstance().getYear(context, endAt)
                )
                showText(
                    binding.endAtMain,
                    LunarUtils.getInstance().getDateWeekdayWithoutYear(context, endAt)
                )
            } else {
                // Multi-day timed events use the same four texts as the same-day timed range
                // above.
                showText(
                    binding.startAtSub,
                    LunarUtils.getInstance().getDateTimeWeekday(context, startAt, false, true)
                )
                showText(
                    binding.startAtMain,
                    LunarUtils.getInstance().getTime(context, startAt)
                )
                showText(
                    binding.endAtSub,
                    LunarUtils.getInstance().getDateTimeWeekday(context, endAt, false, true)
                )
                showText(
                    binding.endAtMain,
                    LunarUtils.getInstance().getTime(context, endAt)
                )
            }
        }
    }

    /**
     * Mirrors bindLunarTexts branch for branch, with TimeTreeDateUtils formatters in place of
     * LunarUtils.
     */
    private fun bindSolarTexts() {
        if (TimeTreeDateUtils.isSameDay(context, startAt, endAt, true)) {
            if (isAllDay) {
                // The all-day same-day case shows only the date with weekday. The next branch adds
                // the time.
                showText(
                    binding.eventAtMain,
                    TimeTreeDateUtils.formatDateWeekday(context, startAt)
                )
            } else if (startAt == endAt) {
                showText(
                    binding.eventAtMain,
                    TimeTreeDateUtils.formatDateTimeWeekday(context, startAt)
                )
            } else {
                showText(
                    binding.startAtSub,
                    TimeTreeDateUtils.formatShortDateWeekday(context, startAt)
                )
                showText(
                    binding.startAtMain,
                    TimeTreeDateUtils.formatTime(context, startAt)
                )
                showText(
                    binding.endAtSub,
                    TimeTreeDateUtils.formatShortDateWeekday(context, endAt)
                )
                showText(
                    binding.endAtMain,
                    TimeTreeDateUtils.formatTime(context, endAt)
                )
            }
        } else {
            // Same split as the lunar branch: the year goes in the sub view and the date without
            // the year in the main view.
            if (isAllDay) {
                showText(
                    binding.startAtSub,
                    TimeTreeDateUtils.formatYear(context, startAt)
                )
                showText(
                    binding.startAtMain,
                    TimeTreeDateUtils.formatDateWeekdayWithoutYear(context, startAt)
                )
                showText(
                    binding.endAtSub,
                    TimeTreeDateUtils.formatYear(context, endAt)
                )
                showText(
                    binding.endAtMain,
                    TimeTreeDateUtils.formatDateWeekdayWithoutYear(context, endAt)
                )
            } else {
                // Identical to the same-day timed range. Only the all-day case formats multi-day
                // events differently.
                showText(
                    binding.startAtSub,
                    TimeTreeDateUtils.formatShortDateWeekday(context, startAt)
                )
                showText(
                    binding.startAtMain,
                    TimeTreeDateUtils.formatTime(context, startAt)
                )
                showText(
                    binding.endAtSub,
                    TimeTreeDateUtils.formatShortDateWeekday(context, endAt)
                )
                showText(
                    binding.endAtMain,
                    TimeTreeDateUtils.formatTime(context, endAt)
                )
            }
        }
    }

    /**
     * Only the separator's text color changes. The start and end texts keep their own colors.
     */
    fun setBaseColor(color: Int) {
        binding.separator.setTextColor(color)
    }

    /**
     * Public entry point. Every call replaces all four fields and fully re-renders, so the view
     * shows only the latest event.
     */
    fun setEventAt(startAt: Long, endAt: Long, isAllDay: Boolean, isLunar: Boolean) {
        this.startAt = startAt
        this.endAt = endAt
        this.isAllDay = isAllDay
        this.isLunar = isLunar
        updateTextLayout()
    }

}
