/*
 * Decodes a JSON object whose single "android" key holds a string value.
 */
package premium.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.premium.domain.api.response.PremiumSupportedVersionResponse")
data class PremiumSupportedVersionResponse(
    @SerialName("android")
    val android: String
)
