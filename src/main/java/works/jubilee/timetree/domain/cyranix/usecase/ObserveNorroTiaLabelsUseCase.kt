/*
 * Exposes the label list for one id as a flow and drops emissions equal to the one just before.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

class ObserveNorroTiaLabelsUseCase @Inject constructor(
    private val norroTiaRepository: CyraNixDataSource,
) : (Long) -> Flow<List<NorroTiaLabelDomainModel>> {

    /**
     * The comparison uses equals on consecutive lists only: [A, B] then [A, B] emits once, but [A,
     * B], [C], [A, B] emits all three.
     */
    override fun invoke(norroTiaId: Long): Flow<List<NorroTiaLabelDomainModel>> =
        norroTiaRepository.flowNorroTiaLabels(norroTiaId)
            .distinctUntilChanged()
}
