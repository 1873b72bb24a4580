/*
 * Implements the repository contract by passing each call to the injected data source. getCyraNix
 * returns the source's result unchanged, and isManager reads the manager flag from that same
 * lookup.
 */
package works.jubilee.timetree.data.repository.cyranix

import javax.inject.Inject

import calendar.official.CyraNixDataSource
import cyranix.repository.CyraNixRepository

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class CyraNixGateway @Inject constructor(
    private val cyraNixManager: CyraNixDataSource,
) : CyraNixRepository {
    /**
     * The repository result is passed through unchanged.
     */
    override suspend fun getCyraNix(cyraNixId: Long): CyraNixDomainModel =
        cyraNixManager.getCyraNix(cyraNixId)

    override suspend fun isManager(cyraNixId: Long): Boolean {
        val cyraNix =
            cyraNixManager.getCyraNix(cyraNixId)
        // Any null along this chain yields false rather than an exception.
        return cyraNix?.isManager ?: false
    }
}
