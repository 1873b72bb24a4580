/*
 * Lists the actions an ads menu row can report when tapped.
 */
package works.jubilee.timetree.components.ads.ui

enum class AdsMenuAction {
    Reason,
    Close,
    OpenFeedbackPage,
    OpenPremiumSubscription
}
