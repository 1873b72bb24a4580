/*
 * Runs a Facebook sign-in flow as Mavericks state. login() starts the SDK's read-permission login
 * only when no attempt is already Loading. The registered callback turns the SDK's success, cancel
 * or error into state. A successful login's access token goes to the local sign-in use case on the
 * network scheduler, and its Async result is mirrored into both state fields. The callback is
 * registered in init and unregistered in onCleared, so the injected CallbackManager is tied to
 * this view model's lifetime.
 */
package works.jubilee.timetree.ui.thirdpartysignin

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import javax.inject.Provider
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import app.rx.AppRxSchedulers
import works.jubilee.timetree.domain.account.LocalUserSignInUseCase
import works.jubilee.timetree.mavericks.executeOn

class FacebookSignInViewModel @AssistedInject constructor(
    @Assisted state: State,
    facebookSdkInitializerProvider: Provider<FacebookInitializer>,
    private val rxSchedulers: AppRxSchedulers,
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager,
    private val signInUser: LocalUserSignInUseCase
) : BaseMvRxViewModel<FacebookSignInViewModel.State>(state) {
    
    init {
        // initialize facebook sdk
        facebookSdkInitializerProvider.get()
        
        // Whenever signIn turns into Fail, the Facebook session is logged out.
        onAsync(State::signIn, onFail = { loginManager.logOut() })
        
        // The SDK reports its login result through this callback, which only receives it because
        // logInWithPermissions passes the same callbackManager.
        loginManager.registerCallback(callbackManager, FacebookLoginCallback())
    }
    
    private fun runWhenIdle(block: () -> Unit) {
        withState { state ->
            guardProcessing(block, state)
        }
    }
    
    private fun logInWithPermissions(fragment: Fragment) {
        loginManager.logInWithReadPermissions(fragment, callbackManager, loginPermissions)
    }
    
    /**
     * If processingAsync is Loading, the request is dropped, so a second tap during an ongoing
     * login does nothing. Otherwise the state is marked Loading and then block runs.
     */
    private fun guardProcessing(block: () -> Unit, state: State) {
        if (state.processingAsync is Loading<*>) {
            return
        }
        
        setState {
            markProcessing(this)
        }
        
        block.invoke()
    }
    
    private fun markProcessing(state: State): State {
        return state.copy(processingAsync = Loading(Unit))
    }
    
    private fun handleAccessToken(accessToken: AccessToken) {
        withState { state ->
            signInWithToken(accessToken, state)
        }
    }
    
    private fun signInWithToken(token: AccessToken, state: State) {
        // A sign-in that is already Loading is not started again, so a repeated onSuccess causes
        // only one use-case call.
        if (state.signIn is Loading<*>) {
            return
        }
        
        signInUser.execute(
                LocalUserSignInUseCase.SignInParams.FacebookSignInParams(token)
            ).executeOn(rxSchedulers.network, ::reduceSignInResult)
    }
    
    /**
     * The use case's Async is stored as-is in signIn, and a Unit-typed copy goes into
     * processingAsync. For example, Success(42L) gives signIn = Success(42L) and processingAsync =
     * Success(Unit). Uninitialized keeps the previous processingAsync.
     */
    private fun reduceSignInResult(state: State, result: Async<Long>): State {
        return state.copy(
            processingAsync = when (result) {
                is Loading<*> -> Loading()
                is Success<*> -> Success(Unit)
                is Fail<*> -> Fail(result.error)
                else -> state.processingAsync
            },
            signIn = result
        )
    }
    
    override fun onCleared() {
        super.onCleared()
        
        loginManager.unregisterCallback(callbackManager)
    }
    
    fun login(fragment: Fragment) {
        runWhenIdle {
            logInWithPermissions(fragment)
        }
    }
    
    /**
     * processingAsync covers the whole flow, from the SDK login through the sign-in. signIn holds
     * only the use-case result.
     */
    data class State(
        val processingAsync: Async<Unit> = Uninitialized,
        val signIn: Async<Long> = Uninitialized
    ) : MavericksState
    
    inner class FacebookLoginCallback : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            handleAccessToken(result.accessToken)
        }
        
        override fun onCancel() {
            // A cancelled login becomes Fail(RequestCanceled), which also releases the Loading
            // guard so login() can run again.
            setState {
                withCancelled(this)
            }
        }
        
        override fun onError(error: FacebookException) {
            // An SDK error ends processing as Fail, which likewise re-enables login().
            setState { 
                withError(error, this)
            }
        }
        
        private fun withCancelled(state: State): State {
            return state.copy(processingAsync = Fail(RequestCanceled()))
        }
        
        private fun withError(error: FacebookException, state: State): State {
            return state.copy(processingAsync = Fail(error))
        }
    }
    
    /**
     * Lets Hilt build this view model with an initial State supplied at runtime.
     */
    @dagger.assisted.AssistedFactory
    
    interface ThirdPartySignInAssistedFactory : ViewModelFactory<FacebookSignInViewModel, State> {
        override fun create(state: State): FacebookSignInViewModel
    }
    
    /**
     * Mavericks looks up its view-model factory on the companion, which is delegated here to
     * HiltMavericksViewModelFactory.
     */
    companion object : MavericksViewModelFactory<FacebookSignInViewModel, State> by HiltMavericksViewModelFactory(
        FacebookSignInViewModel::class.java,
        { null }
    )
    
}

/**
 * Only this one read permission is requested at login.
 */
private val loginPermissions = listOf("public_profile")
