/*
 * Runs a Compose screen for creating or editing a public event, backed by a Mavericks view model
 * that holds all form state. The screen reads state through collectAsState and reports each user
 * action to a private handler. Each handler either calls a view model update method or opens a
 * picker or dialog. Picker and dialog results come back through fragment result listeners
 * registered in onCreate under fixed keys, and their handlers read the bundle and forward the
 * values to the view model. Publishing is watched through publishAsync, which drives a busy
 * overlay and then either finishes with a toast or shows an error.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import app.res.ColorResources as ColorRes
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import eventdate.TortaNorHelper
import kotlinx.coroutines.launch
import tortanor.nav.TortaNorNavigator
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditViewModel.State as PublicEventEditState
import works.jubilee.timetree.photopicker.PhotoPickerFragment
import javax.inject.Inject

/**
 * As a MavericksView the activity can use withState and onEach, but invalidate stays empty because
 * the Compose content collects state on its own.
 */
@Suppress("LeakingThis")
class PublicEventEditActivity : PublicEventEditActivityBase(), MavericksView {

    /**
     * Formats dates and times for the screen and supplies the hint text shown when a label has an
     * empty name.
     */
    @Inject
    lateinit var helper: TortaNorHelper

    @Inject
    lateinit var navigation: TortaNorNavigator

    /**
     * Assigned in onCreate; launchLabelEditor uses a safe call, so a launch attempted before
     * registration does nothing.
     */
    private var labelEditActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The Mavericks delegate builds the view model from the arguments that createIntent stores
     * under "mavericks:arg".
     */
    private val viewModel: PublicEventEditViewModel by viewModel()

