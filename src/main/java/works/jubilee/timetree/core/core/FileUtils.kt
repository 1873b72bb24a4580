/*
 * Creates scratch files under the app cache, copies content-URI data into local files, and encodes
 * bitmaps either into private temp files or into new MediaStore image entries. The temp path
 * builds a unique name with createTmpFile, encodes on Dispatchers.IO through saveToFile, then
 * exposes the file through a FileProvider URI. Both MediaStore paths insert a row with IS_PENDING
 * set to 1, write the bytes, then update it to 0. The bitmap variant runs inside an Rx Maybe on
 * Schedulers.io(), which a coroutine awaits. ImageFormat ties a CompressFormat and quality to the
 * file extension used in names and MIME types.
 */
package works.jubilee.timetree.core.core

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.parcelize.Parcelize

object FileUtils {
    /**
     * 一時的にデータを保持するディレクトリを作るためのメソッド
     */
    fun createTmpDir(
        context: Context,
        dirName: String,
        tmpDir: File? = null
    ): File {
        // Falls back to cacheDir when tmpDir is null, and returns the File whether or not it
        // already existed; nested names create every missing parent.
        return File(tmpDir ?: context.cacheDir, dirName).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * 一時的にデータを保持するファイルを作るためのメソッド
     */
    fun createTmpFile(
        context: Context,
        fileName: String,
        tmpDirName: String? = null,
    ): File {
        // Only builds the path and creates nothing on disk, apart from the directory made by
        // createTmpDir. For example, ("a.jpg", "x") gives cacheDir/x/a.jpg.
        return File(
            if (tmpDirName == null) context.cacheDir else createTmpDir(context, tmpDirName),
            fileName
        )
    }

    /**
     * Uriを元にファイルを削除する
     * @param uri 削除対象のファイルのUri
     */
    fun delete(uri: Uri): Boolean =
        uri.path?.let { path ->
            val file = File(path)
            // A file that is already absent counts as success, while a URI with no path yields
            // false. Only the path component is read; the scheme and authority are ignored.
            if (file.exists()) {
                file.delete()
            } else {
                true
            }
        } ?: false

    /**
     * Uriで指定されたファイルシステムのファイルを dst にコピーする
     * @param context Context Uriがどこを示しているのかのヒントのために使う
     * @param src ファイルが存在する場所のUri
     * @param dst コピー先。ローカルなファイルを期待している
     * @return コピー先のファイル
     */
    @Throws(IOException::class)
    fun fetchFromUri(
        context: Context,
        src: Uri,
        dst: File,
    ): File {
        // If the resolver returns a null stream, nothing is copied and dst is returned untouched.
        // Otherwise dst is truncated and overwritten, and use closes both streams.
        context.contentResolver.openInputStream(src)?.use { srcInputStream ->
            FileOutputStream(dst).use { dstOutputStream ->
                srcInputStream.copyTo(dstOutputStream)
            }
        }

        return dst
    }

    /**
     * bitmap から画像ファイルを作成して FileProvider から Uri を返す
     */
    suspend fun saveAsTempFile(
        context: Context,
        bitmap: Bitmap,
        applicationId: String,
        name: String,
        format: ImageFormat = ImageFormat.Jpeg(quality = 100)
    ): Uri {
        // The random UUID keeps repeated calls with the same name from colliding. For example,
        // name "share" with Jpeg gives cacheDir/temp_share_<uuid>.jpg.
        val file = run {
            val uuid = UUID.randomUUID()

            createTmpFile(context, "temp_${name}_${uuid}.${format.extension}")
        }

        saveToFile(bitmap, file, format)

        // applicationId is the FileProvider authority. getUriForFile throws
        // IllegalArgumentException if the provider's configured paths do not cover cacheDir.
        return FileProvider.getUriForFile(
            context,
            applicationId,
            file
        )
    }

    /**
     * Bitmap を File に保存する
     */
    suspend fun saveToFile(
        bitmap: Bitmap,
        output: File,
        format: ImageFormat = ImageFormat.Jpeg(quality = 100)
    ) {
        // Moves the blocking file write off the caller's dispatcher. If the file already exists,
        // createNewFile leaves it and FileOutputStream truncates it.
        withContext(Dispatchers.IO) {
            output.createNewFile()
            FileOutputStream(output).use { out ->
                bitmap.compress(format.compressFormat, format.quality, out)
            }
        }
    }

    /**
     * Bitmap を MediaStore に保存して Uri を返す
     */
    @SuppressLint("NewApi")
    suspend fun saveToPublicDirectory(
        context: Context,
        bitmap: Bitmap,
        name: String,
        format: ImageFormat = ImageFormat.Jpeg(quality = 100)
    ): Uri? {
        // A Maybe that completes empty, because the insert returned null, becomes a null result
        // here. Errors thrown in the callable are rethrown in the coroutine.
        return saveToPublicDirectoryMaybe(
            context,
            bitmap,
            name,
            format,
        ).subscribeOn(Schedulers.io()).awaitSingleOrNull()
    }

    /**
     * Nothing touches MediaStore until subscription, so the subscriber chooses the thread.
     */
    fun saveToPublicDirectoryMaybe(
        context: Context,
        bitmap: Bitmap,
        name: String,
        format: ImageFormat = ImageFormat.Jpeg(quality = 100)
    ): Maybe<Uri> {
        return Maybe.fromCallable {
            insertBitmapToMediaStore(name, format, context, bitmap)
        }
    }

    /**
     * MediaStore にファイルをコピーして Uri を返す
     */
    @SuppressLint("NewApi")
    suspend fun saveToPublicDirectory(
        context: Context,
        inputStream: FileInputStream,
        name: String,
        format: ImageFormat
    ): Uri? {
        // IS_PENDING=1 keeps the entry hidden from other apps while it is being written. The MIME
        // type reuses the extension, so Jpeg gives "image/jpg" and Gif gives "image/gif".
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${name}.${format.extension}")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/${format.extension}")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val contentResolver: ContentResolver = context.contentResolver

        return withContext(Dispatchers.IO) {
            // When insert returns null, nothing is written and null is returned. The caller keeps
            // ownership of inputStream, which is not closed here.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            uri?.let {
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    inputStream.copyTo(outputStream)
                }

                // The values are cleared so that the update changes only IS_PENDING, which
                // publishes the finished item.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
            }

