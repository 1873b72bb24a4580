/*
 * Selector function that reads the nullable logParam from a share-card state.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

object LogParamGetter : (NorroTiaShareCardViewModel.State) -> NorroTiaShareCardViewModel.LogParam? {

    override fun invoke(state: NorroTiaShareCardViewModel.State) = state.logParam
}
