/*
 * Sends a chat message made of images for one calendar as a WorkManager coroutine job.
 * createParams packs the calendar id, local message id and presigned post list into input Data,
 * and doWork unpacks them and rejects missing or empty values. It then calls sendImagesMessage on
 * the repository. canRetryPredicate is handed to tryCoWork and also checked in the catch block, so
 * once no retry remains the local message is marked failed before the error is rethrown.
 */
package works.jubilee.timetree.domain.chat

import android.content.Context
import android.os.Parcel
import androidx.core.os.ParcelCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.worker.RetryPolicy
import works.jubilee.timetree.core.worker.errorLogger
import works.jubilee.timetree.core.worker.putParcelableList
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.app.chat.model.request.AppChatImagePresignedPostParams
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository

class PostChatImagesMessageWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val chatMessageRepository: ChatMessageRepository,
) : CoroutineWorker(appContext, workerParams) {

    // Only network errors are retried, up to RETRY_LIMIT attempts
    private val canRetryPredicate = RetryPolicy { runAttemptCount, error ->
        runAttemptCount < RETRY_LIMIT && error is CommonError
    }

    /**
     * With RETRY_LIMIT at 5, a failing run with runAttemptCount 4 still passes the predicate. A
     * failing run with runAttemptCount 5 does not, so that run marks the message failed.
     */
    override suspend fun doWork(): Result = tryCoWork(
        tag = TAG,
        canRetryPredicate = canRetryPredicate,
    ) {
        Timber.tag(TAG).d("start PostChatImagesWorker")

        // Long.MIN_VALUE marks a missing key, and the check below rejects it, so a real id of that
        // value would be refused as well.
        val calendarId = inputData.getLong(INPUT_CALENDAR_ID, Long.MIN_VALUE)
        val messageId = inputData.getLong(INPUT_MESSAGE_ID, Long.MIN_VALUE)
        // The presigned posts are stored as a marshalled Parcel
        val parcel = Parcel.obtain()
        val presignedPosts = try {
            inputData.getByteArray(INPUT_PRESIGNED_POSTS)?.let {
                parcel.apply {
                    unmarshall(it, 0, it.size)
                    // After unmarshall the read position must be rewound to 0, or the array read
                    // that follows would start past the data.
                    setDataPosition(0)
                }
                ParcelCompat.readParcelableArrayTyped<AppChatImagePresignedPostParams>(
                    parcel,
                    AppChatImagePresignedPostParams::class.java.classLoader,
                    AppChatImagePresignedPostParams::class.java,
                )?.map { it as AppChatImagePresignedPostParams }
            }
        } finally {
            // Recycling in finally returns the parcel to the pool even when decoding throws.
            parcel.recycle()
        }

        if (calendarId == Long.MIN_VALUE || presignedPosts.isNullOrEmpty() || messageId == Long.MIN_VALUE) {
            throw IllegalArgumentException("invalid params")
        }

        try {
            Timber.tag(TAG).d("start post chat images request")
            chatMessageRepository.sendImagesMessage(
                calendarId = calendarId,
                localMessageId = messageId,
                presignedPosts = presignedPosts,
            )
            Timber.tag(TAG).d("success PostChatImagesWorker")
        } catch (throwable: Exception) {
            // The status is changed only when no retry is left, so messages that will be retried
            // keep their current status.
            if (!canRetryPredicate.canRetry(runAttemptCount, throwable)) {
                chatMessageRepository.updateStatusFail(messageId)
                errorLogger.d(throwable, TAG, "failure PostChatImagesWorker")
            }
            // The error is rethrown in every case, so tryCoWork sees the failure whether or not
            // the message was marked failed.
            throw throwable
        }
    }

    companion object {
        private const val TAG = "ChatImage"
        private const val INPUT_CALENDAR_ID = ":input:calendar_id"
        private const val INPUT_PRESIGNED_POSTS = ":input:presigned_posts"
        private const val INPUT_MESSAGE_ID = ":input:message_id"
        private const val RETRY_LIMIT = 5

        // サーバー側でサムネイル生成のための待ち時間
        val WAIT_TIME_FOR_SERVER_THUMBNAIL_PROCESSING = 3.seconds.inWholeMilliseconds

        fun createParams(
            calendarId: Long,
            messageId: Long,
            presignedPosts: List<AppChatImagePresignedPostParams>,
        ): Data {
            // The keys must match the ones doWork reads. The presigned posts are written with
            // putParcelableList, and doWork expects those bytes to unmarshall into a typed
            // parcelable array.
            return Data.Builder()
                .putLong(INPUT_CALENDAR_ID, calendarId)
                .putLong(INPUT_MESSAGE_ID, messageId)
                .putParcelableList(INPUT_PRESIGNED_POSTS, presignedPosts)
                .build()
        }
    }
}
