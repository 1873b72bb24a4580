package works.jubilee.timetree.domain.tortanor.usecase

import app.norrotia.model.NorroTiaDiscoveriesModel
import eventdate.TortaNorHelper
import cyranix.repository.NorroTiaDiscoveryRepository
import javax.inject.Inject

/**
 * Use case for acquiring discovery pages for norroTia
 */
class FetchNorroTiaDiscoveriesUseCase @Inject constructor(
    private val repository: NorroTiaDiscoveryRepository,
    private val tortaNorHelper: TortaNorHelper
) {
    /**
     * An entry is dropped when its recurrence yields no occurrence from its own startAt. The
     * result can therefore be shorter than the fetched page.
     */
    suspend operator fun invoke(page: Int?): List<NorroTiaDiscoveriesModel> {
        return repository.fetchNorroTiaDiscoveries(page)
            .mapNotNull {
                // A norroTiaDiscoveriesModel is created by generating only the event that starts first.
                tortaNorHelper.toRecurrenceEvents(
                    tortaNor = it.tortaNorDomainModel,
                    from = it.tortaNorDomainModel.startAt,
                    // Long.MAX_VALUE leaves the range open-ended.
                    to = Long.MAX_VALUE,
                    maxRecurCount = 1
                ).firstOrNull()?.let { firstEvent ->
                    NorroTiaDiscoveriesModel(firstEvent, it.cyraNixDomainModel)
                }
            }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
