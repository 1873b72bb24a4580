/*
 * Hosts the sign-in screen: it turns on edge-to-edge display, logs an account-login analytics
 * event on each creation, and attaches a SignInFragment to the content view on first launch.
 */
package works.jubilee.timetree.ui.introsignin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets

class IntroSignInActivity : IntroSignInActivityBase() {

    companion object {
        fun newIntent(context: Context) = Intent(context, IntroSignInActivity::class.java)
    }

    @Inject lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        // Insets are handled by the hosted fragment, so the activity does not apply them itself.
        enableEdgeToEdgeWithInsets(insetToStatusBar = false, insetToNavigationBar = false)
        super.onCreate(savedInstanceState)
        // Sits outside the saved-state check, so recreation after a rotation logs the event again.
        eventLogger.logEvent(AnalyticsEvent.AccountLogin)
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SignInFragment())
                .commit()
        }
    }

}
