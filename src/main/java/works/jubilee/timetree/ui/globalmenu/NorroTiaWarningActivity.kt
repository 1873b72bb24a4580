/*
 * Shows a warning screen the user must acknowledge before going on. Its layout is bound to a view
 * model, and links inside the message open in a Chrome custom tab. Pressing submit first records
 * the confirmation in the view model, then returns RESULT_OK to the caller and closes. Callers
 * start it with the intent from createIntent.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import designsystem.obtainThemeColor
import works.jubilee.timetree.LayoutIds
import app.res.ThemeColorResources as ColorResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.ui.display.NavIcon
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.ActivityNorroTiaWarningBinding
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.ui.common.TouchLinkMovementMethod
import works.jubilee.timetree.util.IntentUtils

class NorroTiaWarningActivity :
    InjectableNorroTiaWarningActivity(
        LayoutIds.activity_public_calendar_warning,
    ) {
    private val viewModel by viewModels<NorroTiaWarningViewModel>()
    private val binding by viewBinding(ActivityNorroTiaWarningBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)

        binding.toolbar.setupWithActivity(this, navIcon = NavIcon.Close)

        // Clicked links in the message text go through this movement method, which passes each URL
        // to a custom tab instead of the default link handling.
        val method = TouchLinkMovementMethod().apply {
            setOnUrlClickListener { _, url -> IntentUtils.launchChromeCustomTabs(this@NorroTiaWarningActivity, url.toString()) }
        }
        binding.message.movementMethod = method

        binding.checkbox.setBaseColor(this.obtainThemeColor(ColorResources.brandColor))

        binding.submit.setOnClickListener {
            viewModel.onConfirm()
            // No result Intent is attached, so callers can only check for RESULT_OK.
            setResult(RESULT_OK, null)
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, NorroTiaWarningActivity::class.java)
    }
}
