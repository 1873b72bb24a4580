/*
 * Shows a premium-cancellation feedback survey as a popup when a premium preference flag asks for
 * it. The dialog manager checks canShow, which reads that flag, then calls show, which picks a
 * remote-config URL by app language and either skips to the next candidate or displays the popup.
 * Showing clears the flag, and a lifecycle-scoped coroutine dismisses the popup later.
 */
package works.jubilee.timetree.ui.dialogcandidates

import app.analytics.AnalyticsEvent
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import questionnaire.QuestionnairePopup
import resources.R
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.premium.domain.PremiumPreferences

class CancelSurveyDialog @Inject constructor(
  private val premiumManager: PremiumPreferences,
  private val localeManager: LocaleManager,
  private val remoteConfig: FirebaseRemoteConfig,
) : DialogCandidate(priority = DialogPriorities.priorities.indexOf(CancelSurveyDialog::class)) {

  override val logType: AnalyticsEvent.LaunchContent.ContentType =
    AnalyticsEvent.LaunchContent.ContentType.PremiumCancel

  override suspend fun canShow(activity: FragmentActivity): Boolean {
    return premiumManager.shouldShowSubscriptionCancelReasonSurveyPopup
  }

  override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
    // Only Japanese and English have a survey key; any other language skips with
    // proceedWithNext(true).
    val url =
      if (localeManager.isLanguageJp) {
        remoteConfig.getString("premium_cancel_feedback_url_ja")
      } else if (localeManager.isLanguageEn) {
        remoteConfig.getString("premium_cancel_feedback_url_en")
      } else {
        proceedWithNext(true)
        return
      }

    // An empty remote-config value also skips the survey.
    if (url.isEmpty()) {
      proceedWithNext(true)
      return
    }

    // The y offset is the display height minus the space_120dp dimension, so a 2000px display with
    // 360px spacing places the popup's top at y = 1640.
    val displayHeight = ScreenMetrics.displaySizeInPx(activity).height
    val spaceHeight =
      activity.resources.getDimensionPixelOffset(R.dimen.space_120dp)
    val questionnairePopup = QuestionnairePopup(activity, url)
    questionnairePopup.showAtLocation(
      /* parent = */ activity.window.decorView,
      /* gravity = */ Gravity.TOP or Gravity.CENTER_HORIZONTAL,
      /* x = */ 0,
      /* y = */ displayHeight - spaceHeight
    )
    // Cleared right after showing, so later canShow calls return false.
    premiumManager.shouldShowSubscriptionCancelReasonSurveyPopup = false
    // Dismiss the survey popup automatically after 15 seconds.
    activity.lifecycleScope.launch {
      delay(15000L)
      // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
      // first.
      questionnairePopup.dismiss()
    }
    // Passes false, unlike the skip paths above, which pass true.
    proceedWithNext(false)
  }
}
