/*
 * Copies attachments the user picks into private temporary files, gets presigned upload targets
 * for them, uploads them, and lists and downloads the files attached to an event. Each step takes
 * one FileAttachment state and returns the next: SelectedAttachment to PendingAttachment to
 * PresignedAttachment to uploaded, and UrlFetchedAttachment to downloaded. A picked Uri is
 * resolved to a target File, checked for type and size, and only then filled with the content's
 * bytes. Temporary copies live under attachments_tmp, which deleteTempFiles clears as a whole,
 * while downloads go to attachments_cache and are reused by name.
 */
package works.jubilee.timetree.repository.eventfile

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.net.toFile
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.PendingAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.PresignedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.SelectedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachment.UrlFetchedAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachmentType
import works.jubilee.timetree.net.request.FileDownloadRequest
import works.jubilee.timetree.net.request.FileUploadRequest
import works.jubilee.timetree.net.request.PresignedUrlRequest
import works.jubilee.timetree.net.request.EventAttachmentFilesRequest
import works.jubilee.timetree.photopicker.PhotoPickerLauncher

@Singleton
class EventAttachmentFileRepository
    @Inject
    constructor(
        private val eventAttachmentFilePostRequestBuilder: FileUploadRequest.Builder,
        private val eventAttachmentFileGetRequestBuilder: FileDownloadRequest.Builder,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
    ) {
        // Type and size are checked before any bytes are copied, so a rejected pick ends in the
        // error and the copy never runs.
        fun saveToTmpFile(
            context: Context,
            eventAttachmentFile: SelectedAttachment,
            supportFileTypes: List<FileAttachmentType>,
        ) = createFileSingle(context, eventAttachmentFile.uri, supportFileTypes)
            .map { copyContentToFile(context, eventAttachmentFile, it) }
            .map { eventAttachmentFile.added(it) }

        fun getPresignedUrl(added: PendingAttachment) =
            PresignedUrlRequest(added).request().map {
                // Reads a response shaped like {"uuid": …, "presigned_post": {"url": …, "fields":
                // {…}}}; a missing key throws from the JSON getters and fails the Single.
                val presignedPost = it.getJSONObject("presigned_post")
                val jsonObject = presignedPost.getJSONObject("fields")
                // Each field is copied as a string, so fields {"key":"k","policy":"p"} become the
                // map key=k, policy=p.
                val map =
                    mutableMapOf<String, String>().apply {
                        jsonObject.keys().forEach { key ->
                            this[key] = jsonObject.getString(key)
                        }
                    }
                val uuid = it.getString("uuid")
                val url = presignedPost.getString("url")
                added.presigned(uuid = uuid, url = url, params = map)
            }

        // The server's response body is discarded; success only moves the attachment to its
        // uploaded state.
        fun upload(presigned: PresignedAttachment) = eventAttachmentFilePostRequestBuilder.build(presigned).request().map { presigned.uploaded() }

        // The response JSON is turned back into a string because EventAttachmentFiles parses from
        // a string.
        fun fetch(
            calendarId: Long,
            eventId: String,
        ) = EventAttachmentFilesRequest(calendarId, eventId).request().map { EventAttachmentFiles.fromJsonString(it.toString()) }

        fun download(
            context: Context,
            urlFetched: UrlFetchedAttachment,
        ): Single<FileAttachment> {
            // The cache name joins the uuid and the file name, so two attachments with the same
            // name but different uuids do not share a cached file.
            val cacheFile = createCacheFile(context, "${urlFetched.uuid}_${urlFetched.fileName}")
            return when {
                // The existence check runs when download is called, not at subscription; a file
                // already in the cache is returned without a network request.
                cacheFile.exists() -> Single.just(urlFetched.downloaded(cacheFile))
                else ->
                    eventAttachmentFileGetRequestBuilder.build(urlFetched.url, cacheFile).request().map {
                        urlFetched.downloaded(it)
                    }
            }
        }

        suspend fun deleteTempFiles(context: Context) {
            withContext(appCoroutineDispatchers.disk) {
                // This is the same directory name that createTmpFile uses, so every per-selection
                // subdirectory is removed in one call.
                val attachmentTmpDir = File(context.cacheDir, ATTACHMENTS_TMP_DIR_NAME)
                attachmentTmpDir.deleteRecursively()
            }
        }

        // region file copy to tmp files
        private fun copyContentToFile(
            context: Context,
            selected: SelectedAttachment,
            file: File,
        ) = file.apply {
            // A file-scheme source is already an existing file, so this check keeps the code from
            // copying that file onto itself.
            if (!exists()) {
                // Opening the output stream first creates or truncates the target before the input
                // stream is opened.
                FileOutputStream(this).use { out ->
                    context.contentResolver.openInputStream(selected.uri)?.use { input ->
                        input.copyTo(out)
                    }
                    out.flush()
                }
            }
        }

        private fun createCacheFile(
            context: Context,
            fileName: String,
        ) = FileUtils.createTmpFile(context, singleSegmentFileName(fileName), "attachments_cache")

        // A fresh random subdirectory for each selection means two picks with the same display
        // name get different paths.
        private fun createTmpFile(
            context: Context,
            fileName: String,
        ) = FileUtils.createTmpFile(context, singleSegmentFileName(fileName), "$ATTACHMENTS_TMP_DIR_NAME/${UUID.randomUUID()}")

        // Only the last path segment is kept: "../a/photo.jpg" becomes "photo.jpg". An empty name,
        // ".", or ".." (for example from "/") is replaced by a random UUID string.
        private fun singleSegmentFileName(fileName: String): String =
            File(fileName).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: UUID.randomUUID().toString()

        // An exception thrown inside Single.create, such as the one getColumnIndexOrThrow raises
        // for a missing column, reaches the subscriber as an error.
        private fun createFileSingle(
            context: Context,
            uri: Uri,
            supportFileTypes: List<FileAttachmentType>,
        ): Single<File> =
            Single.create { emitter ->
                resolveUriFile(uri, context, supportFileTypes, emitter)
            }

        private fun resolveUriFile(
            uri: Uri,
            context: Context,
            supportFileTypes: List<FileAttachmentType>,
            emitter: SingleEmitter<File>,
        ) {
            when (uri.scheme) {
                // ファイルアプリやストレージから取得した画像など
                ContentResolver.SCHEME_FILE -> {
                    // The picked file is used in place; its own length and an extension-based MIME
                    // type go into the checks.
                    val file = uri.toFile()
                    val fileName = file.name
                    checkFileAndEmit(
                        supportFileTypes,
                        emitter,
                        file,
                        fileName,
                        file.length(),
                        file.extension.let { FileAttachmentType.fromExtension(it).mimeType() },
                    )
                }
                // 写真アプリから取得した画像など
                else -> {
                    context.contentResolver
                        .query(
                            uri,
                            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE),
                            null,
                            null,
                            null,
                        ).use {
                            // A null cursor or an empty result means the provider has nothing for
                            // this Uri, so the Single fails with FileNotFoundException.
                            if (it != null && it.moveToFirst()) {
                                // prepare tmp file
                                val fileName =
                                    it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                                        // カメラで撮影した時にfileNameが photo_picker_camera.jpgになるため置き換える
                                        ?.takeIf { name -> name != "photo_picker_camera.jpg" } ?: PhotoPickerLauncher.cameraFileName()
                                // Only the target path is chosen here; the bytes are copied later
                                // in copyContentToFile.
                                val file = createTmpFile(context, fileName)

                                val fileSize = it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
                                // The MIME type column is optional. When it is absent or holds
                                // null, the type is derived from the file's extension.
                                val contentMimeType =
                                    it
                                        .getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                                        .takeIf { index -> index != -1 }
                                        ?.let {
                                                mimeTypeIndex ->
                                            it.getString(mimeTypeIndex)
                                        } ?: file.extension.let { ext -> FileAttachmentType.fromExtension(ext) }.mimeType()
                                checkFileAndEmit(supportFileTypes, emitter, file, fileName, fileSize, contentMimeType)
                            } else {
                                emitter.tryOnError(FileNotFoundException("Failed to load file: $uri"))
                            }
                        }
                }
            }
        }

        // An error is tried before onSuccess is called. A Single delivers only its first terminal
        // event, so after an error the later onSuccess has no effect.
        private fun checkFileAndEmit(
            supportFileTypes: List<FileAttachmentType>,
            emitter: SingleEmitter<File>,
            file: File,
            fileName: String,
            fileSize: Long,
            contentMimeType: String,
        ) {
            // check type
            val isSupportedType =
                supportFileTypes.any { type ->
                    type.extensions.any { ext -> fileName.lowercase().endsWith(ext) } && type.mimeTypes.any { it == contentMimeType }
                }
            // A type counts only when the lowercased name ends with one of its extensions and the
            // MIME type exactly equals one of that same type's MIME types.
            if (!isSupportedType) {
                emitter.tryOnError(UnsupportedFileTypeException(fileName = fileName, mimeType = contentMimeType, supportFileTypes))
            }
            // check size (10MB)
            if (fileSize >= 10485760L) emitter.tryOnError(FileSizeExceededException(fileName, fileSize))
            // emit
            emitter.onSuccess(file)
        }

        // endregion

        class UnsupportedFileTypeException(
            fileName: String,
            mimeType: String,
            supportFileTypes: List<FileAttachmentType>,
        ) : Exception("$fileName($mimeType): ${
                supportFileTypes.joinToString {
                        type ->
                            "${type.type}(${type.extensions.joinToString()}, ${type.mimeTypes})"
                    }
            }")

        // The limit check uses binary bytes, but this message divides by 1000, so 12,000,000 bytes
        // prints as "12.0MB".
        class FileSizeExceededException(
            fileName: String,
            size: Long,
        ) : Exception("$fileName: 10MB: ${size.toFloat() / 1000f / 1000f}MB")

        companion object {
            /**
             * This is shared by createTmpFile and deleteTempFiles; both must use the same name for
             * the cleanup to reach the copies.
             */
            private const val ATTACHMENTS_TMP_DIR_NAME = "attachments_tmp"
        }
    }
