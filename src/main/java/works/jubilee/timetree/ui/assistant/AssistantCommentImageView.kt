/*
 * An image view that loads an ActivityImage from its URL, sizes itself from that image's
 * height-to-width ratio, and clips everything it draws to a rounded rectangle. setActivityImage
 * stores the image and its ratio, which onMeasure then reads to pick the view's size.
 * onSizeChanged rebuilds the clip path for each new size, and draw uses that path. So draw needs a
 * size change to have happened first, because the path is lateinit.
 */
package works.jubilee.timetree.ui.assistant

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlin.math.min
import works.jubilee.timetree.R
import works.jubilee.timetree.model.ActivityImage
import works.jubilee.timetree.util.ImageLoader

class AssistantCommentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var rect: Rect? = null

    private lateinit var path: Path

    /**
     * The same normal_gap dimension also sets the rounding in the loader transform in
     * setActivityImage.
     */
    private var cornerRadius: Float = resources.getDimensionPixelSize(R.dimen.normal_gap).toFloat()

    private var image: ActivityImage? = null
    private var mRatio: Float = 0.toFloat()

    override fun draw(canvas: Canvas?) {
        // Saving before clipping and restoring after keeps the rounded clip from applying to later
        // drawing on the shared canvas.
        canvas?.save()

        canvas?.clipPath(path)
        super.draw(canvas)

        canvas?.restore()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        rect = Rect(0, 0, width, height)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path = Path()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }

    fun setActivityImage(image: ActivityImage) {
        this.image = image
        // Ratio is height over width, so a 400x600 image gives 1.5.
        mRatio = image.height.toFloat() / image.width.toFloat()
        ImageLoader.with(context)
            .load(image.imageUrl)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(com.bumptech.glide.load.o.c.p(), com.bumptech.glide.load.o.c.u(resources.getDimensionPixelOffset(R.dimen.normal_gap)))
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.ic_error_round)
            .into(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)

        if (image != null) {
            val mode = View.MeasureSpec.getMode(heightMeasureSpec)
            // With a width of 300 and a ratio of 0.5, this gives 150. That is not more than 300,
            // so the height becomes 150.
            var scaledHeight = (width.toFloat() * mRatio).toInt()
            // Only an AT_MOST spec caps the computed height. EXACTLY and UNSPECIFIED specs ignore
            // the offered height here.
            if (mode == View.MeasureSpec.AT_MOST) {
                scaledHeight = min(height, scaledHeight)
            }

            // Too tall for the width: fit the height to the width and shrink the width to keep the ratio
            if (scaledHeight > width) {
                height = width
                width = (width.toFloat() / mRatio).toInt()
            } else {
                height = scaledHeight
            }
        }

        // With no image set, the raw spec sizes are used unchanged.
        setMeasuredDimension(width, height)
    }
}
