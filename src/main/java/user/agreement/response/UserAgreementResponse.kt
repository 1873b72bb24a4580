/*
 * Serializable response wrapping one privacy policy agreement, stored under the serial name
 * privacy_policy_agreement.
 */
package user.agreement.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAgreementResponse(
    @SerialName("privacy_policy_agreement")
    val getPrivacyPolicyAgreement: GetPrivacyPolicyAgreement,
) {
    companion object
}
