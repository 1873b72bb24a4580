/*
 * Exposes an UpdatedAtPropertyDomainModel by id, either as a Flow to observe or as a single
 * suspending load.
 */
package app.updatedat

import app.property.UpdatedAtPropertyDomainModel
import kotlinx.coroutines.flow.Flow

interface UpdatedAtPropertyRepository {
    fun getUpdatedAtPropertyFlow(id: Long): Flow<UpdatedAtPropertyDomainModel?>
    suspend fun loadUpdatedAtProperty(id: Long): UpdatedAtPropertyDomainModel?
}
