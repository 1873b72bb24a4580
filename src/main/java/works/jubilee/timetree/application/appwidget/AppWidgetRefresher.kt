/*
 * Routes widget refresh requests to two back ends, a WidgetHelper and a MonthlyWidgetManager, and
 * draws attendee avatars into RemoteViews items. The enablement and refresh-need checks combine
 * both back ends with OR, and each refresh call passes through to both, except the activity
 * refresh, which reaches only the helper. setUserImage either clears the image, paints a circle
 * holding the name's first character, or starts an asynchronous Coil load whose BadgeImageTarget
 * writes the circle-cropped bitmap into the view when it succeeds.
 */
package works.jubilee.timetree.application.appwidget

import coil3.SingletonImageLoader
import coil3.Image
import coil3.toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.target.Target
import coil3.transform.CircleCropTransformation
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.RemoteViews
import app.res.DimenResources as DimenRes
import emoji.isSingleEmoji
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.util.WidgetHelper
import works.jubilee.timetree.core.core.substringUnicode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppWidgetRefresher @Inject constructor(
    private val context: Context,
    private val appWidgetMonthlyManager: MonthlyWidgetManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val widgetUtils: WidgetHelper,
    private val badgeLoader: BadgeImageLoader,
    private val applicationScope: CoroutineScope
) {
    /**
     * Short-circuits, so monthly enable() is called only when the helper reports disabled.
     */
    val isEnabled: Boolean get() = widgetUtils.isEnabled || appWidgetMonthlyManager.enable()

    /**
     * Also short-circuits: the monthly check runs only when the helper says no refresh is needed.
     */
    fun needRefresh(recurrences: String?, start: Long, end: Long) =
        widgetUtils.needRefresh(recurrences, start, end) || appWidgetMonthlyManager.needRefresh(
            recurrences, start, end
        )

    /**
     * Returns at once; the refresh happens later on the application scope, so callers cannot wait
     * for it.
     */
    fun postRefresh() {
        applicationScope.launch {
            postRefreshAsync()
        }
    }

    suspend fun postRefreshAsync() {
        // Both refreshes run on the main dispatcher, the helper first and then the monthly
        // manager.
        withContext(appCoroutineDispatchers.main) {
            widgetUtils.refresh(context)
            appWidgetMonthlyManager.refresh(context)
        }
    }

    /**
     * Runs on the caller's thread with no dispatcher switch, unlike postRefreshAsync.
     */
    fun refresh(ovenEvent: OvenEvent) {
        widgetUtils.refresh(context, ovenEvent)
        appWidgetMonthlyManager.refresh(context, ovenEvent)
    }

    fun setUserImage(
        context: Context,
        itemView: RemoteViews,
        imageViewId: Int,
        isAttended: Boolean,
        name: String,
        badge: String,
        textColor: Int,
        backgroundColor: Int,
    ) {
        if (!isAttended) {
            itemView.setImageViewBitmap(imageViewId, null)
            return
        }
        if (badge.isEmpty()) {
            val imageSize = context.resources.getDimensionPixelSize(DimenRes.space_24dp)
            val thumbnailText = name.substringUnicode(0, 1)
            // If space_24dp resolves to 72 px, a letter gets text size 57.6 and an emoji 43.2.
            val fontSizeRatio = if (thumbnailText.isSingleEmoji()) 0.6f else 0.8f
            val textPaint = Paint().apply {
                color = textColor
                isAntiAlias = true
                textSize = (imageSize * fontSizeRatio).coerceAtMost(imageSize.toFloat())
            }
            val backgroundPaint = Paint().apply {
                color = backgroundColor
                isAntiAlias = true
            }
            // Measure text bounds
            val textRect = Rect()
            textPaint.getTextBounds(
                thumbnailText,
                0,
                thumbnailText.length,
                textRect
            )
            val thumbnailBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(thumbnailBitmap)
            // Center the text inside the circle
            val dx = (imageSize - textRect.width()) / 2 - textRect.left
            // The baseline is placed so the glyph box is vertically centred. With a height of 50
            // and a bottom of 0, dy = 72 - 11 - 0 = 61.
            val dy = imageSize - (imageSize - textRect.height()) / 2 - textRect.bottom
            // The bitmap is square, so the oval is a full circle; it is drawn before the text so
            // the text sits on top.
            canvas.drawOval(
                0f,
                0f,
                imageSize.toFloat(),
                imageSize.toFloat(),
                backgroundPaint
            )
            canvas.drawText(
                thumbnailText,
                dx.toFloat(),
                dy.toFloat(),
                textPaint
            )
            itemView.setImageViewBitmap(imageViewId, thumbnailBitmap)
        } else {
            // Any failure to build or enqueue is swallowed, leaving the image view unchanged.
            try {
                // The load runs asynchronously, so the bitmap is set only after setUserImage has
                // returned.
                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(badgeLoader.getImageUrlFromBaseUrl(badge, true))
                        .transformations(CircleCropTransformation())
                        .target(BadgeImageTarget(itemView, imageViewId))
                        .build()
                )
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Only the helper is refreshed for activities; the monthly manager is not called.
     */
    fun refresh(ovenEventActivity: OvenEventActivity) {
        widgetUtils.refresh(context, ovenEventActivity)
    }

    class BadgeImageTarget(
        private val itemView: RemoteViews,
        private val imageViewId: Int
    ) : Target {
        /**
         * Neither a placeholder nor an error image is applied, so on failure the view keeps its
         * previous bitmap.
         */
        override fun onStart(placeholder: Image?) = Unit

        override fun onError(error: Image?) = Unit

        override fun onSuccess(result: Image) {
            itemView.setImageViewBitmap(
                imageViewId,
                result.toBitmap()
            )
        }
    }
}
