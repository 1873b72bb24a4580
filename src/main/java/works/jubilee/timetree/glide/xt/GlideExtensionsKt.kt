package works.jubilee.timetree.glide.xt

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads the [Drawable] into [imageView].
 *
 * The [defaultScaleType] and [errorImageScaleType] determine the scale type of [imageView].
 * The [imageView] will use [defaultScaleType] by default. However if loading failed, the
 * [imageView] will use [errorImageScaleType] instead.
 *
 */
fun RequestBuilder<Drawable>.into(
    imageView: ImageView,
    defaultScaleType: ScaleType = ScaleType.FIT_CENTER,
    errorImageScaleType: ScaleType = ScaleType.CENTER
) {
    // The listener has to be added before into() starts the load, or the scale type would never be
    // switched.
    addListener(ScaleTypeListener(imageView, defaultScaleType, errorImageScaleType))
        .into(imageView)
}

/**
 * Add [onFailed] callback to [RequestBuilder] listen load failure.
 */
@Suppress("EXPERIMENTAL_API_USAGE_FUTURE_ERROR")
inline fun <T> RequestBuilder<T>.onFailed(crossinline onFailed: (GlideException?) -> Boolean): RequestBuilder<T> =
    addListener(object : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<T>,
            isFirstResource: Boolean
        ): Boolean {
            // The caller's return value is passed straight back, so onFailed decides the result
            // for failures.
            return onFailed(e)
        }

        override fun onResourceReady(
            resource: T & Any,
            model: Any,
            target: Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Success is not touched here and always returns false.
            return false
        }
    })

/**
 * Add [onReady] callback to [RequestBuilder] listen load success.
 */
inline fun <T> RequestBuilder<T>.onReady(crossinline onReady: (T) -> Boolean): RequestBuilder<T> =
    addListener(object : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<T>,
            isFirstResource: Boolean
        ): Boolean {
            // Failure is not touched here and always returns false.
            return false
        }

        override fun onResourceReady(
            resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            // The caller's return value is passed straight back, so onReady decides the result for
            // successes.
            return onReady(resource)
        }
    })
