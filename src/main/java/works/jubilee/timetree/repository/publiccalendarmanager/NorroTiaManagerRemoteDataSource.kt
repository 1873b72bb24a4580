/*
 * Fetches the managers and the manager push-alert setting for a norroTiaId from the request
 * service, and maps the JSON replies to NorroTiaManager objects or a Boolean.
 */
package works.jubilee.timetree.repository.publiccalendarmanager

import io.reactivex.Single
import works.jubilee.timetree.db.NorroTiaManager
import works.jubilee.timetree.net.request.RequestService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NorroTiaManagerRemoteDataSource @Inject constructor(
        private val requestService: RequestService) {

    fun get(norroTiaId: Long): Single<List<NorroTiaManager>> {
        return requestService
                .getNorroTiaManagers(norroTiaId)
                .map {
                    // Builds the list in the order of the "managers" array; an empty array gives
                    // an empty list.
                    val list = arrayListOf<NorroTiaManager>()
                    val jsonArray = it.getJSONArray("managers")
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        // Every parsed manager is tied to the norroTiaId requested.
                        list.add(NorroTiaManager(jsonArray.getJSONObject(i), norroTiaId))
                    }
                    list
                }
    }

    /**
     * Reads push_alert nested under the manager_setting object of the reply.
     */
    fun getSetting(norroTiaId: Long): Single<Boolean> {
        return requestService
                .getNorroTiaManagerSetting(norroTiaId)
                .map { it.getJSONObject("manager_setting").getBoolean("push_alert") }
    }

    /**
     * Emits the push_alert value from the server's reply rather than the enabled argument, so
     * callers see what the reply reports.
     */
    fun putSetting(norroTiaId: Long, enabled: Boolean): Single<Boolean> {
        return requestService
                .putNorroTiaManagerSetting(norroTiaId, enabled)
                .map { it.getJSONObject("manager_setting").getBoolean("push_alert") }
    }

}
