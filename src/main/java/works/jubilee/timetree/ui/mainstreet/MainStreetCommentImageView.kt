/*
 * Shows an activity image loaded from a URL with rounded corners, sized to follow the image's own
 * aspect ratio. setActivityImage stores the image and its height-to-width ratio for onMeasure and
 * starts the load. onSizeChanged rebuilds the rounded clip path for the new bounds, and draw clips
 * every frame to that path.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import imageloader.ImageLoader
import kotlin.math.min
import works.jubilee.timetree.AppResourceIds
import app.resources3.DimenIds
import works.jubilee.timetree.model.OvenEventActivityImage

class MainStreetCommentImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private lateinit var rect: Rect
    /**
     * Height divided by width of the current image. It stays 0 until an image is set.
     */
    private var ratio: Float = 0f
    private val cornerRadius = resources.getDimensionPixelSize(DimenIds.main_street_event_image_radius).toFloat()
    private lateinit var path: Path
    private var image: OvenEventActivityImage? = null

    /**
     * Draws through the path built in onSizeChanged. Save and restore keep the clip from carrying
     * over to later drawing on the same canvas.
     */
    override fun draw(canvas: Canvas?) {
        canvas?.save()
        canvas?.clipPath(path)
        super.draw(canvas)
        canvas?.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // Keep the image's aspect ratio
        if (image != null) {
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            // For example, a 400x300 image gives a ratio of 0.75, so an offered width of 800
            // measures 800x600.
            height = (width * ratio).toInt()

            // Under AT_MOST the height is capped at the offered size, which can shorten it below
            // the ratio.
            if (heightMode == MeasureSpec.AT_MOST) {
                height = min(MeasureSpec.getSize(heightMeasureSpec), height)
            }

            // Tall images are squared off, then narrowed. A 300x600 image (ratio 2) at width 500
            // gives height 1000, which is cut to 500, and width becomes 250.
            if (height > width) {
                height = width
                width = (height / ratio).toInt()
            }

        }

        // Without an image, the offered spec sizes are used as they are.
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        rect = Rect(0, 0, width, height)

        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path = Path()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }

    fun setActivityImage(image: OvenEventActivityImage) {
        this.image = image
        ratio = image.height.toFloat() / image.width
        // Caches on disk with the ALL strategy and in memory, center-crops to fill the bounds,
        // cross-fades in, and shows the not-found image on error.
        ImageLoader.with(context)
                .load(image.imageUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(AppResourceIds.not_found_image)
                .into(this)
    }
}
