package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CyraNixUpdateCollector(private val viewModel: CyraNixViewModel) : suspend (CyraNixDomainModel) -> Unit {
    override suspend fun invoke(cyraNix: CyraNixDomainModel) {
        // Every emitted official calendar triggers one updateLastUsedCyraNix call, in
        // emission order.
        viewModel.updateLastUsedCyraNix(cyraNix)
    }
}
