package works.jubilee.timetree.features.home.presentation

import v0.l0_2

internal class LatestEventCollector(private val viewModel: HomeScreenViewModel): suspend (l0_2) -> Unit {
    override suspend fun invoke(drawerValue: l0_2) {
        // Every received l0_2 value is written into state as drawerValue.
        viewModel.setState(SetLatestEventState(drawerValue))
    }
}
