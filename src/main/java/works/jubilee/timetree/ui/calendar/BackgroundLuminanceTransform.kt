/*
 * A Glide bitmap transformation that passes each decoded bitmap to the activity's background
 * display state to compute its luminance, then returns that same bitmap.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import java.security.MessageDigest

class BackgroundLuminanceTransform(
    private val activity: MainStreetActivity
) : Transformation<Bitmap> {

    override fun transform(
        context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int
    ): Resource<Bitmap> {
        activity.backgroundImageDisplayState.calculateBackgroundLuminance(
            activity, resource.get()
        )
        // No new bitmap is made; the input resource is returned as is.
        return resource
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}
