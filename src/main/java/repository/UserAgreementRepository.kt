package repository

import agreement.AgreementStatus

/**
 * The user's agreement to the privacy policy, per country: the status on the server and a local
 * flag.
 */
interface UserAgreementRepository {
    suspend fun getUserAgreement(country: String): AgreementStatus

    suspend fun setLocalUserAgreement(userAgreement: Boolean, country: String)

    suspend fun getLocalUserAgreement(country: String): Boolean

    suspend fun postUserAgreement(country: String)
}
