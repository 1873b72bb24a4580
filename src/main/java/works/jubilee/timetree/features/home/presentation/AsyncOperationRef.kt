/*
 * Reads asyncOperation from a HomeScreenState and returns it untyped as Any?.
 */
package works.jubilee.timetree.features.home.presentation

object AsyncOperationRef : (HomeScreenViewModel.HomeScreenState) -> Any? {
    override fun invoke(state: HomeScreenViewModel.HomeScreenState): Any? = state.asyncOperation
}
