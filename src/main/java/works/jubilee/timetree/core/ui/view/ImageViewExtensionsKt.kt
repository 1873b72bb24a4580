/*
 * Loads calendar images and member badges with Glide into ImageViews and RemoteViews. Each badge
 * setter comes in two forms: one takes a BadgeImageLoader as context receiver, and the other calls
 * the loader's companion with an explicit baseUrl. RemoteViews setters wait for a finished Bitmap,
 * while ImageView setters let Glide load into the view asynchronously.
 */
package works.jubilee.timetree.core.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.resources3.DrawableIds
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import java.io.File

context(BadgeImageLoader)
fun RemoteViews.setBadge(
        context: Context,
        @IdRes
        imageViewId: Int,
        badgeType: IconType,
        badge: String,
        useThumbnail: Boolean,
        transformBitmap: (Bitmap) -> Bitmap = { it }
) {
    // submit().get() blocks the calling thread until the load finishes, because RemoteViews take a
    // finished Bitmap; a failed load throws from get, and a null result fails the !! check.
    val badgeBitmap = requestBadgeAsBitmap(
            context,
            badgeType,
            badge,
            useThumbnail
    ).submit().get()!!

    // transformBitmap defaults to identity, so the loaded bitmap is stored unchanged unless the
    // caller reshapes it.
    setImageViewBitmap(imageViewId, transformBitmap(badgeBitmap))
}


/**
 * ファイルから、ImageViewにイメージをセットします。
 *
 * @param imageFile イメージファイル
 */
fun ImageView.setImageFile(imageFile: File) {
    // Both caches are skipped, so the file is decoded fresh on every call, even when the same path
    // was loaded before with other contents.
    Glide.with(this).load(imageFile)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(this)
}

@JvmOverloads
fun ImageView.setImageUrl(
        uri: Uri?,
        @DrawableRes
        errorResId: Int = DrawableIds.no_calendar_image_cover,
        transform: Transformation<Bitmap>? = CenterCrop()) {
    // A null uri clears the view rather than showing errorResId, which is used only when a
    // non-null uri fails to load.
    if (uri == null) {
        setImageDrawable(null)
    } else {
        Glide.with(this).load(uri)
                .let {
                    // Passing null for transform loads the image untransformed; the default crops
                    // it to fill the view.
                    if (transform != null) it.transform(transform) else it
                }
                .error(errorResId)
                .into(this)
    }
}
fun RemoteViews.setBadge(
        context: Context,
        @IdRes
        imageViewId: Int,
        baseUrl: String,
        badgeType: IconType,
        badge: String,
        useThumbnail: Boolean,
        transformBitmap: (Bitmap) -> Bitmap = { it }
) {
    // Same blocking load as the context-receiver form, but resolved through the companion with the
    // caller's baseUrl.
    val badgeBitmap = BadgeImageLoader.Companion.requestBadgeAsBitmap(
            context,
            baseUrl,
            badgeType,
            badge,
            useThumbnail
    ).submit().get()!!

    setImageViewBitmap(imageViewId, transformBitmap(badgeBitmap))
}

@JvmOverloads
fun ImageView.setImageUrl(
        imageUrl: String?,
        @DrawableRes
        errorResId: Int = 0,
        transform: Transformation<Bitmap>? = CenterCrop()) {
    if (imageUrl == null) {
        setImageDrawable(null)
    } else {
        Glide.with(this).load(imageUrl)
                .let {
                    if (transform != null) it.transform(transform) else it
                }
                .error(errorResId)
                .into(this)
    }
}

context(BadgeImageLoader)
fun ImageView.setBadge(
        badgeType: IconType,
        badge: String,
        useThumbnail: Boolean
) {
    // Reset first so a view that earlier showed a preset keeps no stale background colour for
    // another badge type.
    setBackgroundColor(Color.TRANSPARENT)

    requestBadgeAsDrawable(
            context,
            badgeType,
            badge,
            useThumbnail)
            .into(this)

    // Only VIRTUAL_MEMBER_PRESET badges get a background; the first value of the unpacked pair is
    // used as the colour.
    if (badgeType == IconType.VIRTUAL_MEMBER_PRESET) {
        // The preset's background colour is packed into the badge value.
        val convertedValue = IconType.unpackWelroLioPreset(badge)
        setBackgroundColor(convertedValue.first)
    }
}
fun ImageView.setBadge(
        baseUrl: String,
        badgeType: IconType,
        badge: String,
        useThumbnail: Boolean
) {
    setBackgroundColor(Color.TRANSPARENT)

    BadgeImageLoader.Companion.requestBadgeAsDrawable(
            context,
            baseUrl,
            badgeType,
            badge,
            useThumbnail
    ).into(this)

    if (badgeType == IconType.VIRTUAL_MEMBER_PRESET) {
        // The preset's background colour is packed into the badge value.
        val convertedValue = IconType.unpackWelroLioPreset(badge)
        setBackgroundColor(convertedValue.first)
    }
}

/**
 * imageUrl をImageViewにロードします。
 *
 * @param imageUrl ロード対象Url
 */
fun ImageView.setImageUrl(
        imageUrl: String?,
        errorDrawable: Drawable?,
        transform: Transformation<Bitmap>? = CenterCrop()) {
    // Same as the resource overload, but the error image is a Drawable, which may be null.
    if (imageUrl == null) {
        setImageDrawable(null)
    } else {
        Glide.with(this).load(imageUrl)
                .let {
                    if (transform != null) it.transform(transform) else it
                }
                .error(errorDrawable)
                .into(this)
    }
}
