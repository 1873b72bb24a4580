/*
 * Serializable category record; both id and name are required, non-null strings.
 */
package norrotia.api.response

import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaCategoryResponse(
    val id: String,
    val name: String,
)
