/*
 * Derives UI colors from raw ARGB ints: alpha changes, lighter or darker shades, channel mixing,
 * and selector lists for enabled, selected and pressed states. Label colors come from a label
 * loaded by calendar and label id, or a default when none is found, and by default pass through
 * the app's event color transformer for night mode. The lighter and darker helpers share one HSL
 * scratch array.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.graphics.ColorUtils
import color2.LabelColor
import designsystem.compatColor
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.db.Label

object ColorHelper {
    @JvmStatic
    fun getAlphaColor(color: Int, alpha: Float): Int {
        // Alpha is a 0 to 1 fraction scaled to 0 to 255 and truncated, so 0.5 gives 127.
        return ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())
    }

    @JvmStatic
    fun getColorStateList(
        defaultColor: Int,
        selectedColor: Int,
        disabledColor: Int,
    ): ColorStateList {
        // A ColorStateList uses the first state set that matches, so the default entry explicitly
        // excludes selected and pressed, and disabled is matched only once all enabled rows fail.
        val states = arrayOf(
            intArrayOf(
                android.R.attr.state_enabled,
                -android.R.attr.state_selected,
                -android.R.attr.state_pressed,
            ),
            intArrayOf(
                android.R.attr.state_enabled,
                android.R.attr.state_selected,
            ),
            intArrayOf(
                android.R.attr.state_enabled,
                android.R.attr.state_pressed,
            ),
            intArrayOf(-android.R.attr.state_enabled),
        )

        val colors = intArrayOf(
            defaultColor,
            selectedColor,
            selectedColor,
            disabledColor,
        )
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun getDarkerColor(color: Int): Int {
        // Writes into the shared hslOut buffer, which getLighterColor also overwrites on each
        // call.
        ColorUtils.colorToHSL(color, hslOut)
        // Index 2 is lightness; 0.6 becomes 0.51, and the result is clamped to 0 to 1.
        hslOut[2] = (hslOut[2] * 0.85f).coerceIn(0f, 1f)
        return ColorUtils.HSLToColor(hslOut)
    }

    @JvmStatic
    @JvmOverloads
    fun getLabelColor(color: Int?, alpha: Float = 1f, adjustIfNightMode: Boolean = true): Int {
        // A null color falls back to LabelColor's default color at the same alpha.
        val labelColor = if (color == null) LabelColor(alpha = alpha) else LabelColor(color, alpha)
        val argbColor = labelColor.toARGB()
        return if (adjustIfNightMode) transformColor(argbColor) else argbColor
    }

    /**
     * [labelId]から [Label] を取得し、そのラベル色を返す
     */
    @JvmStatic
    fun getLabelColorByLabelId(calendarId: Long, labelId: Long?): Int {
        // A null labelId skips loading, and a label that is not found yields a null color; both
        // end in the default label color.
        val label = if (labelId != null) LabelLoader.load(calendarId, labelId) else null
        return getLabelColor(label?.color)
    }

    @JvmStatic
    fun getLighterColor(color: Int): Int {
        ColorUtils.colorToHSL(color, hslOut)
        // Lightness is raised by 12 percent and capped at 1, so 0.5 becomes 0.56 and 0.95 becomes
        // 1.
        hslOut[2] = (hslOut[2] * 1.12f).coerceIn(0f, 1f)
        return ColorUtils.HSLToColor(hslOut)
    }

    @JvmStatic
    fun getSelectColorStateList(
        context: Context,
        defaultColor: Int,
        selectedColor: Int,
    ): ColorStateList {
        // Disabled is listed first so that it wins even when the view is also selected or pressed.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(
                -android.R.attr.state_selected,
                -android.R.attr.state_pressed,
            ),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_pressed),
        )

        val colors = intArrayOf(
            context.compatColor(app.res.ColorResources.text_secondary),
            defaultColor,
            selectedColor,
            selectedColor,
        )
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun getSelectStateListDrawable(
        defaultDrawable: Drawable?,
        selectedDrawable: Drawable?,
    ): StateListDrawable {
        val drawable = StateListDrawable().apply {
            // Pressed or selected shows selectedDrawable; the first entry matches only when
            // neither state is set.
            addState(intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_selected), defaultDrawable)
            addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
            addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        }
        return drawable
    }

    /**
     * color1とcolor2をARGBの各チャンネルごとに[amount]の割合で混ぜる
     */
    @JvmStatic
    fun mixTwoColors(color1: Int, color2: Int, amount: Float): Int {
        // amount weights color1 and 1 minus amount weights color2, so with amount 0.25, channels
        // 200 and 100 give 50 plus 75, which is 125.
        val amounta = amount
        val amountb = 1 - amount
        val a: Int = (((color1 shr 24 and 0xff) * amounta +
            (color2 shr 24 and 0xff) * amountb).toInt() and 0xff)
        val r: Int = (((color1 shr 16 and 0xff) * amounta +
            (color2 shr 16 and 0xff) * amountb).toInt() and 0xff)
        val g: Int = (((color1 shr 8 and 0xff) * amounta +
            (color2 shr 8 and 0xff) * amountb).toInt() and 0xff)
        val b: Int = (((color1 and 0xff) * amounta +
            (color2 and 0xff) * amountb).toInt() and 0xff)
        // Each channel was already masked to 8 bits, so shifting and OR-ing rebuilds the ARGB int
        // without overlap.
        return a shl 24 or (r shl 16) or (g shl 8) or b
    }

    /**
     * night mode用にeventColorTransformerで色を変換する
     */
    @JvmStatic
    @SuppressLint("DiscouragedApi")
    fun transformColor(color: Int): Int {
        // Every label color that is night-mode adjusted reaches the transformer through this
        // method.
        val transformer = AppServices.eventColorTransformer
        return transformer.eventColor(color)
    }

    fun getEventLabelColor(calendarId: Long, isBirthday: Boolean, labelId: Long): Int {
        if (isBirthday) {
            // Birthdays ignore the label and always use this fixed color at full alpha, still
            // transformed.
            return transformColor(
                ARGBColor(
                    3067015,
                    1f,
                ).toARGB()
            )
        }
        val label = LabelLoader.load(calendarId, labelId)
        // Here the night-mode adjustment stays on by default.
        return getLabelColor(label?.color, 1f)
    }

    private val hslOut: FloatArray = FloatArray(3)
}
