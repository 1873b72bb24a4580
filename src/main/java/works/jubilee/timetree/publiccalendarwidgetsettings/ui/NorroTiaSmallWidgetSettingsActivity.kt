/*
 * Runs the settings screen for a small widget: it renders the view model's state with Compose,
 * asks the view model to load data on creation, and opens a detail activity whenever the view
 * model emits a selected item. The activity first sets a cancelled result that carries the widget
 * id. It switches to an OK result and finishes only when the detail screen returns OK. After each
 * launch it calls the view model so the selection can be reset.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import widget.WidgetNavigator as Navigation
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnCreated
import javax.inject.Inject

@AndroidEntryPoint
class NorroTiaSmallWidgetSettingsActivity : NorroTiaSmallWidgetSettingsBaseActivity(), MavericksView {

    @Inject
    internal lateinit var navigation: Navigation

    private val viewModel: SyveMexSettingsViewModel by viewModel()
    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * AndroidX result API requires. Its callback finishes this screen only on an OK result.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finishIfResultOk(it)
    }

    /**
     * Read from the launching intent on every access; falls back to INVALID_APPWIDGET_ID when the
     * intent, its extras or the key is missing.
     */
    private val appWidgetId: Int
        get() = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so leaving by any path other than an OK detail result reports cancellation
        // for this widget id.
        setResultWithWidgetId(Activity.RESULT_CANCELED)
        setContent {
            val state by viewModel.collectAsState()
            AppTheme {
                NorroTiaSmallWidgetSettingsContent(
                    state = state,
                    onSelectItem = viewModel::selectItem,
                    onRetry = viewModel::getData,
                )
            }
        }
        repeatOnCreated {
            viewModel.getData()
        }
        observeSelectItems()
    }

    private fun observeSelectItems() {
        lifecycleScope.launch {
            viewModel.selectItemFlow.collectLatestWhen(this@NorroTiaSmallWidgetSettingsActivity, Lifecycle.State.STARTED) {
                // A null selection launches nothing.
                if (it == null) return@collectLatestWhen
                activityLauncher.launch(
                    SyveMexSettingsDetailActivity.createIntent(
                        this@NorroTiaSmallWidgetSettingsActivity,
                        appWidgetId,
                        it.uuid,
                        it.norroTiaId,
                        SyveMexSettingsDetailViewModel.State.WidgetType.SMALL,
                    )
                )
                // Lets the view model reset the selection after the launch; without it the same
                // item might be launched again when collection resumes.
                viewModel.onNavigationComplete()
            }
        }
    }

    private fun finishIfResultOk(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            setResultWithWidgetId(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The result intent always carries the widget id, even when that id is INVALID_APPWIDGET_ID.
     */
    private fun setResultWithWidgetId(status: Int) {
        setResult(
            status,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        )
    }

}
