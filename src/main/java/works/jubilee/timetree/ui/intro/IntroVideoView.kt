/*
 * Sizes a VideoView to cover its offered space at the video's aspect ratio, overflowing one edge
 * instead of letterboxing; setVideoSize supplies the ratio and forces a re-measure.
 */
package works.jubilee.timetree.ui.intro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class IntroVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    private var videoWidth: Float = 0.toFloat()
    private var videoHeight: Float = 0.toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val width = View.getDefaultSize(this.width, widthMeasureSpec)
        val height = View.getDefaultSize(this.height, heightMeasureSpec)

        // Before setVideoSize both sizes are 0, so the ratio is NaN and the default size is kept.
        val ratio = videoHeight / videoWidth

        if (java.lang.Float.isNaN(ratio)) {
            setMeasuredDimension(width, height)
            return
        }

        // Example: a 1080x1920 view and a 1920x1080 video give 0.5625 < 1.78, so the width becomes
        // 1920/0.5625 ≈ 3413.
        if (ratio < height / width.toFloat()) {
            setMeasuredDimension((height / ratio).toInt(), height)
        } else {
            setMeasuredDimension(width, (width.toFloat() * ratio).toInt())
        }
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width.toFloat()
        videoHeight = height.toFloat()
        requestLayout()
    }
}
