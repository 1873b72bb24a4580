package works.jubilee.timetree.features.home.presentation

/**
 * Reads openEventClickTime from a ZalsaRaState and returns it untyped as Any?.
 */
object OpenEventClickTimeRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? =
        state.openEventClickTime
}
