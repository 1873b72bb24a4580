/*
 * Refreshes the local copy of a calendar's chat messages after a paging load: for each page that
 * holds synced messages, it asks the chat API for up to 200 messages beyond that page's edge and
 * inserts the results through the DAO. One widened timestamp span records what has been fetched,
 * and pages lying fully inside it are skipped. A page that arrives while a fetch is running is
 * queued once per key. After each fetch, the queue is drained one entry at a time.
 */
package works.jubilee.timetree.data.repository.chat

import androidx.paging.PagingSource
import app.chat.ChatApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import content.ChatMessage
import app.calendar.entity.ChatMessageEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.repository.chat2.toLocalChatMessageContent
import works.jubilee.timetree.type.MicroTimestamp

private const val TAG = "PagingSourceUpdater"

class PagingSourceUpdater @AssistedInject constructor(
    @Assisted private val calendarId: Long,
    @Assisted private val externalScope: CoroutineScope,
    private val chatMessageApi: ChatApi,
    private val chatMessageDao: MessageContentDao,
) {
    /**
     * A single span from the lowest to the highest timestamp seen so far. It stays null until the
     * first successful fetch, and a failed fetch leaves it unchanged.
     */
    private var fetchedTimestampRange: LongRange? = null
    private val updateQueue = ArrayDeque<UpdateParams>()
    private var fetching: Boolean = false

    private suspend fun fetchRange(params: UpdateParams) {
        Timber.tag(TAG).d("fetch: ${params.key}")
        try {
            // An append loads older items, so the request goes back from the page's oldest
            // timestamp. Refresh and prepend go forward from its newest timestamp.
            val response = if (params.loadParams is PagingSource.LoadParams.Append) {
                chatMessageApi.getChatMessages(
                    calendarId = calendarId,
                    oldest = null,
                    latest = params.minTimestamp,
                    limit = 200,
                )
            } else {
                chatMessageApi.getChatMessages(
                    calendarId = calendarId,
                    oldest = params.maxTimestamp,
                    latest = null,
                    limit = 200,
                )
            }
            val chatMessages = response.messages.toLocalChatMessageContent(
                calendarId = calendarId,
                chatMessageDao = chatMessageDao
            )

            // The span is the min and max of everything combined, so any gaps inside it also count
            // as fetched. Example: an earlier span of 100..200 plus fetched messages at 50 and 80,
            // with page bounds 120 and 180, becomes 50..200.
            val ranges = fetchedTimestampRange?.let { range ->
                listOf(range.first, range.last)
            } ?: emptyList()
            // Widen the fetched range to cover the previous range, the fetched messages and the requested bounds
            fetchedTimestampRange = (
                    chatMessages.map { it.timestamp.value } +
                            ranges +
                            listOf(params.key.value, params.minTimestamp.value, params.maxTimestamp.value)
                    ).sorted().let { LongRange(it.first(), it.last()) }

            Timber.tag(TAG).d("fetched range: $fetchedTimestampRange")

            // Queued pages now fully covered by the widened span are dropped without a request.
            updateQueue.removeIf { isRangeFetched(it) }
            if (chatMessages.isNotEmpty()) {
                chatMessageDao.insert(chatMessages)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).d("failed to fetch: $fetchedTimestampRange")
        }
    }

    private suspend fun fetchOrQueue(params: UpdateParams) {
        // This check also skips a page whose key matches one already waiting in the queue.
        if (isRangeFetched(params) || isKeyQueued(params.key)) {
            Timber.tag(TAG).d("skip to update (already fetched or queued): timestamp:${params.key}")
            return
        }
        if (fetching) {
            Timber.tag(TAG).d("add to queue: ${params.key}")
            updateQueue.add(params)
        } else {
            fetching = true
            fetchRange(params = params)
            fetching = false
            Timber.tag(TAG).d("current queue: ${updateQueue.map { it.key }}")
            // Entries are taken in FIFO order by the coroutine that ran the previous fetch. Each
            // one is checked again, since the span may now cover it.
            updateQueue.removeFirstOrNull()?.let { nextParams ->
                Timber.tag(TAG).d("start next fetching from queue: ${nextParams.key}")
                fetchOrQueue(params = nextParams)
            }
        }
    }

    private fun isRangeFetched(params: UpdateParams): Boolean {
        // Both the page's lowest and highest timestamps must lie inside the span.
        return fetchedTimestampRange?.let {
            it.contains(params.minTimestamp.value) && it.contains(params.maxTimestamp.value)
        } == true
    }

    private fun isKeyQueued(timestamp: MicroTimestamp): Boolean {
        return updateQueue.any { it.key == timestamp }
    }

    fun update(
        params: PagingSource.LoadParams<MicroTimestamp>,
        loadedMessages: List<ChatMessage>,
    ) {
        if (loadedMessages.isEmpty()) {
            // RemoteMediatorが自動的にハンドリングしてくれる
            Timber.tag(TAG).d("skip to update (use RemoteMediator): timestamp:${params.key}, loadedItems: ${loadedMessages.size}")
            return
        }
        // Only synced messages set the page bounds.
        val synced = loadedMessages.filter { chatMessageContent ->
            chatMessageContent.syncStatus == ChatMessageEntity.SyncStatus.Synced
        }
        if (synced.isEmpty()) {
            Timber.tag(TAG).d("skip to update (no synced messages): timestamp:${params.key}")
            return
        }
        // The fetch runs on the external scope, so update returns without waiting for it.
        externalScope.launch {
            fetchOrQueue(
                params =
                UpdateParams(
                    loadParams = params,
                    loadedItems = synced
                )
            )
        }
    }

    data class UpdateParams(
        val loadParams: PagingSource.LoadParams<MicroTimestamp>,
        val loadedItems: List<ChatMessage>,
    ) {
        /**
         * minOf and maxOf throw on an empty list. update only builds this with a non-empty synced
         * list.
         */
        val minTimestamp = loadedItems.minOf { it.timestamp }
        val maxTimestamp = loadedItems.maxOf { it.timestamp }
        /**
         * The key is the edge the fetch starts from: the oldest timestamp for an append, and the
         * newest otherwise.
         */
        val key: MicroTimestamp = if (loadParams is PagingSource.LoadParams.Append) {
            minTimestamp
        } else {
            maxTimestamp
        }
    }
}
