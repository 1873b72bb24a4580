/*
 * Keeps one chat message and its action menu items as Mavericks state, built from parcelable Args,
 * and saves the message's first image through an injected image saver. Dagger assisted injection
 * supplies the saver, and the initial state comes through the Factory, which the companion
 * object's delegate uses to create the view model.
 */
package works.jubilee.timetree.chat.ui

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.net.Uri
import android.os.Parcelable
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory as ViewModelAssistedFactory
import mavericks.HiltMavericksViewModelFactory as ViewModelFactoryDelegate
import works.jubilee.timetree.domain.ImageSaver
import works.jubilee.timetree.domain.chat.model.ChatDomainModel

class ChatActionViewModel @AssistedInject constructor(
    @Assisted initialState: ChatActionViewModel.State,
    private val saveImageToMediaStoreCommand: ImageSaver
) : MavericksViewModel<ChatActionViewModel.State>(initialState) {

    data class State(
        val chatMessage: ChatDomainModel,
        val actionMenus: List<ChatActionMenuItem>
    ) : MavericksState {
        /**
         * Builds state straight from Args, deriving the menu list from the message once at
         * creation.
         */
        constructor(args: Args) : this(
            chatMessage = args.chatMessage,
            actionMenus = args.chatMessage.actionMenusFor(),
        )
    }

    suspend fun saveImage(): Result<Uri> {
        // Reads the latest state; the casts throw unless the message is an ImageType whose first
        // image is a ChatImageModel, and an empty images list also throws.
        val chatMessage = awaitState().chatMessage as ChatDomainModel.ImageType
        val chatImageModel = chatMessage.images[0] as ChatDomainModel.ImageType.ChatImageModel
        // Only the image url is passed, with null as the second argument.
        return saveImageToMediaStoreCommand.invoke(chatImageModel.url, null)
    }

    @Parcelize
    data class Args(
        val chatMessage: ChatDomainModel,
    ) : Parcelable

    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelAssistedFactory<ChatActionViewModel, State> {
        override fun create(state: State): ChatActionViewModel
    }

    companion object : MavericksViewModelFactory<ChatActionViewModel, ChatActionViewModel.State> by ViewModelFactoryDelegate(
        ChatActionViewModel::class.java,
        { null },
    )
}
