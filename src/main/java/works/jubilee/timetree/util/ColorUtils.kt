/*
 * Resolves display colours: fixed calendar and material palettes, label and event colours looked
 * up through LabelCache, ARGB packing and mixing, selection state lists, and HSL lightening or
 * darkening. Non-birthday label colours pass through getLabelColor, which adds alpha with
 * getARGBColor and then, by default, applies transformColor. A missing label falls back to the
 * first calendar colour.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.graphics.ColorUtils.HSLToColor
import androidx.core.graphics.ColorUtils.colorToHSL
import app.res.ColorResources
import designsystem.compatColor
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenEvent

object ColorUtils {

  /**
   * Plain RGB values without alpha; index 0 is both the fallback colour and the fallback index.
   */
  private val DEFAULT_CALENDAR_COLORS = listOf(
    0x2ECC87,
    0x3DC2C8,
    0x47B2F7,
    0x948078,
    0x212121,
    0xE73B3B,
    0xF35F8C,
    0xFB7F77,
    0xFDC02D,
    0xB38BDC,
  )

  private val DEFAULT_MATERIAL_COLORS = listOf(
    0xD81B60,
    0x8E24AA,
    0x5E35B1,
    0x3949AB,
    0x1E88E5,
    0x039BE5,
    0x00ACC1,
    0x43A047,
    0x7CB342,
    0xC0CA33,
    0xFDD835,
    0xFFB300,
    0xFB8C00,
    0xF4511E,
    0x757575,
  )

  val calendarColors: List<Int> = DEFAULT_CALENDAR_COLORS
  val materialColors: List<Int> = DEFAULT_MATERIAL_COLORS

  /**
   * Calendar colours come first, then material ones, so a material colour's index here is its own
   * index plus 10: 0xD81B60 is 10.
   */
  private val labelColors: List<Int> by lazy {
    buildList {
      addAll(calendarColors)
      addAll(materialColors)
    }
  }

  /**
   * The app's brand colour (the colour resource brand_color).
   */
  @JvmStatic
  fun getBrandColor(): Int = works.jubilee.timetree.application.AppServices.applicationContext.compatColor(ColorResources.brand_color)

  @JvmStatic
  fun getARGBColor(rgb: Int): Int = getARGBColor(1f, rgb)

  @JvmStatic
  fun getARGBColor(alpha: Float, rgb: Int): Int {
    // Alpha fills the top byte and getRGBColor's alpha-free value fills the low 24 bits, so + acts
    // like or. Alpha 1 with 0x2ECC87 gives 0xFF2ECC87; alpha 0.5 gives a top byte of 127.
    return ((255 * alpha).toInt() shl 24) + getRGBColor(rgb)
  }

  @JvmStatic
  @JvmOverloads
  fun getLabelColor(label: Label?, adjustIfNightMode: Boolean = true): Int = getLabelColor(label, 1f, adjustIfNightMode)

  @JvmStatic
  fun getLabelColor(label: Label?, alpha: Float, adjustIfNightMode: Boolean = true): Int {
    val color = if (label == null) calendarColors[0] else label.color
    return getLabelColor(color!!, alpha, adjustIfNightMode)
  }

  @JvmStatic
  fun getLabelColor(color: Int, alpha: Float, adjustIfNightMode: Boolean = true): Int {
    val argbColor = getARGBColor(alpha, color)
    return if (adjustIfNightMode) transformColor(argbColor) else argbColor
  }

  @JvmStatic
  fun getEventLabelColor(event: OvenEvent?): Int {
    return if (event != null) {
      getEventLabelColor(event.calendarId, event.isBirthday, event.labelId)
    } else {
      getLabelColor(null)
    }
  }

  fun getEventLabelColor(calendarId: Long, isBirthday: Boolean, labelId: Long): Int {
    // Birthdays skip LabelCache and use 0x2ECC87, the first calendar colour, which still goes
    // through transformColor.
    return if (isBirthday) {
      transformColor(getARGBColor(1f, 0x2ECC87))
    } else {
      val label = LabelCache.load(calendarId, labelId)
      getLabelColor(label, 1f)
    }
  }

  @JvmStatic
  fun getLabelColorByLabelId(
    calendarId: Long,
    labelId: Long?,
  ): Int {
    // A null labelId skips the cache and yields the fallback colour.
    val label = if (labelId != null) {
      LabelCache.load(calendarId, labelId)
    } else {
      null
    }
    return getLabelColor(label)
  }

  /**
   * The calendar's color with full alpha; a calendar without one takes the first calendar color,
   * the unset one.
   */
  @JvmStatic
  fun getCalendarColor(calendar: OvenCalendar?): Int = getARGBColor(calendar?.color ?: calendarColors[0])

  /**
   * The color's index among the calendar colors; a color that is not one of them gives 0, the unset
   * one.
   */
  @JvmStatic
  fun getCalendarColorIndex(color: Int): Int = calendarColors.indexOf(color).coerceAtLeast(0)

  @JvmStatic
  fun getLabelColorIndex(color: Int): Int {
    // A colour not in the list gives -1, which is mapped to 0, the first calendar colour's index.
    val index = labelColors.indexOf(color)
    return if (index == -1) 0 else index
  }

  @JvmStatic
  fun getColorStateList(defaultColor: Int, selectedColor: Int, disabledColor: Int): ColorStateList {
    // The first row whose states all match wins, so an enabled view that is both selected and
    // pressed fails row one and takes selectedColor from row two.
    return ColorStateList(
      arrayOf(
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected, -android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_enabled),
      ),
      intArrayOf(defaultColor, selectedColor, selectedColor, disabledColor),
    )
  }

  @JvmStatic
  fun getSelectStateListDrawable(defaultDrawable: Drawable?, selectedDrawable: Drawable?): StateListDrawable {
    return StateListDrawable().apply {
      // The first matching entry wins, and no entry tests the enabled state, so a disabled view is
      // drawn by its pressed and selected states alone.
      addState(intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_selected), defaultDrawable)
      addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
      addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
    }
  }

  @JvmStatic
  fun getSelectColorStateList(context: Context, defaultColor: Int, selectedColor: Int): ColorStateList {
    val defaultTextColor =
      context.compatColor(
        ColorResources.text_secondary,
      )
    // The disabled row comes first, so a disabled view shows text_secondary even when it is
    // selected or pressed.
    return ColorStateList(
      arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_selected, -android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_pressed),
      ),
      intArrayOf(defaultTextColor, defaultColor, selectedColor, selectedColor),
    )
  }

  @JvmStatic
  fun getRGBColor(argb: Int): Int = Color.red(argb).shl(16) + Color.green(argb).shl(8) + Color.blue(argb)

  @JvmStatic
  fun getDarkerColor(color: Int): Int {
    // Both lightness helpers write into the shared hslOut buffer and change only index 2, the
    // lightness; here 0.5 becomes 0.425.
    val hsl = hslOut
    colorToHSL(color, hsl)
    hsl[2] =
      (hsl[2] * 0.85f)
        .coerceIn(0f, 1f)

    return HSLToColor(hsl)
  }

  @JvmStatic
  fun getLighterColor(color: Int): Int {
    val hsl = hslOut
    colorToHSL(color, hsl)
    // Here 0.5 becomes 0.56, and 0.95 would become 1.064, clamped to 1.
    hsl[2] =
      (hsl[2] * 1.12f).coerceIn(0f, 1f)

    return HSLToColor(hsl)
  }

  @JvmStatic
  @SuppressLint("DiscouragedApi")
  fun transformColor(color: Int): Int = AppDependencies.eventColorTransformer.eventColor(color)

  @JvmStatic
  fun mixTwoColors(color1: Int, color2: Int, amount: Float): Int {
    val ratio1 = amount
    val ratio2 = 1 - ratio1
    // amount weights color1 and 1 - amount weights color2, channel by channel, and each result is
    // truncated and masked to one byte: amount 0.25 with reds 200 and 100 gives 50 + 75 = 125.
    val red = ((color1 shr 16 and 0xFF) * ratio1 + (color2 shr 16 and 0xFF) * ratio2).toInt() and 0xFF
    val green = ((color1 shr 8 and 0xFF) * ratio1 + (color2 shr 8 and 0xFF) * ratio2).toInt() and 0xFF
    val blue = ((color1 and 0xFF) * ratio1 + (color2 and 0xFF) * ratio2).toInt() and 0xFF
    val alpha = ((color1 shr 24 and 0xFF) * ratio1 + (color2 shr 24 and 0xFF) * ratio2).toInt() and 0xFF
    return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
  }

  @JvmStatic
  fun getAlphaColor(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
    // Scaling truncates, so 0.5 gives 127, not 128.
    return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())
  }

  private val hslOut = FloatArray(3)
}
