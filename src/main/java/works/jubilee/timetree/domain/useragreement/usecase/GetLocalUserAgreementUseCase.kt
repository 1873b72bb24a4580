/*
 * Wraps the repository's local agreement lookup for a country in a suspend function object and
 * returns its Boolean unchanged.
 */
package works.jubilee.timetree.domain.useragreement.usecase

import javax.inject.Inject
import repository.UserAgreementRepository

class GetLocalUserAgreementUseCase @Inject constructor(
    private val userAgreementRepository: UserAgreementRepository
) : suspend (String) -> Boolean {
    override suspend operator fun invoke(country: String): Boolean = userAgreementRepository.getLocalUserAgreement(country)
}
