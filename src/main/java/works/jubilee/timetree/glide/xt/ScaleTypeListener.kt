/*
 * Switches an ImageView's scale type by load outcome: the error scale type on failure, the default
 * one when a drawable is ready. Both callbacks return false, so Glide still sets the resource or
 * error drawable on the target.
 */
package works.jubilee.timetree.glide.xt

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import java.lang.ref.WeakReference
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Custom [RequestListener] that toggle scaleType in [view] when loading is successful/fail.
 */
internal class ScaleTypeListener(
    view: ImageView,
    private val defaultScaleType: ScaleType,
    private val errorImageScaleType: ScaleType
) : RequestListener<Drawable> {
    /**
     * Held weakly so this listener does not keep the view reachable; if the view has been
     * collected, both callbacks skip the change.
     */
    private val weakImageView = WeakReference(view)

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        weakImageView.get()?.scaleType = errorImageScaleType
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        weakImageView.get()?.scaleType = defaultScaleType
        return false
    }
}
