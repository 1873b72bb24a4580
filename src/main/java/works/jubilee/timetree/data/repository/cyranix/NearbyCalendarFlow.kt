/*
 * Binds a set of filters and a latitude/longitude pair to a source of entity lists. Each list the
 * source produces goes through NearbyCalendarCollector, which carries those same values.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import app.cyranix.NorroTiaFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class NearbyCalendarFlow(
    private val source: Flow<List<CyraNixEntity>>,
    private val repository: CyraNixRepositoryImpl,
    private val filterGroup: List<NorroTiaFilter>,
    private val latitude: Double,
    private val longitude: Double,
) : Flow<List<CyraNixDomainModel>> {
    /**
     * A new collector is built on every collect call. The same flow instance can therefore be
     * collected many times, always with the filters and coordinates it was built with.
     */
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) =
        source.collect(
            NearbyCalendarCollector(
                downstream = collector,
                repository = repository,
                filterGroup = filterGroup,
                latitude = latitude,
                longitude = longitude,
            ),
        )
}
