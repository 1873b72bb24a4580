/*
 * Hosts the onboarding profile step. On first creation it pre-fills the form from the Facebook or
 * Apple sign-in data, adds IntroProfileEditFragment over the content area and logs the onboarding
 * page view. On recreation the fragment manager restores the fragment instead.
 */
package works.jubilee.timetree.ui.introprofileedit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.fragment.app.commit
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import javax.inject.Inject
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets

class IntroProfileEditActivity : IntroProfileEditBaseActivity() {

    @Inject
    internal lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        // The brand colour is passed as both the light and the dark scrim, so the status bar keeps
        // the same colour in either mode.
        enableEdgeToEdgeWithInsets(
            statusBarStyle = SystemBarStyle.light(
                obtainThemeColor(ColorResources.brandColor),
                obtainThemeColor(ColorResources.brandColor)
            )
        )

        super.onCreate(savedInstanceState)

        // This guard keeps recreation from adding a second fragment or logging the page view
        // twice.
        if (null == savedInstanceState) {
            // Facebook is checked first. If neither login applies, the name is empty.
            val name = if (accountRepository.isFacebookLogin()) {
                accountRepository.getFacebookAuth()?.name ?: ""
            } else if (accountRepository.isAppleLogin()) {
                accountRepository.getAppleAuth()?.name ?: ""
            } else ""
            // Only a Facebook login supplies a picture. For example, an Apple login yields the
            // Apple name with a null imageUrl.
            val imageUrl = if (accountRepository.isFacebookLogin()) {
                accountRepository.getFacebookAuth()?.picture?.toString()
            } else null
            val fragment = IntroProfileEditFragment.newInstance(name, imageUrl)
            supportFragmentManager.commit {
                add(android.R.id.content, fragment, PROFILE_EDIT_FRAGMENT_TAG)
            }
            eventLogger.logEvent(
                AnalyticsEvent.Onboarding(
                    AnalyticsEvent.Onboarding.OnboardingPage.Profile
                )
            )
        }
    }

    companion object {
        private const val PROFILE_EDIT_FRAGMENT_TAG = "profile_edit_fragment"

        @JvmStatic
        fun createIntent(context: Context, flags: Int = 0): Intent {
            return Intent(context, IntroProfileEditActivity::class.java).apply {
                addFlags(flags)
            }
        }
    }
}
