/*
 * Reads reloadEvents from a HomeScreenState and returns it untyped as Any?.
 */
package works.jubilee.timetree.features.home.presentation

object ReloadEventsRef : (HomeScreenViewModel.HomeScreenState) -> Any? {
    override fun invoke(state: HomeScreenViewModel.HomeScreenState): Any? = state.reloadEvents
}
