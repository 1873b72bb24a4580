/*
 * Holds the URL of the invite guide page and recomputes it whenever the app locale changes.
 * Mavericks builds the view model through an assisted Hilt factory from an initial state.
 */
package works.jubilee.timetree.ui.onboarding

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.net.TimeTreeUrls

class InviteGuideViewModel @AssistedInject constructor(
    @Assisted private val initialState: State,
    private val localeManager: LocaleManager,
) : MavericksViewModel<InviteGuideViewModel.State>(initialState) {

    data class State(
        val inviteGuideUrl: String? = null,
    ) : MavericksState

    init {
        // Each locale emission runs the reducer, which rebuilds the URL from localeManager rather
        // than from the emitted value.
        localeManager.currentLocaleFlow.execute {
            copy(inviteGuideUrl = TimeTreeUrls.invitedGuideURI(localeManager))
        }
    }

    /**
     * Lets Hilt inject LocaleManager while Mavericks supplies the initial state.
     */
    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelFactory<InviteGuideViewModel, State> {
        override fun create(state: State): InviteGuideViewModel
    }

    /**
     * Mavericks looks up this companion to create the view model through the Hilt factory.
     */
    companion object : MavericksViewModelFactory<InviteGuideViewModel, State> by HiltMavericksViewModelFactory<InviteGuideViewModel, State>(
        InviteGuideViewModel::class.java,
        { null }
    )
}
