/*
 * Serializable category entry; decoding fails if id or name is missing.
 */
package works.jubilee.timetree.data.app.api

import kotlinx.serialization.Serializable

@Serializable
data class AppNorroTiaCategoryResponse (
    val id: String,
    val name: String,
)
