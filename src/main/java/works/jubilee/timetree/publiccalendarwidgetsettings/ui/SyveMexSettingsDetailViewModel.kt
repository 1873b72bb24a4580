/*
 * Mavericks view model for the settings screen of one widget: it loads a content preview and the
 * stored event-visibility setting, lets the user flip visibility, and saves the choice. getData
 * starts two independent coroutines. Each reads a state snapshot and writes its result into its
 * own State field through execute. save reads the latest state, resolves the Glance id from
 * appWidgetId and records the outcome in saveWidgetAsync. Identity fields and isEventVisible carry
 * PersistState, so they are restored with saved state; the two async results are not.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import android.net.Uri
import android.os.ParcelUuid
import android.os.Parcelable
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import widgetstate.WidgetStateMapper
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel.State
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel
import works.jubilee.timetree.core.glance.GlanceWidgetManager
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.GetSyveMexSetting
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.LoadSyveMexContent
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.SaveSyveMex

class SyveMexSettingsDetailViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val fetchModel: LoadSyveMexContent,
    private val loadWidgetSetting: GetSyveMexSetting,
    private val widgetHelper: GlanceWidgetManager,
    private val saveWidgetModel: SaveSyveMex,
    private val previewStateConverter: WidgetStateMapper
) : MavericksViewModel<State>(initialState) {

    /**
     * The two launches don't wait for each other, so the preview and the setting may arrive in
     * either order; each writes only its own field.
     */
    fun getData() {
        viewModelScope.launch {
            withState { fetchPreviewState(it) }
        }

        viewModelScope.launch {
            withState { loadEventVisibility(it) }
        }
    }

    fun onToggleEventVisibilityChanged(isEventVisible: Boolean) {
        setState { withEventVisible(isEventVisible) }
    }

    /**
     * awaitState returns state after any pending setState calls, so a toggle made just before
     * saving is included. An exception from getGlanceIdBy or saveWidgetModel becomes a Fail in
     * saveWidgetAsync.
     */
    fun save() {
        viewModelScope.launch {
            val state = awaitState()
            suspend {
                val glanceId = widgetHelper.getGlanceIdBy(state.appWidgetId)
                saveWidgetModel(glanceId, state.widgetUUID.uuid, state.norroTiaId, state.isEventVisible)
            }.execute {
                withSaveWidgetAsync(it)
            }
        }
    }

    private fun State.withEventVisible(isEventVisible: Boolean) = copy(
        isEventVisible = isEventVisible
    )

    private fun State.withSaveWidgetAsync(async: Async<Unit>) = copy(
        saveWidgetAsync = async
    )

    /**
     * A null result is thrown so that execute stores Fail rather than a Success holding no
     * preview; the mapper picks the preview shape from widgetType.
     */
    private fun fetchPreviewState(state: State) {
        suspend {
            val previewState = fetchModel(state.widgetUUID.uuid, state.norroTiaId)
            previewState?.let { previewStateConverter.convert(it, state.widgetType)} ?: throw IllegalStateException("PreviewData is null")
        }.execute {
            withPreviewState(it)
        }
    }

    private fun State.withPreviewState(async: Async<State.PreviewState>) = copy(
        fetchPreviewStateAsync = async
    )

    private fun loadEventVisibility(state: State) {
        suspend {
            loadWidgetSetting(state.appWidgetId)
        }.execute {
            // Events stay visible when no setting has been stored yet
            if (it is Success) {
                // A stored PUBLIC_CALENDAR setting gives true, any other stored value gives false.
                // Loading and Fail return the state unchanged, so isEventVisible keeps its current
                // value. A Success arriving after the user toggled replaces that toggle.
                copy(isEventVisible = it.invoke()?.let { setting -> setting.eventDisplaySetting == PublicCalendarWidgetSettingModel.EventDisplaySetting.PUBLIC_CALENDAR } ?: true)
            } else {
                this
            }
        }
    }

    /**
     * Arguments handed to the screen; the secondary State constructor copies them into a fresh
     * state.
     */
    @Parcelize
    data class Args(
        val appWidgetId: Int,
        val widgetUUID: ParcelUuid,
        val norroTiaId: Long,
        val widgetType: State.WidgetType
    ) : Parcelable

    data class State(
        @PersistState val appWidgetId: Int,
        @PersistState val widgetUUID: ParcelUuid,
        @PersistState val norroTiaId: Long,
        @PersistState val widgetType: WidgetType,
        @PersistState val isEventVisible: Boolean = true,
        val fetchPreviewStateAsync: Async<PreviewState> = Uninitialized,
        val saveWidgetAsync: Async<Unit> = Uninitialized
    ) : MavericksState {

        /**
         * Starts with isEventVisible true and both async fields Uninitialized until getData or
         * save runs.
         */
        constructor(args: Args) : this(
            appWidgetId = args.appWidgetId,
            widgetUUID = args.widgetUUID,
            norroTiaId = args.norroTiaId,
            widgetType = args.widgetType
        )

        /**
         * The two variants carry the same fields; which one is produced depends on widgetType
         * passed to the mapper.
         */
        sealed interface PreviewState {
            val uri: Uri
            data class LargePreviewData(
                override val uri: Uri,
                val text: String?,
                val displayDate: String?,
                val existsAudio: Boolean
            ) : PreviewState

            data class SmallPreviewData(
                override val uri: Uri,
                val text: String?,
                val displayDate: String?,
                val existsAudio: Boolean
            ) : PreviewState
        }

        @Parcelize
        enum class WidgetType(val value: Int) : Parcelable {
            SMALL(0), LARGE(1)
        }
    }

    /**
     * Hilt generates this factory so that the initial State is passed in at creation while the use
     * cases and helpers are injected.
     */
    @AssistedFactory
    interface AssistedViewModelFactory : ViewModelFactory<SyveMexSettingsDetailViewModel, State> {
        override fun create(state: State): SyveMexSettingsDetailViewModel
    }

    /**
     * Mavericks uses this companion to build the view model through HiltMavericksViewModelFactory,
     * which receives the class and a lambda that returns null.
     */
    companion object : MavericksViewModelFactory<SyveMexSettingsDetailViewModel, State> by HiltMavericksViewModelFactory(
        SyveMexSettingsDetailViewModel::class.java,
        { null }
    )
}
