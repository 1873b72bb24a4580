/*
 * Suspending chat message handler that ignores the message itself and clears the activity unread
 * count, but only when the awaited view model state reports the screen as in the foreground.
 */
package works.jubilee.timetree.ui.group

import works.jubilee.timetree.domain.chat.model.ChatMessageDomainModel

internal class ForegroundEventsCollector(
    private val model: CalendarViewModel,
) : suspend (ChatMessageDomainModel) -> Unit {
    override suspend fun invoke(message: ChatMessageDomainModel) {
        if (model.awaitState().isForeground) {
            model.clearActivityUnreadCount()
        }
    }
}
