/*
 * Serves the chat messages of one calendar to Android Paging 3 as pages keyed by message
 * timestamp, reading them from the message DAO. load picks a DAO query by load type and turns the
 * rows into domain models, adding read counts and user data from the first value of two injected
 * flows. It returns the models reversed, with neighbouring keys one step past the page's ends.
 * getRefreshKey gives load's Refresh branch the timestamp of an item about half a page before the
 * anchor. Each load also passes its parameters and raw rows to the injected updater.
 */
package works.jubilee.timetree.data.repository.chat

import timber.log.Timber
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import content.ChatMessage
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import works.jubilee.timetree.data.app.chat.model.entity.AppChatCalendarUser
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.repository.chat2.isCommentType
import works.jubilee.timetree.data.repository.chat2.isImageType
import works.jubilee.timetree.data.repository.chat2.toChatCalendarUserDomainModel
import works.jubilee.timetree.data.repository.chat2.toChatDomainModelCommentType
import works.jubilee.timetree.data.repository.chat2.toChatDomainModelImageType
import works.jubilee.timetree.data.repository.chat2.toChatDomainModelUnknownType
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.type.MicroTimestamp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatReadOtherEntity
import kotlin.comparisons.compareValues
import kotlin.math.max

/**
 * Built through assisted injection: the caller supplies calendarId, the two flows and the updater
 * for each instance, while the DAO is injected.
 */
