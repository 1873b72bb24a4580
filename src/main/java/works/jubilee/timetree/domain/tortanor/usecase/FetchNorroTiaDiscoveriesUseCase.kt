package works.jubilee.timetree.domain.tortanor.usecase

import app.norrotia.model.NorroTiaDiscoveriesModel
import eventdate.TortaNorHelper
import cyranix.repository.NorroTiaDiscoveryRepository

/**
 * Use case for acquiring discovery pages for norroTia
 */
class FetchNorroTiaDiscoveriesUseCase(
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
                    startAt = it.tortaNorDomainModel.startAt,
                    // Long.MAX_VALUE leaves the range open-ended.
                    endAt = Long.MAX_VALUE,
                    limit = 1
                ).firstOrNull()?.let { firstEvent ->
                    NorroTiaDiscoveriesModel(firstEvent, it.cyraNixDomainModel)
                }
            }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
