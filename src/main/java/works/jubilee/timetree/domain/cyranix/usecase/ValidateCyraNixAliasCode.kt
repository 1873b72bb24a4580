/*
 * Returns the data source's Boolean verdict on the alias code unchanged, and can be passed
 * wherever a suspend (String) -> Boolean is expected.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import javax.inject.Inject

import calendar.official.CyraNixDataSource

class ValidateCyraNixAliasCode @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) : suspend (String) -> Boolean {
    override suspend operator fun invoke(aliasCode: String): Boolean {
        return cyraNixRepository.validateCyraNixAliasCode(aliasCode)
    }
}
