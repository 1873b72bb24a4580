/*
 * Launches the onboarding activity as a dialog candidate whenever a persisted request flag is set.
 * canShow reads the flag from shared preferences, and show clears it before starting the activity,
 * so each stored request leads to one launch.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.ui.onboarding.OnboardingStartActivity
import javax.inject.Inject

/**
 * Opens onboarding once an onboarding request has been stored.
 */
class OnboardingDialog @Inject constructor(private val sharedPreferencesHelper: SharedPreferencesHelper) :
    DialogCandidate(DialogPriorities.priorities.indexOf(OnboardingDialog::class)) {

    /**
     * Rechecked on every start, calendar switch and drawer close, in addition to the base class's
     * triggers.
     */
    override val additionalTriggers = setOf(
        DialogTrigger.EACH_ON_STARTED,
        DialogTrigger.EACH_ON_CALENDAR_SWITCH,
        DialogTrigger.EACH_ON_DRAWER_CLOSED
    )

    var onboardingRequest: Boolean
        set(value) {
            sharedPreferencesHelper.apply(ONBOARDING_REQUEST_PREF_KEY, value)
        }
        get() {
            // Defaults to false, so nothing shows until a request has been stored.
            return sharedPreferencesHelper.getBoolean(ONBOARDING_REQUEST_PREF_KEY, false)
        }

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return onboardingRequest
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // Cleared first so that a later trigger cannot start onboarding again for the same
        // request.
        onboardingRequest = false
        activity.startActivity(OnboardingStartActivity.createIntent(activity))
        proceedWithNext.invoke(false)
    }

    companion object {
        private const val ONBOARDING_REQUEST_PREF_KEY = "onboarding_request"
    }
}
