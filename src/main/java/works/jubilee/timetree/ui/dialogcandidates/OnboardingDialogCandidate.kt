/*
 * Runs onboarding once, driven by a boolean flag stored in versioned shared preferences. canShow
 * is true only while the flag is set. show clears the flag, starts the onboarding start activity
 * and passes false to proceedWithNext.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.ui.onboarding.OnboardingStartActivity

/**
 * Onboardingの実行
 */
class OnboardingDialogCandidate @Inject constructor(
    private val sharedPreferencesHelper: VersionedSharedPreferences
) : DialogCandidate(priority = DialogPriorities.priorities.indexOf<Any>(OnboardingDialogCandidate::class)) {

    /**
     * The activity is ignored; the answer comes from the stored flag, read anew on each call.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean =
        onboardingRequest

    /**
     * Reads false when the key has never been written; the setter writes through apply.
     */
    var onboardingRequest: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            SP_KEY__ONBOARDING_REQUEST,
            false
        )
        set(value) {
            sharedPreferencesHelper.apply(
                SP_KEY__ONBOARDING_REQUEST,
                value
            )
        }

    override fun show(
        activity: FragmentActivity,
        proceedWithNext: (Boolean) -> Unit
    ) {
        // The flag is cleared before the activity starts, so a later pass over the candidates does
        // not launch onboarding again.
        onboardingRequest = false
        activity.startActivity(OnboardingStartActivity.createIntent(activity))
        proceedWithNext(false)
    }

    companion object {
        private const val SP_KEY__ONBOARDING_REQUEST = "onboarding_request"
    }
}
