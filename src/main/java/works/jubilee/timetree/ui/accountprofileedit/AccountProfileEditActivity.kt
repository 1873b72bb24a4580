/*
 * Hosts the profile-edit screen. It enables edge-to-edge drawing before super.onCreate and shows a
 * toolbar layout titled with the profile string. On a fresh start it places
 * AccountProfileEditFragment in the main container, and it logs the profile-edit and
 * onboarding-profile analytics events every time onCreate runs, recreation included.
 */
package works.jubilee.timetree.ui.accountprofileedit

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import toolbarlayout.ContentWithToolbarBinding
import works.jubilee.timetree.ViewIds
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import works.jubilee.timetree.R.string as AppResources3
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity

@AndroidEntryPoint
class AccountProfileEditActivity : HiltAccountProfileEditActivity() {

    @Inject
    internal lateinit var eventLogger: EventLogger

    companion object {
        @JvmStatic
        fun createIntent(context: Context) =
            Intent(context, AccountProfileEditActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()

        super.onCreate(savedInstanceState)
        val binding = ContentWithToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbar.setupWithActivity(this, AppResources3.profile_title)
        // A recreated activity gets its fragment back from the fragment manager, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also { ft ->
                ft.add(ViewIds.main_container, AccountProfileEditFragment.newInstance(), "NewAccountProfileEditFragment")
                ft.commit()
            }
        }

        eventLogger.logEvent(AnalyticsEvent.ProfileEdit)
        eventLogger.logEvent(AnalyticsEvent.Onboarding(AnalyticsEvent.Onboarding.OnboardingPage.Profile))
    }
}
