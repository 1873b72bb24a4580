/*
 * Exposes one suspend call that hands a calendar id to the injected CalendarSyncer, which performs
 * the sync.
 */
package chat

import app.sync.CalendarSyncer
import javax.inject.Inject

class ChatReadOtherUseCase @Inject constructor(
    private val chatReadOtherRepository: CalendarSyncer
){
    suspend fun execute(calendarId: Long) {
        chatReadOtherRepository.sync(calendarId)
    }
}
