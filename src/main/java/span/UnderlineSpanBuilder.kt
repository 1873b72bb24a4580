/*
 * Draws an underline through a LineBackgroundSpan. addSpan attaches one Underline over [start,
 * end), and the framework calls drawBackground once for each line of the text. A range that wraps
 * therefore gets its own rectangle on each line it covers. The companion helpers make a builder
 * that spans a whole text.
 */
package span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.Spanned
import android.text.style.LineBackgroundSpan
import kotlin.math.max
import kotlin.math.min

/**
 * The app's underline, which takes the place of the platform's UnderlineSpan: a line of
 * [underlineStrokeWidth] px drawn [underlineStrokeTextGap] px below the baseline, in the text's
 * colour, under the characters from [start] to [end].
 */
class UnderlineSpanBuilder(
    context: Context,
    private val start: Int,
    private val end: Int,
    private val underlineStrokeWidth: Float = context.resources.displayMetrics.density,
    private val underlineStrokeTextGap: Float = 2 * context.resources.displayMetrics.density,
) {

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range from being underlined.
     */
    fun addSpan(spannable: Spannable) {
        spannable.setSpan(
            Underline(start, end, underlineStrokeWidth, underlineStrokeTextGap),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    private class Underline(
        private val start: Int,
        private val end: Int,
        private val strokeWidth: Float,
        private val textGap: Float,
    ) : LineBackgroundSpan {
        override fun drawBackground(
            canvas: Canvas,
            paint: Paint,
            left: Int,
            right: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            lineStart: Int,
            lineEnd: Int,
            lineNumber: Int,
        ) {
            // Only the part of the span that lies on this line is underlined.
            val from = max(start, lineStart)
            val to = min(end, lineEnd)
            if (from >= to) return
            // The left edge is the measured width of the line's text before `from`, added to the
            // line's left.
            val x = left + paint.measureText(text, lineStart, from)
            val y = baseline + textGap
            // The rectangle is strokeWidth tall and uses the text's own paint, so it takes the
            // text colour.
            canvas.drawRect(x, y, x + paint.measureText(text, from, to), y + strokeWidth, paint)
        }
    }

    companion object {
        /**
         * The gap comes before the width here, while the constructor takes the width first; the
         * arguments are swapped when passed on.
         */
        fun CharSequence.asUnderlineSpan(
            context: Context,
            underlineStrokeTextGap: Float,
            underlineStrokeWidth: Float,
        ): UnderlineSpanBuilder = UnderlineSpanBuilder(context, 0, length, underlineStrokeWidth, underlineStrokeTextGap)

        /**
         * Without a distinct JVM name, this method and the extension above would compile to the
         * same static signature (CharSequence, Context, float, float).
         */
        @JvmName("asUnderlineSpanOf")
        fun asUnderlineSpan(
            text: CharSequence,
            context: Context,
            underlineStrokeTextGap: Float,
            underlineStrokeWidth: Float,
        ): UnderlineSpanBuilder = text.asUnderlineSpan(context, underlineStrokeTextGap, underlineStrokeWidth)
    }
}
