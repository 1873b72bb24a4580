/*
 * Shows a survey popup about a cancelled Premium subscription as one candidate in the dialog
 * queue. canShow reads a subscription preference flag. show picks a remote-config URL key by app
 * language and moves on to the next candidate when no URL applies. Otherwise it places the popup
 * near the screen bottom, clears the flag and dismisses the popup after 15 seconds.
 */
package works.jubilee.timetree.ui.dialogcandidates

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.R
import works.jubilee.timetree.app.composables.SurveyPopup
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.view.getDisplayHeight
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.premium.domain.SubscriptionPreferences

/**
 * Premium解約時に理由を聞くアンケート/フィードバックを促すダイアログを表示するDialogCandidate
 */
class PremiumCancelSurveyCandidate @Inject constructor(
    private val premiumManager: SubscriptionPreferences,

    private val localeManager: LocaleManager,
    private val remoteConfig: FirebaseRemoteConfig,
) : DialogCandidate(
    priority = DialogPriorities.priorities.indexOf(
        PremiumCancelSurveyCandidate::class,
    ),
) {

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return premiumManager.shouldShowSubscriptionCancelReasonSurveyPopup
    }

    /**
     * Identifies this candidate as PremiumCancel in launch-content analytics.
     */
    override val logType: app.analytics.AnalyticsEvent.LaunchContent.ContentType = app.analytics.AnalyticsEvent.LaunchContent.ContentType.PremiumCancel

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // get url
        val urlKey = if (localeManager.isLanguageJp) {
            "premium_cancel_feedback_url_ja"
        } else if (localeManager.isLanguageEn) {
            "premium_cancel_feedback_url_en"
        } else {
            // 日本語/英語以外では表示しない
            proceedWithNext(true)
            // Returning here leaves the flag set, so a later language switch to Japanese or
            // English can still show the popup.
            return
        }
        // getString yields an empty string when the key has no value.
        val url = remoteConfig.getString(urlKey)
        if (url.isEmpty()) {
            proceedWithNext(true)
            return
        }

        // With Gravity.TOP this puts the popup's top edge 120dp above the display bottom; for
        // example, a 2000px display at density 3 gives 2000 - 360 = 1640.
        val yOffsetPx = getDisplayHeight(activity) -
            activity.resources.getDimensionPixelOffset(R.dimen.space_120dp)
        val surveyPopup = SurveyPopup(activity, url)
        surveyPopup.showAtLocation(
            activity.window.decorView,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            yOffsetPx,
        )

        // Cleared only after the popup is shown, so canShow returns false from then on.
        premiumManager.shouldShowSubscriptionCancelReasonSurveyPopup = false
        // lifecycleScope is cancelled when the activity is destroyed, so the timed dismiss is
        // skipped in that case.
        activity.lifecycleScope.launch {
            delay(15_000L)
            surveyPopup.dismiss()
        }

        // Called straight away, without waiting for the popup to close, so the next candidate can
        // run while it is still on screen.
        proceedWithNext(false)
    }
}