    /**
     * Lazy so the overlay is built only on the first publish state change, once the activity
     * context is available.
     */
    private val loadingOverlay: BusyOverlayCallback by lazy { BusyOverlayCallback(requireActivityContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start, so system back never finishes directly and
        // always goes through the edit check in handleExitRequest.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
        setContent {
            ScreenTheme {
                val state by viewModel.collectAsState()
                // Nullable state is mapped to display values here. A null note becomes "". With no
                // label, the color falls back to the theme accent and the label text to "". A
                // label with an empty name shows helper.getHintString for its color instead.
                PublicEventEditScreen(
                    imageUrls = state.imageUris.map { it.uri },
                    eventName = state.eventName,
                    notes = state.note ?: "",
                    docTypeColor = state.selectedLabel?.let { Color(it.displayColor) } ?: AppTheme.colors.accent,
                    label = state.selectedLabel?.let { it.label.ifEmpty { helper.getHintString(it.color) } } ?: "",
                    location = state.location,
                    url = state.url,
                    ogp = state.ogp,
                    isAllDay = state.isAllDay,
                    startDate = helper.formatDateWeekday(state.startAt),
                    endDate = helper.formatDateWeekday(state.endAt),
                    startTime = helper.formatTime(state.startAt),
                    endTime = helper.formatTime(state.endAt),
                    isEndBeforeStartAt = state.isEndBeforeStartAt(),
                    withoutEndAt = state.isWithoutEndAt,
                    onBackClicked = { onBackRequested() },
                    onPublishClicked = { onPublishClicked() },
                    onPhotoAddClicked = { onPhotoAddClicked() },
                    onRemoteImageRemoved = { onRemoteImageRemoved(it) },
                    onImageAddRequested = { onImageAddRequested() },
                    onEventNameChanged = { onEventNameChanged(it) },
                    onAllDayChanged = { onAllDayChanged(it) },
                    onStartDateClicked = { openStartDateDialog(state) },
                    onEndDateClicked = { openEndDateDialog(state) },
                    onStartTimeClicked = { openStartTimeDialog(state) },
                    onEndTimeClicked = { openEndTimeDialog(state) },
                    onWithoutEndAtChanged = { onWithoutEndAtChanged(it) },
                    onLabelClicked = { onLabelClicked() },
                    onNoteClicked = { onNoteClicked(it) },
                    onLocationClicked = { onLocationClicked(it) },
                    onLocationCleared = { onLocationCleared() },
                    onUrlChanged = { onUrlChanged(it) },
                    onUrlCleared = { onUrlCleared() }
                )
            }
        }
        // uniqueOnly keeps the same publish result from being handled twice, so the toast and
        // finish do not repeat.
        viewModel.onEach(PublicEventEditState::publishAsync, uniqueOnly()) { result ->
            when (result) {
                is Success<*> -> {
                    // Success and Fail both clear the overlay before acting, so it does not stay
                    // up after the request ends.
                    loadingOverlay.isBusy = false
                    ToastUtils.show(this, getString(StringResources.public_event_create_message))
                    finish()
                }

                is Fail<*> -> {
                    loadingOverlay.isBusy = false
                    ErrorDialogs.showErrorAsToast(this, result.error)
                }

                is Loading<*> -> {
                    loadingOverlay.isBusy = true
                }

                // Nothing has been published yet, so there is nothing to show.
                Uninitialized -> Unit
            }
        }
        // Each listener is tied to this activity's lifecycle. Its key must match the one the
        // matching dialog or picker sends its result under.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_NOTE, this) { _, bundle ->
            onNoteResult(bundle)
        }
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_LOCATION, this) { _, bundle ->
            onLocationResult(bundle)
        }
        supportFragmentManager.setFragmentResultListener("label_pick", this) { _, bundle ->
            onLabelPickResult(bundle)
        }
        // registerForActivityResult must run before the activity is started, which is why it
        // happens in onCreate and not at launch time.
        labelEditActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onLabelEditActivityResult(it)
        }
        supportFragmentManager.setFragmentResultListener("label_edit", this) { _, _ ->
            onLabelEditDone()
        }
        // Start and end dates get separate keys, so one handler cannot mistake the other's result.
        supportFragmentManager.setFragmentResultListener(PublicEventDateType.START.value, this) { _, bundle ->
            onStartDateResult(bundle)
        }
        supportFragmentManager.setFragmentResultListener(PublicEventDateType.END.value, this) { _, bundle ->
            onEndDateResult(bundle)
        }
        // Start and end time results go to two handlers that read the same four values, so either
        // dialog sets both the start and end times.
        supportFragmentManager.setFragmentResultListener(EventTimeType.START.value, this) { _, bundle ->
            onEventTimeResult(bundle)
        }
        supportFragmentManager.setFragmentResultListener(EventTimeType.END.value, this) { _, bundle ->
            onEventTimeSelectResult(bundle)
        }
    }

    override fun invalidate() {
    }

    private fun handleBackPress() {
        withState(viewModel) { state -> handleExitRequest(state) }
    }

    /**
     * Asks for confirmation only when the form has been edited. Otherwise it finishes at once, and
     * the confirm callback finishes through finishAfterDiscard.
     */
    private fun handleExitRequest(state: PublicEventEditState) {
        if (state.isEdited) {
            navigation.openConfirmDialog(
                this,
                getString(StringResources.event_edit_cancel_confirm)
            ) {
                finishAfterDiscard()
            }
        } else {
            finish()
        }
    }

    private fun finishAfterDiscard() {
        finish()
    }

    private fun onNoteResult(bundle: Bundle) {
        // A missing "note" entry leaves the current note unchanged.
        bundle.getString("note")
            ?.let { note ->
                viewModel.updateNote(note)
            }
    }

    private fun onEndDateResult(bundle: Bundle) {
        // Unlike the note, a missing "date" is not skipped: getLong returns 0L and that value is
        // still sent to updateEndDate.
        bundle.getLong("date", 0L).let { date ->
            viewModel.updateEndDate(date)
        }
    }

    private fun onEventTimeResult(bundle: Bundle) {
        // Missing entries default to 0, so a bundle without times sets both start and end to
        // 00:00.
        viewModel.updateEventTime(
            bundle.getInt("start_hour", 0),
            bundle.getInt("start_min", 0),
            bundle.getInt("end_hour", 0),
            bundle.getInt("end_min", 0),
        )
    }

    private fun onEventTimeSelectResult(bundle: Bundle) {
        viewModel.updateEventTime(
            bundle.getInt("start_hour", 0),
            bundle.getInt("start_min", 0),
            bundle.getInt("end_hour", 0),
            bundle.getInt("end_min", 0),
        )
    }

    private fun onLocationResult(bundle: Bundle) {
        // The parcelable may be null, and a null is passed through, which has the same effect as
        // onLocationCleared.
        viewModel.updateLocation(
            BundleCompat.getParcelable(
                bundle,
                "location_prediction",
                LocationPredictionDomainModel::class.java
            )
        )
    }

    private fun onLabelPickResult(bundle: Bundle) {
        // A missing label leaves the selection unchanged. The edit flag is checked independently,
        // so a bundle can both select a label and open the editor.
        BundleCompat.getParcelable(bundle, "selected_label", NorroTiaLabel::class.java)?.let { label ->
            viewModel.selectLabel(label)
        }

        if (bundle.getBoolean("show_label_edit", false)) {
            withState(viewModel) { state ->
                launchLabelEditor(state)
            }
        }
    }

    private fun launchLabelEditor(state: PublicEventEditState) {
        // The editor is opened for the current norroTiaId. Its result is ignored, and
        // onLabelEditActivityResult simply reopens the label picker.
        val intent = navigation.createEventLabelEditIntent(this, state.norroTiaId)
        labelEditActivityResultLauncher?.launch(intent)
    }

    private fun onLabelEditActivityResult(result: ActivityResult) {
        // show label list
        openLabelPicker()
    }

    private fun onLabelEditDone() {
        // show label list
        openLabelPicker()
    }

    private fun onStartDateResult(bundle: Bundle) {
        bundle.getLong("date", 0L).let { date ->
            viewModel.updateStartDate(date)
        }
    }

    private fun showPhotoPicker() {
        // The picker is offered only the remaining slots, computed as MAX_IMAGE_COUNT minus the
        // current count. With 3 images it gets 10 - 3 = 7. The result listener is registered again
        // each time, and the new registration replaces the previous one for the same key.
        lifecycleScope.launch {
            supportFragmentManager.beginTransaction()
                .apply {
                    withState(viewModel) { state ->
                        add(
                            PhotoPickerFragment.newInstance(MAX_IMAGE_COUNT - state.imageUris.size, false),
                            "PhotoPickerFragment"
                        )
                    }
                }
                .commit()
            supportFragmentManager.setFragmentResultListener(
                "PhotoPickerFragment#request_key",
                this@PublicEventEditActivity
            ) { _, bundle ->
                val filePaths = bundle.getStringArray("file_paths")
                // A null path array is ignored. Otherwise every returned path is added in order.
                filePaths?.forEach {
                    viewModel.addImageUrl(it)
                }
            }
        }
    }

    private fun openLabelPicker() {
        withState(viewModel) { state -> openLabelPickerDialog(state) }
    }

    private fun openLabelPickerDialog(state: PublicEventEditState) {
        // The label picker needs a selected label, so while none is selected yet (labels still
        // loading) a tap does nothing.
        val selectedLabel = state.selectedLabel ?: return
        PublicEventLabelPickerDialogFragment.newInstance(
            "label_pick",
            state.norroTiaId,
            selectedLabel
        ).show(supportFragmentManager, "label_picker")
    }

    private fun showNoteDialog(note: String) {
        // REQUEST_KEY_NOTE serves as both the result key and the fragment tag, so the dialog's
        // result reaches onNoteResult.
        NoteEditDialogFragment.newInstance(REQUEST_KEY_NOTE, note)
            .show(supportFragmentManager, REQUEST_KEY_NOTE)
    }

    private fun openStartTimeDialog(state: PublicEventEditState) {
        openTimeSelectDialog(EventTimeType.START, state)
    }

    private fun openEndTimeDialog(state: PublicEventEditState) {
        openTimeSelectDialog(EventTimeType.END, state)
    }

    /**
     * Both start and end hour and minute are always passed, whatever the type. When no label is
     * selected, the dialog color falls back to the green color resource.
     */
    private fun openTimeSelectDialog(type: EventTimeType, state: PublicEventEditState) {
        navigation.openTimeSelectDialog(
            this,
            type,
            viewModel.getHour(state.startAt),
            viewModel.getMinute(state.startAt),
            viewModel.getHour(state.endAt),
            viewModel.getMinute(state.endAt),
            state.selectedLabel?.displayColor ?: ContextCompat.getColor(application, ColorRes.green),
            false
        )
    }

    private fun openStartDateDialog(state: PublicEventEditState) {
        openDateSelectDialog(PublicEventDateType.START, state.norroTiaId, state.startAt, state.selectedLabel)
    }

    private fun openEndDateDialog(state: PublicEventEditState) {
        openDateSelectDialog(PublicEventDateType.END, state.norroTiaId, state.endAt, state.selectedLabel)
    }

    /**
     * Gets the same green fallback as the time dialog when no label is selected. The type tells
     * the dialog which result key it will answer on.
     */
    private fun openDateSelectDialog(
        type: PublicEventDateType,
        norroTiaId: Long,
        at: Long,
        norroTiaLabel: NorroTiaLabel?
    ) {
        navigation.openDateSelectDialog(
            this,
            norroTiaId,
            type,
            at,
            norroTiaLabel?.displayColor ?: ContextCompat.getColor(application, ColorRes.green)
        )
    }

    companion object {
        private const val REQUEST_KEY_LOCATION = "location"
        private const val REQUEST_KEY_NOTE = "note"
        /**
         * Public, since it sets the limit on images that the photo picker may add.
         */
        const val MAX_IMAGE_COUNT = 10

        /**
         * With only norroTiaId given, the intent opens the screen in NEW mode with every optional
         * argument null.
         */
        fun createIntent(
            context: Context,
            norroTiaId: Long,
            publicEventId: String? = null,
            startAt: Long? = null,
            endAt: Long? = null,
            editType: EditMode = EditMode.NEW,
            referer: AnalyticsEvent.PublicEventCreateOk.CreateReferer? = null
        ): Intent {
            return Intent(context, PublicEventEditActivity::class.java).apply {
                val args = PublicEventEditViewModel.Args(norroTiaId, publicEventId, startAt, endAt, editType, referer)
                // "mavericks:arg" is the extra key that the Mavericks viewModel delegate reads its
                // arguments from.
                putExtra("mavericks:arg", args)
            }
        }
    }

    private fun onWithoutEndAtChanged(value: Boolean) {
        viewModel.updateWithoutEndAt(value)
    }

    private fun onLabelClicked() {
        openLabelPicker()
    }

    private fun onNoteClicked(note: String) {
        showNoteDialog(note)
    }

    private fun onLocationClicked(location: String) {
        navigation.openLocationPicker(this, REQUEST_KEY_LOCATION, location)
    }

    private fun onLocationCleared() {
        // Passing null clears the location, the same path taken when the picker returns nothing.
        viewModel.updateLocation(null)
    }

    private fun onUrlChanged(url: String) {
        viewModel.updateUrl(url)
    }

    private fun onUrlCleared() {
        // Clearing sends an empty string, not null, to updateUrl.
        viewModel.updateUrl("")
    }

    private fun onBackRequested() {
        handleBackPress()
    }

    private fun onPublishClicked() {
        // Only starts publishing; the result is handled by the publishAsync observer set up in
        // onCreate.
        viewModel.publish()
    }

    private fun onPhotoAddClicked() {
        showPhotoPicker()
    }

    private fun onRemoteImageRemoved(index: Int) {
        // The screen's index is forwarded unchanged to remoteImageAt.
        viewModel.remoteImageAt(index)
    }

    private fun onImageAddRequested() {
        showPhotoPicker()
    }

    private fun onEventNameChanged(name: String) {
        viewModel.updateEventName(name)
    }

    private fun onAllDayChanged(allDay: Boolean) {
        viewModel.updateAllDay(allDay)
    }
}
