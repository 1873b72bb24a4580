package works.jubilee.timetree.di.data.api

import app.api.AppNorroTiaManagerListResponse
import app.api.CyraNixManager

/**
 * Returns the managers list unchanged; an empty list stays empty and is not treated as an error.
 */
internal object ManagersMapper : (AppNorroTiaManagerListResponse) -> List<CyraNixManager> {
    override fun invoke(response: AppNorroTiaManagerListResponse): List<CyraNixManager> {
        return response.managers
    }
}
