/*
 * Holds the state of an image preview: which image is current and the title and description the
 * screen binds to. setCurrentImageIndex updates both the position and the bound texts.
 * saveCurrentDisplayImage downloads the current image with Glide and writes it to public storage
 * through MediaStoreHelper, so the index must be set before saving.
 */
package works.jubilee.timetree.ui.imagepreview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.databinding.ObservableField
import com.bumptech.glide.Glide
import io.reactivex.Single
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.core.core.MediaStoreHelper

class ImagePreviewState(
    private val context: Context,
    private val urls: List<String>,
    private val titles: List<String>,
    private val descriptions: List<String>
) {
    private var currentImageIndex: Int = 0
    val title = ObservableField<String>()
    val description = ObservableField<String>()

    private fun getCurrentBitmap(): Bitmap {
        // submit().get() blocks until Glide has the bitmap, and throws if the load fails.
        return Glide.with(context)
            .asBitmap()
            .load(urls[currentImageIndex])
            .submit()
            .get()
    }

    fun saveCurrentDisplayImage(): Single<Uri> {
        // fromCallable defers the blocking fetch until subscription, so the subscriber's scheduler
        // decides which thread waits on it.
        return Single.fromCallable {
            getCurrentBitmap()
        }.flatMap { bitmap: Bitmap -> MediaStoreHelper.saveToPublicDirectory(context, bitmap, LocalDateTime.now().format(DateTimeFormatter.ofPattern("'TimeTree_'yyyy-MM-dd-HH-mm-ss'.jpg'", Locale.US))) }
    }

    fun setCurrentImageIndex(index: Int) {
        currentImageIndex = index
        // With titles, titles[index] must exist, or it throws, while a missing description becomes
        // an empty string.
        if (titles.size > 0) {
            title.set(titles[index])
            description.set(descriptions.getOrNull(index) ?: "")
        } else {
            // With no titles, the title is a position counter, e.g. index 2 of 5 urls gives "3/5",
            // and the description is left as it was.
            title.set(String.format(Locale.US, "%s/%s", currentImageIndex + 1, urls.size))
        }
    }
}
