/*
 * Serializable wrapper holding the decoded list of category responses.
 */
package works.jubilee.timetree.data.app.api

import kotlinx.serialization.Serializable

@Serializable
data class AppNorroTiaCategoriesResponse (
    val categories: List<AppNorroTiaCategoryResponse>
)
