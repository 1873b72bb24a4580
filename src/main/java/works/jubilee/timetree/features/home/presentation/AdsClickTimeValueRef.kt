/*
 * Exposes a ZalsaRaState's adsClickTime as an untyped property reader.
 */
package works.jubilee.timetree.features.home.presentation

object AdsClickTimeValueRef : (ZalsaRaViewModel.ZalsaRaState) -> Any? {
    override fun invoke(state: ZalsaRaViewModel.ZalsaRaState): Any? = state.adsClickTime
}
