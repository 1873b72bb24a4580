package works.jubilee.timetree.chat.ui

import works.jubilee.timetree.domain.chat.model.ChatMessageDomainModel

/**
 * If the state is in the foreground, enqueues the read-me worker for the calendar.
 */
internal class CalendarIdSuspendLambda(
  private val model: ChatMainViewModel,
  private val calendarId: Long,
) : suspend (ChatMessageDomainModel) -> Unit {
  /**
   * The message is ignored. Only the foreground check decides whether the worker is enqueued.
   */
  override suspend operator fun invoke(
    @Suppress("UNUSED_PARAMETER")
    message: ChatMessageDomainModel,
  ) {
    if (model.awaitState().isForeground) {
      model.enqueueReadMeWorker(calendarId)
    }
  }
}
