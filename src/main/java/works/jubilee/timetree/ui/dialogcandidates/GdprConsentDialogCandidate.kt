package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import consent.check.ConsentFormLoader
import consent.check.ConsentRequiredCheck
import javax.inject.Inject
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class GdprConsentDialogCandidate @Inject
constructor(
    private val getAdsGdprConsentForm: ConsentFormLoader,
    private val isAdsGdprConsentRequired: ConsentRequiredCheck,
    private val localUserRepository : LocalUserRepositoryImpl,
    private val premiumManager: PremiumPreferences,
) : DialogCandidate(DialogPriorities.priorities.indexOf(GdprConsentDialogCandidate::class)) {

    override val logType = AnalyticsEvent.LaunchContent.ContentType.Gdpr

    private var consentForm: ConsentForm? = null

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // Premium users never trigger a fresh load; this only reports a form cached by an earlier
        // call.
        if (premiumManager.isPremiumEnabled) {
            return consentForm != null
        }
        val localUser = localUserRepository.getUser()
        val isShowable = localUser?.isUserAdShowable() ?: false

        // The form is fetched only when ads can be shown to this user and consent is required.
        if (isShowable) {
            if (isAdsGdprConsentRequired(activity)) {
                consentForm = getAdsGdprConsentForm(activity)
            }
        }

        return consentForm != null
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // A form error is ignored and the chain always continues with true; with no form it
        // continues immediately.
        consentForm?.show(activity) { error ->
            notifyProceed(proceedWithNext, error)
        } ?: proceedWithNext.invoke(true)
    }

    private fun notifyProceed(proceedWithNext: (Boolean) -> Unit, error: FormError?) {
        // ignore error
        proceedWithNext.invoke(true)
    }
}
