/*
 * After an activity is created, may show a one-time cancellation-reason survey popup near the
 * bottom of the screen. Creation schedules the check after a delay. The check needs three things:
 * the AppManager flag is set, the language is Japanese or English, and the remote config key for
 * that language holds a non-empty URL. Once the popup is shown the flag is cleared, and a second
 * timer closes it. Both timers are disposed when the owner is destroyed, so no popup appears or is
 * dismissed on a dead activity.
 */
package works.jubilee.timetree.ui.subscription

import android.app.Activity
import android.view.Gravity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import javax.inject.Inject
import uv.CommonDimens
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.disposeOnDestroy

class SubscriptionCancelReasonSurveyLifecycleCallback @Inject constructor(
    private val appManager: AppManager,
    private val localeManager: LocaleManager,
    private val remoteConfig: FirebaseRemoteConfig,
    private val activity: Activity,
): DefaultLifecycleObserver {


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // The delay of 3000 lets the activity settle before the popup is attached to its window.
        RxSchedulers.delayExecute(3000) { showSurveyPopup(owner) }.disposeOnDestroy(owner)
    }

    private fun showSurveyPopup(owner: LifecycleOwner) {
        if (!appManager.shouldShowSubscriptionCancelReasonSurveyPopup) return

        // Only the ja and en languages map to a config key; any other language yields null, and
        // the elvis return stops here.
        val surveyUrl = when (localeManager.language) {
            Locale.JAPAN.language -> remoteConfig.getString("premium_cancel_feedback_url_ja")
            Locale.ENGLISH.language -> remoteConfig.getString("premium_cancel_feedback_url_en")
            else -> null
        } ?: return

        // FirebaseRemoteConfig returns an empty string for a key with no value, so an unset URL
        // also shows nothing.
        if (surveyUrl.isEmpty()) return

        val popup = SurveyPopup(
            activity = activity,
            surveyUrl = surveyUrl,
        )

        // y is measured from the top, so y = height minus 120dp places the popup above the bottom
        // bar; e.g. 2400 px minus 315 px gives 2085.
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val navigationHeight = activity.resources.getDimensionPixelOffset(CommonDimens.space_120dp)

        popup.showAtLocation(
            popup.activity.window.decorView,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            screenHeight - navigationHeight,
        )
        // Cleared only after showing, so a skipped check leaves the popup pending for a later
        // activity.
        appManager.shouldShowSubscriptionCancelReasonSurveyPopup = false

        RxSchedulers.delayExecute(15000) {
            popup.dismiss()
        }.disposeOnDestroy(owner)
    }

}
