/*
 * Draws a text initial on a filled rectangle, sized to whatever bounds it gets. Callers obtain a
 * Builder through builder, set the text colour (white by default) and bold, then call build with
 * the text and the background colour. draw recomputes the text size from the current bounds on
 * every call.
 */
package drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * A profile's initial: the given text centred on a fill of the background colour, as the profile
 * icons show a member without an image. The view or request that shows it gives the shape.
 */
class LetterDrawable private constructor(
    private val text: String,
    backgroundColor: Int,
    textColor: Int,
    bold: Boolean,
) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backgroundPaint)
        // The text size is half the shorter side, so 96×64 bounds give 32 px text.
        textPaint.textSize = min(bounds.width(), bounds.height()) / 2f
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs:
        // ascent -30 and descent 8 put the baseline 11 px below the centre.
        val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
    }

    /**
     * The alpha replaces each paint's colour alpha, on both the fill and the text.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    /**
     * TRANSLUCENT because the background colour or the alpha may be partly transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder internal constructor() {
        private var textColor = Color.WHITE
        private var bold = false

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun bold(): Builder = apply { bold = true }

        /**
         * toString drops any spans of the text.
         */
        fun build(text: CharSequence, backgroundColor: Int): LetterDrawable =
            LetterDrawable(text.toString(), backgroundColor, textColor, bold)
    }

    companion object {
        @JvmStatic
        fun builder(@Suppress("UNUSED_PARAMETER") context: Context): Builder = Builder()
    }
}
