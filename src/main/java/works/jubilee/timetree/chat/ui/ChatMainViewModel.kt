package works.jubilee.timetree.chat.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.resources4.StringResources
import works.jubilee.timetree.constant.UserType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.airbnb.mvrx.BaseMvRxViewModel
import works.jubilee.timetree.core.datetime.toDateTimeFormat
import works.jubilee.timetree.data.repository.chat.ChatMessageDataProvider
import works.jubilee.timetree.domain.chat.SendChatImagesCommand
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.type.MicroTimestamp

class ChatMainViewModel @Inject constructor(
    private val chatMessageRepository: ChatMessageDataProvider,
    private val context: Context,
    private val sendChatImagesCommand: SendChatImagesCommand,
    private val localeManager: LocaleManager,
    private val appEventLogger: AppEventLogger,
) : BaseMvRxViewModel<ChatMainViewModel.State>(State()) {

    val displayReadTimestampState = MutableStateFlow<MicroTimestamp?>(null)

    /**
     * Any failure in a coroutine launched with this handler, such as the image loading in
     * openImagePreview, becomes an Error view action instead of crashing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        sendViewAction(ViewAction.Error())
    }

    fun openImagePreview(chatItem: ChatDomainModel.ImageType) {
        viewModelScope.launch(exceptionHandler) {
            when (chatItem.userType) {
                UserType.User -> {
                    val calendarId = awaitState().calendarId
                    // Loads up to 64 images of the calendar's chat around the tapped item
                    val images = chatMessageRepository.loadImages(calendarId, chatItem, 64)
                    // imageUris, userNames and timestamps are parallel lists, so index i in each
                    // describes the same image.
                    val imageUris = images.map { it.imageUri.toString() }
                    val userNames = images.map {
                        it.userName ?: context.getString(StringResources.unknown_user_name)
                    }
                    val timestamps = images.map {
                        it.timestamp.toLocalDateTime()
                            .toDateTimeFormat(context, locale = localeManager.currentLocale)
                            .toString()
                    }
                    // indexOfFirst gives -1 when no loaded image shares the tapped item's
                    // timestamp, so the preview can receive a start index of -1.
                    val startIndex = images.indexOfFirst { it.timestamp == chatItem.timestamp }
                    sendViewAction(ViewAction.ImagePreview(imageUris, userNames, timestamps, startIndex))
                }
                UserType.Guide -> {
                    // Guide messages are previewed on their own, starting at their first image
                    val userNames = listOf(
                        chatItem.userName?.toString() ?: context.getString(StringResources.unknown_user_name)
                    )
                    val timestamps = listOf(
                        chatItem.timestamp.toLocalDateTime()
                            .toDateTimeFormat(context, locale = localeManager.currentLocale)
                            .toString()
                    )
                    // If the image list is empty this throws, and exceptionHandler turns it into
                    // an Error action.
                    val imageUris = listOf(chatItem.images[0].url.toString())
                    sendViewAction(ViewAction.ImagePreview(imageUris, userNames, timestamps, 0))
                }
                else -> Unit
            }
        }
    }

    fun showLoading() = setState { copy(isLoading = true) }

    fun hideLoading() = setState { copy(isLoading = false) }

    fun updateFirstVisiblePosition(firstVisiblePosition: Int) =
        setState { copy(firstVisiblePosition = firstVisiblePosition) }

    fun sendImages(
        filePaths: List<String>,
        mediaSource: PhotoPickerLauncher.MediaSource,
    ) = withState { state ->
        viewModelScope.launch {
            sendChatImagesCommand(state.calendarId, filePaths)
            // Runs only after the send command returns, so a failed send is not logged; the flag
            // is true only for camera shots.
            appEventLogger.logImageSent(state.calendarId, mediaSource == PhotoPickerLauncher.MediaSource.Camera)
        }
    }

    /**
     * Returns early when the value is unchanged, so repeated calls don't refresh the read marker
     * or resync read timestamps again.
     */
    fun setForeground(isForeground: Boolean) = withState { state ->
        if (state.isForeground == isForeground) return@withState
        setState { copy(isForeground = isForeground) }
        if (isForeground) {
            updateReadMarker()
            syncReadOtherTimestamps()
        } else {
            // Hide the read marker while the screen is in the background
            displayReadTimestampState.value = null
        }
    }

    /**
     * A new action replaces any earlier one still held in state.
     */
    private fun sendViewAction(action: ViewAction) = setState { copy(action = action) }
}
