/*
 * Wraps the event suggestion DAO in RxJava types so each query or write runs only when subscribed,
 * on whatever scheduler the caller chooses. Reads return Single or Maybe and writes return
 * Completable, and all of them use the single DAO taken from the session at construction.
 */
package works.jubilee.timetree.repository.eventpicsuggest

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.EventSuggestion2
import works.jubilee.timetree.db.OvenEventPicSuggestDao

class EventPicSuggestLocalDataSource @Inject constructor(
        session: DaoSession
) {
    private val dao: OvenEventPicSuggestDao = session.ovenEventPicSuggestDao

    fun delete(eventPicSuggest: EventSuggestion2): Completable {
        return Completable.fromAction {
            dao.delete(eventPicSuggest)
        }
    }

    fun findAll(): Single<List<EventSuggestion2>> {
        return Single.fromCallable {
            dao
                .queryBuilder()
                .build()
                .list()
        }
    }

    /**
     * unique() yields null when no row matches, which Maybe.fromCallable turns into an empty
     * completion rather than an error; more than one matching row makes unique() throw, which
     * reaches the subscriber as onError.
     */
    fun findByEventId(eventId: String): Maybe<EventSuggestion2> {
        return Maybe.fromCallable {
            dao
                .queryBuilder()
                .where(OvenEventPicSuggestDao.Properties.EventId.eq(eventId))
                .build()
                .unique()
        }
    }

    /**
     * An empty id list yields an empty result list.
     */
    fun findByEventIds(eventIds: List<String>): Single<List<EventSuggestion2>> {
        return Single.fromCallable {
            dao
                .queryBuilder()
                .where(OvenEventPicSuggestDao.Properties.EventId.`in`(eventIds))
                .build()
                .list()
        }
    }

    /**
     * insertOrReplace overwrites a row with the same primary key or inserts a new one.
     */
    fun upsert(eventPicSuggest: EventSuggestion2): Completable {
        return Completable.fromAction{
            dao.insertOrReplace(eventPicSuggest)
        }
    }
}
