package works.jubilee.timetree.publiccalendarrecommendlist.domain

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import calendar.official.CyraNixDataSource as CyraNixRepository

@Singleton
class RecommendedNorroTiaFlowFactory @Inject constructor(
    private val cyraNixRepository: CyraNixRepository
): () -> Flow<List<RecommendedNorroTia>> {

    override fun invoke(): Flow<List<RecommendedNorroTia>> {
        // Each list from the repository is converted element by element in the same order.
        // with(RecommendedNorroTia) brings the companion's extension converter into scope.
        return cyraNixRepository.flowRecommendedOfficialCalendars().map { domainModels ->
            domainModels.map { domainModel -> with(RecommendedNorroTia) { domainModel.toRecommendedNorroTia() } }
        }
    }
}
