/*
 * Turns stored calendar users into chat calendar users, either as a one-time suspend load or as a
 * Flow that reloads each time the calendar's stored user data emits. The Flow path delegates to
 * the suspend load, which runs the Rx query on the database scheduler and maps each record using
 * the Context.
 */
package works.jubilee.timetree.di.data.chat

import android.content.Context
import app.chat.ChatCalendarUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.rx2.await
import app.rx.AppRxSchedulers
import works.jubilee.timetree.data.app.chat.model.entity.AppChatCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2

class CalendarUserChatRepository(
    private val context: Context,
    private val calendarUserRepository: CalendarUserRepository2,
    private val schedulers: AppRxSchedulers
) : ChatCalendarUserRepository {
    override fun getCalendarUsersFlow(calendarId: Long): Flow<List<AppChatCalendarUser>> {
        // mapLatest cancels any reload still running when a new emission arrives, so only the
        // newest change is mapped. The emitted list itself is ignored, and the users are queried
        // again instead.
        return calendarUserRepository.getFlowByCalendarId(calendarId).mapLatest {
            // DBのデータが変更されたときにデータを再取得する
            loadCalendarUsers(calendarId)
        }
    }

    /**
     * The Rx result is flattened, each user is mapped, and the results are gathered back into one
     * list. subscribeOn moves the query onto the database scheduler, and await suspends until that
     * single list arrives or rethrows its error.
     */
    override suspend fun loadCalendarUsers(calendarId: Long): List<AppChatCalendarUser> {
        return calendarUserRepository.loadByCalendarId(calendarId)
            .toObservable()
            .flatMapIterable { it }
            .map { it.toAppChatCalendarUser(context) }
            .toList()
            .subscribeOn(schedulers.database)
            .await()
    }
}
