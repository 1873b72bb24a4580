/*
 * Produces square profile icon bitmaps at a requested pixel size inside an Rx Single. createBitmap
 * defers to resolveIconBitmap, which first tries a non-empty image URL loaded and circle-cropped
 * through Glide. If there is no URL, it draws the name's first character on a colored circle.
 * Otherwise it uses the no-profile drawable. Glide's get() blocks, so the Single must be
 * subscribed on a thread where blocking is allowed, and no work starts before subscription.
 */
package profile.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import app.color.toBackgroundColor
import app.color.toPaintTextSize
import app.res.ThemeColorResources
import app.resources3.DrawableIds
import designsystem.obtainThemeColor
import com.bumptech.glide.Glide
import io.reactivex.Single
import java.util.concurrent.ExecutionException
import works.jubilee.timetree.core.core.substringUnicode

object ProfileIconFactory {
    private fun resolveIconBitmap(
        imageUrl: String?,
        context: Context,
        iconSize: Int,
        name: String?,
        backgroundColorSeed: Long
    ): Bitmap = when {
        // The precedence is fixed: a URL wins even when a name is also present.
        imageUrl.isNullOrEmpty().not() -> loadUrlBitmap(context, imageUrl!!, iconSize)
        name.isNullOrEmpty().not() -> drawTextIcon(
            context = context,
            iconText = name!!.substringUnicode(0, 1),
            backgroundColorSeed = backgroundColorSeed,
            iconSize = iconSize
        )
        else -> loadResourceBitmap(context, DrawableIds.widget_white_no_profile, iconSize)
    }

    private fun loadUrlBitmap(context: Context, imageUrl: String, iconSize: Int): Bitmap {
        return try {
            Glide.with(context).asBitmap().load(imageUrl)
                .error(DrawableIds.widget_white_no_profile)
                .circleCrop()
                .submit(iconSize, iconSize)
                .get()
        } catch (e: ExecutionException) {
            // A failed Glide load surfaces from get() as ExecutionException and falls back to the
            // placeholder. Other exceptions propagate into the Single's error.
            loadResourceBitmap(context, DrawableIds.widget_white_no_profile, iconSize)
        }
    }

    fun createBitmap(
        context: Context,
        name: String?,
        imageUrl: String?,
        backgroundColorSeed: Long = 0L,
        iconSize: Int
    ): Single<Bitmap> {
        // fromCallable delays the blocking load until subscription and delivers any thrown
        // exception as onError.
        return Single.fromCallable {
            resolveIconBitmap(imageUrl, context, iconSize, name, backgroundColorSeed)
        }
    }

    private fun drawTextIcon(
        context: Context,
        iconText: String,
        backgroundColorSeed: Long,
        iconSize: Int
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val textBounds = Rect()

        val backgroundPaint = Paint().apply {
            isAntiAlias = true
            color = backgroundColorSeed.toBackgroundColor()
        }
        // The oval spans the whole square bitmap, so it is a circle. The corners keep the new
        // bitmap's transparent pixels.
        canvas.drawOval(RectF(0F, 0F, iconSize.toFloat(), iconSize.toFloat()), backgroundPaint)

        val textPaint = Paint().apply {
            isAntiAlias = true
            color = context.obtainThemeColor(ThemeColorResources.textColorPrimaryInverse)
            textSize = iconText.toPaintTextSize(canvas.width, canvas.height)
        }
        // The bounds are measured relative to the baseline and then used to center the glyph.
        textPaint.getTextBounds(iconText, 0, iconText.length, textBounds)
        val initialDrawPosition = getInitialDrawPosition(canvas.width, canvas.height, textBounds)
        canvas.drawText(iconText, initialDrawPosition.x, initialDrawPosition.y, textPaint)

        return bitmap
    }

    private fun loadResourceBitmap(context: Context, resourceId: Int, iconSize: Int): Bitmap {
        return Glide.with(context)
            .asBitmap()
            .load(resourceId)
            .circleCrop()
            .submit(iconSize, iconSize)
            .get()
    }

    // Text origin (baseline) that centers the given text bounds within width x height.
    internal fun getInitialDrawPosition(width: Int, height: Int, drawRect: Rect): PointF {
        // Integer division truncates. For example, with 100x100 and bounds left 2, right 42, top
        // -30, bottom 0, the width is 40 and the height is 30, giving xOffset 30 and yOffset 35.
        val xOffset = (width - drawRect.width()) / 2
        val yOffset = (height - drawRect.height()) / 2
        val initialX = xOffset - drawRect.left
        // The baseline sits at the centered box's bottom edge minus bounds.bottom. Continuing the
        // example, initialX = 30 - 2 = 28 and initialY = 65 - 0 = 65.
        val initialY = (height - yOffset) - drawRect.bottom
        return PointF(initialX.toFloat(), initialY.toFloat())
    }
}
