/*
 * State reducer that stores the given paged chat flow in the state.
 */
package works.jubilee.timetree.chat.ui

import androidx.paging.PagingData
import com.airbnb.mvrx.Success
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.chat.ui.ChatMainViewModel.State

internal class StatePagingDataLambda(
  private val chatMessagePagingData: Flow<PagingData<ChatItem>>,
) : Function1<State, State> {
  override fun invoke(setState: State): State {
    // Only pagedChatMessages changes, wrapped in Success; other fields are copied.
    return setState.copy(
      pagedChatMessages = Success(chatMessagePagingData),
    )
  }
}