class ChatPagingSource @AssistedInject constructor(
    @Assisted private val calendarId: Long,
    @Assisted private val chatReadOtherFlow: Flow<List<ChatReadOtherEntity>>,
    @Assisted private val appChatCalendarUserEntities: Flow<List<AppChatCalendarUser>>,
    @Assisted private val pagingSourceUpdater: PagingSourceUpdater,
    private val chatMessageDao: MessageContentDao,
) : PagingSource<MicroTimestamp, ChatDomainModel>() {

    /**
     * Backs Prepend loads. A null key becomes MicroTimestamp.MAX_VALUE, and the rows keep the
     * order the DAO returned.
     */
    private suspend fun loadLatestMessages(
        calendarId: Long,
        timestamp: MicroTimestamp?,
        limit: Int
    ): MutableList<ChatMessage> {
        return chatMessageDao.selectLatest(
            calendarId,
            timestamp ?: MicroTimestamp.MAX_VALUE,
            limit
        ).toMutableList().also {
            if (it.isEmpty()) {
            }
        }
    }

    /**
     * Backs Refresh and Append loads, and a null key means MicroTimestamp.MAX_VALUE. Rows are
     * re-sorted by ascending timestamp, so the first and last rows that load uses for its keys
     * hold the smallest and largest timestamps.
     */
    private suspend fun loadOldestMessages(
        calendarId: Long,
        timestamp: MicroTimestamp?,
        limit: Int
    ): MutableList<ChatMessage> {
        return chatMessageDao.selectOldest(
            calendarId,
            timestamp ?: MicroTimestamp.MAX_VALUE,
            limit
        ).sortedWith(MessageTimestampComparator()).toMutableList().also {
            if (it.isEmpty()) {
            }
        }
    }

    private suspend fun toChatDomainModels(chatMessages: List<ChatMessage>): List<ChatDomainModel> {
        // Only the current value of each flow is read, so later emissions don't change this page.
        // A calendar without an entry yields an empty list.
        val timestamps =
            chatReadOtherFlow.first().firstOrNull { it.calendarId == calendarId }?.timestamps.orEmpty()
        val users = appChatCalendarUserEntities.first().map { it.toChatCalendarUserDomainModel() }
            .associateBy { it.id }
        return chatMessages.map { message ->
            val otherReadCount = timestamps.count { it >= message.timestamp }
            // True when every timestamp is at or past the message, including when the list is
            // empty (0 >= 0). In the example above, 2 < 3 makes it false.
            val isSelf = otherReadCount >= timestamps.size
            // Requires a synced message counted by at least one timestamp. With exactly one
            // timestamp, a positive otherReadCount already makes isSelf true.
            val isErrorVisible =
                message.syncStatus == ChatMessageEntity.SyncStatus.Synced && otherReadCount > 0 && (timestamps.size > 1 || (timestamps.size == 1 && isSelf))
            when {
                message.isCommentType() ->
                    message.toChatDomainModelCommentType(
                        otherReadCount,
                        isSelf,
                        isErrorVisible,
                        users
                    )


                // The comment type is checked first. Image messages with zero or several images
                // fall through to the unknown-type mapping.
                message.isImageType() && message.images.size == 1 ->
                    message.toChatDomainModelImageType(
                        otherReadCount,
                        isSelf,
                        isErrorVisible,
                        users
                    )


                else ->
                    message.toChatDomainModelUnknownType(
                        otherReadCount,
                        isSelf,
                        isErrorVisible,
                        users
                    )
            }
        }
    }

    override suspend fun load(params: LoadParams<MicroTimestamp>): LoadResult<MicroTimestamp, ChatDomainModel> {
        val result = when (params) {
            is LoadParams.Refresh -> {
                Timber.tag(TAG).d("load refresh: key: ${params.key}")
                // The key is used only if the DAO returns a message for it. Otherwise
                // refreshTimestamp is null and the query starts from MicroTimestamp.MAX_VALUE.
                val refreshTimestamp = params.key?.let {
                    chatMessageDao.selectByCalendarIdAndTimestamp(
                        calendarId,
                        it
                    )?.timestamp
                }
                loadOldestMessages(calendarId, refreshTimestamp, params.loadSize)
            }

            is LoadParams.Prepend -> {
                Timber.tag(TAG).d("load prepend: key: ${params.key}")
                loadLatestMessages(calendarId, params.key, params.loadSize)
            }

            is LoadParams.Append -> {
                Timber.tag(TAG).d("load append: key: ${params.key}")
                loadOldestMessages(calendarId, params.key, params.loadSize)
            }
        }
        // LoadResultにはDESC order, 内部的にはASC orderで処理する
        val chatItems = toChatDomainModels(result).reversed()
        val size = result.size
        val firstItem = chatItems.firstOrNull()?.timestamp
        Timber.tag(TAG).d("loaded size: $size, firstItem: ${firstItem}, limit: ${params.loadSize}")
        val lastMessageTimestamp = chatMessageDao.selectLast(calendarId)?.timestamp
        val firstMessageTimestamp = chatMessageDao.selectFirst(calendarId)?.timestamp
        // For an ascending page this is one above its newest timestamp. It is null once that
        // timestamp equals the calendar's newest stored message, which stops Prepend loads.
        val prevKey =
            result.lastOrNull()?.timestamp?.takeIf { it != lastMessageTimestamp }?.inc()
        // One below the page's oldest timestamp, used for Append. It is null when that equals the
        // calendar's oldest stored message. An empty result makes both keys null, ending paging in
        // both directions.
        val nextKey =
            result.firstOrNull()?.timestamp?.takeIf { it != firstMessageTimestamp }?.dec()
        // Gets the DAO rows before reversal and mapping, together with the load parameters.
        pagingSourceUpdater.update(params, result)
        return LoadResult.Page(data = chatItems, prevKey = prevKey, nextKey = nextKey)
    }

    /**
     * Example: anchorPosition 45 with pageSize 20 takes the item closest to position 35, and
     * anchors below 10 clamp to 0. A null anchor returns null, so Refresh loads from
     * MicroTimestamp.MAX_VALUE.
     */
    override fun getRefreshKey(state: PagingState<MicroTimestamp, ChatDomainModel>): MicroTimestamp? {
        val anchorPosition = state.anchorPosition
        val pageSize = state.config.pageSize
        Timber.tag(TAG).d("getRefreshKey: anchorPosition: $anchorPosition, pageSize: $pageSize")
        return anchorPosition?.let {
            state.closestItemToPosition(max(it - state.config.pageSize / 2, 0))?.timestamp
        }
    }


    /**
     * Orders messages by ascending timestamp via compareValues. Only loadOldestMessages uses it.
     */
    class MessageTimestampComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }

    companion object {
        private const val TAG = "PagingSource"
    }
}
