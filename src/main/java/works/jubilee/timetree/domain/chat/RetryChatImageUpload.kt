/*
 * Re-queues the upload of a chat image message that the DAO returns as failed. It sets the message
 * back to sending, then chains an upload worker and a post worker under a name derived from the
 * message id. Only images whose URL still has the file scheme are handed to the upload worker. The
 * status change comes before the work is enqueued, and the post worker runs only after the upload
 * worker succeeds.
 */
package works.jubilee.timetree.domain.chat

import androidx.core.net.toFile
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import works.jubilee.timetree.core.worker.WorkCleaner
import works.jubilee.timetree.data.database.dao.MessageContentDao
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RetryChatImageUpload @Inject constructor(
    private val chatMessageDao: MessageContentDao,
    private val workManager: WorkManager,
) : suspend (Long) -> Unit {
    override suspend operator fun invoke(messageId: Long) {
        // When the lookup returns null, nothing is changed and no work is scheduled.
        val chatMessage = chatMessageDao.selectFailedByMessageId(messageId) ?: return
        chatMessageDao.updateStatusSending(messageId)
        val workerName = UploadChatImagesWorker.workerName(messageId)
        // An image whose URL scheme is anything other than "file" is left out of the paths, so a
        // message with one local image and one remote image passes only the local path.
        val params = UploadChatImagesWorker.createParams(
            calendarId = chatMessage.calendarId,
            messageId = messageId,
            filePaths = chatMessage.images.filter { it.url.scheme == "file" }.map { it.url.toFile().path },
        )
        // This delay is applied to the post worker only, and only when it is greater than zero.
        val waitTime = PostChatImagesMessageWorker.WAIT_TIME_FOR_SERVER_THUMBNAIL_PROCESSING
        val workerTag = WorkCleaner.WORKER_TAG
        // Runs only on a connected network and, on retry, backs off linearly from 10 seconds; the
        // tag is added only when WORKER_TAG is non-null.
        val uploadWorkRequest = OneTimeWorkRequest.Builder(UploadChatImagesWorker::class.java)
            .apply { if (workerTag != null) addTag(workerTag) }
            .setInputData(params)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build(),
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
        // Carries empty input data, unlike the upload request, which gets the calendar id, message
        // id and file paths.
        val workRequest = OneTimeWorkRequest.Builder(PostChatImagesMessageWorker::class.java)
            .apply {
                if (workerTag != null) addTag(workerTag)
                if (waitTime > 0L) setInitialDelay(waitTime, TimeUnit.MILLISECONDS)
            }
            .setInputData(Data.EMPTY)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build(),
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
        // With KEEP, if unfinished work already exists under this name, the new chain is dropped,
        // so repeated retries do not start a second upload for the same message.
        workManager
            .beginUniqueWork(workerName, ExistingWorkPolicy.KEEP, uploadWorkRequest)
            .then(workRequest)
            .enqueue()
    }
}
