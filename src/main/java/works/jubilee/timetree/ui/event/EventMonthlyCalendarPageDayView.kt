/*
 * Custom View that paints one day cell of a monthly calendar: a rounded background when selected
 * or today, the centred day number, up to five coloured event dots, and an optional small month or
 * lunar label. A caller fills the cell through setDay, which clears old event dots, then adds dots
 * with addEventColors and adjusts text with the label setters. onDraw paints the layers in a fixed
 * order, so later ones sit on top. Most setters do not call invalidate, so changes show on the
 * next redraw.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.res.ColorResources
import app.resources3.Dimen as Dimens
import app.res.DimenResources
import app.resources3.DrawableIds as DrawableResources
import works.jubilee.timetree.util.TimeTreeDateUtils as DateFormatUtils
import works.jubilee.timetree.util.LunarUtils as DateTimeFormatter
import works.jubilee.timetree.util.ImageUtils

open class EventMonthlyCalendarPageDayView(context: Context) : View(context) {

  protected lateinit var dayLabel: String
  /**
   * Half the pixel height of the day number's first glyph, set by setLabelTextSize and used to
   * place the label, the dots and the small label relative to the vertical centre.
   */
  protected var labelHeightHalf: Int = 0
  protected var labelTextPaint: Paint
  protected var baseColorPaint: Paint

  protected var year: Int = 0
  protected var month: Int = 0
  protected var day: Int = 0
  private var isLunar = false
  protected var isCurrentMonth = false
  protected var isToday: Boolean = false

  var baseColor: Int = 0
  private var labelColor: Int = 0

  /**
   * Five colour slots filled from the front; 0 marks an empty slot, so colour 0 cannot be shown as
   * a dot.
   */
  private var eventsColors: IntArray

  private var optionTextPaint: Paint

  private var circlePaint: Paint

  private var circleBorderPaint: Paint

  private var borderRadius: Int = 0
  private var circleRadius: Int = 0
  private var circleMargin: Int = 0

  init {
    eventsColors = IntArray(MAX_EVENTS_COUNT)
    for (i in 0 until MAX_EVENTS_COUNT) {
      // event color indicates empty UI slot when value is 0
      eventsColors[i] = 0
    }

    labelTextPaint = Paint().apply {
      textAlign = Paint.Align.CENTER
      typeface = Typeface.DEFAULT_BOLD
      isAntiAlias = true
    }

    baseColorPaint = Paint().apply {
      isAntiAlias = true
    }

    optionTextPaint = Paint()
    optionTextPaint.textAlign = Paint.Align.CENTER
    optionTextPaint.isAntiAlias = true
    optionTextPaint.textSize = ImageUtils.getPixelFromDp(context, 8).toFloat()

    circlePaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorResources.lighter)
    }

    circleBorderPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorResources.white)
    }

    borderRadius =
        context.resources.getDimensionPixelOffset(Dimens.monthly_rect_border_radius)
    // The extra pixel forms a 1px white ring, because each dot is drawn at this radius in white
    // and then at one pixel less in its event colour.
    circleRadius =
        context.resources.getDimensionPixelOffset(Dimens.monthly_circle_size) + 1
    circleMargin = context.resources.getDimensionPixelOffset(DimenResources.space_2dp)

    // Runs setDay so dayLabel is set before any draw or setLabelTextSize call.
    setDay(1970, 1, 1, false, false, false)
  }

  /**
   * Slots fill from the front, so the nonzero colours are always the first totalCount entries,
   * which is why the loop can index eventsColors directly.
   */
  private fun drawEventDots(canvas: Canvas) {
    val activeColors = eventsColors
        .filterIndexed { _, i ->
          i != 0 // unselected are 0
        }

    val totalCount = activeColors.size

    // Centres the row horizontally: width 100, radius 4, margin 2 and 3 dots give (100 - 24 - 4) /
    // 2 + 4 = 40, so the centres fall at 40, 50 and 60.
    var left = (canvas.width - totalCount * circleRadius * 2 - (totalCount - 1) * circleMargin) / 2
    left += circleRadius

    // Places the dots midway in the space below the day number: height 100, labelHeightHalf 10,
    // radius 4, margin 2 give availableH 24 and a centre y of 70 + 12 = 82.
    val availableH = canvas.height - (canvas.height / 2 + labelHeightHalf * 2) - circleRadius - circleMargin
    var top = canvas.height / 2 + labelHeightHalf * 2 + availableH / 2

    for(i in 0..totalCount -1) {
      canvas.drawCircle(left.toFloat(), top.toFloat(), circleRadius.toFloat(), circleBorderPaint)
      circlePaint.color = eventsColors[i]
      canvas.drawCircle(left.toFloat(), top.toFloat(), (circleRadius - 1).toFloat(), circlePaint)

      left += ((circleRadius * 2 + circleMargin))
    }
  }

  protected open fun drawSelectionBackground(canvas: Canvas) {
    val width = canvas.width
    val height = canvas.height
    // Selection takes priority over today; selected cells are fully opaque, and today's cell uses
    // alpha 51 of 255.
    if (isSelected) {
      baseColorPaint.color = baseColor
      baseColorPaint.alpha = 255
      canvas.drawPath(ImageUtils.RoundedRect(1f, 1f, width - 1f, height - 1f,
          borderRadius.toFloat(), borderRadius.toFloat()),
          baseColorPaint)
    } else if (isToday) {
      baseColorPaint.color = baseColor
      baseColorPaint.alpha = 51
      canvas.drawPath(ImageUtils.RoundedRect(1f, 1f, width - 1f, height - 1f,
          borderRadius.toFloat(), borderRadius.toFloat()),
          baseColorPaint)
    }
  }

  fun addEventColors(color: Int) {
    // Colours added after all five slots are full are ignored.
    val colorPlace = eventsColors.indexOfFirst { currColor -> currColor == 0 }.takeIf { it != -1 }
    colorPlace?.let {
      eventsColors[colorPlace] = color
    }
  }

  protected open fun drawDayLabel(canvas: Canvas) {
    // Add text
    val xPos = (canvas.width / 2).toFloat()
    // Puts the text baseline half a glyph below the centre, so the number sits centred vertically;
    // cells outside the current month are drawn at half alpha.
    val yPos = (canvas.height / 2 + labelHeightHalf).toFloat()

    labelTextPaint.color = if (isSelected) ContextCompat.getColor(context, ColorResources.white) else labelColor
    labelTextPaint.alpha = if (isCurrentMonth) 255 else 128

    canvas.drawText(dayLabel, xPos, yPos, labelTextPaint)
  }

  protected open fun drawDateLabel(canvas: Canvas, isLunar: Boolean) {
    val date = DateTime(DateTimeZone.UTC)
        .withDate(year, month, day)
    // Only the first matching branch draws, so selection outranks today, a month's last day shown
    // outside the current month, day 1 and lunar dates.
    if (isSelected) {
      val label = DateFormatUtils.formatYearShortMonthName(context, date.millis)
      drawLabel(canvas, label, ColorResources.white)
    } else if (isToday) {
      val label = DateFormatUtils.formatShortMonthName(context, date.millis)
      drawLabel(canvas, label, ColorResources.black)
    } else if (!isCurrentMonth && day == date.dayOfMonth().maximumValue) {
      val label = DateFormatUtils.formatShortMonthName(context, date.millis)
      drawLabel(canvas, label, ColorResources.lighter)
    } else if (day == 1) {
      val label = if (isCurrentMonth)
        DateFormatUtils.formatYearShortMonthName(context, date.millis)
      else
        DateFormatUtils.formatShortMonthName(context, date.millis)

      drawLabel(canvas, label, ColorResources.lighter)
    } else if (isLunar) {
      val lunarDate = DateTimeFormatter.getInstance().getLunarDate(this.year, this.month, this.day)
      val dayCount = DateTimeFormatter.getInstance().getDays(lunarDate[0], lunarDate[1] - 1)
      // A lunar label is drawn only when the third element of the lunar date is 1, 15 or the count
      // returned by getDays.
      if (lunarDate[2] == 1 || lunarDate[2] == 15 || lunarDate[2] == dayCount) {
        val label = DateTimeFormatter.getInstance()
          .getDisplayMonthDay(context, this.year, this.month, this.day)
        drawLabel(canvas, label, ColorResources.lighter)
      }
    }
  }

  protected open fun drawLabel(canvas: Canvas, label: String, colorId: Int) {
    val bounds = Rect()
    // Only the first character is measured, so the baseline depends on that glyph's height: height
    // 100, labelHeightHalf 10 and glyph height 6 give y 40 and a baseline at 23.
    optionTextPaint.getTextBounds(label, 0, 1, bounds)
    val x = canvas.width / 2
    val y = canvas.height / 2 - labelHeightHalf
    optionTextPaint.color = ContextCompat.getColor(context, colorId)
    canvas.drawText(label,
        x.toFloat(),
        ((y + bounds.height()) / 2).toFloat(),
        optionTextPaint)
  }

  override fun onDraw(canvas: Canvas) {
    drawSelectionBackground(canvas)
    drawDayLabel(canvas)
    drawEventDots(canvas)
    drawDateLabel(canvas, isLunar)
  }

  fun setIsLunar(isLunar: Boolean) {
    this.isLunar = isLunar
    invalidate()
  }

  fun setLabelTextColor(color: Int) {
    labelColor = color
  }

  /**
   * Re-measures the current day label to update labelHeightHalf; it does not redraw.
   */
  fun setLabelTextSize(size: Int) {
    labelTextPaint.textSize = size.toFloat()
    val baseBounds = Rect()
    labelTextPaint.getTextBounds(dayLabel, 0, 1, baseBounds)
    labelHeightHalf = baseBounds.height() / 2
  }

  @JvmName("updateToday")
  protected fun setToday(today: Boolean) {
    isToday = today
  }

  open fun updateBackground() {
    setBackgroundResource(DrawableResources.day_view_background)
  }

  fun setDay(year: Int, month: Int, day: Int,
             isLunar: Boolean, isToday: Boolean,
             isCurrentMonth: Boolean) {
    this.year = year
    this.month = month
    this.day = day
    dayLabel = day.toString()
    // Clears dots from the day the view showed before, so a reused cell starts empty.
    eventsColors.fill(0)

    this.isLunar = isLunar
    this.isToday = isToday
    this.isCurrentMonth = isCurrentMonth
    updateBackground()
  }

  companion object {
    private const val MAX_EVENTS_COUNT = 5
  }
}
