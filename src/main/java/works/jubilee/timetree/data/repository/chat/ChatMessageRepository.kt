/*
 * Exposes a calendar's chat messages as paged data and sends, resends and syncs messages between a
 * local message store and the chat API. Paging builds one Pager per call, and every paging source
 * it creates shares the same read-state and user flows, while a watcher invalidates the current
 * source when messages, read states, users or labels change. Sending first stores a pending local
 * row, posts the comment, then inserts the server's message under the local id, or marks the row
 * failed on error. Sync fetches messages from the last synced timestamp onward and stores them
 * locally.
 */
package works.jubilee.timetree.data.repository.chat

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.chat.ChatApi
import app.chat.ChatCalendarUserRepository
import app.chat.ChatLabelRepository
import content.ChatMessage
import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatReadOtherEntity
import dagger.assisted.AssistedFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.app.chat.model.entity.AppChatCalendarUser
import works.jubilee.timetree.data.app.chat.model.entity.AppChatLabel
import works.jubilee.timetree.data.app.chat.model.request.AppChatImagePresignedPostParams
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.repository.chat2.requireComment
import works.jubilee.timetree.data.repository.chat2.toChatMessageContent
import works.jubilee.timetree.data.repository.chat2.toLocalChatMessageContent
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.domain.chat.model.ChatImageMessageDomainModel
import works.jubilee.timetree.domain.chat.model.ChatMessageDomainModel
import works.jubilee.timetree.type.MicroTimestamp

