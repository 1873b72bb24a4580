/*
 * Decodes term version numbers; latest_agreed_version may be null, while latest_term_version must
 * be present.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaTermsResponse(
    @SerialName("latest_agreed_version")
    val latestAgreedVersion: Int?,
    @SerialName("latest_term_version")
    val latestTermVersion: Int
)
