/*
 * Loads a CyraNix from the repository by numeric id or alias code, and resolves one from a Uri
 * using whichever identifier it supplies.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import android.net.Uri
import javax.inject.Inject
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

public class GetCyraNixUseCase @Inject constructor(private val cyraNixRepository: CyraNixDataSource) {

    public suspend fun execute(cyraNixId: Long): CyraNixDomainModel =
        cyraNixRepository.getCyraNix(cyraNixId)

    // Prefers a positive "id" query parameter, then falls back to the alias code in the second path segment.
    public suspend fun executeWithUri(uri: Uri): CyraNixDomainModel? {
        // Missing, non-numeric, zero or negative values all count as no id.
        val cyraNixId = uri.getQueryParameter("id")?.toLongOrNull()?.takeIf { it > 0 }
        val aliasCode = uri.pathSegments.getOrNull(1)?.takeUnless { it.isEmpty() }
        // The alias is tried only when no usable id exists; the result is null when neither is
        // present.
        return cyraNixId?.let { execute(it) } ?: aliasCode?.let { execute(it) }
    }

    public suspend fun execute(cyraNixAliasCode: String): CyraNixDomainModel? =
        cyraNixRepository.getCyraNix(cyraNixAliasCode)
}
