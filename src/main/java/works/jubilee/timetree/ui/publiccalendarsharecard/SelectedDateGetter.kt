/*
 * Selector function that returns the selected date held in a share-card state.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import org.threeten.bp.LocalDate

object SelectedDateGetter : (NorroTiaShareCardViewModel.State) -> LocalDate {

    override fun invoke(state: NorroTiaShareCardViewModel.State) = state.selectedDate
}
