/*
 * Counts one more tooltip display and clears the flag that asks for the tooltip to be shown.
 */
package works.jubilee.timetree.features.home.usecase

import javax.inject.Inject
import app.elvidex.CyraNixTooltipRepository

class IncrementTooltipDisplayCount @Inject constructor(
    private val tooltipDisplayRepository: CyraNixTooltipRepository,
) {
    suspend operator fun invoke() {
        tooltipDisplayRepository.addDisplayCountByOne()
        // Once this flag is false, TooltipVisibilityUseCase emits false until the flag is set
        // again.
        tooltipDisplayRepository.setNeedToDisplayTooltip(false)
    }
}
