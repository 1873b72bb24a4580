package works.jubilee.timetree.features.home.presentation

/**
 * Reads openAdsEventCreation from a ZalsaRaState and returns it untyped as Any?.
 */
object OpenAdsEventCreationRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? = state.openAdsEventCreation
}
