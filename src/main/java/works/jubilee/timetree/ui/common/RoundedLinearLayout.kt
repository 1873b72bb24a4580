/*
 * A LinearLayout that clips both its own drawing and its children to a rounded rectangle. The
 * corner radius comes from a styled attribute. onSizeChanged rebuilds the shared path to the new
 * bounds, and draw clips to that path, so the outline follows every resize.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import works.jubilee.timetree.R

class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var path: Path = Path()
    private var cornerRadius: Float = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout)
        // The radius defaults to 0 when the attribute is absent, which gives square corners.
        cornerRadius = array.getDimension(R.styleable.RoundedLinearLayout_rounded_linear_layout_radius, 0f )
        array.recycle()
        // Clears the skip-draw flag so the overridden draw still runs when the layout has no
        // background.
        setWillNotDraw(false)
    }
    // Clips all drawing to the rounded outline built in onSizeChanged
    override fun draw(canvas: Canvas?) {
        canvas?.save()
        canvas?.clipPath(path)
        super.draw(canvas)
        canvas?.restore()
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }
}
