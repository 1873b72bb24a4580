/*
 * Saves bitmaps as JPEG images in the shared MediaStore, copies content from a uri into a file,
 * and deletes week-old files from the app cache. saveToPublicDirectory wraps the blocking
 * MediaStore write in a Single, so it runs on subscription and a thrown exception becomes an error
 * signal.
 */
package works.jubilee.timetree.core.core

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

object MediaStoreHelper {
    /*
    * Save the file in MediaStore
    */
    private fun saveToMediaStore(s: String?, context: Context, bitmap: Bitmap): Uri {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, s)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
        val version = Build.VERSION.SDK_INT
        // On API 29 and later the row stays pending, hidden from other apps, until the write below
        // finishes and the flag is reset to 0.
        if (version >= 29) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val contentResolver = context.contentResolver
        val uri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // If insert returns null, the !! throws, and fromCallable delivers that as an error.
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri!!, "w", null)
        parcelFileDescriptor.use { pfd ->
            val fos = FileOutputStream(pfd!!.fileDescriptor)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        if (version >= 29) {
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
        }
        return uri
    }

    fun clearCacheFiles(context: Context) {
        context.cacheDir.listFiles()?.let { filesList ->
            val aWeekAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            for (entry in filesList) {
                if (entry.lastModified() <= aWeekAgo) {
                    val uri = Uri.fromFile(entry)
                    delete(uri)
                }
            }
        }
    }

    fun delete(uri: Uri): Boolean {
        // Needs a non-null path, as from Uri.fromFile; a missing file counts as deleted and
        // returns true.
        val file = File(uri.path!!)
        return if (file.exists()) {
            file.delete()
        } else {
            true
        }
    }

    /**
     * Write the content of the given uri to the given destination file
     */
    @Throws(IOException::class)
    fun fetchFromUri(context: Context, src: Uri, dst: File): File {
        // If the resolver gives a null stream, nothing is copied, yet dst is still returned.
        context.contentResolver.openInputStream(src)?.use { inputStream ->
            FileOutputStream(dst).use { fileOutputStream ->
                inputStream.copyTo(fileOutputStream)
            }
        }
        return dst
    }

    fun saveToPublicDirectory(context: Context, bitmap: Bitmap, name: String?): Single<Uri> {
        return Single.fromCallable { saveToMediaStore(s = name, context = context, bitmap = bitmap) }
    }
}
