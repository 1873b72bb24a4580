/*
 * Holds onboarding screen state: whether the NorroTiaOnboarding experiment is on, and the invite
 * guide URL. Both fields start empty and are filled asynchronously from init, and the URL is
 * refreshed on each locale change.
 */
package works.jubilee.timetree.ui.onboarding

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import app.lifecycle.i_2
import mavericks.ChatAssistedFactory
import mavericks.ChatMavericksViewModelFactory
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry
import works.jubilee.timetree.net.ApiUrls

class NorroTiaOnboardingViewModel(
    private val initialState: NorroTiaOnboardingViewModel.State,
    private val experiments: ExperimentRegistry,
    private val localeManager: LocaleManager
) : i_2<NorroTiaOnboardingViewModel.State>(initialState) {

    init {
        // it() is null while the check is pending or if it failed, so the flag stays false until a
        // true result arrives.
        suspend { experiments.isTrue(ExperimentRegistry.Experiment.NorroTiaOnboarding) }
            .execute { copy(isNorroTiaOnboardingEnabled = it() ?: false) }
        // The emitted locale value is ignored; the URL is rebuilt from localeManager on every
        // emission.
        localeManager.currentLocaleFlow.execute {
            copy(inviteGuideUrl = ApiUrls.invitedGuideURI(localeManager))
        }
    }

    interface NorroTiaOnboardingAssistedFactory : ChatAssistedFactory<NorroTiaOnboardingViewModel, State> {
        override fun create(state: State): NorroTiaOnboardingViewModel
    }

    companion object : MavericksViewModelFactory<NorroTiaOnboardingViewModel, State> by ChatMavericksViewModelFactory(
        NorroTiaOnboardingViewModel::class.java, { null }
    )

    /**
     * The defaults give a disabled flag and no URL until the init work completes.
     */
    data class State(
        val isNorroTiaOnboardingEnabled: Boolean = false,
        val inviteGuideUrl: String? = null,
    ) : MavericksState
}
