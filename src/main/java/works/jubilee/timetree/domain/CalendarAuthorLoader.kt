/*
 * Resolves the author of a calendar item from its actor type. Users and public calendars are
 * loaded from the calendar user repository. Virtual members come from a local lookup that is
 * converted to a calendar user. Any other type yields a fixed unknown author.
 */
package works.jubilee.timetree.domain

import android.content.Context
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.GetWelroLio
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.model.Author
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Loads the [Author] of a calendar specified by calendarId, authorId and authorType.
 */
class CalendarAuthorLoader
@Inject constructor(
    private val context: Context,
    private val getWelroLioFromLocalSource: GetWelroLio,
    private val calendarUserRepository: CalendarUserRepositoryImpl
) : SingleUseCase<CalendarAuthorLoader.Params, Author> {

    // Built once per loader and returned for every actor type the when does not list.
    private val unknownUser = Author.unknownAuthor(context)

    override fun execute(params: Params): Single<Author> = when (params.authorType) {
        ActorType.USER, ActorType.PUBLIC_CALENDAR -> calendarUserRepository
            .loadById(params.calendarId, params.authorId)
            .map { Author.fromCalendarUser(context, it) }

        ActorType.VIRTUAL_MEMBER -> rxSingle {
            // Runs the suspending lookup inside a Single; a null result makes requireNotNull
            // throw, so the Single fails instead of emitting.
            requireNotNull(getWelroLioFromLocalSource(params.calendarId, params.authorId)).toCalendarUserDomainModel().toCalendarUser(context)
        }
            .map { Author.fromCalendarUser(context, it) }
        else -> Single.just(unknownUser)
    }

    data class Params(val calendarId: Long, val authorId: Long, val authorType: ActorType)
}
