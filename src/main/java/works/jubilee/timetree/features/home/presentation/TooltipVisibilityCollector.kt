/*
 * Writes each received tooltip visibility flag into the view model state through
 * TooltipStateUpdate.
 */
package works.jubilee.timetree.features.home.presentation

internal class TooltipVisibilityCollector(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        viewModel.setState(TooltipStateUpdate(visible))
    }
}
