/*
 * Decides whether the home tooltip should show. It shows only for a single-user calendar, only
 * when the local user has at least 14 retention days, and only when no WelroLio exists yet.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import works.jubilee.timetree.obvero.usecase.WelroLioExistsUseCase
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.model.LocalUser
import user.UserState

internal class ShowHomeTooltipChecker @Inject constructor(
    private val existsWelroLio: WelroLioExistsUseCase,
    private val localUserRepository: UserState,
    private val calendarDisplayState: CalendarStateManager,
) : suspend () -> Boolean {
    private val currentUserDomainModel: LocalUser
        get() = localUserRepository.requireUserDomainModel()

    override suspend operator fun invoke(): Boolean {
        // requireNotNull throws if no calendar id is set. The && short-circuits, so the user is
        // loaded only for a single-user calendar. For example, 13 retention days returns false.
        if (!(CalendarIds.isSingleUserCalendar(requireNotNull(calendarDisplayState.calendarId))
                    && currentUserDomainModel.retentionDays >= MIN_DAYS_TO_SHOW_HOME_TOOLTIP)
        ) {
            return false
        }

        // The suspending existence check runs last and only after both cheaper checks pass.
        return !existsWelroLio()
    }

    companion object {
        private const val MIN_DAYS_TO_SHOW_HOME_TOOLTIP = 14L
    }
}
