/*
 * Fixes, for each kind of ad placement, the ordered list of hide or report actions it offers. Each
 * object passes its own list through the constructor, and several placements share identical
 * lists.
 */
package works.jubilee.timetree.components.ads.ui

sealed class HideOptions(val items: List<HideAction>) {
    data object Recommend : HideOptions(listOf(HideAction.HideRecommend))
    data object Monthly :
        HideOptions(listOf(HideAction.ReportTemporarily, HideAction.ReportWithGoogleForm, HideAction.HideCompletely))
    data object Activities :
        HideOptions(listOf(HideAction.ReportWithGoogleForm, HideAction.HideCompletely))

    data object EventDetail :
        HideOptions(listOf(HideAction.ReportWithGoogleForm, HideAction.HideCompletely))

    data object Network : HideOptions(listOf(HideAction.Hide))
    data object TimeTree : HideOptions(listOf(HideAction.Hide, HideAction.Reason))
}
