/*
 * Runs Sign in with Apple for three flows: signing in, signing up and connecting an account.
 * connect stores the Mode, marks processingAsync Loading and starts SignInWithAppleActivity for a
 * result through an AppleSignInLauncher. The result comes back to onActivityResult, which reads
 * the Code, IdToken and UserName extras and, on RESULT_OK, routes by the stored mode to one of
 * three use cases run on the network scheduler. Each use case's Async is kept in its own field and
 * folded into processingAsync, so the whole attempt can be watched in one place. connect must come
 * first, since the mode has to be set before a result arrives.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.BaseMvRxViewModel
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.rx.AppRxSchedulers
import auth.model.AuthMethod
import auth.AuthDomainModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import androidx.fragment.app.FragmentActivity
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.domain.account.AccountSignInUseCase
import works.jubilee.timetree.domain.account.LocalUserSignInUseCase
import works.jubilee.timetree.domain.account.LocalUserSignUpUseCase
import works.jubilee.timetree.mavericks.executeOn
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.signinwithapple.SignInWithAppleActivity

class AppleSignInViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val rxSchedulers: AppRxSchedulers,
    private val signUpUser: LocalUserSignUpUseCase,
    private val signInUser: LocalUserSignInUseCase,
    private val connectUser: AccountSignInUseCase,
) : BaseMvRxViewModel<AppleSignInViewModel.State>(state), ActivityResultHandler {

    /**
     * The flow chosen for a pending Apple sign-in; submitCode reads it when the result returns to
     * pick which use case to call.
     */
    enum class Mode {
        SignIn,
        SignUp,
        Connect,
    }

    data class State(
        @PersistState val mode: Mode? = null,
        val processingAsync: Async<Unit> = Uninitialized,
        val signIn: Async<Long> = Uninitialized,
        val signUp: Async<LocalUser> = Uninitialized,
        val connect: Async<AuthDomainModel> = Uninitialized,
    ) : MavericksState

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<AppleSignInViewModel, State> {
        override fun create(state: State): AppleSignInViewModel
    }

    /**
     * Mavericks obtains instances through this companion, which delegates creation to
     * HiltMavericksViewModelFactory for this class.
     */
    companion object : MavericksViewModelFactory<AppleSignInViewModel, State> by HiltMavericksViewModelFactory(
        AppleSignInViewModel::class.java,
        { null }
    ) {
        // Request code passed with the Apple sign-in intent to startActivityForResult.
        const val LOGIN_REQUEST_CODE = 0x1234
    }

    /**
     * Extras are checked in order (Code, IdToken, then UserName) before resultCode, so a result
     * with no data, no code or no token fails through reportError whatever its resultCode;
     * UserName may be absent and becomes an empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val intentData = data ?: run {
            reportError(IllegalArgumentException("data not found"))
            return false
        }
        val code = intentData.getStringExtra("Code")
        if (code == null) {
            reportError(IllegalArgumentException("code not found"))
            return false
        }
        val idToken = intentData.getStringExtra("IdToken")
        if (idToken == null) {
            reportError(IllegalArgumentException("idToken not found"))
            return false
        }
        val userName = intentData.getStringExtra("UserName").orEmpty()
        // Only RESULT_OK submits the code and returns true; any other result code records a
        // failure with no cause and returns false.
        when (resultCode) {
            Activity.RESULT_OK -> {
                submitCode(code, idToken, userName)
                return true
            }
            else -> reportError(null)
        }
        return false
    }

    fun connect(fragment: Fragment, mode: Mode) {
        // requireActivity throws if the fragment is not attached to an activity.
        connect(fragment.requireActivity(), mode)
    }

    /**
     * Ignored while an earlier attempt is still Loading; otherwise mode is stored before the
     * launch so the later result can be routed.
     */
    fun connect(activity: FragmentActivity, mode: Mode) = launchIfIdle(mode) {
        activity.runOnUiThread { startAppleSignIn(activity) }
    }

    /**
     * The try yields Unit from startActivityForResult and the catch ends with Unit, so both
     * branches match; a launch failure is stored as Fail(e) directly, not wrapped in
     * RequestCanceled like result errors.
     */
    private fun startAppleSignIn(activity: FragmentActivity) = try {
        val fragment = AppleSignInLauncher(activity, this)
        fragment.startActivityForResult(
            SignInWithAppleActivity.createIntent(
                activity as Activity,
                TimeTreeUrls.appleAuthURI,
                TimeTreeUrls.appleCallbackURI
            ),
            LOGIN_REQUEST_CODE
        )
    } catch (e: Throwable) {
        setState {
            copy(
                processingAsync = Fail(e)
            )
        }
        Unit
    }

    private fun launchIfIdle(mode: Mode, block: () -> Unit) = withState {
        // A second tap during an attempt is dropped here, keeping the first mode and launch.
        if (it.processingAsync is Loading<*>) {
            return@withState
        }
        setState {
            copy(mode = mode, processingAsync = Loading(Unit))
        }
        block()
    }

    /**
     * Any cause, including null, is wrapped in RequestCanceled, so observers see one failure type
     * for a canceled or malformed result.
     */
    private fun reportError(t: Throwable?) = setState {
        copy(processingAsync = Fail(RequestCanceled(t)))
    }

    private fun submitCode(code: String, idToken: String, userName: String) = withState {
        // When mode is null nothing is submitted and processingAsync stays as it was, which is
        // Loading after a normal connect.
        when (it.mode) {
            Mode.SignIn -> signInWithCode(code, idToken)
            Mode.SignUp -> signUpWithCode(code, idToken, userName)
            Mode.Connect -> connectWithCode(code, idToken, userName)
            else -> {}
        }
    }

    private fun signUpWithCode(code: String, idToken: String, userName: String) = withState {
        // Skips the call if the same use case is still Loading from an earlier result.
        if (it.signUp is Loading<*>) {
            return@withState
        }
        signUpUser.execute(
                LocalUserSignUpUseCase.SignUpParams.AppleAccount(
                    code,
                    idToken,
                    userName,
                    AnalyticsEvent.AccountCreateOk.AccountCreateOkReferer.Onboarding,
                )
            ).executeOn(rxSchedulers.network) {
            // Each Async from the use case is stored in signUp and mirrored into processingAsync
            // with its value dropped: Success(user) becomes Success(Unit), and Fail(e) keeps e;
            // Uninitialized leaves processingAsync unchanged.
            copy(
                processingAsync = when (it) {
                    is Loading<*> -> Loading()
                    is Success<*> -> Success(Unit)
                    is Fail<*> -> Fail(it.error)
                    else -> processingAsync
                },
                signUp = it,
            )
        }
    }

    private fun signInWithCode(code: String, idToken: String) = withState {
        if (it.signIn is Loading<*>) {
            return@withState
        }
        // Same flow as sign-up but without a user name; a Success carries a Long, which is stored
        // in signIn.
        signInUser.execute(LocalUserSignInUseCase.SignInParams.AppleSignInParams(code, idToken)).executeOn(rxSchedulers.network) {
            copy(
                processingAsync = when (it) {
                    is Loading<*> -> Loading()
                    is Success<*> -> Success(Unit)
                    is Fail<*> -> Fail(it.error)
                    else -> processingAsync
                },
                signIn = it,
            )
        }
    }

    private fun connectWithCode(code: String, idToken: String, userName: String) = withState {
        if (it.connect is Loading<*>) {
            return@withState
        }
        connectUser.execute(
                AccountSignInUseCase.SignInParams.AppleSignInParams(
                    code,
                    idToken,
                    userName,
                    works.jubilee.timetree.eventlogger.AnalyticsEvent.AccountCreateOk.Referer.Onboarding,
                )
            ).executeOn(rxSchedulers.network) {
            // Applies the same mapping as sign-up, storing the raw Async in connect.
            copy(
                processingAsync = when (it) {
                    is Loading<*> -> Loading()
                    is Success<*> -> Success(Unit)
                    is Fail<*> -> Fail(it.error)
                    else -> processingAsync
                },
                connect = it,
            )
        }
    }
}
