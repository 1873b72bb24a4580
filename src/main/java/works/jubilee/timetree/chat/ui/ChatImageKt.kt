/*
 * Helpers for chat image views and store links. fitImageHeight gives a card and its image view one
 * clamped height, and loadImage fetches a Uri into an ImageView through Coil and sets the scale
 * type by outcome. buildStoreIntent builds a view intent for a package's store page. The functions
 * are independent and share no state.
 */
package works.jubilee.timetree.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.core.net.toUri
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.material.card.MaterialCardView
import kotlin.math.max
import kotlin.math.min
import app.resources3.DrawableIds
import app.resources2.isResourceUri
import works.jubilee.timetree.core.core.isAvailable
import works.jubilee.timetree.features.chat.ChatDimensions

/**
 * Scales the fixed image width by the image's aspect ratio and clamps the
 * resulting height between the min and max chat image heights.
 */
internal fun MaterialCardView.fitImageHeight(imageView: ImageView, imageWidth: Int, imageHeight: Int) {
    val measuredWidth = resources.getDimensionPixelOffset(ChatDimensions.chat_image_fixed_width)
    // For example, a 200 px fixed width and a 400×300 image give 200 × 0.75 = 150. A zero width
    // makes the ratio infinite, which converts to Int.MAX_VALUE and is clamped to the max height.
    val dynamicHeight = (measuredWidth * (imageHeight.toFloat() / imageWidth)).toInt()
    val fixHeight = max(
        resources.getDimensionPixelOffset(ChatDimensions.chat_image_min_height),
        min(resources.getDimensionPixelOffset(ChatDimensions.chat_image_max_height), dynamicHeight)
    )
    // Assigning layoutParams back, rather than only changing its height, makes the view request a
    // new layout.
    layoutParams = layoutParams.apply {
        this.height = fixHeight
    }
    // The image view gets the same height so the image fills the card.
    imageView.layoutParams = imageView.layoutParams.apply {
        this.height = fixHeight
    }
}

internal fun loadImage(imageView: ImageView, url: Uri) {
    val imageLoader = imageView.context.imageLoader
    val req = ImageRequest.Builder(imageView.context)
        .data(url)
        .target(imageView)
        .apply {
            // Resource URIs skip both the disk and memory caches.
            if (url.isResourceUri) {
                diskCachePolicy(CachePolicy.DISABLED)
                memoryCachePolicy(CachePolicy.DISABLED)
            }
            // On failure this drawable is shown in place of the image.
            error(DrawableIds.image_load_failed)
            listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onCancel(request: ImageRequest) {
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // CENTER draws the error drawable unscaled.
                    imageView.scaleType = ImageView.ScaleType.CENTER
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    // CENTER_CROP fills the view with the loaded image, cropping what overflows.
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            })
        }
        .build()
    // Enqueued asynchronously; the result reaches the ImageView through the target set above.
    imageLoader.enqueue(req)
}

/**
 * Store page intent for this package name; falls back to the market:// scheme
 * when nothing can handle the web URL.
 */
internal fun String.buildStoreIntent(context: Context): Intent =
    Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$this".toUri())
        .takeIf { intent -> intent.isAvailable(context) }
        ?: Intent(Intent.ACTION_VIEW, "market://details?id=$this".toUri())
