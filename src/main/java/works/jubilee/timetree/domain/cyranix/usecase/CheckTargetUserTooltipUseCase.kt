/*
 * Decides at most once whether the user is a tooltip target: only when the repository holds no
 * stored answer, it reads the subscribed official calendars and stores the result, so later calls
 * do nothing.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import kotlinx.coroutines.flow.firstOrNull
import app.elvidex.CyraNixTooltipRepository
import javax.inject.Inject

class CheckTargetUserTooltipUseCase @Inject constructor(
    private val tooltipDisplayRepository: CyraNixTooltipRepository,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase
) {
    suspend operator fun invoke() {
        // Decided only once: users without any subscribed calendar become tooltip targets
        if (tooltipDisplayRepository.isTargetUser() == null) {
            // Only the first emission is read; if the flow ends without emitting, firstOrNull
            // gives null, and isNullOrEmpty counts that as no subscriptions, so the user becomes a
            // target.
            val isTargetUser = flowSubscribingOfficialCalendarsUseCase().firstOrNull().isNullOrEmpty()
            tooltipDisplayRepository.setIsTargetUser(isTargetUser)
        }
    }
}
