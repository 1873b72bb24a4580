package works.jubilee.timetree.glide.xt

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.bumptech.glide.load.engine.GlideException
import kotlin.enums.a_2
import java.lang.ref.WeakReference
import ya.h_2
import za.j_2

/**
 * Custom [h_2] that toggle scaleType in [view] when loading is successful/fail.
 */
internal class ScaleTypeListener(
    view: ImageView,
    private val defaultScaleType: ScaleType,
    private val errorImageScaleType: ScaleType
) : h_2<Drawable> {
    /**
     * A weak reference keeps this listener from holding the view alive. Once the view is
     * collected, both callbacks skip the scale type change.
     */
    private val weakImageView = WeakReference(view)

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: j_2<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Failure and success each set their own scale type, so a reused view never keeps the one
        // from an earlier load.
        weakImageView.get()?.scaleType = errorImageScaleType
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: j_2<Drawable>,
        dataSource: a_2,
        isFirstResource: Boolean
    ): Boolean {
        weakImageView.get()?.scaleType = defaultScaleType
        return false
    }
}
