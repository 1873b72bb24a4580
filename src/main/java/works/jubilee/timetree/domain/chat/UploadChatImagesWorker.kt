/*
 * Runs in the background to upload the image files of one chat message and returns the data needed
 * to post that message. doWork reads the calendar id, message id and file paths from the input
 * built by createParams, and checks them. It then asks the chat API for one presigned post per
 * file name and uploads each file to its presigned URL over OkHttp. The resulting file names and
 * keys are packed by PostChatImagesMessageWorker.createParams and returned as the success output.
 * Errors go to tryCoWork, together with a retry predicate and an error mapper that marks the
 * message failed.
 */
package works.jubilee.timetree.domain.chat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.chat.ChatApi
import app.chat.model.AppChatImagePresignedPost
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.worker.RetryPolicy
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.app.chat.model.request.AppChatImagePresignedPostParams
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository

internal class UploadChatImagesWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val chatApiService: ChatApi,
    private val chatMessageRepository: ChatMessageRepository,
    private val okHttpClient: OkHttpClient,
    private val dispatchers: AppCoroutineDispatchers,
) : CoroutineWorker(appContext, workerParams) {
    private val canRetryPredicate = RetryPolicy { current, error -> shouldRetry(current, error) }

    /**
     * Allows a retry only while current is 0 or 1 (below 2) and the error is not an
     * IllegalArgumentException. The input checks in doWork therefore never retry, while a failed
     * upload from check throws IllegalStateException and can still be retried.
     */
    private fun shouldRetry(current: Int, error: Throwable): Boolean {
        return current < RETRY_LIMIT && error !is IllegalArgumentException
    }

    /**
     * Posts a multipart form to the presigned URL on the network dispatcher: first the presign
     * fields, then Content-Type, then the file part last. A non-2xx response throws through check,
     * and use closes the response in either case.
     */
    private suspend fun uploadImage(file: File, presignedPost: AppChatImagePresignedPost) {
        withContext(dispatchers.network) {
            val multipartBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                presignedPost.fields.entries.forEach { (key, value) ->
                    addFormDataPart(key, value)
                }
                val contentType = file.mimeType()
                addFormDataPart("Content-Type", contentType)
                addFormDataPart(
                    "file",
                    file.name,
                    file.asRequestBody(contentType.toMediaType())
                )
            }
            val request = Request.Builder()
                .url(presignedPost.uri.toString())
                .post(multipartBuilder.build())
                .build()
            okHttpClient.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "upload failed with code ${response.code}" }
            }
        }
    }

    /**
     * On error, the mapper marks the message failed and returns failure; if the message id is
     * missing from the input, Long.MIN_VALUE is passed instead. On success, the Data returned by
     * the block becomes the worker's output.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): Result = tryCoWork(
        NAME,
        canRetryPredicate = canRetryPredicate,
        errorResultMapper = {
            chatMessageRepository.updateStatusFail(inputData.getLong(INPUT_MESSAGE_ID, Long.MIN_VALUE))
            Timber.tag(TAG).d(it, "failure UploadChatImagesWorker")
            Result.failure()
        },
        successResultMapper = { Result.success(it) },
    ) {
        Timber.tag(TAG).d("start UploadChatImagesWorker")
        val calendarId = inputData.getLong(INPUT_CALENDAR_ID, Long.MIN_VALUE)
        val messageId = inputData.getLong(INPUT_MESSAGE_ID, Long.MIN_VALUE)
        // Paths that no longer exist are dropped without notice, so if every file is gone the list
        // is empty and the next check rejects the input.
        val imageFilePaths = inputData.getStringArray(INPUT_FILE_PATHS)?.map { File(it) }?.filter { it.exists() }
        if (calendarId == Long.MIN_VALUE || imageFilePaths.isNullOrEmpty() || messageId == Long.MIN_VALUE) {
            throw IllegalArgumentException("invalid params")
        }

        if (imageFilePaths.any { !it.isSupportImageType() }) {
            throw IllegalArgumentException("contains unsupported image type")
        }

        // Files above 2,097,152 bytes are rejected; a file of exactly that size passes because the
        // test is strictly greater.
        if (imageFilePaths.any { Files.size(it.toPath()) > MAX_FILE_SIZE }) {
            throw IllegalArgumentException("too large file included")
        }

        Timber.tag(TAG).d("start post presignedPosts")
        val presignedPosts = chatApiService.postPresignedPosts(
            calendarId = calendarId,
            fileNames = imageFilePaths.map { it.name },
        ).presignedPosts
        Timber.tag(TAG).d("start upload images")
        // Pairs each presigned post with the file at the same index, so the posts must come back
        // in the order of fileNames.
        presignedPosts.forEachIndexed { index, appChatImagePresignedPost ->
            uploadImage(
                imageFilePaths[index],
                appChatImagePresignedPost
            )
        }

        val paramsPostMessage = PostChatImagesMessageWorker.createParams(
            calendarId,
            messageId,
            presignedPosts.map { pp ->
                AppChatImagePresignedPostParams(
                    fileName = pp.fileName,
                    key = pp.key
                )
            }
        )
        Timber.tag(TAG).d("success UploadChatImagesWorker")
        paramsPostMessage
    }

    companion object {
        private const val TAG = "ChatImages"
        private const val NAME = ":task:uploadChatImagesWorker"
        private const val RETRY_LIMIT = 2
        private const val INPUT_CALENDAR_ID = ":input:calendar_id"
        private const val INPUT_MESSAGE_ID = ":input:message_id"
        private const val INPUT_FILE_PATHS = ":input:file_paths"

        private const val MAX_FILE_SIZE = 2 * 1024 * 1024

        /**
         * Gives a unique work name per message: id 42 gives ":task:uploadChatImagesWorker:42", the
         * same name CancelChatImagesUseCase cancels.
         */
        fun workerName(messageId: Long): String {
            return "$NAME:$messageId"
        }

        fun createParams(calendarId: Long, messageId: Long, filePaths: List<String>): Data {
            return Data.Builder()
                .putLong(INPUT_CALENDAR_ID, calendarId)
                .putLong(INPUT_MESSAGE_ID, messageId)
                .putStringArray(INPUT_FILE_PATHS, filePaths.toTypedArray())
                .build()
        }
    }
}
