/*
 * A loading screen that shows the app logo and closes itself once the injected busy state reports
 * it is not busy. It checks that state again on every loading-state emission while started, on
 * each resume and on each new intent. Back presses are swallowed, so the user cannot leave early.
 * show launches it from any context with fade animations.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import works.jubilee.timetree.R.anim as AnimIds
import javax.inject.Inject
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnResumed
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.overrideActivityTransitionClose
import works.jubilee.timetree.core.ui.widget.BusyStateHolder as AppLoadingState

class LoadingActivity : BaseInjectActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate.
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(LoadingActivityBackCallback())

        setContent {
            LoadingAppLogo()
        }

        // The emitted value is ignored; each emission only triggers a fresh isBusy check.
        appLoadingState.loadingState.collectLatestWhen(Lifecycle.State.STARTED) {
            finishIfNotBusy()
        }
        // Covers changes to the busy state that happened while the activity was not resumed.
        repeatOnResumed {
            finishIfNotBusy()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finishIfNotBusy()
    }

    private fun finishIfNotBusy() {
        if (!appLoadingState.isBusy()) {
            finish()
            // Fades the screen out with no enter animation for the screen revealed beneath.
            overrideActivityTransitionClose(0, AnimIds.fade_out)
        }
    }

    @Inject
    internal lateinit var appLoadingState: AppLoadingState

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, LoadingActivity::class.java)
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                AnimIds.fade_in,
                AnimIds.fade_out
            )

            context.startActivity(intent, options.toBundle())
        }
    }
}
