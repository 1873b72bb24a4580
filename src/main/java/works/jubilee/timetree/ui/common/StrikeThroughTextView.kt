/*
 * A text view that draws its text normally and then one horizontal line across its vertical
 * middle. The line's color and width are read once at construction from styled attributes,
 * defaulting to red and zero, and applied to a reused Paint on each draw.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import res.AppResourceIds

/**
 * 打ち消し線を表示できるTextView
 *
 */
class StrikeThroughTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val paint: Paint
    private val strikeThroughColor: Int
    private val strikeThroughWidth: Float

    init {
        paint =
            Paint().apply {
                style = Paint.Style.FILL
                isStrikeThruText = true
                flags = Paint.ANTI_ALIAS_FLAG
            }
        // Without attributes, as when the view is built in code, the same defaults apply as for
        // unset attributes.
        if (attrs != null) {
            // 属性から打ち消し線の色と太さを取得
            val typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.StrikeThroughTextView)
            strikeThroughColor =
                typedArray.getColor(AppResourceIds.StrikeThroughTextView_strike_through_color, Color.RED)
            strikeThroughWidth =
                typedArray.getDimension(AppResourceIds.StrikeThroughTextView_strike_through_width, 0f)
            typedArray.recycle()
        } else {
            strikeThroughColor = Color.RED
            strikeThroughWidth = 0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = strikeThroughColor
        // A width of 0 makes Paint draw a one-pixel hairline rather than nothing; the line's y
        // uses integer division, so a height of 41 gives 20.
        paint.strokeWidth = strikeThroughWidth
        // 横に打ち消し線を描画
        canvas.drawLine(-10f, (height / 2).toFloat(), width.toFloat() + 10, (height / 2).toFloat(), paint)
    }
}