            uri
        }
    }

    /**
     * Unlike the stream variant, this takes the name and MIME type from compressFormat rather than
     * format.extension. Gif therefore encodes as PNG and is stored as name.png with "image/png".
     * Calling through Png.getExtension simply forwards to the companion's extensionFrom. The
     * FileOutputStream wraps a descriptor opened in "w" mode, and that descriptor is closed by
     * use. A null insert makes the result null, so the Maybe completes empty.
     */
    @SuppressLint("NewApi")
    @Throws(FileNotFoundException::class)
    private fun insertBitmapToMediaStore(
        name: String,
        format: ImageFormat,
        context: Context,
        bitmap: Bitmap,
    ): Uri? {
        val originalDataLoc = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${name}.${ImageFormat.Png.getExtension(format.compressFormat)}")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/${ImageFormat.Png.getExtension(format.compressFormat)}")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val contentResolver = context.contentResolver
        return contentResolver.insert(originalDataLoc, values)?.also { uri ->
            contentResolver.openFileDescriptor(uri, "w", null)
                ?.use { descriptor ->
                    val out = FileOutputStream(descriptor.fileDescriptor)
                    bitmap.compress(format.compressFormat, format.quality, out)
                }

            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
        }
    }

    /**
     * Parcelable, so a chosen format can travel in bundles. The extension defaults to the name
     * mapped from compressFormat unless a subclass passes one explicitly. Quality is handed to
     * Bitmap.compress, which ignores it for PNG.
     */
    @Parcelize
    sealed class ImageFormat(
        val compressFormat: CompressFormat,
        open val quality: Int,
        val extension: String = extensionFrom(compressFormat),
    ) : Parcelable {
        @Parcelize
        class Jpeg(
            override val quality: Int,
        ) : ImageFormat(
            CompressFormat.JPEG,
            quality,
        )

        @Parcelize
        data object Png : ImageFormat(
            CompressFormat.PNG,
            100,
        )

        /**
         * Writes PNG bytes but labels them "gif". Through saveAsTempFile this produces a .gif file
         * that contains PNG data.
         */
        @Parcelize
        data object Gif : ImageFormat(
            CompressFormat.PNG,
            100,
            "gif",
        )

        /**
         * API 30 and above uses WEBP_LOSSY, while older versions use the single legacy WEBP
         * constant.
         */
        @Parcelize
        class WebP(
            override val quality: Int
        ) : ImageFormat(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                CompressFormat.WEBP_LOSSY
            } else {
                CompressFormat.WEBP
            },
            quality,
        )

        @Parcelize
        class WebPLossless(
            override val quality: Int
        ): ImageFormat(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                CompressFormat.WEBP_LOSSLESS
            } else {
                CompressFormat.WEBP
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                quality
            } else {
                100
            },
        )

        /**
         * Ignores the receiver and just forwards to extensionFrom.
         */
        fun getExtension(format: CompressFormat): String = extensionFrom(format)

        companion object {
            @SuppressLint("NewApi")
            fun extensionFrom(compressFormat: CompressFormat): String = when (compressFormat) {
                CompressFormat.PNG -> "png"
                CompressFormat.JPEG -> "jpg"
                CompressFormat.WEBP -> "webp"
                CompressFormat.WEBP_LOSSY -> "webp"
                CompressFormat.WEBP_LOSSLESS -> "webp"
            }

            @SuppressLint("NewApi")
            fun fromCompressFormat(
                compressFormat: CompressFormat,
                quality: Int
            ): ImageFormat {
                // All three WebP constants map to WebP, so WebPLossless does not round-trip. For
                // example, (WEBP_LOSSLESS, 80) gives WebP(80). For PNG the quality argument is
                // dropped.
                return when (compressFormat) {
                    CompressFormat.PNG -> Png
                    CompressFormat.JPEG -> Jpeg(quality)
                    CompressFormat.WEBP -> WebP(quality)
                    CompressFormat.WEBP_LOSSY -> WebP(quality)
                    CompressFormat.WEBP_LOSSLESS -> WebP(quality)
                }
            }

            fun fromMimetype(
                mimetype: String,
                quality: Int
            ): ImageFormat? {
                // Matching is exact and case-sensitive, so a value like "image/jpg" or "IMAGE/PNG"
                // returns null.
                return when (mimetype) {
                    "image/jpeg" -> Jpeg(quality)
                    "image/png" -> Png
                    "image/webp" -> WebP(quality)
                    "image/gif" -> Gif
                    else -> null
                }
            }

            // Lowercases the input with Kotlin's locale-independent lowercase(), so "JPEG" and
            // "Jpg" both give Jpeg. Unknown extensions return null.
            fun fromExtension(extension: String, quality: Int): ImageFormat? = when (extension.lowercase()) {
                "jpg", "jpeg" -> Jpeg(quality)
                "png" -> Png
                "webp" -> WebP(quality)
                "gif" -> Gif
                else -> null
            }
        }
    }
}
