/*
 * Serializable holder for a single privacy policy agreement status string.
 */
package user.agreement.response

import kotlinx.serialization.Serializable

@Serializable
data class GetPrivacyPolicyAgreement(
    val status: String,
) {
    companion object
}
