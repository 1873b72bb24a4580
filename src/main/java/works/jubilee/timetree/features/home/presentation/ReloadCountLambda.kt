/*
 * Maps any reload event to the view model's current reload count and does not read the event.
 */
package works.jubilee.timetree.features.home.presentation

internal class ReloadCountLambda(private val viewModel: HomeScreenViewModel) {
    suspend operator fun invoke(event: HomeScreenViewModel.ReloadEvent): Long {
        return viewModel.reloadCount()
    }
}
