/*
 * Writes a badge flag into the view model state by copying the current state with only
 * isLatestActivityBadgeEnabled changed.
 */
package works.jubilee.timetree.features.home.presentation

internal class BadgeEnabledUpdater(
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke(enabled: Boolean) {
        viewModel.updateState { currentState ->
            currentState.copy(
                isLatestActivityBadgeEnabled = enabled
            )
        }
    }
}
