/*
 * Extension functions on ImageView, ShapeableImageView and RemoteViews that start Coil image loads
 * from a URL string, Uri, drawable resource, file or badge. Most calls go through loadImageUrl,
 * passing the caller's builder lambda and then setting the view as the request's target. The
 * ShapeableImageView variants cast to ImageView so the plain overload runs, wrapping the caller's
 * builder to add allowHardware(false). Badges are built by BadgeLoader. They are loaded
 * synchronously into a RemoteViews or queued asynchronously into an ImageView.
 */
package works.jubilee.timetree.core.ui.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import android.widget.RemoteViews
import app.calendar4.BadgeKind
import app.resources.R
import coil3.SingletonImageLoader
import coil3.executeBlocking
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import coil3.size.Scale
import coil3.toBitmap
import coil3.transform.Transformation
import com.google.android.material.imageview.ShapeableImageView
import image.util.ImageSizePreset
import image.util.loadImageUrl
import java.io.File
import works.jubilee.timetree.core.ui.util.BadgeLoader

/**
 * Passes errorResId 0 explicitly, so the Uri overload's cover-image default never applies here:
 * setImageUrl("x") loads with error resource 0, while setImageUrl(uri) uses
 * no_calendar_image_cover. A null string stays null and takes the clearing path below.
 */
@JvmOverloads
public fun ImageView.setImageUrl(
    imageUrl: String?,
    errorResId: Int = 0,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale = Scale.FILL,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable? = setImageUrl(imageUrl?.let { Uri.parse(it) }, errorResId, transform, crossFade, useCache, resize, scale, builder)

@JvmOverloads
public fun ImageView.setImageUrl(
    imageUri: Uri?,
    errorResId: Int = R.drawable.no_calendar_image_cover,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale = Scale.FILL,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable? {
    // A null Uri clears whatever drawable the view showed and starts no request, so the caller
    // gets null instead of a Disposable.
    if (imageUri == null) {
        setImageDrawable(null)
        return null
    }

    return loadImageUrl(
        context,
        imageUri,
        errorResId,
        transform,
        crossFade,
        useCache,
        resize,
        scale,
    ) {
        // The caller's builder runs first and the target is set afterwards, so any target chosen
        // inside the builder is replaced by this view.
        builder(it).target(this@setImageUrl)
    }
}

@JvmOverloads
public fun ShapeableImageView.setImageUrl(
    imageUrl: String?,
    errorResId: Int = 0,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale = Scale.FILL,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable? {
    // Cast so that the ImageView overload is called instead of this one.
    return (this as ImageView).setImageUrl(
        imageUrl, errorResId, transform, crossFade, useCache, resize, scale
    ) {
        // Runs the caller's builder, then switches off hardware bitmaps on the same request.
        builder().allowHardware(false)
    }
}

/**
 * Unlike the other overloads this one returns Unit, so the Disposable from the underlying load is
 * dropped.
 */
public fun ShapeableImageView.setImageUrl(
    imageUri: Uri?,
    errorResId: Int = R.drawable.no_calendar_image_cover,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale = Scale.FILL,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
) {
    (this as ImageView).setImageUrl(
        imageUri, errorResId, transform, crossFade, useCache, resize, scale
    ) {
        builder().allowHardware(false)
    }
}

@JvmOverloads
public fun ImageView.setImageResource(
    imageResourceId: Int,
    errorResId: Int = 0,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale = Scale.FILL,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable? {
    // A resource id of 0 is treated like a null Uri: the view is cleared and no load starts.
    if (imageResourceId == 0) {
        setImageDrawable(null)
        return null
    }

    return loadImageUrl(
        context,
        imageResourceId,
        errorResId,
        transform,
        crossFade,
        useCache,
        resize,
        scale,
    ) {
        builder(it).target(this@setImageResource)
    }
}

@JvmOverloads
public fun ShapeableImageView.setImageResource(
    imageResourceId: Int,
    errorResId: Int = 0,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale = Scale.FILL,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable? {
    return (this as ImageView).setImageResource(
        imageResourceId, errorResId, transform, crossFade, useCache, resize, scale
    ) {
        builder().allowHardware(false)
    }
}

public fun ImageView.setImageFile(
    imageFile: File,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable {
    // File loads always skip crossfade and caching and fall back to the cover drawable on error.
    // Only the builder can be customised.
    return loadImageUrl(
        context, imageFile, R.drawable.no_calendar_image_cover, crossFade = false, useCache = false
    ) {
        builder(it).target(this@setImageFile)
    }
}

public fun ShapeableImageView.setImageFile(
    imageFile: File,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable {
    return (this as ImageView).setImageFile(imageFile) {
        builder().allowHardware(false)
    }
}

@Throws(InterruptedException::class)
public fun RemoteViews.setBadge(
    context: Context,
    imageViewId: Int,
    baseUrl: String,
    badgeType: BadgeKind,
    badge: String,
    useThumbnail: Boolean,
    transformBitmap: (Bitmap) -> Bitmap = { it },
) {
    // executeBlocking loads on the calling thread. If the result has no image, the `?: return`
    // exits the whole function, so transformBitmap is not called and the RemoteViews keeps its
    // previous bitmap. Only a successfully loaded bitmap is transformed and then set on
    // imageViewId.
    transformBitmap(
        BadgeLoader.requestBadge(context, baseUrl, badgeType, badge, useThumbnail).build()
            .let { SingletonImageLoader.get(context).executeBlocking(it) }
            .image?.toBitmap()
            ?: return
    ).also { setImageViewBitmap(imageViewId, it) }
}

public fun ImageView.setBadge(
    baseUrl: String,
    badgeType: BadgeKind,
    badge: String,
    useThumbnail: Boolean = true,
    builder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
): Disposable {
    // Resets the background before each request so a colour from an earlier virtual-member preset
    // does not remain when the view is reused.
    setBackgroundColor(Color.TRANSPARENT)
    val request = BadgeLoader.requestBadge(context, baseUrl, badgeType, badge, useThumbnail, builder)
        .target(this)
        .build()
    return SingletonImageLoader.get(context).enqueue(request).also {
        if (badgeType == BadgeKind.VIRTUAL_MEMBER_PRESET) {
            // Runs right after enqueue returns, before the async load finishes. The preset
            // background colour is set whether or not the image later loads, using the first value
            // unpacked from the badge string.
            setBackgroundColor(BadgeKind.unpackWelroLioPreset(badge).first)
        }
    }
}
