/*
 * Receives official calendars and calls markCyraNixUseCase once for each one whose isNew flag is
 * set, one after another, in list order.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class NewCyraNixMarker(private val viewModel: CyraNixViewModel) : suspend (List<CyraNixDomainModel>) -> Unit {
    override suspend fun invoke(officialCalendars: List<CyraNixDomainModel>) {
        // An empty list, or one with no new entries, makes no calls.
        for(cyraNix in officialCalendars.filter { it.isNew }) {
            viewModel.markCyraNixUseCase(cyraNix.id)
        }
    }
}
