/*
 * Holds the sign-in screen's state and starts account requests: email sign-in, email or guest
 * sign-up, and email or password change. Each public method reads the current state through
 * withState and hands it to a private helper. The helper returns early if the matching Async field
 * is Loading. Otherwise it executes a use case through executeOn with the network scheduler, and
 * the reducer block passed there copies each Async value into its state field. Sign-in and both
 * sign-up paths share calendarIdOnSignedIn, so a running request on any of them blocks the other
 * two.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import dagger.assisted.AssistedFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.BaseMvRxViewModel
import app.analytics.AnalyticsEvent
import account.auth.AuthRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import mavericks.HiltMavericksViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import app.rx.AppRxSchedulers
import works.jubilee.timetree.domain.ChangeAccountEmailUseCase
import works.jubilee.timetree.domain.ChangePasswordUseCase
import works.jubilee.timetree.domain.account.LocalUserSignInUseCase
import works.jubilee.timetree.domain.account.LocalUserSignUpUseCase
import works.jubilee.timetree.mavericks.executeOn

/**
 * Created through the assisted factory below: the initial State is supplied at creation and the
 * remaining dependencies are injected.
 */
class TimeTreeSignInViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val rxSchedulers: AppRxSchedulers,
    private val signUpUser: LocalUserSignUpUseCase,
    private val signInUser: LocalUserSignInUseCase,
    private val changeEmail: ChangeAccountEmailUseCase,
    private val changePassword: ChangePasswordUseCase,
    private val accountRepository: AuthRepository,
) : BaseMvRxViewModel<TimeTreeSignInViewModel.State>(state) {

    /**
     * Each field tracks one request from Uninitialized through Loading to its result.
     * calendarIdOnSignedIn receives the calendar id from sign-in, or -1 after either sign-up.
     */
    data class State(
        val calendarIdOnSignedIn: Async<Long> = Uninitialized,
        val changeEmail: Async<Unit> = Uninitialized,
        val changePassword: Async<Unit> = Uninitialized,
    ) : MavericksState

    /**
     * Reads the uid of the stored email auth, so it is null when no email auth exists.
     */
    val signedInEmail: String?
        get() = accountRepository.getEmailAuth()?.uid

    fun changeEmail(email: String, password: String) = withState { state ->
        requestEmailChange(this, email, password, state)
    }

    /**
     * Arguments are reordered to match the helper's new-then-old signature.
     */
    fun changePassword(oldPassword: String, newPassword: String) = withState { state ->
        requestPasswordChange(this, newPassword, oldPassword, state)
    }

    fun signin(email: String, password: String) = withState { state ->
        requestSignIn(this, email, password, state)
    }

    fun signup(email: String, password: String) = withState { state ->
        requestSignUp(this, email, password, state)
    }

    fun signupAsGuest() = withState { state ->
        requestGuestSignUp(this, state)
    }

    private fun requestEmailChange(
        viewModel: TimeTreeSignInViewModel,
        email: String,
        password: String,
        state: State,
    ) {
        // Ignore the request while one is already running.
        if (state.changeEmail is Loading<*>) return
        viewModel.changeEmail
                .execute(ChangeAccountEmailUseCase.ChangeAccountEmailParams(email = email, password = password)).executeOn(viewModel.rxSchedulers.network) {
            copy(changeEmail = it)
        }
    }

    private fun requestPasswordChange(
        viewModel: TimeTreeSignInViewModel,
        newPassword: String,
        oldPassword: String,
        state: State,
    ) {
        // Only a pending change blocks a second one; a finished or failed one does not.
        if (state.changePassword is Loading<*>) return
        viewModel.changePassword
                .execute(ChangePasswordUseCase.ChangePasswordParams(newPassword = newPassword, oldPassword = oldPassword)).executeOn(viewModel.rxSchedulers.network) {
            copy(changePassword = it)
        }
    }

    private fun requestSignIn(
        viewModel: TimeTreeSignInViewModel,
        email: String,
        password: String,
        state: State,
    ) {
        if (state.calendarIdOnSignedIn is Loading<*>) return
        viewModel.signInUser
                .execute(LocalUserSignInUseCase.SignInParams.EmailSignInParams(email = email, password = password)).executeOn(viewModel.rxSchedulers.network) {
            copy(calendarIdOnSignedIn = it)
        }
    }

    private fun requestSignUp(
        viewModel: TimeTreeSignInViewModel,
        email: String,
        password: String,
        state: State,
    ) {
        if (state.calendarIdOnSignedIn is Loading<*>) return
        // Uses the onboarding referer for the account-created analytics event.
        viewModel.signUpUser.execute(
                LocalUserSignUpUseCase.SignUpParams.TimeTreeAccount(
                    email = email,
                    password = password,
                    referer = AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Onboarding,
                ),
            )
                .map { _ -> -1L }.executeOn(viewModel.rxSchedulers.network) {
            // The map above discards the sign-up result, so a successful sign-up always stores -1
            // here.
            copy(calendarIdOnSignedIn = it)
        }
    }

    private fun requestGuestSignUp(
        viewModel: TimeTreeSignInViewModel,
        state: State,
    ) {
        // Guest sign-up takes no credentials, only the GuestAccount params.
        if (state.calendarIdOnSignedIn is Loading<*>) return
        viewModel.signUpUser
                .execute(LocalUserSignUpUseCase.SignUpParams.GuestAccount)
                .map { _ -> -1L }.executeOn(viewModel.rxSchedulers.network) {
            copy(calendarIdOnSignedIn = it)
        }
    }

    /**
     * Lets Dagger build the view model with the State passed to create.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<TimeTreeSignInViewModel, State> {
        override fun create(state: State): TimeTreeSignInViewModel
    }

    /**
     * Mavericks obtains instances through this companion, which delegates to the Hilt-backed
     * factory for this class.
     */
    companion object : MavericksViewModelFactory<TimeTreeSignInViewModel, State> by HiltMavericksViewModelFactory<TimeTreeSignInViewModel, State>(
        TimeTreeSignInViewModel::class.java,
        { null },
    )
}
