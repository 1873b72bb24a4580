/*
 * Fetches the agreement status for a country, reduces it to a Boolean, and writes that Boolean to
 * local storage before returning it.
 */
package works.jubilee.timetree.domain.useragreement.usecase

import agreement.AgreementStatus
import javax.inject.Inject
import repository.UserAgreementRepository

class UpdateUserAgreementUseCase @Inject constructor(
    private val userAgreementRepository: UserAgreementRepository
) : suspend (String) -> Boolean {
    override suspend operator fun invoke(country: String): Boolean {
        // Only OKAY gives true; every other status gives false.
        val userAgreement = userAgreementRepository.getUserAgreement(country) == AgreementStatus.OKAY

        // If this write throws, the exception propagates and no value is returned.
        userAgreementRepository.setLocalUserAgreement(userAgreement, country)

        return userAgreement
    }
}
