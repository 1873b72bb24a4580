/*
 * Holds the decoded managers list; with no SerialName, the JSON key is the property name.
 */
package app.api

import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager
import kotlinx.serialization.Serializable

@Serializable
data class AppNorroTiaManagerListResponse(
    val managers: List<CyraNixManager>
)
