/*
 * Resolves an Author for an author id within a calendar, picking the data source by the author's
 * ShareTarget. Virtual members are read through the local use case inside a coroutine bridged to a
 * Single, then converted to a CalendarUser. USER and PUBLIC_CALENDAR authors come from the
 * calendar user repository. Both lookup paths end in Author.fromCalendarUser with the same
 * context, and every other type yields a fallback author built once per instance.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import app.calendar4.ShareTarget
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.GetWelroLioUseCase
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.model.Author
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository

/**
 * カレンダーに登録してあるAuthorIdからAuthorを生成するUseCase
 */
class CalendarAuthorFetcher @Inject internal constructor(
    private val context: Context,
    private val getWelroLioFromLocalSource: GetWelroLioUseCase, // 仮想会員
    private val calendarUserRepository: CalendarUserRepository,
) : SingleUseCase<CalendarAuthorFetcher.Params, Author> {

    data class Params(
        val calendarId: Long,
        val authorId: Long,
        val authorType: ShareTarget
    )

    /**
     * Built once at construction from the injected context, so every unmatched authorType emits
     * this same instance.
     */
    private val unknownUser: Author = Author.unknownAuthor(context)

    override fun execute(params: Params): Single<Author> =
        if (params.authorType == ShareTarget.VIRTUAL_MEMBER) {
            // 仮想会員ユーザをLocal DBから取ってくる
            rxSingle<CalendarUser> {
                val welroLio = getWelroLioFromLocalSource(
                    calendarId = params.calendarId,
                    id = params.authorId,
                )
                // A null lookup fails the Single with IllegalArgumentException instead of falling
                // back to unknownUser.
                requireNotNull(welroLio)
                val calendarUser =
                    welroLio.toCalendarUserDomainModel()
                calendarUser.toCalendarUser(context)
            }.map { user ->
                Author.fromCalendarUser(
                    context,
                    user
                )
            }
        } else if (params.authorType == ShareTarget.USER || params.authorType == ShareTarget.PUBLIC_CALENDAR) {
            // Errors from loadById pass straight through map to the subscriber, with no fallback
            // to unknownUser.
            calendarUserRepository.loadById(params.calendarId, params.authorId).map { user ->
                Author.fromCalendarUser(
                    context,
                    user
                )
            }
        } else {
            // Reached for any ShareTarget other than VIRTUAL_MEMBER, USER or PUBLIC_CALENDAR.
            Single.just(unknownUser)
        }
}
