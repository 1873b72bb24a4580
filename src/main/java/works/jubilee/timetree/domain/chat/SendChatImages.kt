/*
 * Creates a local chat image message and schedules its upload. It stores the message with Sending
 * status and one image entry per path, reading each image's width and height on the disk
 * dispatcher. The id returned by the insert then names a unique WorkManager chain: an upload
 * worker, followed by a post worker that can start after a delay. Each image entry holds the local
 * file URI, which RetryChatImageUpload later filters by the file scheme.
 */
package works.jubilee.timetree.domain.chat

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import content.ChatMessage
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatMessageImageEntity
import kotlinx.coroutines.withContext
import user.UserState
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.worker.WorkCleaner
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.type.MicroTimestamp
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SendChatImages @Inject constructor(
    private val chatMessageDao: MessageContentDao,
    private val localUserRepository: UserState,
    private val workManager: WorkManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (Long, List<String>) -> Unit {
    override suspend operator fun invoke(calendarId: Long, filePaths: List<String>) {
        // Without a stored user, no message is inserted and no work is scheduled.
        val userDomainModel = localUserRepository.getUserDomainModel() ?: return
        val now = MicroTimestamp.now()

        // The message is built with 0 as its first value; the id used for the workers is the one
        // that insert returns.
        val chatMessage = ChatMessageEntity(
            0L,
            now,
            calendarId,
            userDomainModel.id,
            ChatMessageEntity.UserType.User,
            ChatMessageEntity.MessageType.Image,
            ChatMessageEntity.SyncStatus.Sending,
        )
        // The index keeps the caller's order, so three paths become entries 0, 1 and 2. The uri,
        // width and height fill two sets of slots each, so both start out as the local file.
        val imageEntityList = getImageInfo(filePaths).mapIndexed { index, info ->
            val (uri, width, height) = info
            ChatMessageImageEntity(
                0L,
                0L,
                index,
                uri,
                width,
                height,
                uri,
                width,
                height,
            )
        }
        val messageId = chatMessageDao.insert(
            ChatMessage(
                message = chatMessage,
                images = imageEntityList,
            ),
        )
        val workerName = UploadChatImagesWorker.workerName(messageId)
        // Receives the same unfiltered paths the caller passed in, not the URIs stored in the
        // entries.
        val params = UploadChatImagesWorker.createParams(calendarId, messageId, filePaths)
        val waitTime = PostChatImagesMessageWorker.WAIT_TIME_FOR_SERVER_THUMBNAIL_PROCESSING
        val workerTag = WorkCleaner.WORKER_TAG
        // Runs only on a connected network, with linear backoff from 10 seconds; the tag is added
        // only when WORKER_TAG is non-null.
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
        // Carries empty input data; the delay below is set only when the wait time is positive.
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
        // KEEP leaves any unfinished work with this name in place. The post worker starts only
        // after the upload worker succeeds.
        workManager
            .beginUniqueWork(workerName, ExistingWorkPolicy.KEEP, uploadWorkRequest)
            .then(workRequest)
            .enqueue()
    }

    /**
     * Switches to the disk dispatcher because each file is read, and returns one uri, width and
     * height triple per path in input order.
     */
    private suspend fun getImageInfo(filePaths: List<String>): List<Triple<Uri, Int, Int>> = withContext(appCoroutineDispatchers.disk) {
        filePaths.map { filePath ->
            val file = File(filePath)
            val uri = Uri.fromFile(file)

            // Reads only the image dimensions without decoding the pixels
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds, the returned bitmap is discarded and only the options are
            // filled. If the file cannot be decoded, outWidth and outHeight are -1, and those
            // values are stored as the image size.
            BitmapFactory.decodeFile(file.absolutePath, options)

            Triple(uri, options.outWidth, options.outHeight)
        }
    }
}
