package works.jubilee.timetree.features.home.presentation

/**
 * Reads openPremiumGuideAt from a ZalsaRaState and returns it untyped as Any?.
 */
object OpenPremiumGuideAtRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? = state.openPremiumGuideAt
}
