/*
 * Clips an image view's drawing to a rounded rectangle that fills the view. The radius comes from
 * the rcivCornerRadius attribute, or from a default dimension when that attribute is absent.
 * onSizeChanged rebuilds the clip path, and draw applies that path around the normal drawing. The
 * setImage methods load through Glide with the l_2 transform and an error fallback. When given
 * null, they set a null or error drawable directly instead of loading.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.l_2
import res.ChatTutorialDimensionIds
import app.resources3.DrawableIds as DrawableResources
import works.jubilee.timetree.R.styleable as StyleableRes

// 全角丸
class RoundedCornerImageView @JvmOverloads constructor(
context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
/**
 * Read only when the path is rebuilt, so it applies from the next size change.
 */
private var cornerRadius: Float
/**
 * Rebuilt in onSizeChanged; it stays empty until the first size change.
 */
private var path: Path = Path()
private var rect: Rect? = null

init {
val typedArray =
context.obtainStyledAttributes(attrs, StyleableRes.RoundedCornerImageView)

cornerRadius = typedArray.getDimension(
StyleableRes.RoundedCornerImageView_rcivCornerRadius,
resources.getDimension(ChatTutorialDimensionIds.rounded_corner_image_view_radius)
)
typedArray.recycle()
}

override fun draw(canvas: Canvas) {
// Saving and restoring keeps the clip from affecting anything drawn on the canvas after this view.
canvas.save()
canvas.clipPath(path)
super.draw(canvas)
canvas.restore()
}

override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
super.onSizeChanged(w, h, oldw, oldh)
rect = Rect(0, 0, w, h)
val rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
path = Path()
// A 200 by 100 view with radius 16 gets 16-pixel arcs on both axes at each corner.
path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
path.close()
}

fun setCornerRadius(radius: Float) {
// The path is not rebuilt here, so the drawn corners change only after the next onSizeChanged.
cornerRadius = radius
}

fun setImageUri(
imageUri: Uri?, errorResId: Int = DrawableResources.no_calendar_image_cover
) {
// A null uri clears the image instead of falling back to the error drawable.
if (imageUri == null) {
setImageDrawable(null)
return
}
Glide.with(this).load(imageUri).transform(l_2()).error(errorResId).into(this)
}

@SuppressLint("CheckResult")
fun setImageUrl(
imageUrl: String?, errorResId: Int = DrawableResources.no_calendar_image_cover
) {
if (imageUrl == null) {
setImageDrawable(null)
return
}
Glide.with(this).load(imageUrl).transform(l_2()).error(errorResId).into(this)
}

@SuppressLint("CheckResult")
fun setImageUrlWithErrorDrawable(
imageUrl: String? = null, errorDrawable: Drawable? = null
) {
// A null url shows errorDrawable straight away, and if that is also null the image is cleared.
if (imageUrl == null) {
setImageDrawable(errorDrawable)
return
}
Glide.with(this).load(imageUrl).transform(l_2()).error(errorDrawable).into(this)
}
}
