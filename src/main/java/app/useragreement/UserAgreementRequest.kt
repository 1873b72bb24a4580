/*
 * Serializable wrapper holding one PostPrivacyPolicyAgreement, encoded under the element name
 * privacy_policy_agreement instead of the property name.
 */
package app.useragreement

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

@Serializable2
@SerialName("works.jubilee.timetree.data.useragreementapi.request.UserAgreementRequest")
data class UserAgreementRequest(
    @SerialName("privacy_policy_agreement")
    val postPrivacyPolicyAgreement: PostPrivacyPolicyAgreement
)
