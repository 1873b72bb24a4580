/*
 * Builds and enqueues image requests on the app-wide singleton image loader, with options for
 * caching, cache keys, crossfade, a transformation, a thumbnail size and a scale. It can also look
 * up the file stored in that loader's disk cache for a given key.
 */
package image.util

import coil3.SingletonImageLoader
import coil3.ImageLoader
import coil3.request.crossfade
import coil3.request.error
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.size.Scale
import coil3.transform.Transformation
import android.content.Context
import java.io.File

/**
 * Returns null when the key is null, when the loader has no disk cache, or when no entry exists
 * for the key.
 */
fun ImageLoader.imagePathFromCacheWithKey(key: String?): File? {
    if (key == null) return null
    val diskCache = diskCache ?: return null
    val snapshot = diskCache.openSnapshot(key) ?: return null
    // The snapshot is closed before this returns, so the caller receives only the path to the
    // file.
    return snapshot.use { it.data.toFile() }
}

fun loadImageUrl(
    context: Context,
    data: Any,
    errorResId: Int = 0,
    transform: Transformation? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: Scale? = null,
    key: String? = null,
    builder: (ImageRequest.Builder) -> ImageRequest.Builder = { it },
): coil3.request.Disposable {
    val imageLoader = SingletonImageLoader.get(context)
    var requestBuilder = ImageRequest.Builder(context)
        .data(data)

    // A single flag turns both the memory cache and the disk cache on or off together.
    val cachePolicy = if (useCache) coil3.request.CachePolicy.ENABLED else coil3.request.CachePolicy.DISABLED
    requestBuilder = requestBuilder.memoryCachePolicy(cachePolicy).diskCachePolicy(cachePolicy)

    // The same key is used for both caches, so a request made with a given key can find the
    // entries stored under it.
    key?.let { nonNullKey ->
        requestBuilder = requestBuilder.diskCacheKey(nonNullKey).memoryCacheKey(nonNullKey)
    }

    if (crossFade) {
        // The crossfade lasts 300 milliseconds.
        requestBuilder = requestBuilder.crossfade(300)
    }

    transform?.let {
        requestBuilder = requestBuilder.transformations(it)
    }

    // Only the Thumbnail preset sets a size, 512x384. The None preset leaves the loader's default
    // sizing in place.
    if (resize == ImageSizePreset.Thumbnail) {
        requestBuilder = requestBuilder.size(requireNotNull(resize.size))
    }

    scale?.let {
        requestBuilder = requestBuilder.scale(it)
    }

    // The caller's builder lambda is applied last, so it can override any setting made above,
    // including the error drawable.
    return imageLoader.enqueue(
        builder(requestBuilder.error(errorResId))
            .build(),
    )
}
