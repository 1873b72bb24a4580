/*
 * Feeds a pager of full-screen, zoomable PhotoViews, one per image string. onCreateViewHolder
 * builds each page and wires a tap and a downward-fling gesture to the caller's callbacks.
 * onBindViewHolder then asks Coil to load the string into that page. The load listener sets the
 * scale type and reports failures, sorted as expired or other.
 */
package works.jubilee.timetree.ui.imagepreview

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.network.HttpException
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.github.chrisbanes.photoview.PhotoView
import app.resources3.DrawableIds
import kotlin.math.abs
import app.resources2.isResourceUri

class ImagePreviewAdapter(
    private val images: List<String>,
    private val onClick: () -> Unit,
    private val onSwipeDown: () -> Unit,
    private val onLoadFailed: (ImageLoadFailure) -> Unit,
) : RecyclerView.Adapter<ImagePreviewAdapter.ImageViewHolder>() {
    companion object {
        /**
         * A 403 response is taken to mean the image link has expired.
         */
        private const val S3_EXPIRED_STATUS_CODE = 403
        /**
         * Multiplied by screen density to give the fling distance in pixels.
         */
        private const val CLOSE_DISTANCE_FACTOR = 50
        /**
         * A swipe counts as downward only while its sideways travel stays below this share of its
         * downward travel.
         */
        private const val SWIPE_DIRECTION_RATIO_THRESHOLD = 0.66
    }

    enum class ImageLoadFailure {
        EXPIRED,
        OTHERS
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val url = images[position]
        val photoView = holder.itemView as PhotoView
        // The request is enqueued and tied to photoView as its target, and its result lands in
        // that view asynchronously.
        photoView.context.imageLoader.enqueue(
            ImageRequest.Builder(photoView.context)
                .data(url)
                .target(photoView)
                .apply {
                    val uri = Uri.parse(url)
                    // Resource URIs bypass the memory and disk caches
                    if (uri.isResourceUri()) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.DISABLED)
                    }
                    error(DrawableIds.image_load_failed)
                    listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // FIT_CENTER scales a loaded image to the page, while the error branch
                            // uses CENTER_INSIDE so the failure drawable is never enlarged.
                            photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            photoView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            // Only an HttpException whose code is 403 becomes EXPIRED; any other
                            // status, or any non-HTTP error, becomes OTHERS.
                            val failure =
                                (result.throwable as? HttpException)?.takeIf {
                                    it.response.code == S3_EXPIRED_STATUS_CODE
                                }?.let {
                                    ImageLoadFailure.EXPIRED
                                } ?: run {
                                    ImageLoadFailure.OTHERS
                                }
                            onLoadFailed(failure)
                        }
                    })
                }
                .build()
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val photoView = PhotoView(parent.context)
        photoView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        photoView.setOnClickListener {
            onClick()
        }
        // At density 3.0 this gives 150 pixels.
        val closeDistance = (parent.context.resources.displayMetrics.density * CLOSE_DISTANCE_FACTOR).toInt()
        photoView.setOnSingleFlingListener { e1, e2, velocityX, velocityY ->
            val deltaX = e2.x - e1.x
            val deltaY = e2.y - e1.y
            // Swipe down to close
            val isSwipeDownToClose = deltaY > closeDistance && abs(deltaX) < deltaY * SWIPE_DIRECTION_RATIO_THRESHOLD
            if (isSwipeDownToClose) {
                onSwipeDown()
                // Returning true consumes the fling; false leaves it for other handlers.
                true
            } else {
                false
            }
        }
        return ImageViewHolder(photoView)
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
