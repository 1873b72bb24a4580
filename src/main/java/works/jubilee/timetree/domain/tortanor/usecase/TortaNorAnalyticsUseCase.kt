/*
 * Fetches analytics for one official event id by handing it straight to the repository, with no
 * checks or mapping of its own.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import cyranix.repository.TortaNorRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel

/**
 * 公式イベントの解析データ取得ユースケース
 */
class TortaNorAnalyticsUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository
) {
    suspend fun execute(tortaNorId: String): TortaNorAnalyticsDomainModel {
        return tortaNorRepository.getAnalytics(tortaNorId)
    }
}