@Singleton
class ChatMessageRepository @Inject constructor(
    private val chatMessageDao: MessageContentDao,
    private val chatReadOtherDao: ChatReadOtherDao,
    private val remoteMediatorFactory: RemoteMediatorFactory,
    private val pagingSourceFactory: PagingSourceFactory,
    private val pagingSourceUpdaterFactory: PagingSourceUpdaterFactory,
    private val dispatchers: AppCoroutineDispatchers,
    private val appChatApiService: ChatApi,
    private val appChatCalendarUserDao: ChatCalendarUserRepository,
    private val appChatLabelDao: ChatLabelRepository,
    private val applicationScope: CoroutineScope,
) {
    /**
     * shareIn with Lazily starts the query at the first subscriber and keeps it running until
     * externalScope ends, and replay 1 hands new collectors the latest list. Each call builds a
     * separate shared flow, so callers should create it once per pager.
     */
    private fun chatReadOtherFlow(calendarId: Long, externalScope: CoroutineScope): SharedFlow<List<ChatReadOtherEntity>> =
        chatReadOtherDao
            .selectByCalendarId(calendarId)
            .shareIn(externalScope, SharingStarted.Lazily, 1)

    private fun labelsFlow(calendarId: Long, externalScope: CoroutineScope): SharedFlow<List<AppChatLabel>> =
        appChatLabelDao
            .getLabelsFlow(calendarId)
            .shareIn(externalScope, SharingStarted.Lazily, 1)

    private fun usersFlow(calendarId: Long, externalScope: CoroutineScope): SharedFlow<List<AppChatCalendarUser>> =
        appChatCalendarUserDao
            .getCalendarUsersFlow(calendarId)
            .shareIn(externalScope, SharingStarted.Lazily, 1)

    suspend fun deleteChatMessage(messageId: Long) {
        chatMessageDao.deleteByMessageId(messageId)
    }

    /**
     * The three shared flows and the updater are created once here and captured by the factory
     * lambda, so every paging source made after an invalidation reuses them instead of starting
     * new queries.
     */
    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    fun getChatMessagePagingData(
        calendarId: Long,
        externalScope: CoroutineScope,
    ): Flow<PagingData<ChatDomainModel>> {
        val chatReadOtherFlow = chatReadOtherFlow(calendarId, externalScope)
        val usersFlow = usersFlow(calendarId, externalScope)
        val labelsFlow = labelsFlow(calendarId, externalScope)
        val remoteMediator = remoteMediatorFactory.create(calendarId)
        val pagingSourceUpdater = pagingSourceUpdaterFactory.create(calendarId, externalScope)
        // Holds the invalidation watcher of the most recent paging source. The factory cancels it
        // before launching a new one, so only the current source is watched.
        var pagingSourceFactoryJob: Job? = null
        return Pager(
            config = PagingConfig(
                pageSize = PAGING_SOURCE_PAGE_SIZE,
                enablePlaceholders = false,
                maxSize = PAGING_SOURCE_MAX_SIZE,
            ),
            remoteMediator = remoteMediator,
            pagingSourceFactory = {
                pagingSourceFactory.create(calendarId, chatReadOtherFlow, usersFlow, pagingSourceUpdater)
                    .also { pagingSource ->
                        pagingSourceFactoryJob?.cancel()
                        // Invalidate the paging source whenever messages, read states, users or labels change.
                        pagingSourceFactoryJob = externalScope.launch {
                            // Each flow drops its first value because the shared flows replay
                            // their latest list to every new collector. Without drop(1), each
                            // fresh watcher would at once invalidate the source it was made for,
                            // looping forever. The labels flow is used only here, since the paging
                            // source factory does not receive it.
                            merge(
                                chatMessageDao.selectLatestFlow(calendarId).drop(1),
                                chatReadOtherFlow.drop(1),
                                usersFlow.drop(1),
                                labelsFlow.drop(1),
                            ).collectLatest {
                                // Used only for logging. It is the class name of the first element
                                // of the emitted list, or null when the list is empty.
                                val caller = it.firstOrNull()?.let { it.javaClass.simpleName }
                                Timber.tag("PagingSource").d("invalidated by $caller")
                                // Invalidation makes Paging call the factory again, which cancels
                                // this job and starts a watcher for the new source.
                                pagingSource.invalidate()
                            }
                        }
                    }
            },
        ).flow
    }

    /**
     * Returns up to limitPerQuery synced image messages from each side of the base image's
     * timestamp. With limitPerQuery 10, that is at most 20, sorted oldest first.
     */
    suspend fun loadImages(
        calendarId: Long,
        baseImage: ChatDomainModel.ImageType,
        limitPerQuery: Int,
    ): List<ChatImageMessageDomainModel> {
        val latest = chatMessageDao.selectLatest(
            calendarId,
            baseImage.timestamp,
            limitPerQuery,
            ChatMessageEntity.MessageType.Image,
            ChatMessageEntity.SyncStatus.Synced,
        )
        // The older query gets the base timestamp minus one. If both queries include their bound,
        // the base image then comes back only from the newer query.
        val oldest = chatMessageDao.selectOldest(
            calendarId,
            baseImage.timestamp.dec(),
            limitPerQuery,
            ChatMessageEntity.MessageType.Image,
            ChatMessageEntity.SyncStatus.Synced,
        )
        val chatUserEntities = appChatCalendarUserDao.loadCalendarUsers(calendarId)
            .associateBy { it.id }
        return (oldest + latest)
            .sortedBy { it.timestamp }
            .map {
                // A sender missing from the loaded users gives a null userName instead of an
                // error. Only the first image URL of each message is used.
                val user = chatUserEntities[it.userId]
                ChatImageMessageDomainModel(
                    userName = user?.name,
                    timestamp = it.timestamp,
                    imageUri = it.images[0].url,
                )
            }
    }

    suspend fun loadLatest(calendarId: Long): ChatMessageDomainModel? =
        chatMessageDao
            .selectLastSynced(calendarId)
            ?.toChatMessageDomainModel()

    suspend fun loadLatestByUserId(calendarId: Long, userId: Long): ChatMessageDomainModel? =
        chatMessageDao
            .selectLast(calendarId, userId)
            ?.toChatMessageDomainModel()

    fun loadLatestSyncedFlow(calendarId: Long): Flow<ChatMessageDomainModel?> =
        chatMessageDao.selectLastSyncedFlow(calendarId)
            .map { it?.toChatMessageDomainModel() }

    suspend fun resendChatComment(messageId: Long) {
        // Only a message the DAO returns as failed is resent. For any other id this returns
        // without a network call.
        val messageContent = chatMessageDao.selectFailedByMessageId(messageId) ?: return
        val message =
            appChatApiService.postChatComment(
                calendarId = messageContent.calendarId,
                comment = messageContent.requireComment().comment,
            )
        // The server's message is stored under the same local messageId, so the local row keeps
        // its identity.
        chatMessageDao.insert(message.toChatMessageContent(messageId))
    }

    suspend fun sendChatMessage(calendarId: Long, userId: Long, comment: String) {
        coroutineScope {
            // The timestamp is one tick after the newest local message, or now if that is later,
            // so a new message sorts last even when the clock lags. For example, a last message at
            // 1000 with now at 900 gives 1001. With no messages, now is used.
            val lastMessageTimestamp = chatMessageDao
                .selectLast(calendarId)
                ?.timestamp?.inc() ?: MicroTimestamp.now()
            val timestamp = maxOf(lastMessageTimestamp, MicroTimestamp.now())
            val messageContent = ChatMessage(
                message = ChatMessageEntity(
                    id = 0L,
                    timestamp = timestamp,
                    calendarId = calendarId,
                    userId = userId,
                    userType = ChatMessageEntity.UserType.User,
                    type = ChatMessageEntity.MessageType.Comment,
                    syncStatus = ChatMessageEntity.SyncStatus.Pending,
                ),
                comment = ChatMessageCommentEntity(
                    messageId = 0L,
                    comment = comment,
                ),
            )
            // The id returned by this insert links the pending row to the server result and to the
            // failure update.
            val id = chatMessageDao.insert(messageContent)
            try {
                val message = appChatApiService.postChatComment(calendarId, comment)
                Result.success(chatMessageDao.insert(message.toChatMessageContent(id)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other error marks the local row failed, and getOrThrow then rethrows it to
                // the caller.
                Result.failure(e)
            }.onFailure { chatMessageDao.updateStatusFail(id) }
                .getOrThrow()
        }
    }

    /**
     * The caller supplies the local message id the server result is stored under. API errors are
     * not caught here and reach the caller.
     */
    suspend fun sendImagesMessage(
        calendarId: Long,
        localMessageId: Long,
        presignedPosts: List<AppChatImagePresignedPostParams>,
    ) {
        val message = appChatApiService.postChatImages(calendarId, presignedPosts)
        chatMessageDao.insert(message.toChatMessageContent(localMessageId))
    }

    suspend fun sendOfflineChatMessage() {
        // Comments in Sending status are posted one at a time on the network dispatcher. The first
        // failing post throws and skips the rest.
        withContext(dispatchers.network) {
            val messages =
                chatMessageDao.selectBySyncStatus(
                    ChatMessageEntity.MessageType.Comment,
                    ChatMessageEntity.SyncStatus.Sending,
                )
            messages.forEach {
                val message = appChatApiService.postChatComment(
                    calendarId = it.calendarId,
                    comment = it.requireComment().comment,
                )
                chatMessageDao.insert(message.toChatMessageContent(it.messageId))
            }
        }
    }

    suspend fun syncLatestChatMessage(
        calendarId: Long,
        oldest: MicroTimestamp? = null,
        limit: Int? = null,
        inclusive: Boolean = false,
    ) {
        // An explicit oldest takes precedence. Otherwise the newest synced local timestamp is
        // used, and with no synced messages null is passed to the API.
        val oldestTimestamp = oldest ?: chatMessageDao.selectLastSynced(calendarId)?.timestamp
        try {
            val result = appChatApiService.getChatMessages(
                calendarId,
                oldestTimestamp,
                null,
                limit,
                inclusive,
            )
            chatMessageDao.insert(result.messages.toLocalChatMessageContent(calendarId, chatMessageDao))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    suspend fun updateStatusFail(messageId: Long) {
        chatMessageDao.updateStatusFail(messageId)
    }

    /**
     * Unlike the single-message overload, this one keeps no sync-status filter of its own and maps
     * whatever the DAO's selectLast returns.
     */
    suspend fun loadLatest(calendarId: Long, limit: Int): List<ChatMessageDomainModel> =
        chatMessageDao.selectLast(calendarId, limit).map { it.toChatMessageDomainModel() }

    /**
     * Dagger generates each of these factories. The generated code supplies the injected
     * dependencies, and the caller passes only the listed per-calendar arguments.
     */
    @AssistedFactory
    fun interface RemoteMediatorFactory {
        fun create(calendarId: Long): ChatMessageRemoteMediator
    }

    @AssistedFactory
    fun interface PagingSourceFactory {
        fun create(
            calendarId: Long,
            chatReadOtherFlow: Flow<List<ChatReadOtherEntity>>,
            appChatCalendarUserEntities: Flow<List<AppChatCalendarUser>>,
            pagingSourceUpdater: PagingSourceUpdater,
        ): ChatPagingSource
    }

    @AssistedFactory
    fun interface PagingSourceUpdaterFactory {
        fun create(calendarId: Long, externalScope: CoroutineScope): PagingSourceUpdater
    }

    companion object {
        /**
         * With placeholders off, pages of 64 and a maxSize of 256 keep at most four pages loaded
         * before Paging drops distant ones. The default prefetch of 64 needs maxSize of at least
         * 64 + 2 × 64 = 192, which 256 meets.
         */
        private const val PAGING_SOURCE_PAGE_SIZE = 64
        private const val PAGING_SOURCE_MAX_SIZE = 256
    }
}
