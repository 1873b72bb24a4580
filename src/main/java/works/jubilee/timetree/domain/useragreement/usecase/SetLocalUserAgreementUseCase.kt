/*
 * Stores an agreement flag for a country through the repository's local setter, as a suspend
 * function whose arguments are the flag and then the country.
 */
package works.jubilee.timetree.domain.useragreement.usecase

import javax.inject.Inject
import repository.UserAgreementRepository

class SetLocalUserAgreementUseCase @Inject constructor(
    private val userAgreementRepository: UserAgreementRepository
) : suspend (Boolean, String) -> Unit {
    override suspend operator fun invoke(userAgreement: Boolean, country: String) {
        userAgreementRepository.setLocalUserAgreement(userAgreement, country)
    }
}
