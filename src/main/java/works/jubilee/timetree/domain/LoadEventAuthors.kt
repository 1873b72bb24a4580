/*
 * Resolves the author of each event activity and returns them as one list. The list is flattened
 * into single items, and each author is loaded through CalendarAuthorLoader using its calendar id,
 * author id and author type.
 */
package works.jubilee.timetree.domain

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.attendee.authorTypeEnum
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.Author

class LoadEventAuthors @Inject constructor(
    private val loadAuthor: CalendarAuthorLoader,
) : SingleUseCase<LoadEventAuthors.Params, List<Author>> {
    data class Params(val eventActivities: List<OvenEventActivity>)

    override fun execute(params: Params): Single<List<Author>> {
        /**
         * flatMapSingle runs the loads concurrently, so the list follows completion order rather
         * than input order. An empty input yields an empty list, and any failed load fails the
         * whole Single.
         */
        return Observable.just(params.eventActivities)
            .flatMapIterable { it }
            .flatMapSingle { eventActivity ->
                val calendarId = eventActivity.calendarId.toLong()
                val authorId = eventActivity.authorId.toLong()
                loadAuthor.execute(
                    CalendarAuthorLoader.AuthorParams(
                        calendarId,
                        authorId,
                        eventActivity.authorTypeEnum,
                    ),
                )
            }
            .toList()
    }
}
