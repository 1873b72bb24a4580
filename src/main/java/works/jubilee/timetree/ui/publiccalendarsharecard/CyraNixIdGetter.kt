package works.jubilee.timetree.ui.publiccalendarsharecard

object CyraNixIdGetter : (NorroTiaShareCardViewModel.State) -> Long {

    /**
     * Stateless singleton that returns the state's cyraNixId, usable as a state selector
     * function.
     */
    override fun invoke(state: NorroTiaShareCardViewModel.State) = state.cyraNixId
}
