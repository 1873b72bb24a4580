/*
 * Implements UserAgreementRepository over two sources. The remote API supplies the server-side
 * agreement status and accepts posted consent. A local store keeps one boolean per country.
 * Nothing here copies a remote result into the local flag; callers decide when to sync.
 */
package works.jubilee.timetree.data.repository.useragreement

import agreement.AgreementStatus
import repository.UserAgreementRepository
import app.agreement.UserAgreementStore
import works.jubilee.timetree.data.useragreementapi.UserAgreementApi
import javax.inject.Inject

class UserAgreementRepositoryImpl @Inject constructor(
    private val userAgreementLocalDataStore: UserAgreementStore,
    private val userAgreementApi: UserAgreementApi
) : UserAgreementRepository {
    override suspend fun getUserAgreement(country: String): AgreementStatus {
        // The response's raw status value is turned into an AgreementStatus through
        // AgreementStatus.get.
        return userAgreementApi.getPrivacyPolicyAgreement(country).status.let { AgreementStatus.get(it) }
    }

    override suspend fun setLocalUserAgreement(userAgreement: Boolean, country: String) {
        userAgreementLocalDataStore.setAgreementStatus(userAgreement, country)
    }

    override suspend fun getLocalUserAgreement(country: String): Boolean {
        return userAgreementLocalDataStore.getAgreementStatus(country)
    }

    override suspend fun postUserAgreement(country: String) {
        userAgreementApi.postUserAgreement(country)
    }
}
