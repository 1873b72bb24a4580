/*
 * Fills the local message table for one calendar from the chat API whenever the paging library
 * asks for more data. Each load reads a timestamp bound from the stored synced messages, requests
 * up to 200 messages on one side of it, maps them with the DAO and inserts them. Once any synced
 * message is stored, a refresh no longer calls the network. The calendar id is supplied per
 * instance through assisted injection.
 */
package works.jubilee.timetree.data.repository.chat

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.chat.ChatApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import timber.log.Timber
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.repository.chat2.toLocalChatMessageContent
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.type.MicroTimestamp

/**
 * チャットメッセージのRemoteMediator
 */
@OptIn(ExperimentalPagingApi::class)
class ChatMessageRemoteMediator
@AssistedInject constructor(
    private val chatMessageApi: ChatApi,
    private val chatMessageDao: MessageContentDao,
    @Assisted private val calendarId: Long,
) : RemoteMediator<MicroTimestamp, ChatDomainModel>() {
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<MicroTimestamp, ChatDomainModel>,
    ): MediatorResult {
        Timber.tag(TAG).d("loadType: $loadType")
        val timeStamp: MicroTimestamp? =
            when (loadType) {
                // With an empty table the timestamp stays null, so the first page is requested
                // with neither bound set.
                LoadType.REFRESH -> {
                    // 同期済みのメッセージがあればAPIを呼ばずに終了する
                    if (chatMessageDao.selectLastSynced(calendarId) != null) {
                        return MediatorResult.Success(endOfPaginationReached = false)
                    }
                    null
                }
                // For newer messages, the timestamp from selectLastSynced becomes the oldest
                // bound. If nothing is stored, the bound is null.
                LoadType.PREPEND -> {
                    chatMessageDao.selectLastSynced(calendarId)?.timestamp
                }
                // For older messages, the timestamp from selectFirstSynced becomes the latest
                // bound instead.
                LoadType.APPEND -> {
                    chatMessageDao.selectFirstSynced(calendarId)?.timestamp
                }
            }
        try {
            val response =
                if (loadType == LoadType.PREPEND) {
                    chatMessageApi.getChatMessages(
                        calendarId,
                        oldest = timeStamp,
                        latest = null,
                        limit = NETWORK_PAGE_SIZE,
                    )
                } else {
                    chatMessageApi.getChatMessages(
                        calendarId,
                        oldest = null,
                        latest = timeStamp,
                        limit = NETWORK_PAGE_SIZE,
                    )
                }

            // next is used below as a flag: when it is false, prepend and append report that
            // pagination has ended.
            val responseSize = response.messages.count()
            val nextTimestamp = response.next
            Timber.tag(TAG).d(
                "loadType: $loadType, response count: $responseSize, next: $nextTimestamp",
            )

            // Conversion receives the DAO as well as the calendar id. An empty result skips the
            // insert.
            val chatMessageEntities =
                response.messages.toLocalChatMessageContent(calendarId, chatMessageDao)
            if (chatMessageEntities.isNotEmpty()) {
                chatMessageDao.insert(chatMessageEntities)
            }

            // A refresh never reports the end of pagination, so the library can still request
            // prepend and append afterwards.
            return if (loadType == LoadType.REFRESH) {
                MediatorResult.Success(endOfPaginationReached = false)
            } else {
                MediatorResult.Success(endOfPaginationReached = !response.next)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            return MediatorResult.Error(exception)
        }
    }

    companion object {
        private const val TAG = "RemoteMediator"

        /**
         * Maximum number of messages requested in each API call.
         */
        private const val NETWORK_PAGE_SIZE = 200
    }
}
