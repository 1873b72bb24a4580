/*
 * Writes a LocalDate chosen at construction into the state's selectedDate, replacing the previous
 * selection.
 */
package works.jubilee.timetree.features.home.presentation

import org.threeten.bp.LocalDate

/** Reducer: set selected date. */
internal class SelectedDateReducer(
    private val selectedDate: LocalDate,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * The date is stored as given, with no range or validity check here.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            selectedDate = selectedDate,
        )
}
