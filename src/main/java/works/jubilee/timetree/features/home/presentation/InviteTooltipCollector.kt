/*
 * Writes each received invite tooltip visibility flag into the view model state through
 * InviteTooltipStateUpdate.
 */
package works.jubilee.timetree.features.home.presentation

internal class InviteTooltipCollector(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        viewModel.setState(InviteTooltipStateUpdate(visible))
    }
}
