/*
 * Serializable wrapper holding a list of categories under the "categories" key.
 */
package norrotia.api.response

import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaCategoriesResponse(
    val categories: List<NorroTiaCategoryResponse>,
)
