/*
 * Answers once whether an event is habituated or has a creation title, by joining the repository's
 * habituation flow with a one-value flow of the title check.
 */
package works.jubilee.timetree.domain.ads.usecase.timetree

import ads.repository.AdsTimeTreeRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class IsHabituatedOrCreationTitleUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository
) : suspend (String, String) -> Boolean {
    override suspend operator fun invoke(eventId: String, eventTitle: String): Boolean {
        // combine emits only after both flows have emitted, and first() then stops collecting, so
        // invoke suspends until the habituation flow's first value and never returns if it emits
        // nothing.
        return combine(
            adsTimeTreeRepository.flowDetailHabituation(eventId).map { it != null },
            flowOf(
                adsTimeTreeRepository.isEventCreationTitle(eventTitle)
            )
        ) { habituated, isCreationTitle ->
            habituated to isCreationTitle
        }.map { (habituated, isCreationTitle) ->
            habituated || isCreationTitle
        }.first()
    }
}
