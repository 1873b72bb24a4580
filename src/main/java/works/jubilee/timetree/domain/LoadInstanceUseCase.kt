/*
 * Loads one occurrence of an event as an OvenInstance, either through EventRepository2 or through
 * the local EventRepository, chosen by the calendar id. It is exposed as a Maybe and also as a
 * suspending call that runs on the database dispatcher.
 */
package works.jubilee.timetree.domain

import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository2

class LoadInstanceUseCase @Inject
constructor(
    private val eventRepository: Provider<EventRepository2>,
    private val localEventRepository: Provider<EventRepository>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : MaybeUseCase<LoadInstanceUseCase.LoadInstanceParams, OvenInstance> {

    // startAt selects the occurrence; when null, the local path uses the event's own startAt and
    // the other path uses the base instance.
    class LoadInstanceParams(val calendarId: Long, val eventId: String, val startAt: Long? = null)

    // -20 falls back to the local repository when nothing is found; -10 reads only the local one
    override fun execute(params: LoadInstanceParams): Maybe<OvenInstance> = when (params.calendarId) {
        -20L -> loadInstanceFromRemote(params).switchIfEmpty(loadInstanceByEventId(params))
        -10L -> loadInstanceByEventId(params)
        else -> loadInstanceFromRemote(params)
    }

    // Completes empty if no local event has this id; otherwise it looks up the instance at the
    // given or stored start within that event's local calendar.
    private fun loadInstanceByEventId(params: LoadInstanceParams): Maybe<OvenInstance> =
        localEventRepository.get().loadById(params.eventId).flatMap { oe ->
            localEventRepository.get()
                .loadInstanceByStartAt(listOf(oe.localCalendarId), params.eventId, params.startAt ?: oe.startAt)
        }

    // With a startAt, the event is expanded over the range startAt to startAt and the first
    // occurrence is taken, or empty if none falls there. Without one, toBaseInstance is used, and
    // a null result becomes empty.
    private fun loadInstanceFromRemote(params: LoadInstanceParams): Maybe<OvenInstance> = params.startAt?.let { startAt ->
        eventRepository.get()
            .loadById(params.eventId)
            .flatMap { it.toInstances(startAt, startAt).firstOrNull()?.let { Maybe.just(it) } ?: Maybe.empty() }
    } ?: eventRepository.get()
        .loadById(params.eventId)
        .flatMap { it.toBaseInstance()?.let { Maybe.just(it) } ?: Maybe.empty() }

    // An empty Maybe returns null, and an error from the Maybe is thrown to the caller.
    suspend fun executeAsync(params: LoadInstanceParams): OvenInstance? = withContext(appCoroutineDispatchers.database) {
        execute(params).awaitSingleOrNull()
    }
}
