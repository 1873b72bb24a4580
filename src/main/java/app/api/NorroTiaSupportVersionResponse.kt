/*
 * Carries two string fields, calendar and event, decoded from JSON keys of the same names.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.NorroTiaSupportVersionResponse")
data class NorroTiaSupportVersionResponse(
    val calendar: String,
    val event: String,
)
