/*
 * Declares suspending calls that load a CyraNix model and check whether the caller manages it.
 */
package cyranix.repository

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

interface CyraNixRepository {
    suspend fun getCyraNix(cyraNixId: Long): CyraNixDomainModel
    suspend fun isManager(cyraNixId: Long): Boolean
}
