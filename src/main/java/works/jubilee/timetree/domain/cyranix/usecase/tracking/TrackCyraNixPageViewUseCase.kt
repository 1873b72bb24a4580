/*
 * Sends a page view for an id only when its record exists and is neither managed nor disabled.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import calendar.official.CyraNixDataSource
import javax.inject.Inject

class TrackCyraNixPageViewUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) {
    suspend operator fun invoke(
        cyraNixId: Long,
    ) {
        // A null lookup, isManager true or isDisabled true each return early with no view sent;
        // the value serves only as a gate.
        val cyraNix =
            cyraNixRepository.getCyraNix(cyraNixId)
                ?.takeIf { it.isManager.not() }
                ?.takeIf { it.isDisabled.not() } ?: return

        cyraNixRepository.pvCyraNix(cyraNixId)
    }
}
