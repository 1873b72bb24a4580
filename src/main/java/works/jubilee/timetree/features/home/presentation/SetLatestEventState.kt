package works.jubilee.timetree.features.home.presentation

import androidx.compose.material3.DrawerValue
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

/**
 * Reducer that stores the given DrawerValue as drawerValue and keeps all other fields.
 */
internal class SetLatestEventState(private val drawerValue: DrawerValue): (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) = state.copy(drawerValue = drawerValue)
}
