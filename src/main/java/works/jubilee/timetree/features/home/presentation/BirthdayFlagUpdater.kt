/*
 * Sets shouldShowBirthdaySystemAcquisitionDialog in the view model state by copying the current
 * state with only that field replaced.
 */
package works.jubilee.timetree.features.home.presentation

internal class BirthdayFlagUpdater(
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke(showDialog: Boolean) {
        viewModel.updateState { currentState ->
            currentState.copy(
                shouldShowBirthdaySystemAcquisitionDialog = showDialog
            )
        }
    }
}
