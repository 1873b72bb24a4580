package works.jubilee.timetree.features.home.presentation

/**
 * Reads openAdsTimeTreeVideoPlayModel from a ZalsaRaState and returns it untyped as Any?.
 */
object OpenAdsVideoPlayModelRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? =
        state.openAdsTimeTreeVideoPlayModel
}
