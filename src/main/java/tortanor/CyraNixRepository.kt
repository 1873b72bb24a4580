/*
 * Loads a CyraNix model by id and answers isManager for it.
 */
package tortanor

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

interface CyraNixRepository {
    suspend fun getCyraNix(
        cyraNixId: Long
    ): CyraNixDomainModel

    suspend fun isManager(
        cyraNixId: Long
    ): Boolean
}
