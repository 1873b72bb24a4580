package works.jubilee.timetree.features.home.presentation

import kotlin.jvm.internal.PropertyReference1Impl

object OpenAdsUrlProperty : PropertyReference1Impl(
        ZalsaRaViewModel.ZalsaRaState::class.java,
        "openAdsUrl",
        "getOpenAdsUrl()Ljava/lang/String;",
        0
) {
    /**
     * Any receiver other than a ZalsaRaState fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ZalsaRaViewModel.ZalsaRaState).openAdsUrl
    }
}
