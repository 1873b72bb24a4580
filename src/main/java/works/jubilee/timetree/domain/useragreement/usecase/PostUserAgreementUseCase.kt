/*
 * Passes a country to the repository's postUserAgreement call, wrapped as a suspend function
 * object that returns nothing.
 */
package works.jubilee.timetree.domain.useragreement.usecase

import javax.inject.Inject
import repository.UserAgreementRepository

class PostUserAgreementUseCase @Inject constructor(
    private val userAgreementRepository: UserAgreementRepository
) : suspend (String) -> Unit {
    override suspend operator fun invoke(country: String) {
        userAgreementRepository.postUserAgreement(country)
    }
}
