/*
 * Pairs a list of read markers with the current tab, leaving both unchanged, so code that combines
 * the two flows can pass them on together.
 */
package works.jubilee.timetree.activities.ui

import works.jubilee.timetree.activities.ui.ActivitiesViewModel.Tab as ActivitiesTab
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

// suspend (List<ReadMarkerDomainModel>, ActivitiesTab) -> Pair<List<ReadMarkerDomainModel>, ActivitiesTab>
internal class ReadMarkerTabPairLambda {
    suspend operator fun invoke(markers: List<ReadMarkerDomainModel>, currentTab: ActivitiesTab) =
        markers to currentTab
}
