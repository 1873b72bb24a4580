/*
 * Hosts the detail settings screen in Compose and wires it to SyveMexSettingsDetailViewModel,
 * which is built from the Args that createIntent stores as Mavericks arguments. The screen reads
 * the preview, the visibility and the widget type from the collected state. It sends toggles and
 * saves back to the view model, and the activity itself only watches the save result to close.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import java.util.UUID
import javax.inject.Inject
import widget.WidgetNavigator
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.coroutines.repeatOnCreated
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable.SyveMexSettingsDetailScreen

/**
 * One widget's settings for a placed public-calendar widget: its preview and whether the
 * calendar's events show. Saving keeps the setting for the widget id and returns RESULT_OK to the
 * settings list, which then finishes the widget's configuration.
 */
class SyveMexSettingsDetailActivity : SyveMexSettingsDetailBaseActivity(), MavericksView {

    @Inject
    internal lateinit var navigation: WidgetNavigator

    private val viewModel: SyveMexSettingsDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Recomposes on each state change, and only the three fields passed below reach the
            // screen.
            val state by viewModel.collectAsState()
            AppTheme {
                SyveMexSettingsDetailScreen(
                    fetchPreviewStateAsync = state.fetchPreviewStateAsync,
                    isEventVisible = state.isEventVisible,
                    widgetType = state.widgetType,
                    onNavigationButtonClick = ::finish,
                    onToggleEventVisibilityChanged = viewModel::onToggleEventVisibilityChanged,
                    save = viewModel::save,
                )
            }
        }
        // getData starts from the repeatOnCreated block rather than from inside setContent, so
        // recomposition does not fetch again.
        repeatOnCreated {
            viewModel.getData()
        }
        // Only a Success of the save closes the screen; a Fail leaves it open with no result set.
        viewModel.onEach(SyveMexSettingsDetailViewModel.State::saveWidgetAsync) {
            if (it is Success) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Compose collects the state itself, so the MavericksView callback has nothing to redraw.
     */
    override fun invalidate() = Unit

    companion object {
        /**
         * The UUID is wrapped in ParcelUuid so that it can travel in the Args bundle.
         */
        fun createIntent(
            context: Context,
            appWidgetId: Int,
            norroTiaItemUuid: UUID,
            norroTiaId: Long,
            widgetType: SyveMexSettingsDetailViewModel.State.WidgetType,
        ): Intent = Intent(context, SyveMexSettingsDetailActivity::class.java).putExtras(
            SyveMexSettingsDetailViewModel.Args(
                appWidgetId = appWidgetId,
                widgetUUID = ParcelUuid(norroTiaItemUuid),
                norroTiaId = norroTiaId,
                widgetType = widgetType,
            ).asMavericksArgs()
        )
    }
}
