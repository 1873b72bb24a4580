/*
 * Draws text in an icon typeface and can overlay a bitmap badge in the view's upper or lower right
 * area. onDraw shifts all drawing down by the display density and draws the badge inside that same
 * shift, after the text, so the badge sits on top of it.
 */
package works.jubilee.timetree.icontextview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.withTranslation
import app.resources3.DrawableIds
import app.fonts.FontResources

open class IconTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyle) {

    private var isNewBadgeEnabled = false
    private var newBadgeDrawable: BitmapDrawable
    private var newBadgeGravity = Gravity.TOP
    private var newBadgeScale = 1.0f
    /**
     * Density is pixels per dp, so the shift is 1dp, for example 3px at density 3.0.
     */
    private var drawOffsetY = resources.displayMetrics.density

    init {
        // The cast requires the badge resource to be a BitmapDrawable, since its bitmap size
        // drives the badge bounds.
        newBadgeDrawable =
                    ContextCompat.getDrawable(context, DrawableIds.new_badge) as BitmapDrawable
        typeface = resources.getFont(FontResources.icons)
    }

    private fun drawNewBadge(canvas: Canvas) {
        val height = (newBadgeDrawable.bitmap.height * newBadgeScale).toInt()
        val width = (newBadgeDrawable.bitmap.width * newBadgeScale).toInt()

        // With canvas height 80 and badge height 20, TOP gives top 10; otherwise top is 65 minus
        // 20, i.e. 45, so the badge's bottom edge lands at 13/16 of the height.
        val top = if(newBadgeGravity == Gravity.TOP) canvas.height / 8 else (canvas.height * 6.5f / 8f).toInt() - height
        val bottom = top + height

        // This value is the badge's right edge: with width 160 and badge width 16 it is 140 minus
        // 8, i.e. 132, giving bounds 116 to 132.
        val horizontalCenter = canvas.width * 7 / 8 - width / 2
        newBadgeDrawable.setBounds(horizontalCenter - width, top, horizontalCenter, bottom)
        newBadgeDrawable.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        // Wrapping both draws keeps the badge aligned with the shifted text, and withTranslation
        // restores the canvas afterwards.
        canvas.withTranslation(0f, drawOffsetY) {
            super.onDraw(canvas)
            if (isNewBadgeEnabled) {
                drawNewBadge(canvas)
            }
        }
    }
}
