/*
 * Reads device images from the MediaStore and resolves, copies, registers and deletes local files,
 * wrapping each operation in an RxJava Single or Completable so nothing runs until subscribed. The
 * two image queries walk a cursor newest-first and turn each row into a LocalImage through the
 * cursor extension, while the directory resolvers feed the file-name helpers through map. Files
 * are addressed either as File objects or as Uris whose path is used directly as a filesystem
 * path.
 */
package works.jubilee.timetree.repository

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

import works.jubilee.timetree.application.AppManager

class FileLocalDataSource @Inject constructor(
        private val context: Context,
        private val appManager: AppManager
) {

    @SuppressLint("Recycle")
    fun getAllImages(): Single<List<LocalImage>> {
        // The whole query runs on the subscribing thread, and the list is emitted inside the use
        // block after every row has been read.
        return Single.create { e ->
            try {
                val photos = mutableListOf<LocalImage>()
                val cr: ContentResolver = context.contentResolver
                val li = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // Sorting by DATE_ADDED DESC puts the most recently added image first.
                cr.query(li, null, null, null, "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC")?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // do-while is entered only after moveToFirst succeeded, so the first row
                        // is not skipped and an empty result emits an empty list.
                        do {
                            photos.add(cursor.toLocalImage())
                        } while (cursor.moveToNext())
                    }
                    e.onSuccess(photos)
                }
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }
    }

    @SuppressLint("Recycle")
    fun getImagesInDate(dateRange: LongRange) = Single.create<List<LocalImage>> { e ->
        try {
            val photos = mutableListOf<LocalImage>()
            // between is inclusive at both ends, so the range 100..200 also matches images added
            // exactly at 100 or 200; MediaStore stores DATE_ADDED in seconds.
            context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    "${MediaStore.Images.ImageColumns.DATE_ADDED} between ? and ?",
                    arrayOf(dateRange.first.toString(), dateRange.last.toString()),
                    "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC")?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        photos.add(cursor.toLocalImage())
                    } while (cursor.moveToNext())
                }
                e.onSuccess(photos)
            }
        } catch (ex: Exception) {
            Log.e("PicSuggest", ex.message, ex)
            e.onError(ex)
        }
    }

    /**
     * Column indices are looked up by name on every row; the LocalImage gets the content URI built
     * from the id, the MIME type, bucket name, bucket id and DATE_ADDED.
     */
    private fun Cursor.toLocalImage(): LocalImage {
        val id = getLong(getColumnIndex(MediaStore.Images.ImageColumns._ID))
        val contentUri: Uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        val uri: String = getString(getColumnIndex(MediaStore.Images.ImageColumns.DATA))
        val mimeType: String = getString(getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE))
        val thumbUri: String = getString(getColumnIndex(MediaStore.Images.ImageColumns.DATA))
        val bucketDisplayName: String = getString(getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
        val bucketId: Int = getInt(getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID))
        val dataAdded: Long = getLong(getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED))
        return LocalImage(contentUri, mimeType, bucketDisplayName, bucketId, dataAdded)
    }

    /**
     * Emits a directory named after appManager.appName at the root of external storage, creating
     * it if absent; an exception thrown inside Single.create reaches the subscriber as onError.
     */
    private fun resolveExternalAppDir(): Single<File> {
        return Single.create { e ->
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                throw IOException("external storage not found")
            }
            val publicDirPath = Environment.getExternalStorageDirectory().toString()
            val appDir = File(publicDirPath, appManager.appName)
            // mkdir creates only the last path segment, so the storage root must already exist.
            if (!appDir.exists() && !appDir.mkdir()) {
                throw IOException("failed to create external storage dir")
            }
            e.onSuccess(appDir)
        }
    }

    private fun resolveCacheDir(): Single<File> {
        return Single.create { e ->
            // Prefer the internal cache dir; fall back to the external one when it is missing and storage is mounted.
            val cacheDir: File = when {
                context.cacheDir != null -> context.cacheDir
                context.cacheDir == null && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED -> context.externalCacheDir!!
                else -> context.cacheDir
            }
            e.onSuccess(cacheDir)
        }
    }

    /**
     * Every slash in the key becomes an underscore, so a/b/c.jpg becomes a_b_c.jpg directly inside
     * filesDir, and the parent checked below is filesDir itself.
     */
    internal fun getLocalObjectFile(objectKey: String): Single<File> {
        return Single.create { e ->
            val localObjectFile = File(context.filesDir.path, objectKey.replace("/", "_"))
            if (!(localObjectFile.parentFile.exists() || localObjectFile.parentFile.mkdirs())) {
                throw IOException("failed to create object dir")
            }
            e.onSuccess(localObjectFile)
        }
    }

    internal fun getFilesDir(fileName: String): Single<File> = Single.create { e ->
        val file = File(context.filesDir, fileName)
        e.onSuccess(file)
    }

    internal fun getExternalFile(fileName: String) = resolveExternalAppDir().map { File(it, fileName) }
    private fun resolveCacheFile(fileName: String) = resolveCacheDir().map { File(it, fileName) }
    internal fun getCacheFile(uri: Uri) =
            resolveCacheFile("__${uri.scheme}${uri.path!!.replace("/".toRegex(), "_")}")

    /**
     * Overwrites dst with a 1024-byte buffered copy; use closes both streams even when the copy
     * throws.
     */
    internal fun copy(src: File, dst: File) = Completable.fromAction {
        FileInputStream(src).use { i -> FileOutputStream(dst).use { o -> i.copyTo(o, 1024) } }
    }

    /**
     * defer reads the Uri paths only on subscription, so a Uri without a path fails the
     * Completable instead of throwing at the call site.
     */
    internal fun copy(src: Uri, dst: Uri) = Completable.defer {
        val srcFile = File(src.path!!)
        val dstFile = File(dst.path!!)
        copy(srcFile, dstFile)
    }

    /**
     * Registers the file as a JPEG named after itself, dated now in milliseconds, and emits the
     * new row's Uri; a null insert result fails the Single.
     */
    internal fun saveToContentProvider(out: File): Single<Uri?> = Single.create { e ->
        val cr: ContentResolver = context.contentResolver
        val cv = ContentValues()
        cv.put(MediaStore.MediaColumns.TITLE, out.name)
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, out.name)
        cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        cv.put(MediaStore.MediaColumns.DATA, out.path)

        e.onSuccess(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)!!)
    }

    internal fun deleteFromContentProvider(uri: Uri) = Completable.fromAction {
        val cr: ContentResolver = context.contentResolver
        // Rows match on the DATA column, so uri.path must equal the file path stored there.
        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${MediaStore.MediaColumns.DATA}=?", arrayOf(uri.path))
    }

    /**
     * When the resolver returns no stream, nothing is written but dstFile is still emitted.
     */
    internal fun fetchFromUri(src: Uri, dst: Uri): Single<File> = Single.create { e ->
        val dstFile = File(dst.path!!)
        context.contentResolver.openInputStream(src)?.use { i ->
            FileOutputStream(dstFile).use { o ->
                i.copyTo(o, 1024)
                o.flush()
            }
        }
        e.onSuccess(dstFile)
    }

    /**
     * A missing file completes normally.
     */
    internal fun delete(uri: Uri) = Completable.fromAction {
        val f = File(uri.path!!)
        if (f.exists()) {
            f.delete()
        }
    }
}
