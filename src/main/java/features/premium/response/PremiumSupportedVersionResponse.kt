/*
 * Holds a supported version string for Android, decoded from an object whose key is android.
 */
package features.premium.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.PremiumSupportedVersionResponse")
data class PremiumSupportedVersionResponse(
    val android: String,
)
