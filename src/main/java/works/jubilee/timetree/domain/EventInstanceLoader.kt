/*
 * Finds one occurrence of an event as an instance, picking the repository by calendar id. A given
 * start time selects the instance at that time; otherwise the event's base instance is used.
 * Providers are resolved on each lookup, and executeAsync exposes the Rx result to coroutines.
 */
package works.jubilee.timetree.domain

import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingleOrNull
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository as LocalEventRepository

/**
 * Loads an [OvenInstance] of an event, from the local or the remote event repository depending on the calendar id.
 */
class EventInstanceLoader
@Inject constructor(
    private val eventRepository: Provider<EventRepository>,
    private val localEventRepository: Provider<LocalEventRepository>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : MaybeUseCase<EventInstanceLoader.InstanceParams, OvenInstance> {

    // -20 tries the event repository and falls back to the local one when it completes empty; -10
    // uses only the local one; any other id uses only the event repository.
    override fun execute(params: InstanceParams): Maybe<OvenInstance> = when (params.calendarId) {
        -20L -> findEventInstance(params).switchIfEmpty(findLocalInstance(params))
        -10L -> findLocalInstance(params)
        else -> findEventInstance(params)
    }

    // Runs on the database dispatcher and returns null when the Maybe completes empty.
    suspend fun executeAsync(params: InstanceParams): OvenInstance? = withContext(appCoroutineDispatchers.database) {
        execute(params).awaitSingleOrNull()
    }

    // With startAt the event is mapped to its instance starting exactly then; without it, flatMap
    // gives the base instance or empty.
    private fun findEventInstance(params: InstanceParams): Maybe<OvenInstance> {
        return params.startAt?.let { startAt ->
            val instanceAtStartMapper = InstanceAtStartMapper(startAt)
            eventRepository.get().loadById(params.eventId)
                .map(instanceAtStartMapper)
        } ?: eventRepository.get().loadById(params.eventId)
            .flatMap(BaseInstanceMapper)
    }

    // Searches only the event's own local calendar, at the requested start or, when none was
    // given, at the event's start.
    private fun findLocalInstance(params: InstanceParams): Maybe<OvenInstance> {
        return localEventRepository.get().loadById(params.eventId)
            .flatMap { event ->
                localEventRepository.get().loadInstanceByStartAt(
                    listOf(event.localCalendarId),
                    params.eventId,
                    params.startAt ?: event.startAt
                )
            }
    }

    class InstanceParams(
        val calendarId: Long,
        val eventId: String,
        val startAt: Long? = null
    )
}
