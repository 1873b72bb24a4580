/*
 * Cancels the pending image upload for one chat message by its unique work name, then marks the
 * message failed if it is still sending.
 */
package works.jubilee.timetree.domain.chat

import androidx.work.WorkManager
import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.MessageContentDao

class CancelChatImagesUseCase @Inject constructor(
    private val chatMessageDao: MessageContentDao,
    private val workManager: WorkManager,
) : suspend (Long) -> Unit {
    override suspend fun invoke(messageId: Long) {
        workManager.cancelUniqueWork(UploadChatImagesWorker.workerName(messageId))
        chatMessageDao.updateStatusFailIfSending(messageId)
    }
}
