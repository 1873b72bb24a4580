/*
 * Routes widget operations to two widget backends, the static AppWidgetHelper and the injected
 * MonthlyWidgetManager, so callers can check and refresh both through one singleton. The enable
 * and refresh-need checks return true when either backend says so. A full refresh switches to the
 * main dispatcher, while the event refreshes run on the caller's thread. It also fills an attendee
 * icon in a RemoteViews row, either with a downloaded circle-cropped badge or with a drawn
 * initial.
 */
package works.jubilee.timetree.application.appwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.RemoteViews
import emoji.isSingleEmoji
import app.res.DimenResources
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import imaging.GlideRequestOptions
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.util.AppWidgetHelper
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.util.substringUnicode

@Singleton
class AppWidgetUpdater @Inject constructor(
    private val context: Context,
    private val appWidgetMonthlyManager: MonthlyWidgetManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val badgeLoader: BadgeImageLoader,
    private val applicationScope: CoroutineScope
) {

    fun enable(context: Context): Boolean {
        return AppWidgetHelper.isEnable(context) || appWidgetMonthlyManager.enable()
    }

    /**
     * Short-circuits, so the monthly manager is not asked once AppWidgetHelper reports that a
     * refresh is needed.
     */
    fun needRefresh(recurrences: String?, start: Long, end: Long): Boolean {
        return AppWidgetHelper.needRefresh(context, recurrences, start, end) ||
            appWidgetMonthlyManager.needRefresh(recurrences, start, end)
    }

    /**
     * Returns at once, and the launched job lives in applicationScope rather than in any screen's
     * scope.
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
            AppWidgetHelper.refresh(context)
            appWidgetMonthlyManager.refresh()
        }
    }

    fun refresh(ovenEvent: OvenEvent) {
        AppWidgetHelper.refresh(context, ovenEvent)
        appWidgetMonthlyManager.refresh(context, ovenEvent)
    }

    /**
     * An activity change reaches only AppWidgetHelper, and the monthly widget is left as it is.
     */
    fun refresh(ovenEventActivity: OvenEventActivity) {
        AppWidgetHelper.refresh(context, ovenEventActivity)
    }

    fun setUserImage(
        context: Context,
        itemView: RemoteViews,
        imageViewId: Int,
        isAttended: Boolean,
        name: String,
        badge: String,
        textColor: Int,
        backgroundColor: Int
    ) {
        // Non-attendees get the image cleared, and nothing else is drawn.
        if (!isAttended) {
            itemView.setImageViewBitmap(imageViewId, null)
            return
        }
        if (badge.isNotEmpty()) {
            // submit().get() blocks the calling thread until the bitmap loads or fails, and any
            // failure is swallowed, leaving the view as it was.
            try {
                itemView.setImageViewBitmap(
                    imageViewId,
                    Glide.with(context)
                        .asBitmap()
                        .load(GlideImageUtils.getImageUrl(badge, true))
                        .apply(GlideRequestOptions.circleCropTransform())
                        .submit()
                        .get()
                )
            } catch (e: Throwable) {
                // ignore.
            }
        } else {
            // No badge image: draw the name's first character on a colored circle
            val size = context.resources.getDimensionPixelSize(DimenResources.space_24dp)
            val displayNameInitial = name.substringUnicode(0, 1)
            // This is a fraction of the bitmap size, 0.6 for a single emoji and 0.8 otherwise, so
            // a 72px bitmap gets 43.2px or 57.6px text.
            val textSize = (if (displayNameInitial.isSingleEmoji()) 6f else 8f) / 10
            val paint = Paint().apply {
                this.color = textColor
                isAntiAlias = true
                this.textSize = size.toFloat().let { min(it, textSize * it) }
            }
            val badgeColorPaint = Paint().apply {
                this.color = backgroundColor
                isAntiAlias = true
            }
            val textBounds = Rect().also {
                paint.getTextBounds(displayNameInitial, 0, displayNameInitial.length, it)
            }
            val badgeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(badgeBitmap)
            // Centres the glyph's ink bounds rather than its origin. For size 72, bounds left 2,
            // width 40, bottom 1 and height 44, x = 16 - 2 = 14 and y = 72 - 14 - 1 = 57.
            val offsetX = (size - textBounds.width()) / 2
            val offsetY = (size - textBounds.height()) / 2
            val x = offsetX - textBounds.left
            val y = size - offsetY - textBounds.bottom
            // The circle is drawn first, so the initial sits on top of it.
            canvas.drawOval(0f, 0f, size.toFloat(), size.toFloat(), badgeColorPaint)
            canvas.drawText(displayNameInitial, x.toFloat(), y.toFloat(), paint)
            itemView.setImageViewBitmap(imageViewId, badgeBitmap)
        }
    }
}
