/*
 * Records, once per user, whether the tooltip should be shown to them, based on whether they
 * currently subscribe to any official calendars.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.TooltipDisplayStore
import kotlinx.coroutines.flow.firstOrNull
import javax.inject.Inject

class SetIsTargetUserToDisplayNorroTiaTooltip @Inject constructor(
    private val tooltipDisplayRepository: TooltipDisplayStore,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
) {
    suspend operator fun invoke() {
        // Decided only once; users without subscribed calendars become targets
        if (tooltipDisplayRepository.isTargetUser() != null) return
        // Takes only the first emission. An empty list gives true and a non-empty list gives
        // false. A flow that completes without emitting gives true.
        tooltipDisplayRepository.setIsTargetUser(flowSubscribingOfficialCalendarsUseCase.invoke().firstOrNull()?.isEmpty() ?: true)
    }
}
