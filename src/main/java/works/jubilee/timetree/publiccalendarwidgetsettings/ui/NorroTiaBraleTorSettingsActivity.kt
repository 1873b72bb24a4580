/*
 * Configures an Android app widget: the screen first marks the widget result as cancelled, shows a
 * Compose list driven by the view model's state, and asks the view model for data. When the view
 * model emits a selected item, the screen opens the detail screen for that item with the large
 * widget type. Only an OK result from the detail screen changes the widget result to OK and closes
 * this screen. Every result carries the widget id from the launching intent.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import kotlinx.coroutines.launch
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.getValue
import javax.inject.Inject
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import widget.WidgetNavigator as Navigation
import com.airbnb.mvrx.compose.collectAsState
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnCreated
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel.State.WidgetType

class NorroTiaBraleTorSettingsActivity : NorroTiaBraleTorSettingsBaseActivity(), MavericksView {

    @Inject
    internal lateinit var navigation: Navigation

    private val viewModel: SyveMexSettingsViewModel by viewModel()

    /**
     * Any result other than OK is ignored, so the cancelled result set in onCreate stays and this
     * screen remains open.
     */
    private val activityLauncher =
        registerForActivityResult(
            StartActivityForResult(),
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            setWidgetResult(Activity.RESULT_OK)
            finish()
        }

    /**
     * Falls back to 0 when the intent or the extra is missing, so the result would then carry id
     * 0.
     */
    @Suppress("MagicNumber")
    private val appWidgetId get() = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so that leaving the screen early reports RESULT_CANCELED to the
        // widget host.
        setWidgetResult(RESULT_CANCELED)
        setContent {
            val state by viewModel.collectAsState()
            AppTheme {
                NorroTiaBraleTorSettingsContent(
                    state = state,
                    getData = viewModel::getData,
                    selectItem = viewModel::selectItem,
                )
            }
        }
        repeatOnCreated {
            viewModel.getData()
        }
        observeSelectItems()
    }

    /**
     * Left empty because the Compose content reads state through collectAsState.
     */
    override fun invalidate() {}

    private fun observeSelectItems() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and null emissions are
            // skipped.
            viewModel.selectItemFlow.collectLatestWhen(this@NorroTiaBraleTorSettingsActivity, Lifecycle.State.STARTED) {
                if (it != null) {
                    activityLauncher.launch(
                        SyveMexSettingsDetailActivity.createIntent(
                            context = this@NorroTiaBraleTorSettingsActivity,
                            appWidgetId = appWidgetId,
                            norroTiaItemUuid = it.uuid,
                            norroTiaId = it.norroTiaId,
                            widgetType = WidgetType.LARGE,
                        ),
                    )
                    // Called right after the launch, before the detail screen returns a result.
                    viewModel.onNavigationComplete()
                }
            }
        }
    }

    @Suppress("MagicNumber")
    private fun setWidgetResult(result: Int) {
        setResult(result, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
    }
}
