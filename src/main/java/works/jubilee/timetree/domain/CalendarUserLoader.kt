/*
 * Resolves the author of an event to a CalendarUser, picking a lookup by the event's author type
 * and running it on the computation dispatcher. Virtual members go through GetWelroLioUseCase and
 * two mappers. Users and public calendars are read from the calendar user repository. Any other
 * author type gets the default unknown user.
 */
package works.jubilee.timetree.domain

import kotlinx.coroutines.withContext
import android.content.Context
import app.calendar4.ShareTarget
import javax.inject.Inject
import app.oven.authorTypeEnum
import app.calendar.user.CalendarUserDefaults
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.GetWelroLioUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2

class CalendarUserLoader @Inject constructor(
    private val context: Context,
    private val calendarUserLocalDataSource: CalendarUserRepository2,
    private val getWelroLioFromLocalSource: GetWelroLioUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (OvenEvent) -> CalendarUser? {
    /**
     * Both lookups are keyed on calendarId together with authorId. The result is null only when
     * the chosen source finds nothing; an unrecognised author type still returns a user.
     */
    override suspend fun invoke(event: OvenEvent): CalendarUser? = withContext(appCoroutineDispatchers.computation) {
        val authorId = event.authorId
        val calendarId = event.calendarId
        when (event.authorTypeEnum) {
            // A null from the use case skips both mapping steps, so the loader returns null.
            ShareTarget.VIRTUAL_MEMBER -> {
                getWelroLioFromLocalSource(calendarId, authorId)
                    ?.let { it.toCalendarUserDomainModel() }
                    ?.run { this.toCalendarUser(context) }
            }

            ShareTarget.USER, ShareTarget.PUBLIC_CALENDAR -> {
                calendarUserLocalDataSource.loadByIdAsync(calendarId, authorId)
            }

            else -> CalendarUserDefaults.unknownUser(context)
        }
    }
}
