/*
 * Loads a NorroTia's interest messages, lets the screen attach images to them by position, and
 * uploads the edited list. On creation it fetches messages from the repository and wraps each in
 * an editable NorroTiaInterestMessageState with a TextFieldState and a placeholder. It then pads
 * the list with blank entries up to the number of placeholders. The list lives in
 * State.interestMessages as an Async, and image changes and saving both return early while it
 * holds no value. Saving maps entries back to NorroTiaInterestMessage and records progress in
 * saveInterestMessagesAsync.
 */
package works.jubilee.timetree.norrotia.interestmessage

import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.text.input.TextFieldState
import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageId
import calendar.official.InterestMessageRepository
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.domain.cyranix.usecase.UploadInterestMessagesUseCase
import works.jubilee.timetree.norrotia.interestmessage.NorroTiaInterestMessageSettingViewModel.State

/**
 * The State arrives through the assisted factory at creation time, while the repository and upload
 * use case are injected.
 */
class NorroTiaInterestMessageSettingViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val norroTiaInterestMessageRepository: InterestMessageRepository,
    private val saveInterestMessages: UploadInterestMessagesUseCase,
) : MavericksViewModel<State>(state) {

    /**
     * Mavericks looks up the view model factory on the companion, and creation is delegated to
     * HiltMavericksViewModelFactory.
     */
    companion object : MavericksViewModelFactory<NorroTiaInterestMessageSettingViewModel, State> by HiltMavericksViewModelFactory<NorroTiaInterestMessageSettingViewModel, State>(
        NorroTiaInterestMessageSettingViewModel::class.java,
        { null },
    )

    init {
        // The fetch starts as soon as the view model exists, so the screen does not have to
        // request the first load.
        fetchInterestMessages()
    }

    data class State(
        val norroTiaId: Long,
        val interestMessages: Async<List<NorroTiaInterestMessageState>> = Uninitialized,
        val saveInterestMessagesAsync: Async<Unit> = Uninitialized,
    ) : MavericksState {
        /**
         * Builds the initial state from the screen's Args, with both Async fields starting as
         * Uninitialized.
         */
        constructor(args: Args) : this(norroTiaId = args.norroTiaId)

        /**
         * True only when the list is loaded as Success and at least one entry has text undo
         * history or a changed image. It is false while the list is uninitialized, loading or
         * failed.
         */
        val isEdited: Boolean
            get() {
                return (interestMessages as? Success<List<NorroTiaInterestMessageState>>)?.invoke()?.any {
                    it.isEditedText() || it.isEditedImage
                } ?: false
            }

        /**
         * Needs a loaded list where no entry has an image without text and at least one entry is
         * not empty. Example: ten entries where only one holds text "hi" gives true. Adding an
         * image to a blank entry makes it false.
         */
        val canSaveInterestMessages: Boolean
            get() {
                return (interestMessages as? Success<List<NorroTiaInterestMessageState>>)?.invoke()?.let { list ->
                    list.none { it.isInvalid() } && list.any { !it.isEmpty() }
                } ?: false
            }
    }

    fun fetchInterestMessages() {
        // withState supplies the current state, so the fetch uses the current norroTiaId.
        withState {
            launchFetch(
                state = it,
            )
        }
    }

    fun saveInterestMessages() {
        withState {
            launchSave(
                state = it,
            )
        }
    }

    fun setInterestImage(
        imageUri: Uri?,
        imageFilePath: String?,
        selectInterestImageOrder: Int,
    ) {
        // A negative order is ignored. An order past the end of the list matches no index and
        // leaves every entry unchanged.
        if (selectInterestImageOrder < 0) return
        withState {
            applyInterestImage(
                uri = imageUri,
                filePath = imageFilePath,
                order = selectInterestImageOrder,
                state = it,
            )
        }
    }

    // region launches

    private fun launchFetch(
        state: State,
    ) {
        // execute stores Loading first and then Success or Fail through the reducer, so a thrown
        // repository error becomes Fail rather than a crash.
        viewModelScope.launch {
            suspend {
                // A loaded message at position order gets the placeholder with the same index.
                // Positions beyond the ten placeholders fall back to the tenth example.
                val placeholderTextResIds = NorroTiaInterestMessageState.placeholderTextResIdList
                norroTiaInterestMessageRepository
                    .getInterestMessages(
                        norroTiaId = state.norroTiaId,
                    )
                    .let { messages ->
                        buildList {
                            addAll(
                                messages.mapIndexed { order, message ->
                                    NorroTiaInterestMessageState(
                                        id = message.id,
                                        messageState = TextFieldState(message.message),
                                        imageUri = message.imageUri,
                                        imageFilePath = message.imageFilePath,
                                        placeholderTextResId = placeholderTextResIds.getOrElse(order) {
                                            app.resources4.StringResources.pubcal_interest_message_example_10
                                        },
                                    )
                                }
                            )
                            // Fill the remaining slots with empty messages, one per placeholder.
                            if (messages.size < placeholderTextResIds.size) {
                                // Example: three loaded messages give indices 3 until 10, which
                                // adds seven blank entries for a total of ten. With twelve loaded
                                // messages this branch is skipped and nothing is padded.
                                addAll(
                                    (messages.size until placeholderTextResIds.size).map {
                                        NorroTiaInterestMessageState(
                                            id = null,
                                            messageState = TextFieldState(""),
                                            imageUri = null,
                                            imageFilePath = null,
                                            placeholderTextResId = placeholderTextResIds[it],
                                        )
                                    }
                                )
                            }
                        }
                    }
            }.execute(
                reducer = { withInterestMessages(this, it) },
            )
        }
    }

    private fun launchSave(
        state: State,
    ) {
        // Proceeds only when the list holds a value. The snapshot comes from the state at call
        // time, so text typed after this point is not included in this upload.
        val interestMessages = state.interestMessages() ?: return
        // Entries without an id, such as padding slots, are sent with a null id. Text is read from
        // each TextFieldState at this moment.
        val norroTiaInterestMessages = interestMessages.map {
            NorroTiaInterestMessage(
                id = it.id,
                message = it.messageState.text.toString(),
                imageUri = it.imageUri,
                imageFilePath = it.imageFilePath,
            )
        }
        viewModelScope.launch {
            suspend {
                // The use case is called like a function. Its result or error lands in
                // saveInterestMessagesAsync through execute.
                saveInterestMessages(
                    norroTiaId = state.norroTiaId,
                    interestMessages = norroTiaInterestMessages,
                )
            }.execute(
                reducer = { withSaveAsync(this, it) },
            )
        }
    }

    private fun applyInterestImage(
        uri: Uri?,
        filePath: String?,
        order: Int,
        state: State,
    ) {
        // Image selection does nothing until the list has loaded.
        val interestMessages = state.interestMessages() ?: return
        // Replaces only the entry at order with a copy that carries the new uri and path. Passing
        // nulls clears the image but still sets isEditedImage.
        setState {
            withInterestMessages(
                interestMessages.mapIndexed { index, interestMessage ->
                    if (order == index) {
                        interestMessage.copy(
                            imageUri = uri,
                            imageFilePath = filePath,
                            isEditedImage = true,
                        )
                    } else {
                        interestMessage
                    }
                },
                this,
            )
        }
    }

    // endregion

    // region reducers

    private fun withInterestMessages(
        interestMessages: List<NorroTiaInterestMessageState>,
        state: State,
    ): State = state.copy(
        interestMessages = Success(interestMessages),
    )

    /**
     * This overload serves execute and stores Loading, Success or Fail as given. The other
     * overload wraps a plain list in Success.
     */
    private fun withInterestMessages(
        state: State,
        interestMessagesAsync: Async<List<NorroTiaInterestMessageState>>,
    ): State = state.copy(
        interestMessages = interestMessagesAsync,
    )

    /**
     * Holds save progress so the screen can react to Loading, Success or Fail.
     */
    private fun withSaveAsync(
        state: State,
        saveAsync: Async<Unit>,
    ): State = state.copy(
        saveInterestMessagesAsync = saveAsync,
    )

    // endregion

    data class NorroTiaInterestMessageState(
        val id: NorroTiaInterestMessageId?,
        val messageState: TextFieldState,
        val imageUri: Uri?,
        val imageFilePath: String?,
        val isEditedImage: Boolean = false,
        val placeholderTextResId: Int,
    ) {
        // Depends on the TextFieldState undo history rather than comparing against the loaded
        // text. Undoing every change makes it false again.
        fun isEditedText(): Boolean = messageState.undoState.canUndo

        // Empty means no server id, blank text and no image. A loaded message keeps its id, so it
        // never counts as empty even when its text is cleared.
        fun isEmpty(): Boolean = id == null && messageState.text.isBlank() && imageUri == null && imageFilePath == null

        // An entry with an image but blank text blocks saving through canSaveInterestMessages.
        fun isInvalid(): Boolean = messageState.text.isBlank() && (imageUri != null || imageFilePath != null)

        companion object {
            // Its size of ten sets the list length that launchFetch pads up to.
            val placeholderTextResIdList = listOf(
                app.resources4.StringResources.pubcal_interest_message_example_1,
                app.resources4.StringResources.pubcal_interest_message_example_2,
                app.resources4.StringResources.pubcal_interest_message_example_3,
                app.resources4.StringResources.pubcal_interest_message_example_4,
                app.resources4.StringResources.pubcal_interest_message_example_5,
                app.resources4.StringResources.pubcal_interest_message_example_6,
                app.resources4.StringResources.pubcal_interest_message_example_7,
                app.resources4.StringResources.pubcal_interest_message_example_8,
                app.resources4.StringResources.pubcal_interest_message_example_9,
                app.resources4.StringResources.pubcal_interest_message_example_10,
            )
            // A blank entry with no id, text or image that uses the first placeholder.
            val dummy = NorroTiaInterestMessageState(
                id = null,
                messageState = TextFieldState(""),
                imageUri = null,
                imageFilePath = null,
                placeholderTextResId = placeholderTextResIdList.first(),
            )
        }
    }

    /**
     * Dagger generates this factory so that the State can be passed at runtime next to the
     * injected dependencies.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<NorroTiaInterestMessageSettingViewModel, State> {
        override fun create(state: State): NorroTiaInterestMessageSettingViewModel
    }

    /**
     * Parcelable screen arguments whose norroTiaId feeds the secondary State constructor.
     */
    @Parcelize
    data class Args(val norroTiaId: Long) : Parcelable
}
