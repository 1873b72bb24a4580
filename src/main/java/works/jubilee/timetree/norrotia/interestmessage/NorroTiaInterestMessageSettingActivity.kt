/*
 * Hosts the interest-message setting screen for one norroTia id: createIntent packs the id into
 * the view model's arguments in the launch intent, and onCreate renders the Compose screen inside
 * the themed wrapper, handing it the injected event logger.
 */
package works.jubilee.timetree.norrotia.interestmessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.analytics.EventLogger
import javax.inject.Inject
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant

class NorroTiaInterestMessageSettingActivity : NorroTiaInterestMessageSettingActivityBase() {
    companion object {
        fun createIntent(context: Context, norroTiaId: Long): Intent {
            return Intent(context, NorroTiaInterestMessageSettingActivity::class.java).also {
                // Key under which Mavericks reads the view model's arguments
                it.putExtra("mavericks:arg", NorroTiaInterestMessageSettingViewModel.Args(norroTiaId))
            }
        }
    }

    /**
     * Must be set before onCreate's content reads it, since reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ScreenTheme(themeVariant = ThemeVariant.Variant) {
                NorroTiaInterestMessageSettingScreen(eventLogger)
            }
        }
    }
}
