/*
 * Draws the time ruler beside a vertical calendar: optional tick marks, a label at each time-label
 * interval, a label for the current time and bold labels for chosen highlighted minutes, all
 * placed through the VerticalRenderer passed to draw. DisplayConfig holds the settings, and
 * applyPaints copies them into Paints and the label buffer, so a changed setting shows only after
 * applyPaints runs, as setDisplayConfig does. In each draw the current-time label is measured into
 * currentTimeLabelBounds before the regular labels read it to skip nearby labels. One
 * StringBuilder and one MutableDateTime are reused for every formatted label.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.core.ui.display.dpInPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import kotlin.math.abs
import works.jubilee.timetree.R.attr as StyleAttrs
import works.jubilee.timetree.R.style as WidgetStyles
import org.joda.time.LocalDateTime
import org.joda.time.MutableDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import works.jubilee.timetree.core.datetime.minutesOfDay
import works.jubilee.timetree.core.ui.display.spInPx
import works.jubilee.timetree.core.ui.display.getTextBoundsCompat
import works.jubilee.timetree.sylara.VerticalRenderHost.VerticalRenderer

class CalendarVerticalHourlyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = StyleAttrs.verticalHourlyStyle,
  defStyleRes: Int = WidgetStyles.Widget_App_VerticalHourlyView
) : CalendarVerticalHourlyViewBase(context, attrs, defStyleAttr, defStyleRes) {
  /**
   * Theme colours for the defaults are resolved once, when the view is built.
   */
  private val displayConfig = DisplayConfig(context)

  private val paints = Paints()
  /**
   * Set by applyPaints, which init calls, so it is non-null for the rest of the view's life; draw
   * still checks it.
   */
  private var labelBuffer: StringBuilder? = null
  /**
   * Minutes of the day to highlight. Regular labels at these minutes are skipped so the
   * highlighted label is not drawn over one.
   */
  private val highlightedTimes = mutableListOf<Int>()

  /**
   * Scratch bounds written by each drawTimeLabelAt call. drawTimeLabels reads them for its overlap
   * test, so it must run after the current-time label is measured.
   */
  private val currentTimeLabelBounds = Rect()
  private val canvasBounds = Rect()
  private val labelBounds = Rect()

  /**
   * Reads the clock on each access; draw reads it once per frame.
   */
  private val now: LocalDateTime
    get() = org.joda.time.LocalDateTime.now()

  /**
   * Only its minute-of-day field is set before formatting, so just the time-of-day part of the
   * formatted text matters.
   */
  private val mutableDateTime = MutableDateTime(0L)
  private val rectForText = Rect()


  init {
    applyPaints()
  }

  private fun drawLargeTicks(
    canvas: Canvas,
    renderer: VerticalRenderer,
    drawWidth: Int
  ) {
    // The tick is aligned to the right edge: with drawWidth 100 and a ratio of 0.25 it runs from x
    // 75 to 100.
    val startX = drawWidth * (1.0f - displayConfig.largeTickLengthRatio)
    renderer.drawForEachVerticalInterval(
      canvas,
      displayConfig.showLargeTickIntervalInMins,
      offsetTop = -(displayConfig.largeTickThicknessDp.dpInPx) / 2.0f
    ) {
      // Drawn at y 0; the vertical position of each tick comes from drawForEachVerticalInterval.
      canvas.drawLine(startX, 0.0f, drawWidth.toFloat(), 0.0f, paints.largeTickPaint)
    }
  }

  private fun drawSmallTicks(
    canvas: Canvas,
    renderer: VerticalRenderer,
    drawWidth: Int
  ) {
    val startX = drawWidth * (1.0f - displayConfig.smallTickLengthRatio)
    renderer.drawForEachVerticalInterval(
      canvas,
      displayConfig.showSmallTickIntervalInMins,
      offsetTop = -(displayConfig.smallTickThicknessDp.dpInPx) / 2.0f
    ) {
      canvas.drawLine(startX, 0.0f, drawWidth.toFloat(), 0.0f, paints.smallTickPaint)
    }
  }

  private fun drawTimeLabelAt(
    canvas: Canvas,
    renderer: VerticalRenderer,
    buffer: StringBuilder,
    drawWidth: Int,
    minuteOfDay: Int,
    format: DateTimeFormatter,
    labelPadding: Float,
    labelPaint: Paint
  ) {
    // Times outside the renderer's visible range are not drawn and leave currentTimeLabelBounds
    // unchanged.
    if (minuteOfDay < renderer.startTime() || minuteOfDay > renderer.endTime()) {
      return
    }
    val label = formatMinuteOfDay(minuteOfDay, format, buffer)
    measureTextBounds(label, labelPaint, currentTimeLabelBounds)
    val y = renderer.yCoordForTimeRelativeToScreen(minuteOfDay)
    // The origin moves to the left padding and the time's y, so the label is centred on that row.
    canvas.withTranslation(paddingStart.toFloat(), y) {
      // Clips to a band one text-height tall, ending at labelPadding before the right padding.
      // With drawWidth 100, both paddings 8 and labelPadding 4, the band is 80 px wide.
      canvas.withClip(
        0.0f,
        -currentTimeLabelBounds.height() / 2.0f,
        drawWidth - paddingEnd - paddingStart - labelPadding,
        currentTimeLabelBounds.height() / 2.0f
      ) {
        canvas.getClipBounds(canvasBounds)
        // With LEFT the text starts at the band's left edge; with RIGHT it ends at the band's
        // right edge.
        val localX = when (labelPaint.textAlign) {
          Paint.Align.LEFT -> 0f
          Paint.Align.RIGHT -> canvasBounds.width().toFloat()
          else -> (drawWidth - currentTimeLabelBounds.width()) / 2.0f
        }
        // A baseline of minus the bounds' centre centres the glyphs on y: bounds from -10 to 0
        // give a baseline of 5, so the text spans -5 to 5.
        drawText(label, localX, -currentTimeLabelBounds.exactCenterY(), labelPaint)
      }
    }
  }

  private fun drawTimeLabels(
    canvas: Canvas,
    renderer: VerticalRenderer,
    buffer: StringBuilder,
    drawWidth: Int,
    currentTimeLabelBounds: Rect?,
    now: Int,
    labelFormatter: DateTimeFormatter
  ) {
    // Unlike drawTimeLabelAt, no range check is made here; the renderer chooses which minutes to
    // visit.
    renderer.drawForEachVerticalInterval(
      canvas, displayConfig.showTimeLabelIntervalInMins
    ) { minuteOfDay ->
      val label = formatMinuteOfDay(minuteOfDay, labelFormatter, buffer)
      val labelPaint = paints.labelPaint
      measureTextBounds(label, labelPaint, labelBounds)
      // Skip labels that would overlap the current-time label or a highlighted time.
      if (
        (currentTimeLabelBounds != null &&
          renderer.verticalDistanceInPx(abs(now - minuteOfDay)) < currentTimeLabelBounds.height() * 1.2)
        || minuteOfDay in highlightedTimes
      ) {
        return@drawForEachVerticalInterval
      }
      // Only a horizontal shift is applied; the vertical place comes from the renderer's interval
      // loop.
      canvas.withTranslation(paddingStart.toFloat(), 0.0f) {
        canvas.withClip(
          0.0f,
          -labelBounds.height() / 2.0f,
          drawWidth - paddingEnd - paddingStart - (displayConfig.labelPaddingDp.dpInPx),
          labelBounds.height() / 2.0f
        ) {
          canvas.getClipBounds(canvasBounds)
          val x = when (labelPaint.textAlign) {
            Paint.Align.LEFT -> 0f
            Paint.Align.RIGHT -> canvasBounds.width().toFloat()
            else -> (drawWidth - labelBounds.width()) / 2.0f
          }
          canvas.drawText(label, x, -labelBounds.exactCenterY(), labelPaint)
        }
      }
    }
  }

  private fun measureTextBounds(text: CharSequence, textPaint: Paint, outRect: Rect): Rect {
    textPaint.getTextBoundsCompat(text, 0, text.length, outRect)
    return outRect
  }

  private fun formatMinuteOfDay(minuteOfDay: Int, formatter: DateTimeFormatter, out: StringBuilder): String {
    // The shared buffer is cleared first, and toString copies it, so later reuse does not change
    // labels already returned.
    out.clear()
    // A minute of 1440 or more, such as the end of the day, gives an empty label.
    if (minuteOfDay < 1440) {
      mutableDateTime.setMinuteOfDay(minuteOfDay.coerceAtMost(1440))
      formatter.printTo(out, mutableDateTime)
    }
    return out.toString()
  }

  override fun draw(canvas: Canvas, renderer: VerticalRenderer, drawWidth: Int) {
    // Both tick ratios default to 0, so ticks are drawn only when a ratio is set. Small ticks come
    // first so large ticks draw over them.
    if (displayConfig.smallTickLengthRatio > 0.0f) {
      drawSmallTicks(canvas, renderer, drawWidth)
    }

    if (displayConfig.largeTickLengthRatio > 0.0f) {
      drawLargeTicks(canvas, renderer, drawWidth)
    }

    // Read once so that the current-time label and the overlap test use the same minute.
    val nowMinuteOfDay = now.minutesOfDay

    // Must come before drawTimeLabels, which reads the bounds this call measures.
    if (displayConfig.showCurrentTimeLabel) {
      if (labelBuffer != null) {
        val format = DateTimeFormat.forPattern(displayConfig.currentTimeFormat)
        drawTimeLabelAt(
          canvas, renderer, labelBuffer!!, drawWidth, nowMinuteOfDay, format,
          (displayConfig.currentTimeLabelPaddingDp.dpInPx),
          paints.currentTimeLabelPaint
        )
      }
    }

    if (displayConfig.showTimeLabels && labelBuffer != null) {
      val labelFormatter = DateTimeFormat.forPattern(displayConfig.timeFormat)
      drawTimeLabels(
        canvas,
        renderer,
        labelBuffer!!,
        drawWidth,
        if (displayConfig.showCurrentTimeLabel) currentTimeLabelBounds else null,
        nowMinuteOfDay,
        labelFormatter
      )
    }

    // Highlighted labels are drawn last, over everything else. A minute listed twice is drawn
    // twice.
    val highlightedTimeLabelFormatter = DateTimeFormat.forPattern(displayConfig.highlightTimeFormat)
    highlightedTimes.forEach { minuteOfDay ->
      val buffer = requireNotNull(labelBuffer)
      drawTimeLabelAt(
        canvas, renderer, buffer, drawWidth, minuteOfDay,
        highlightedTimeLabelFormatter,
        (displayConfig.highlightTimeLabelPaddingDp.dpInPx),
        paints.highlightTimeLabelPaint
      )
    }
  }

  private fun applyPaints() {
    // A new buffer is made on each call; formatMinuteOfDay clears it before each use.
    labelBuffer = StringBuilder(displayConfig.timeFormat)

    paints.largeTickPaint.apply {
      color = displayConfig.largeTickColor
      strokeWidth = (displayConfig.largeTickThicknessDp.dpInPx)
    }
    paints.smallTickPaint.apply {
      color = displayConfig.smallTickColor
      strokeWidth = (displayConfig.smallTickThicknessDp.dpInPx)
    }
    paints.labelPaint.apply {
      color = displayConfig.labelColor
      // Regular labels are sized with dpInPx, while the other two label paints use spInPx.
      textSize = (displayConfig.labelTextSizeDp.dpInPx)
      textAlign = displayConfig.timeLabelsAlign
    }
    paints.currentTimeLabelPaint.apply {
      color = displayConfig.currentTimeLabelColor
      textSize = (displayConfig.currentTimeLabelTextSizeSp.spInPx)
      textAlign = displayConfig.currentTimeLabelAlign
    }
    paints.highlightTimeLabelPaint.apply {
      color = displayConfig.highlightTimeLabelColor
      textSize = (displayConfig.highlightTimeLabelTextSizeSp.spInPx)
      textAlign = displayConfig.highlightTimeLabelAlign
      isFakeBoldText = true
    }
    // postInvalidate may be called off the main thread and schedules a redraw with the new paints.
    postInvalidate()
  }

  /**
   * The block changes the shared config in place, then paints are rebuilt. Setting the config's
   * fields directly would skip the rebuild.
   */
  fun setDisplayConfig(block: DisplayConfig.() -> Unit) {
    displayConfig.apply(block)
    applyPaints()
  }

  /**
   * Replaces the whole list; passing no times clears every highlight.
   */
  fun setHighlightedTimes(vararg times: Int) {
    highlightedTimes.clear()
    highlightedTimes.addAll(times.toList())
    postInvalidate()
  }

  /**
   * Format strings are Joda-Time patterns passed to DateTimeFormat.forPattern on each draw.
   */
  class DisplayConfig(
    context: Context,
    var largeTickColor: Int = context.obtainThemeColor(ColorResources.textColorPrimary),
    var smallTickColor: Int = context.obtainThemeColor(ColorResources.textColorSecondary),
    var largeTickThicknessDp: Float = 1f,
    var smallTickThicknessDp: Float = 1f,
    var smallTickLengthRatio: Float = 0.0f,
    var largeTickLengthRatio: Float = 0.0f,
    var showSmallTickIntervalInMins: Int = 30,
    var showLargeTickIntervalInMins: Int = 60,
    var showTimeLabels: Boolean = true,
    var showTimeLabelIntervalInMins: Int = 60,
    var timeLabelsAlign: Paint.Align = Paint.Align.RIGHT,
    var timeFormat: String = "H",
    var labelColor: Int = context.obtainThemeColor(ColorResources.textColorPrimary),
    var labelTextSizeDp: Float = 11f,
    var labelPaddingDp: Float = 4f,
    var showCurrentTimeLabel: Boolean = true,
    var currentTimeFormat: String = "H:mm",
    var currentTimeLabelColor: Int = context.obtainThemeColor(ColorResources.brandColor),
    var currentTimeLabelTextSizeSp: Float = 11f,
    var currentTimeLabelAlign: Paint.Align = Paint.Align.RIGHT,
    var currentTimeLabelPaddingDp: Float = 4f,
    var highlightTimeLabelColor: Int = context.obtainThemeColor(ColorResources.textColorPrimary),
    var highlightTimeLabelTextSizeSp: Float = 10f,
    var highlightTimeLabelAlign: Paint.Align = Paint.Align.RIGHT,
    var highlightTimeLabelPaddingDp: Float = 4f,
    var highlightTimeFormat: String = currentTimeFormat
  )

  /**
   * All three label paints share a condensed sans-serif typeface; their alignment is replaced by
   * applyPaints.
   */
  class Paints(
    val largeTickPaint: Paint = createPaint { style = Paint.Style.FILL },
    val smallTickPaint: Paint = createPaint { style = Paint.Style.FILL },
    val labelPaint: Paint = createPaint {
      textAlign = Paint.Align.RIGHT
      typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
    },
    val currentTimeLabelPaint: Paint = createPaint {
      textAlign = Paint.Align.RIGHT
      typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
    },
    val highlightTimeLabelPaint: Paint = createPaint {
      textAlign = Paint.Align.RIGHT
      typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
    }
  ) {
    companion object {
      /**
       * Anti-aliasing is set before initBlock runs, so a block could still turn it off.
       */
      private fun createPaint(initBlock: Paint.() -> Unit): Paint {
        return Paint().apply {
          isAntiAlias = true
          initBlock.invoke(this)
        }
      }
    }
  }
}
