/*
 * Creates a record through the data source, then registers the returned id as merged; the class is
 * itself a suspend function taking the create parameter.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class CreateCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (CyraNixCreateParam) -> CyraNixDomainModel {
    override suspend operator fun invoke(cyraNixCreateParam: CyraNixCreateParam): CyraNixDomainModel {
        return cyraNixRepository.createCyraNix(cyraNixCreateParam)
            .also {
                // Runs only after createCyraNix returns, so a failed create registers no id.
                cyraNixRepository.addMergedCyraNixId(it.id)
            }
    }
}
