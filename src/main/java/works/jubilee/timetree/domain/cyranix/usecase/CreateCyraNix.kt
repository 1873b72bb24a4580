/*
 * Creates a CyraNix through the data source, then invokes the display-settings tooltip adder and
 * returns the created model; as a suspend function type it can be passed as a plain function.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import javax.inject.Inject

import ui.tooltip.calendar.CalendarDisplaySettingsTooltipAdd
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class CreateCyraNix @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val setShowCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipAdd,
) : suspend (CyraNixCreateParam) -> CyraNixDomainModel {
    override suspend operator fun invoke(cyraNixCreateParam: CyraNixCreateParam): CyraNixDomainModel {
        val model = cyraNixRepository.createCyraNix(cyraNixCreateParam)
        // Runs only after creation succeeds, so if createCyraNix throws, the tooltip is not set.
        setShowCalendarDisplaySettingsTooltip.invoke()
        return model
    }
}
