package works.jubilee.timetree.features.home.presentation

/**
 * Receives visibility values and writes each one into this ViewModel's state.
 */
internal class TooltipVisibilityCollector(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {
    /**
     * Every emitted value, including repeats, triggers its own setState call.
     */
    override suspend fun invoke(value: Boolean) {
        viewModel.setState(TooltipVisibilityReducer(value))
    }
}
