/*
 * Passes each received flag to the view model as SetFlag, which writes it to initialized.
 */
package works.jubilee.timetree.features.home.presentation

internal class FlagCollector(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(currentCalendar: Boolean) {
        viewModel.setState(SetFlag(currentCalendar))
    }
}
