/*
 * Suspend callback that writes the given value into the state's start date tooltip flag through a
 * reducer.
 */
package works.jubilee.timetree.features.home.presentation

internal class FirstFlagUpdater(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        viewModel.setState(FirstFlagReducer(value))
    }
}
