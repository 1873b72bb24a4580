package works.jubilee.timetree.features.home.presentation

/**
 * Receives visibility values and writes each one into this ViewModel's state.
 */
internal class TooltipStateCollector(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {
    /**
     * Every emitted value, including repeats, produces one SetTooltipVisibleReducer update.
     */
    override suspend fun invoke(value: Boolean) {
        viewModel.setState(SetTooltipVisibleReducer(value))
    }
}
