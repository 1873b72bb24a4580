/*
 * Checks an alias code by passing it straight to the data source and returning its Boolean verdict
 * unchanged.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject

class ValidateCyraNixAliasCodeUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository
) : suspend (String) -> Boolean {
    override suspend operator fun invoke(aliasCode: String): Boolean {
        return cyraNixRepository.validateCyraNixAliasCode(aliasCode)
    }
}
