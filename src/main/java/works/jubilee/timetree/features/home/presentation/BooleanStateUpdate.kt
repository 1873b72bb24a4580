/*
 * Copies the given flag into the view model state's isOfflineRestricted, keeping other fields.
 */
package works.jubilee.timetree.features.home.presentation

class BooleanStateUpdate(
    private val viewModel: HomeScreenViewModel,
) {
    suspend operator fun invoke(offlineRestricted: Boolean) {
        viewModel.setState { copy(isOfflineRestricted = offlineRestricted) }
    }
}
