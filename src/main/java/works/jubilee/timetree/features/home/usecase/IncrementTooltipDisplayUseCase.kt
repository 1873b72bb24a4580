/*
 * Adds one to the tooltip display count, then clears the flag so the tooltip is not requested
 * again.
 */
package works.jubilee.timetree.features.home.usecase

import calendar.official.TooltipDisplayStore
import javax.inject.Inject

class IncrementTooltipDisplayUseCase @Inject constructor(
    private val tooltipDisplayRepository: TooltipDisplayStore
) {
    suspend operator fun invoke() {
        tooltipDisplayRepository.addDisplayCountByOne()
        tooltipDisplayRepository.setNeedToDisplayTooltip(false)
    }
}
