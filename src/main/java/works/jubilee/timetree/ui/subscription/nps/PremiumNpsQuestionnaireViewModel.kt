/*
 * Holds the answers of a premium NPS questionnaire and sends them. The initial score and answers
 * come from Args, and the setters update them in the Mavericks State. submit checks the answers
 * and takes the subscribe reasons from state on the first send, judged by a stored send count of
 * zero, or from stored preferences afterwards. It then logs an analytics event and runs the send
 * use case off the main thread, exposing progress in submitAsync. The assisted factory and
 * companion let Mavericks build the view model from a State.
 */
package works.jubilee.timetree.ui.subscription.nps

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.BaseMvRxViewModel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.subscription.PremiumNps
import works.jubilee.timetree.domain.subscription.SubscribeReason
import works.jubilee.timetree.domain.subscription.SendPremiumNpsUseCase
import app.analytics.AnalyticsEvent.PremiumNpsSend
import app.analytics.EventLogger
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class PremiumNpsQuestionnaireViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val premiumNpsCommand: SendPremiumNpsUseCase,
    private val premiumManager: PremiumPreferences,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventLogger: EventLogger
) : BaseMvRxViewModel<PremiumNpsQuestionnaireViewModel.State>(state) {

    init {
        // Shows the subscribe reasons section only when no NPS has been sent yet, as read when the
        // view model is created.
        setState { copy(isSubscribeReasonsVisible = isFirstPremiumNpsSend) }
    }

    // Subscribe reasons are only asked for on the first NPS submission.
    private val isFirstPremiumNpsSend: Boolean
        get() = premiumManager.premiumNpsSendCount == 0

    fun setFavoriteFeatures(features: List<SubscribeReason>) = setState {
        copy(favoriteFeatures = features)
    }

    fun setReason(reason: String) = setState { copy(reason = reason) }

    fun setSubscribeReasons(reasons: List<SubscribeReason>) = setState { copy(subscribeReasons = reasons) }

    fun submit() = withState { state ->
        if (state.favoriteFeatures.isEmpty() || isFirstPremiumNpsSend && state.subscribeReasons.isEmpty()) {
            // Incomplete answers are dropped without any state change. Because && binds tighter
            // than ||, a send count of 0 with favorites [A] and no subscribe reasons returns here,
            // while a count of 2 with the same answers goes on.
            return@withState
        }
        // On later sends the reasons saved in preferences are reused instead of being asked again.
        val subscribeReasons = if (isFirstPremiumNpsSend) {
            state.subscribeReasons
        } else {
            premiumManager.subscribeReasonList
        }
        // The block runs on the computation dispatcher, and execute writes Loading, then Success
        // or Fail, into submitAsync.
        suspend {
            eventLogger.logEvent(PremiumNpsSend)
            // A reason that was never entered is sent as an empty string.
            val reason = state.reason.orEmpty()
            // Combines the score, the reason, the retention day from the local user repository and
            // both reason lists.
            val premiumNps = PremiumNps(
                state.score,
                reason,
                localUserRepository.userStatusRetentionDay,
                subscribeReasons,
                state.favoriteFeatures)
            premiumNpsCommand.invoke(premiumNps)
        }.execute(appCoroutineDispatchers.computation) { copy(submitAsync = it) }
    }

    data class State(
        @PersistState val score: Int = 0,
        @PersistState val reason: String? = null,
        @PersistState val subscribeReasons: List<SubscribeReason> = emptyList(),
        @PersistState val favoriteFeatures: List<SubscribeReason> = emptyList(),
        val isSubscribeReasonsVisible: Boolean = false,
        val submitAsync: Async<Unit> = Uninitialized
    ) : MavericksState {
        /**
         * Builds the initial state from Args and leaves visibility and submit status at their
         * defaults.
         */
        constructor(args: Args) : this(args.score, args.reason, args.subscribeReasons, args.favoriteFeatures)
    }

    @dagger.assisted.AssistedFactory
    interface ViewModelFactory : mavericks.ViewModelFactory<PremiumNpsQuestionnaireViewModel, State> {
        /**
         * Creates the view model with the given initial state, with the other constructor
         * arguments injected.
         */
        override fun create(state: State): PremiumNpsQuestionnaireViewModel
    }

    companion object : MavericksViewModelFactory<PremiumNpsQuestionnaireViewModel, State> by HiltMavericksViewModelFactory<PremiumNpsQuestionnaireViewModel, State>(
        PremiumNpsQuestionnaireViewModel::class.java, { null })

    /**
     * Screen arguments. Here reason is non-null, but in State it is nullable.
     */
    @Parcelize
    data class Args(
        val score: Int,
        val reason: String,
        val subscribeReasons: List<SubscribeReason>,
        val favoriteFeatures: List<SubscribeReason>
    ) : Parcelable
}
