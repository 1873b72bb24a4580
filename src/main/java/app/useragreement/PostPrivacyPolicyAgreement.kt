/*
 * Serializable payload holding a single country string, with its serial name set explicitly.
 */
package app.useragreement

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

@Serializable2
@SerialName("works.jubilee.timetree.data.useragreementapi.request.PostPrivacyPolicyAgreement")
data class PostPrivacyPolicyAgreement(
    val country: String
)
