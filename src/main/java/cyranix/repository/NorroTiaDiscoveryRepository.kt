/*
 * Declares one suspending fetch of NorroTia discoveries for an optional page.
 */
package cyranix.repository

import app.norrotia.model.NorroTiaDiscoveriesModel

interface NorroTiaDiscoveryRepository {
    suspend fun fetchNorroTiaDiscoveries(page: Int?): List<NorroTiaDiscoveriesModel>
}
