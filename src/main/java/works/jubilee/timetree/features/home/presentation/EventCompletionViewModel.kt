/*
 * Turns a picked image into suggested calendar events and routes the user's choice of how to
 * create an event. A picked image sets completionResult to Loading and starts the completion use
 * case under one cancellable job. The job ends in Success, a no-results Fail, or a Fail carrying
 * the thrown error. Each user choice is written into State.viewAction for the UI. After an event
 * is saved, onEventCreated attaches the source image and moves the calendar to that event's date.
 * It then closes the flow, or keeps it open while some suggestions are still not created.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import works.jubilee.timetree.domain.aicompletion.AiCompletionResult
import app.analytics.AnalyticsEvent.EventCreateOk
import android.content.Context
import app.calendar3.EventAttachmentActivities
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import event.creation.EventCreationSource
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.MavericksViewModel
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import app.resources4.StringResources
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.features.home.usecase.AiImageCompletionUseCase
import works.jubilee.timetree.mavericks.mapOneShotEventFlow
import works.jubilee.timetree.photopicker.PhotoPickerLauncher.MediaSource

class EventCompletionViewModel @AssistedInject constructor(
    @Assisted initialState: EventCompletionViewModel.State,
    @ApplicationContext private val context: Context,
    private val localDateProvider: Provider<LocalDate>,
    private val zoneIdProvider: Provider<ZoneId>,
    private val calendarDisplayState: CalendarState,
    private val imageEventCompletionUseCase: AiImageCompletionUseCase,
    private val eventActivityRepository: EventAttachmentActivities,
) : MavericksViewModel<EventCompletionViewModel.State>(initialState) {
    /**
     * createdEvents collects suggestions already turned into events, and selectedEvent is the
     * suggestion currently being created; onEventCreated combines the two to decide whether every
     * suggestion is done.
     */
    data class State(
        val viewAction: ViewAction? = null,
        val refererValue: EventCreateOk.EventReferer = EventCreateOk.EventReferer.Button,
        val completionResult: Async<AiCompletionResult> = Uninitialized,
        val createdEvents: List<AiCompletionEvent> = emptyList(),
        val selectedEvent: AiCompletionEvent? = null,
    ) : MavericksState

    sealed class ViewAction {
        class MessageAction(val message: String) : ViewAction()
        class ScanCreation : ViewAction()
        class DirectCreation(val displayDate: LocalDate, val selectedDate: LocalDate) : ViewAction()
        class EventSelection(val event: AiCompletionEvent, val suppressConfirmDialog: Boolean) : ViewAction()
    }

    val viewAction by mapOneShotEventFlow(State::viewAction)
    /**
     * Holds the running completion request, so that a new pick, a dismissal or a disposal can
     * cancel it before a stale result overwrites newer state.
     */
    private var eventCompletionJob: Job? = null

    fun onImagePicked(imageFile: File, mediaSource: MediaSource) {
        // The media source is stored as the referer value; direct creation later resets it to
        // Button.
        val referer = when (mediaSource) {
            MediaSource.Camera -> EventCreateOk.EventReferer.Camera
            MediaSource.Photo -> EventCreateOk.EventReferer.Album
        }
        // Loading carries the image file with an empty event list as its value, so the source
        // image is already in state while the request runs.
        setState {
            copy(
                completionResult = Loading(AiCompletionResult(imageFile, emptyList())),
                refererValue = referer,
            )
        }
        // Cancels any earlier request so only the latest image's result lands in state.
        eventCompletionJob?.cancel()
        eventCompletionJob = viewModelScope.launch {
            // A calendar must be selected; requireNotNull throws if calendarId is null.
            val result = imageEventCompletionUseCase(requireNotNull(calendarDisplayState.calendarId).toLong(), imageFile)
            if (result.isSuccess) {
                result.getOrThrow().let { completion ->
                    if (completion.events.isNotEmpty()) {
                        setState {
                            copy(completionResult = Success(completion))
                        }
                    } else {
                        // An empty event list is turned into a Fail with the NO_RESULTS error, so
                        // the UI takes the same error path as a failed request.
                        val noResults = Fail<AiCompletionResult>(CommonError.create(ApiErrorCode.NO_RESULTS), null)
                        setState {
                            copy(completionResult = noResults)
                        }
                    }
                }
            }
            // Failures returned inside the Result, not thrown, end up here as Fail.
            result.onFailure { ex ->
                setState {
                    copy(completionResult = Fail(ex))
                }
            }
        }
    }

    /**
     * Remembers the chosen suggestion so onEventCreated can count it as created, and asks the UI
     * to open it without a confirm dialog.
     */
    fun onEventSelected(event: AiCompletionEvent) {
        setState {
            copy(
                viewAction = ViewAction.EventSelection(event = event, suppressConfirmDialog = true),
                selectedEvent = event,
            )
        }
    }

    /**
     * Clears the results and any pending action but keeps refererValue and selectedEvent.
     */
    fun onDismissRequest() {
        eventCompletionJob?.cancel()
        setState {
            copy(
                viewAction = null,
                completionResult = Uninitialized,
                createdEvents = emptyList(),
            )
        }
    }

    /**
     * Unlike onDismissRequest, keeps completionResult and createdEvents, so the suggestions are
     * still there if the UI shows them again.
     */
    fun onDispose() {
        eventCompletionJob?.cancel()
        setState {
            copy(viewAction = null)
        }
    }

    fun onEventCreated(event: OvenEvent) {
        viewModelScope.launch {
            val state = awaitState()
            val completionResult = state.completionResult()
            // The image is attached only when a completion result with a source file exists, and
            // the attachment is created silently.
            completionResult?.sourceImageFile?.let { sourceImageFile ->
                eventActivityRepository.createAttachmentEventActivitiesAsync(
                    context = context,
                    calendarId = event.calendarId,
                    eventId = event.id,
                    filePathList = listOf(sourceImageFile.absolutePath),
                    forceSilent = true,
                )
            }
            // 自動生成したイベントの開始日に移動する
            calendarDisplayState.displayDate = Instant.ofEpochMilli(event.startAt).let { instant ->
                instant.toLocalDate(if (event.allDay) ZoneOffset.UTC else zoneIdProvider.get())
            }
            // Partial tracking applies only when more than one suggestion came back; with one
            // suggestion or none, the flow closes straight away.
            if ((completionResult?.events?.size ?: 0) > 1) {
                val createdEvent = state.createdEvents + state.selectedEvent
                val viewAction = ViewAction.MessageAction(
                    context.getString(StringResources.event_activity_event_create_schedule),
                )
                // Example: with 3 suggestions, 1 already created and the current one selected, 2
                // differs from 3, so the flow stays open with 2 recorded. The next creation makes
                // 3, which equals 3, so the flow closes. filterNotNull drops a missing
                // selectedEvent from the count.
                if ((completionResult?.events?.size == createdEvent.filterNotNull().size)) {
                    // 全て生成が完了したら閉じる
                    onDismissRequest()
                } else {
                    // 一部生成のときは閉じずに生成済みイベントを保存する
                    setState {
                        // Clears selectedEvent so the same suggestion is not counted twice on the
                        // next creation.
                        copy(
                            viewAction = viewAction,
                            selectedEvent = null,
                            createdEvents = createdEvent.filterNotNull(),
                        )
                    }
                }
            } else {
                onDismissRequest()
            }
        }
    }

    fun onEventCreationSourceSelected(source: EventCreationSource) {
        when (source) {
            EventCreationSource.DIRECT -> {
                // Falls back to the provider's date, such as today, when the calendar has no
                // selected date.
                val selectedDate = calendarDisplayState.selectedDate ?: localDateProvider.get()
                val viewAction = ViewAction.DirectCreation(
                    displayDate = calendarDisplayState.displayDate,
                    selectedDate = selectedDate,
                )
                setState {
                    copy(
                        viewAction = viewAction,
                        refererValue = EventCreateOk.EventReferer.Button,
                    )
                }
            }
            EventCreationSource.SCAN -> {
                setState {
                    copy(viewAction = ViewAction.ScanCreation())
                }
            }
            // Album selection sets no view action here.
            EventCreationSource.ALBUM -> Unit
        }
    }

    /**
     * Lets Hilt build the view model with an initial State passed in at creation time.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<EventCompletionViewModel, State> {
        override fun create(state: State): EventCompletionViewModel
    }

    // No custom initial state is provided, so the factory falls back to its default
    companion object : MavericksViewModelFactory<EventCompletionViewModel, State> by HiltMavericksViewModelFactory<EventCompletionViewModel, State>(
        EventCompletionViewModel::class.java,
        { null },
    )
}
