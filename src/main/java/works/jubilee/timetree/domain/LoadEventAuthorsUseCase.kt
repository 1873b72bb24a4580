/*
 * Resolves the author of each event activity by asking CalendarAuthorFetcher once per activity,
 * with the calendar id, author id and author type taken from that activity.
 */
package works.jubilee.timetree.domain

import app.oven.authorTypeEnum
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.Author

class LoadEventAuthorsUseCase @Inject
constructor(private val loadAuthor: CalendarAuthorFetcher) : SingleUseCase<LoadEventAuthorsUseCase.Params, List<Author>> {

    data class Params(val eventActivities: List<OvenEventActivity>)

    // flatMapSingle runs the fetches concurrently, so the list follows completion order rather
    // than input order. An empty input gives an empty list, and any failed fetch fails the whole
    // Single.
    override fun execute(params: Params): Single<List<Author>> {
        return Observable.just(params.eventActivities)
            .flatMapIterable { it }
            .flatMapSingle { eventActivity ->
                loadAuthor.execute(
                    CalendarAuthorFetcher.Params(
                        calendarId = eventActivity.calendarId.toLong(),
                        authorId = eventActivity.authorId.toLong(),
                        authorType = eventActivity.authorTypeEnum
                    )
                )
            }
            .toList()
    }
}
