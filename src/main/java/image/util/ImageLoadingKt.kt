package image.util

import A5.H_2
import A5.v_2
import R5.crossfade
import R5.error
import R5.i_2
import R5.transformations
import S5.f_2
import U5.c_2
import android.content.Context
import java.io.File

/**
 * Null when there is no key, no disk cache or no entry; the snapshot is closed once the path is
 * read.
 */
fun v_2.imagePathFromCacheWithKey(key: String?): File? {
    if (key == null) return null
    val diskCache = diskCache ?: return null
    val snapshot = diskCache.openSnapshot(key) ?: return null
    return snapshot.use { it.data.toFile() }
}

fun loadImageUrl(
    context: Context,
    data: Any,
    errorResId: Int = 0,
    transform: c_2? = null,
    crossFade: Boolean = true,
    useCache: Boolean = true,
    resize: ImageSizePreset = ImageSizePreset.None,
    scale: f_2? = null,
    key: String? = null,
    builder: (i_2.a_2) -> i_2.a_2 = { it },
): R5.d_2 {
    val imageLoader = H_2.get(context)
    var requestBuilder = i_2.a_2(context)
        .data(data)

    // One flag governs both the memory and the disk cache.
    val cachePolicy = if (useCache) R5.c_2.ENABLED else R5.c_2.DISABLED
    requestBuilder = requestBuilder.memoryCachePolicy(cachePolicy).diskCachePolicy(cachePolicy)

    key?.let { nonNullKey ->
        requestBuilder = requestBuilder.diskCacheKey(nonNullKey).memoryCacheKey(nonNullKey)
    }

    if (crossFade) {
        requestBuilder = requestBuilder.crossfade(300)
    }

    transform?.let {
        requestBuilder = requestBuilder.transformations(it)
    }

    if (resize == ImageSizePreset.Thumbnail) {
        // Thumbnail always carries a size, so requireNotNull cannot fail here.
        requestBuilder = requestBuilder.size(requireNotNull(resize.size))
    }

    scale?.let {
        requestBuilder = requestBuilder.scale(it)
    }

    // builder runs last, so callers can override any option set above, including the error
    // drawable.
    return imageLoader.enqueue(
        builder(requestBuilder.error(errorResId))
            .build(),
    )
}
