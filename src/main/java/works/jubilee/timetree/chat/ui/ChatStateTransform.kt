/*
 * Flow that adapts upstream message pages into ChatItem pages by collecting upstream through a
 * ChatStateCollector bound to the captured model and state.
 */
package works.jubilee.timetree.chat.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.chat.ui.ChatMainViewModel.State
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.type.MicroTimestamp

internal class ChatStateTransform(
  private val upstream: Flow<Pair<PagingData<ChatDomainModel>, MicroTimestamp?>>,
  private val model: ChatMainViewModel,
  private val state: State,
) : Flow<PagingData<ChatItem>> {
  override suspend fun collect(collector: FlowCollector<PagingData<ChatItem>>) {
    // Each collect starts a new upstream collection, and every upstream pair yields one downstream
    // emission.
    upstream.collect(ChatStateCollector(collector, model, state))
  }
}
