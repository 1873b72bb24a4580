/*
 * Helpers for calendar badge images and related bitmaps: showing a calendar's badge in an
 * ImageView with a fallback drawable, reading a dominant color, detecting a content type, building
 * a rounded-rectangle Path, and loading a URL as a Drawable wrapped in a Maybe. loadImageDrawable
 * hands its emitter to DrawableLoadTarget, whose callbacks end that Maybe with a Drawable or leave
 * it empty.
 */
package works.jubilee.timetree.util

import coil3.Image
import coil3.asDrawable
import coil3.target.Target
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import image.util.BitmapFileHelper
import image.util.ImageSizePreset
import image.util.loadImageUrl
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.disposables.Disposables
import works.jubilee.timetree.constant.ImageContentType
import androidx.palette.graphics.Palette
import app.resources3.DrawableIds
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.db.OvenCalendar

object CalendarImageHelper {
    /**
     * Java callers get overloads with and without useThumbnail; the list-item placeholder is
     * always passed as the fallback, and the returned handle is dropped.
     */
    @JvmStatic
    @JvmOverloads
    fun setCalendarImage(
        imageView: ImageView,
        calendar: OvenCalendar?,
        useThumbnail: Boolean = false,
    ) {
        setCalendarImage(imageView, calendar, useThumbnail, DrawableIds.no_calendar_image_list_item)
    }

    @SuppressLint("DiscouragedApi")
    private fun setCalendarImage(
        imageView: ImageView,
        calendar: OvenCalendar?,
        useThumbnail: Boolean,
        noImageResId: Int,
    ): Any? {
        // A null calendar or an empty badge skips loading, shows the fallback and returns an
        // already-disposed handle, so there is nothing to cancel.
        if (calendar == null || TextUtils.isEmpty(calendar.badge)) {
            imageView.setImageResource(noImageResId)
            return Disposables.disposed()
        } else if (imageView is ShapeableImageView) {
            // The badge URL is built from the attachments base URL; a null result here falls
            // through to the same call below.
            val disposable = imageView.setImageUrl(
                BadgeImageLoader.getImageUrlFromBaseUrl(AppServices.environmentConfig.attachmentsUrl, calendar.badge, useThumbnail),
                noImageResId,
            )
            if (disposable != null) {
                return disposable
            }
        }
        return imageView.setImageUrl(
            BadgeImageLoader.getImageUrlFromBaseUrl(AppServices.environmentConfig.attachmentsUrl, calendar.badge, useThumbnail),
            noImageResId,
        )
    }

    /**
     * Palette generation runs synchronously on whichever thread subscribes; an image with no
     * dominant swatch completes empty instead of emitting a color.
     */
    fun getPrimaryColor(bitmap: Bitmap): Maybe<Int> =
        Maybe.create { emitter ->
            val palette = Palette.from(bitmap).generate()
            val swatch = palette.getDominantSwatch()
            if (swatch != null) {
                emitter.onSuccess(swatch.rgb)
            } else {
                emitter.onComplete()
            }
        }

    fun getImageContentType(
        context: Context,
        uri: Uri,
    ): ImageContentType = BitmapFileHelper.getImageContentType(context, uri)

    /**
     * Builds a closed rounded rectangle with one quadratic curve per corner. Radii above half the
     * side are clamped to half, and negative radii become 0. For example, left 0, right 100, top
     * 0, bottom 40 with radii 30 and 30 gives rx 30, ry 20 and straight runs of 40 and 0.
     */
    fun RoundedRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        centerX: Float,
        centerY: Float,
    ): Path {
        val path = Path()
        val clampedRx = if (centerX > (right - left) / 2) (right - left) / 2f else centerX.coerceAtLeast(0f)
        val clampedRy = if (centerY > (bottom - top) / 2) (bottom - top) / 2f else centerY.coerceAtLeast(0f)
        val width = right - left - (2 * clampedRx).toFloat()
        val height = bottom - top - (2 * clampedRy).toFloat()
        // Starts on the right edge just below the top-right curve and runs counter-clockwise with
        // relative moves, so each segment is offset from the previous end point.
        path.moveTo(right, top + clampedRy)
        path.rQuadTo(0f, -clampedRy, -clampedRx, -clampedRy) // 右上
        path.rLineTo(-width, 0f)
        path.rQuadTo(-clampedRx, 0f, -clampedRx, clampedRy) // 左上
        path.rLineTo(0f, height)
        path.rQuadTo(0f, clampedRy, clampedRx, clampedRy) // 左下
        path.rLineTo(width, 0f)
        path.rQuadTo(clampedRx, 0f, clampedRx, -clampedRy) // 右下
        path.rLineTo(0f, -height)
        path.close()
        return path
    }

    /**
     * The same emitter serves as both the success and the error target, so a failed load ends the
     * Maybe empty rather than with an error.
     */
    @SuppressLint("CheckResult")
    fun loadImageDrawable(
        context: Context,
        url: String,
    ): Maybe<Drawable> =
        Maybe.create { emitter ->
            loadImageUrl(context, url, 0, null, true, true, ImageSizePreset.None, null) { builder ->
                builder.target(
                    DrawableLoadTarget(
                        errorEmitter = emitter,
                        successEmitter = emitter,
                        context = context,
                    ),
                )
            }
        }

    /**
     * Bridges Coil load callbacks to Rx emitters; the context supplies the resources used to turn
     * the loaded Image into a Drawable.
     */
    class DrawableLoadTarget(
        private val errorEmitter: MaybeEmitter<Drawable>,
        private val successEmitter: MaybeEmitter<Drawable>,
        private val context: Context,
    ) : Target {
        override fun onStart(placeholder: Image?) {}

        override fun onSuccess(result: Image) {
            val drawable = result.asDrawable(context.resources)
            successEmitter.onSuccess(drawable)
        }

        /**
         * Completes without a value, so subscribers see a failed load the same way as a missing
         * result.
         */
        override fun onError(error: Image?) {
            errorEmitter.onComplete()
        }
    }
}
