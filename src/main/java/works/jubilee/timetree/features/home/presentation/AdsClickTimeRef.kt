package works.jubilee.timetree.features.home.presentation

/**
 * Reads adsClickTime from a ZalsaRaState and returns it untyped as Any?.
 */
object AdsClickTimeRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? = state.adsClickTime
}
