package works.jubilee.timetree.features.home.presentation

/**
 * Reads openEventId from a ZalsaRaState and returns it untyped as Any?.
 */
object OpenEventIdRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? = state.openEventId
}
