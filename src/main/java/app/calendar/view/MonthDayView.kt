/*
 * Draws one day cell of a month grid: the day number, a filled circle in the constructor color
 * when the cell's date matches the event date, and up to five colored dots below. setDay stores
 * the cell's date. setEventDate recomputes the circle state and redraws. Dots build up through
 * setPublicEventDot until clearEventDot empties them.
 */
package app.calendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import app.calendar4.ShapeType.CIRCLE
import app.calendar4.ShapeType.NONE
import app.resource.DimensionRes
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import app.res.DimenResources as DimenRes
import designsystem.compatColor
import designsystem.obtainThemeColor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.ui.event.CalendarDayView

/**
 * The only constructor also takes a color, so the standard inflation constructors aren't provided.
 */
@SuppressLint("ViewConstructor")
class MonthDayView(context: Context, private val color: Int) : CalendarDayView(context) {

  private var state = NONE
  private val dots = ArrayList<Int>()
  private var date: DateTime? = null
  private val dotMargin: Int
  private val dotRadius: Int
  private val circleRadius: Int
  /**
   * Shared by all dots; its color is overwritten with each dot's own color before drawing.
   */
  private val publicEventDotPaint: Paint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
    this.color = context.obtainThemeColor(ColorResources.colorSurfaceLighter)
  }

  fun setDay(year: Int, month: Int, day: Int, isToday: Boolean, isCurrentMonth: Boolean) {
    this.year = year
    this.month = month
    this.day = day
    dayLabel = day.toString()
    this.isToday = isToday
    this.isCurrentMonth = isCurrentMonth
    updateBackground()
  }

  fun setEventDate(date: DateTime?) {
    this.date = date
    updateState()
    invalidate()
  }

  fun clearEventDot() {
    // Doesn't invalidate, so old dots stay on screen until the next redraw.
    dots.clear()
  }

  fun setPublicEventDot(dot: Int) {
    // Dots past the fifth are dropped without a redraw.
    if (dots.size < 5) {
      dots.add(dot)
      invalidate()
    }
  }

  /**
   * Empty overrides turn off the base class drawing for the background, option text and month
   * label.
   */
  override fun updateBackground() {
  }

  override fun drawOptionText(canvas: Canvas, label: String, colorResourceId: Int) {
  }

  // Draws at most five dots, centered horizontally below the day circle.
  private fun drawEventDots2(canvas: Canvas) {
    // Each dot takes one diameter plus dotMargin, and the row is centered. E.g. radius 3, margin 2
    // gives slot 8. Three dots in a 100px view give left 38, so the first center x is 42 and y is
    // circleRadius*2 + 8.
    val margin = dotRadius * 2 + dotMargin
    val width = margin * dots.size
    var left = (this.width / 2 - width / 2)
    for (index in dots.indices) {
      if (index >= 5) {
        break
      }
      publicEventDotPaint.color = dots[index]
      canvas.drawCircle((left + dotRadius + dotMargin / 2).toFloat(), (circleRadius * 2 + margin).toFloat(),
        dotRadius.toFloat(),
        publicEventDotPaint
      )
      left += margin
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (dots.size > 0) {
      drawEventDots2(canvas)
    }
  }

  override fun drawMonthLabel(canvas: Canvas, lunar: Boolean) {
  }

  override fun drawSelectionBackground(canvas: Canvas) {
    val width = canvas.width
    baseColorPaint.color = color
    when (state) {
      CIRCLE -> {
        // Setting the color also copies its alpha, so alpha is forced back to fully opaque.
        baseColorPaint.alpha = 255
        // Centered horizontally, with its top at the view's top (center y equals the radius).
        canvas.drawCircle((width / 2).toFloat(), circleRadius.toFloat(), circleRadius.toFloat(), baseColorPaint)
      }
      NONE -> {
      }
    }
  }

  override fun drawDayLabel(canvas: Canvas) {
    labelTextPaint.typeface = Typeface.DEFAULT
    // Dark text on the filled circle, otherwise primary or secondary text depending on the month.
    labelTextPaint.color = when (state) {
      CIRCLE -> context.compatColor(ColorRes.main_text_dark)
      else -> context.compatColor(if (isCurrentMonth) ColorRes.text_primary else ColorRes.text_secondary)
    }
    val center = (canvas.width / 2).toFloat()
    // The baseline sits at the circle's center plus labelHeightHalf.
    val labelY = circleRadius + labelHeightHalf.toFloat()
    labelTextPaint.alpha = 255
    canvas.drawText(dayLabel, center, labelY, labelTextPaint)
  }

  private fun updateState() {
    if (date == null) {
      state = NONE
      return
    }
    // isEqual compares instants, so CIRCLE holds only when the event date's start of day is the
    // same instant as the cell's UTC midnight.
    val currentDateTime = DateTime(DateTimeZone.UTC).withDate(year, month, day).withTimeAtStartOfDay()
    state = if (currentDateTime.isEqual(date!!.withTimeAtStartOfDay())) CIRCLE else NONE
  }

  init {
    val resources = resources
    circleRadius = resources.getDimensionPixelSize(DimensionRes.public_event_monthly_day_circle_radius)
    dotRadius = resources.getDimensionPixelSize(DimensionRes.public_event_monthly_day_dot_radius)
    // getDimensionPixelOffset truncates, unlike getDimensionPixelSize used above.
    dotMargin = resources.getDimensionPixelOffset(DimenRes.space_2dp)
  }
}
