/*
 * Decodes the latest terms version and the nullable latest agreed version from snake_case JSON
 * keys.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppNorroTiaTermsResponse (
    @SerialName("latest_agreed_version") val latestAgreedVersion: Int?,
    @SerialName("latest_term_version") val latestTermVersion: Int
)
