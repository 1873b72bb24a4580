/*
 * Tracks the state of a picture suggestion for each event. applySuggested writes a fresh record
 * with every flag false, and applyAccepted and applyPosted load the record by event id, set one
 * flag and write it back. The remaining methods pass lookups and deletion straight to the local
 * data source.
 */
package works.jubilee.timetree.repository.eventpicsuggest

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.EventSuggestion2
import works.jubilee.timetree.db.OvenEvent

@Singleton
class EventPicSuggestRepository @Inject constructor(
        private val localDataSource: EventPicSuggestLocalDataSource
) {
    /**
     * When no record exists for eventId, the Maybe completes empty and flatMapCompletable
     * completes without writing, so nothing is created here.
     */
    fun applyAccepted(eventId: String): Completable {
        return localDataSource
            .findByEventId(eventId)
            .flatMapCompletable { eventPicSuggest ->
                eventPicSuggest.isAccept = true
                localDataSource.upsert(eventPicSuggest)
            }
    }

    fun applyPosted(eventId: String): Completable {
        return localDataSource
            .findByEventId(eventId)
            .flatMapCompletable { eventPicSuggest ->
                eventPicSuggest.isPosted = true
                localDataSource.upsert(eventPicSuggest)
            }
    }

    /**
     * Builds a new object instead of loading the stored one, so the accept, refuse and posted
     * flags in what is written are all false.
     */
    fun applySuggested(eventId: String, suggestedAt: Long): Completable {
        return localDataSource
            .upsert(EventSuggestion2().apply {
                this.eventId = eventId
                this.suggestedAt = suggestedAt
                isAccept = false
                isRefuse = false
                isPosted = false
            })
    }

    fun delete(eventPicSuggest: EventSuggestion2): Completable {
        return localDataSource.delete(eventPicSuggest)
    }

    fun find(ovenEvent: OvenEvent): Maybe<EventSuggestion2> {
        return localDataSource.findByEventId(ovenEvent.id)
    }

    fun findAll(): Single<List<EventSuggestion2>> {
        return localDataSource.findAll()
    }

    /**
     * Sends every event id in one IN query; events without a suggestion are absent from the
     * result, so the list can be shorter than the input and is not matched to it by position.
     */
    fun find(events: List<OvenEvent>): Single<List<EventSuggestion2>> {
        return localDataSource.findByEventIds(events.map { it.id })
    }

}
