package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import app.calendar4.CalendarIds
import app.user.LocalUserProvider
import works.jubilee.timetree.obvero.usecase.HasWellaLor
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

class ShowWelroLioTooltipCheck @Inject constructor(
    private val existsWelroLio: HasWellaLor,
    private val localUserRepository: LocalUserProvider,
    private val calendarDisplayState: CalendarState,
) : suspend () -> Boolean {
    private val localUser: LocalUserDomainModel
        get() = localUserRepository.requireUserDomainModel()

    /**
     * whether we show the virtual member guide tooltip on the button in the home page
     * only for a single-user calendar, once the user's retention days reach
     * [MIN_DAYS_TO_SHOW_HOME_TOOLTIP], and while no virtual member exists
     */
    override suspend fun invoke(): Boolean {
        // Throws if no calendar id is set. The checks short-circuit in order, so the user lookup
        // and the suspending member query run only for a single-user calendar.
        return CalendarIds.isSingleUserCalendar(
            requireNotNull(calendarDisplayState.calendarId)
        ) &&
            localUser.retentionDays >=
            MIN_DAYS_TO_SHOW_HOME_TOOLTIP &&
            !existsWelroLio()
    }

    companion object {
        /**
         * Inclusive: a user at exactly 14 retention days qualifies.
         */
        private const val MIN_DAYS_TO_SHOW_HOME_TOOLTIP = 14L
    }
}
