/*
 * Sends one impression report for a batch of ids shown in a given view. Each id is looked up,
 * unknown and managed entries are dropped, and the rest go out in a single request.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import app.cyranix.PlacedView
import app.cyranix.PostPublicCalendarsImpressionsRequestModel
import app.cyranix.NorroTiaImpression

class PostPublicCalendarsImpressionsUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) {
    suspend operator fun invoke(
        norroTiaIds: List<Long>,
        placedView: PlacedView,
    ) {
        // Ids whose lookup returns null are skipped silently, and the remaining entries keep their
        // input order.
        val publicCalendars = norroTiaIds
            .mapNotNull { cyraNixRepository.getCyraNix(it) }
            // 自分が管理者のカレンダーは除外する
            .filterNot { it.isManager }

        // No request is sent when filtering leaves nothing, including for an empty id list.
        if (publicCalendars.isEmpty()) return

        val request = PostPublicCalendarsImpressionsRequestModel(
            publicCalendarsImpressionsData = publicCalendars.map { NorroTiaImpression(
                id = it.id,
                isFollowed = it.isFollower,
            ) },
            placedView = placedView,
        )
        cyraNixRepository.postPublicCalendarsImpressions(request)
    }
}
