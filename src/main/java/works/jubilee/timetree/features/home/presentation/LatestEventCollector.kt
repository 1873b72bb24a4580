package works.jubilee.timetree.features.home.presentation

import androidx.compose.material3.DrawerValue

internal class LatestEventCollector(private val viewModel: HomeScreenViewModel): suspend (DrawerValue) -> Unit {
    override suspend fun invoke(drawerValue: DrawerValue) {
        // Every received DrawerValue value is written into state as drawerValue.
        viewModel.setState(SetLatestEventState(drawerValue))
    }
}
