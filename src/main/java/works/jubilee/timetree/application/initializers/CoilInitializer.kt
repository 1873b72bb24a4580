/*
 * Registers the factory for Coil's process-wide image loader once Firebase core has run. The
 * loader is built from the context given to create() and writes to a disk cache under the app
 * cache directory, capped at a fixed size.
 */
package works.jubilee.timetree.application.initializers

import android.content.Context
import androidx.startup.Initializer
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import okio.Path.Companion.toOkioPath

/**
 * Coil（画像読み込みライブラリ）の initializer
 */
class CoilInitializer : Initializer<Boolean> {

    override fun create(context: Context): Boolean {
        setupImageLoader(context)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseCoreInitializer::class.java
    )

    /**
     * シングルトンの ImageLoader を設定する。
     */
    private fun setupImageLoader(context: Context) {
        // setSafe sets the factory only when no singleton loader exists yet, and Coil calls it
        // when the loader is first needed.
        SingletonImageLoader.setSafe { appContext -> buildImageLoader(context, appContext) }
    }

    /**
     * The appContext that Coil supplies is ignored, and the builder uses the context from create()
     * instead.
     */
    private fun buildImageLoader(context: Context, @Suppress("UNUSED_PARAMETER") appContext: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .diskCache { createImageDiskCache(context) }
            .build()
    }

    private fun createImageDiskCache(context: Context): DiskCache {
        return DiskCache.Builder()
            .directory(
                context.cacheDir.resolve("image_cache").toOkioPath()
            )
            .maxSizeBytes(500 * 1024 * 1024L)
            .build()
    }
}
