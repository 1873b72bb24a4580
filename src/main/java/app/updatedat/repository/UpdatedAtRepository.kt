/*
 * Declares access to the update-timestamp property for an id, either as a flow to observe or as a
 * single suspending load.
 */
package app.updatedat.repository

import app.updatedat.model.UpdatedAtPropertyDomainModel
import kotlinx.coroutines.flow.Flow

interface UpdatedAtRepository {
    fun getUpdatedAtPropertyFlow(id: Long): Flow<UpdatedAtPropertyDomainModel>
    suspend fun loadUpdatedAtProperty(id: Long): UpdatedAtPropertyDomainModel
}
