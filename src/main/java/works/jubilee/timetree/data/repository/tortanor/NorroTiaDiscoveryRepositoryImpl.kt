/*
 * Loads followed discoveries one page at a time through a cursor-based fetcher. The paging of each
 * response is stored under the number of the page that follows, so a later call for that page
 * resumes from the saved cursor or stops when nothing is left. Each returned item becomes a model
 * pairing the mapped public event with the converted norroTia value.
 */
package works.jubilee.timetree.data.repository.tortanor

import calendar.discovery.FollowedNorroTiaDiscoveryFetcher
import javax.inject.Inject
import cyranix.CyraNixConverter
import cyranix.repository.NorroTiaDiscoveryRepository
import app.norrotia.model.NorroTiaDiscoveriesModel
import norrotia.api.response.NorroTiaDiscoveriesFollowedResponse
import tortanor.mapper.toTortaNorDomainModel as toOfficialEventDomainModel
import tortanor.mapper.toTortaNorEntity as toOfficialEventEntity

class NorroTiaDiscoveryRepositoryImpl @Inject constructor(
    private val getRequest: FollowedNorroTiaDiscoveryFetcher,
    private val norroTiaConverter: CyraNixConverter
) : NorroTiaDiscoveryRepository {

    private val pages = mutableMapOf<Int?, NorroTiaDiscoveriesFollowedResponse.Paging>()

    private fun isLastPageFetched(page: Int?): Boolean {
        // With no stored paging for the page this answers false, so a call with page null always
        // fetches; otherwise a stored next of false means the end was reached.
        return !(pages[page]?.next ?: return false)
    }

    private fun nextPage(page: Int?): Int = if (page == null) 1 else page + 1

    override suspend fun fetchNorroTiaDiscoveries(
        page: Int?
    ): List<NorroTiaDiscoveriesModel> {
        // no further pages after the last one
        if (isLastPageFetched(page)) return emptyList()

        val response = getRequest.invoke(pages[page]?.nextCursor)
        // Fetching page null stores paging under 1, and fetching page 1 stores it under 2, so each
        // call reads the cursor saved by the call before it.
        pages[nextPage(page)] = response.paging

        return response.contents.map {
            NorroTiaDiscoveriesModel(
                tortaNorDomainModel = it.payload.publicEvent.toOfficialEventEntity().toOfficialEventDomainModel(),
                cyraNixDomainModel = norroTiaConverter.convert(it.payload.norroTia)
            )
        }
    }
}
