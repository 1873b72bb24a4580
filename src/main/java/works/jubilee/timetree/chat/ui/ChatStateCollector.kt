/*
 * Converts each upstream pair of paged chat messages and optional read timestamp into paged
 * ChatItems and emits them downstream. Each emission reads the stored welcome calendar id and
 * timestamp from shared preferences, maps messages to items, then layers welcome guide, date and
 * read-marker separators.
 */
package works.jubilee.timetree.chat.ui

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.chat.ui.ChatMainViewModel.State
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.type.MicroTimestamp

internal class ChatStateCollector(
  private val downstream: FlowCollector<PagingData<ChatItem>>,
  private val model: ChatMainViewModel,
  private val state: State,
) : FlowCollector<Pair<PagingData<ChatDomainModel>, MicroTimestamp?>> {
  override suspend fun emit(value: Pair<PagingData<ChatDomainModel>, MicroTimestamp?>) {
    val (chatMessagePagingData, readMeTimestamp) = value
    // A null read timestamp falls back to MAX_VALUE before ReadMarkerSeparator compares against
    // it.
    val timestamp = readMeTimestamp ?: MicroTimestamp.MAX_VALUE
    val previousCalendarId =
        model.sharedPreferences.getLong("chat_welcome_message_calendar_id", 0L)
    val previousWelcomeTimestamp = model.sharedPreferences
        .getString("chat_welcome_message_timestamp", null)
        ?.let { MicroTimestamp.parse(it) } ?: MicroTimestamp.MAX_VALUE
    // Starts true when the stored id, 0 if absent, differs from state.calendarId; the welcome
    // lambdas set it true once they build an item.
    val welcomeMessage1Inserted = Ref.BooleanRef().apply {
      element = previousCalendarId != state.calendarId
    }
    val welcomeMessage2Inserted = Ref.BooleanRef().apply {
      element = previousCalendarId != state.calendarId
    }
    // Each pass sees separators from earlier passes as neighbours, so reordering them changes what
    // DateSeparator and ReadMarkerSeparator see.
    val chatPagingData = chatMessagePagingData
        .map(MapToChatItem(state = state))
        .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE,
            WelcomeMessage1Separator(model, welcomeMessage1Inserted,
                previousWelcomeTimestamp))
        .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE,
            WelcomeMessage2Separator(model, welcomeMessage2Inserted,
                previousWelcomeTimestamp))
        .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE, DateSeparator())
        .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE, ReadMarkerSeparator(timestamp))
    downstream.emit(chatPagingData)
  }
}
