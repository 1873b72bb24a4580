/*
 * Renders the first page of a PDF file into a bitmap of the requested size and keeps the three
 * most recently used bitmaps in memory, keyed by file. A cache hit is emitted at once. On a miss,
 * the fallback runs, the page is rendered on the IO scheduler and delivered on the main thread,
 * and the bitmap is stored on success or the fallback runs again on error.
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

object PdfPreviewCache {
    /**
     * The size counts entries, since sizeOf is not overridden. The key is the file alone, so a hit
     * returns whatever size was rendered first.
     */
    private val bitmapCache = LruCache<File, Bitmap>(3)

    fun load(file: File, width: Int, height: Int, fallback: () -> Unit): Single<Bitmap> {
        // Deferring makes each subscription repeat the cache lookup rather than doing it once when
        // load is called.
        return Single.defer {
            loadFromCacheOrRender(file, fallback, width, height)
        }
    }

    private fun loadFromCacheOrRender(
        file: File,
        fallback: () -> Unit,
        previewWidth: Int,
        previewHeight: Int
    ): Single<Bitmap> {
        val bitmap = bitmapCache[file]
        if (bitmap != null) {
            return Single.just(bitmap)
        }
        // Cache miss: let the caller show its fallback while the page is rendered
        fallback()
        return renderPageSingle(file, previewWidth, previewHeight)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { bitmapCache.put(file, it) }
            .doOnError { fallback() }
    }

    private fun renderPageSingle(
        file: File,
        previewWidth: Int,
        previewHeight: Int
    ): Single<Bitmap> = Single.fromCallable {
        renderPdfPage(file, previewWidth, previewHeight)
    }

    private fun renderPdfPage(
        file: File,
        previewWidth: Int,
        previewHeight: Int
    ): Bitmap {
        // The nested use blocks close the page, renderer and descriptor even if opening or
        // rendering throws; the exception then reaches the Single as an error.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            .use { prt ->
                PdfRenderer(prt).use { rdr ->
                    rdr.openPage(0).use { page ->
                        val cacheBitmap =
                            Bitmap.createBitmap(
                                previewWidth,
                                previewHeight,
                                Bitmap.Config.ARGB_8888
                            )
                        // The destination rect covers the whole bitmap with no matrix, so the page
                        // is stretched to previewWidth by previewHeight.
                        page.render(
                            cacheBitmap,
                            Rect(0, 0, previewWidth, previewHeight),
                            null,
                            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                        )
                        return@use cacheBitmap
                    }
                }
            }
    }

    fun clearCache() {
        bitmapCache.evictAll()
    }
}
