/*
 * Unwraps a manager-list response to its managers list, which matches the input type of
 * ListToIterable and, element by element, BadgeImageUrl.
 */
package works.jubilee.timetree.di.data.api

import app.api.AppNorroTiaManagerListResponse
import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager

internal object ManagersMapper : (AppNorroTiaManagerListResponse) -> List<CyraNixManager> {
    override fun invoke(response: AppNorroTiaManagerListResponse): List<CyraNixManager> {
        return response.managers
    }
}
