/*
 * Backs an announcement dialog that shows a web page. The view reports page-finished, link-click
 * and error events, and the view model turns them into writes to AnnouncementStore and one-shot
 * ViewActions. State is built from Args and holds only the publish date and an error flag. An
 * error sets that flag first, so a later onPageFinished skips recording the publish date.
 */
package works.jubilee.timetree.features.announcement

import android.net.Uri
import android.os.Parcelable
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import timber.log.Timber
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel

class AnnouncementViewModel
    @AssistedInject
    constructor(
        @Assisted initialState: AnnouncementViewModel.State,
        private val announcementDataStore: AnnouncementStore,
        private val replaceHashedUserIdUseCase: SurveyUrlReplacer,
        private val currentTimeProvider: DateTimeProvider,
    ) : MavericksViewModel<AnnouncementViewModel.State>(initialState) {
        // Hilt assisted factory: the dependencies are injected, and only the initial State comes
        // from the caller, through the companion factory below.
        @AssistedFactory
        interface Factory : ViewModelFactory<AnnouncementViewModel, State> {
            override fun create(state: State): AnnouncementViewModel
        }

        // The initial state is never derived from the view model context
        companion object : MavericksViewModelFactory<AnnouncementViewModel, State> by HiltMavericksViewModelFactory<AnnouncementViewModel, State>(
            AnnouncementViewModel::class.java,
            { null },
        )

        private val logger = Timber.tag("AnnouncementDialog")

        sealed class ViewAction {
            data class LaunchChromeCustomTabs(
                val url: Uri,
            ) : ViewAction()

            data object Dismiss : ViewAction()
        }

        // publishDate has no default, so the secondary constructor builds this state from Args.
        // errorReceived is persisted, so a dialog that already failed still skips the publish-date
        // write after its state is restored.
        data class State(
            @PersistState val errorReceived: Boolean = false,
            val publishDate: Instant,
        ) : MavericksState {
            constructor(args: Args) : this(publishDate = args.publishDate)
        }

        @Parcelize
        data class Args(
            val url: Uri,
            val callToAction: AnnouncementDomainModel.CallToAction?,
            val publishDate: Instant,
        ) : Parcelable

        // With no replay and no buffer, an action emitted while nothing collects is lost, and emit
        // suspends until the current collectors take it, so each emission runs in its own
        // coroutine.
        private val mutableViewActionState = MutableSharedFlow<ViewAction>()
        val viewActionState = mutableViewActionState.asSharedFlow()

        private fun sendViewAction(viewAction: ViewAction) {
            viewModelScope.launch { mutableViewActionState.emit(viewAction) }
        }

        // The flag is set before the coroutine starts, so onPageFinished calls made after this see
        // it. Dismiss is sent only after the error time from currentTimeProvider has been stored.
        fun onErrorReceived() {
            setState { copy(errorReceived = true) }

            viewModelScope.launch {
                announcementDataStore.setErrorReceivedAt(currentTimeProvider.get())
                logger.d("set errorReceivedAt")
                sendViewAction(ViewAction.Dismiss)
            }
        }

        // Uri.EMPTY is ignored. Any other link goes through the replacer, and the result is what
        // the view opens as a custom tab.
        fun onLinkClick(url: Uri) {
            if (url == Uri.EMPTY) {
                return
            }
            val processed = replaceHashedUserIdUseCase(url)
            sendViewAction(ViewAction.LaunchChromeCustomTabs(processed))
        }

        // Stores the publish date as the last displayed one only when no error was reported. The
        // check reads the snapshot taken by withState, so an error reported after that snapshot
        // does not stop the write.
        fun onPageFinished() {
            withState {
                viewModelScope.launch {
                    if (it.errorReceived) {
                        logger.d("skip to set publishDate: ${it.publishDate}")
                        return@launch
                    }
                    announcementDataStore.setLastDisplayedPublishDate(it.publishDate)
                    logger.d("set publishDate: ${it.publishDate}")
                }
            }
        }
    }
