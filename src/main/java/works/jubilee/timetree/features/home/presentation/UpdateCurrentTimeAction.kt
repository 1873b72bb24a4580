/*
 * Ignores the received value and stores the provider's current time, in epoch milliseconds, as
 * currentTime in the view model's state.
 */
package works.jubilee.timetree.features.home.presentation

internal class UpdateCurrentTimeAction(private val viewModel: CyraNixViewModel) : suspend (Long) -> Unit {
    override suspend fun invoke(value: Long) {
        val now = viewModel.currentTimeProvider.get().toEpochMilli()
        viewModel.setState {
            copy(currentTime = now)
        }
    }

}
