/*
 * Holds the state of the password-reset screen and sends the reset email. The screen's Args build
 * the initial State, which picks a PasswordScenario from the logged-in flag. submit runs
 * ForgotPasswordUseCase on the network scheduler and writes each Async step into State.reset, so
 * the view can show loading, success or failure from that field. Instances are created through the
 * HiltMavericksViewModelFactory companion and the assisted factory.
 */
package works.jubilee.timetree.ui.accountforgotpassword

import dagger.assisted.AssistedFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.BaseMvRxViewModel
import android.os.Parcel
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Completable
import mavericks.HiltMavericksViewModelFactory
import app.rx.AppRxSchedulers
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.domain.ForgotPasswordUseCase
import works.jubilee.timetree.inputvalidators.PasswordValidationConfigFactory.PasswordScenario
import works.jubilee.timetree.mavericks.executeOn

class AccountForgotPasswordViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val rxSchedulers: AppRxSchedulers,
    private val forgotPassword: ForgotPasswordUseCase
) : BaseMvRxViewModel<AccountForgotPasswordViewModel.State>(initialState) {
    companion object : MavericksViewModelFactory<AccountForgotPasswordViewModel, State> by
    HiltMavericksViewModelFactory(AccountForgotPasswordViewModel::class.java, { null })

    /**
     * Args is parcelled by hand, so writeToParcel and createFromParcel must keep the same field
     * order: the email first, then the flag as an int (1 for true, 0 for false).
     */
    data class Args(
        val email: String? = null,
        val isLoggedIn: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(email)
            out.writeInt(if (isLoggedIn) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args =
                Args(parcel.readString(), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }

    data class State(
        val resetType: PasswordScenario,
        val reset: Async<Unit> = Uninitialized
    ) : MavericksState {
        /**
         * Maps Args to the scenario: isLoggedIn true gives PasswordReset, and false gives
         * ForgotPassword. reset starts as Uninitialized.
         */
        constructor(args: Args) : this(
            resetType =
            if (args.isLoggedIn)
                PasswordScenario.PasswordReset
            else PasswordScenario.ForgotPassword
        )
    }

    /**
     * The injector supplies rxSchedulers and forgotPassword, while the caller passes only the
     * initial State.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<AccountForgotPasswordViewModel, State> {
        override fun create(state: State): AccountForgotPasswordViewModel
    }

    /**
     * Repeated submits are dropped while reset is Loading, so a double tap sends one request. Once
     * reset is Success or Fail, a new submit starts another request.
     */
    fun submit(email: String) = withState {
        if (it.reset is Loading<*>) {
            // Request already happening, do nothing.
            return@withState
        }
        forgotPassword.execute(ForgotPasswordUseCase.ForgotPasswordParams(email))
            // An email that still has to be registered counts as success.
            .onErrorResumeNext { throwable ->
                if (throwable is CommonError && throwable.errorCode == ApiErrorCode.REQUIRED_EMAIL_REGISTER) {
                    Completable.complete()
                } else {
                    Completable.error(throwable)
                }
            }
            .executeOn(rxSchedulers.network) { copy(reset = it) }
    }
}
