/*
 * Renders the first page of a PDF file into a bitmap of the requested size and keeps up to three
 * results in an LRU cache keyed by file. load returns a deferred Single, so the cache is checked
 * on each subscription. A hit emits the stored bitmap. A miss calls fallback, renders on the IO
 * scheduler, delivers on the main thread and caches the bitmap on success.
 */
package works.jubilee.timetree.features.fileattachment

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.LruCache
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

object PdfThumbnailLoader {
    /**
     * The key is only the file, so a later request with another width or height still gets the
     * bitmap first rendered for that file.
     */
    private val bitmapCache = LruCache<File, Bitmap>(3)

    fun clearCache() = bitmapCache.evictAll()

    fun load(
        file: File,
        width: Int,
        height: Int,
        fallback: () -> Unit,
    ) = Single
        .defer {
            when (val bitmap = bitmapCache[file]) {
                // Not cached yet: show the fallback while the first page is rendered
                null -> {
                    // fallback runs on the subscribing thread. If rendering fails, it runs again
                    // on the main thread.
                    fallback()
                    createRenderSingle(file, width, height)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { rendered -> bitmapCache.put(file, rendered) }
                        .doOnError { fallback() }
                }
                else -> Single.just(bitmap)
            }
        }

    private fun createRenderSingle(
        file: File,
        width: Int,
        height: Int,
    ): Single<Bitmap> = Single.fromCallable { renderPage(file, width, height) }

    private fun renderPage(
        file: File,
        width: Int,
        height: Int,
    ) = ParcelFileDescriptor
        .open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        .use { fd ->
            PdfRenderer(fd).use { renderer ->
                renderer.openPage(0).use { page ->
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    // The whole page is scaled into the full bitmap, so its aspect ratio is not
                    // kept.
                    page.render(
                        bitmap,
                        Rect(0, 0, width, height),
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY,
                    )
                    bitmap
                }
            }
        }
}
