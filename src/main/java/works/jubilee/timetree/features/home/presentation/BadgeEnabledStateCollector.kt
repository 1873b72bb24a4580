/*
 * Writes each received badge flag into the view model's isBadgeEnabled state through a
 * SetFlagStateUpdate.
 */
package works.jubilee.timetree.features.home.presentation

internal class BadgeEnabledStateCollector(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(enabled: Boolean) {
        viewModel.setState(SetFlagStateUpdate(enabled))
    }
}
