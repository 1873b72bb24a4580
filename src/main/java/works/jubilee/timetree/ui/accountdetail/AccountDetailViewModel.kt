/*
 * Keeps the account-detail state: which sign-in methods (email, Facebook, Apple) are linked, the
 * local user and the premium subscription. It also runs the link and unlink requests. On creation
 * it copies the auth flags and names from the auth repository into state and subscribes to the
 * local user stream. Public methods read a state snapshot through withState, then start a network
 * call whose Async result is reduced back into state. syncAccount refetches the auth objects and
 * logs the Facebook SDK out when none is Facebook, then rebuilds the auth fields. Subscriptions
 * live in one CompositeDisposable that onCleared disposes.
 */
package works.jubilee.timetree.ui.accountdetail

import com.airbnb.mvrx.BaseMvRxViewModel
import account.auth.AuthRepository
import app.analytics.AnalyticsEvent
import auth.model.AuthMethod
import auth.AuthDomainModel
import com.facebook.login.LoginManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Provider
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.rx.AppRxSchedulers
import works.jubilee.timetree.domain.account.AccountSignInUseCase
import works.jubilee.timetree.mavericks.executeOn
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.domain.PremiumStatus
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.RxSchedulers

class AccountDetailViewModel @AssistedInject constructor(
    @Assisted private val state: AccountDetailState,
    private val appRxSchedulers: AppRxSchedulers,
    private val connectUser: AccountSignInUseCase,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val accountRepository: AuthRepository,
    private val premiumManager: PremiumPreferences,
    private val loginManagerProvider: Provider<LoginManager>,
) : BaseMvRxViewModel<AccountDetailViewModel.AccountDetailState>(state) {

    /**
     * Holds the local-user stream subscription and each syncAccount request so that onCleared can
     * dispose them together.
     */
    private val disposables = CompositeDisposable()

    data class AccountDetailState(
        val user: LocalUser? = null,
        val uid: String? = null,
        val facebookUserName: String? = null,
        val appleUserName: String? = null,
        val isEmailAuthenticated: Boolean = false,
        val isFacebookLogin: Boolean = false,
        val isAppleLogin: Boolean = false,
        val isEmailRegistrationStandBy: Boolean = false,

        val disconnectFacebookAsync: Async<Unit> = Uninitialized,
        val connectAppleAsync: Async<AuthDomainModel> = Uninitialized,
        val disconnectAppleAsync: Async<Unit> = Uninitialized,
        val currentUserSubscription: PremiumStatus? = null,
    ) : MavericksState {

        // The email login section is shown only when email is neither authenticated nor waiting on
        // registration. For example, false and false gives true, and either flag true gives false.
        // Being a constructor property, it is recomputed on every copy.
        val isEmailLoginSectionShow: Boolean = !isEmailAuthenticated && !isEmailRegistrationStandBy
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<AccountDetailViewModel, AccountDetailState> {
        override fun create(state: AccountDetailState): AccountDetailViewModel
    }

    /**
     * Auth fields come from direct repository reads. The user field is filled later by the
     * observable, so it stays null until the first emission.
     */
    init {
        refreshAuthState()

        localUserRepository
            .userObservable()
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe { localUser -> onUserChanged(localUser) }
            .addTo(disposables)
    }

    /**
     * Replaces only the user field and leaves the auth flags and Async fields as they are.
     */
    private fun onUserChanged(localUser: LocalUser) {
        setState { copy(user = localUser) }
    }

    private fun executeConnectApple(
        code: String,
        idToken: String,
        userName: String?,
        state: AccountDetailState,
    ) {
        // A request is already in flight.
        if (state.connectAppleAsync is Loading<*>) {
            return
        }

        // Wraps the Apple code, the id token and the optional user name with the Setting referer
        // for the sign-in use case.
        connectUser.execute(
                AccountSignInUseCase.SignInParams.AppleSignInParams(
                    code,
                    idToken,
                    userName,
                    works.jubilee.timetree.eventlogger.AnalyticsEvent.AccountCreateOk.Referer.Setting
                )
            ).executeOn(appRxSchedulers.network) { reduceConnectAppleResult(it) }
    }

    /**
     * On Success it rereads the Apple auth from the repository for the name and does not use the
     * returned AuthDomainModel. The name may be null, but isAppleLogin is still set to true.
     * Loading and Fail results are only stored.
     */
    private fun AccountDetailState.reduceConnectAppleResult(result: Async<AuthDomainModel>): AccountDetailState {
        return if (result is Success<*>) {
            val appleUser = accountRepository.getAppleAuth()
            copy(appleUserName = appleUser?.name, isAppleLogin = true, connectAppleAsync = result)
        } else {
            copy(connectAppleAsync = result)
        }
    }

    /**
     * A Loading disconnectAppleAsync drops repeated calls. After Success or Fail, a new call can
     * start again.
     */
    private fun executeDisconnectApple(state: AccountDetailState) {
        if (state.disconnectAppleAsync is Loading<*>) {
            return
        }

        localUserRepository.disconnectWithAppleAccount().executeOn(appRxSchedulers.network) { reduceDisconnectAppleResult(it) }
    }

    /**
     * On Success it clears the Apple name and flag. Other results only update the Async field.
     */
    private fun AccountDetailState.reduceDisconnectAppleResult(result: Async<Unit>): AccountDetailState {
        return if (result is Success<*>) {
            copy(appleUserName = null, isAppleLogin = false, disconnectAppleAsync = result)
        } else {
            copy(disconnectAppleAsync = result)
        }
    }

    private fun executeDisconnectFacebook(state: AccountDetailState) {
        if (state.disconnectFacebookAsync is Loading<*>) {
            return
        }

        localUserRepository.disconnectWithFacebookAccount().executeOn(appRxSchedulers.network) { reduceDisconnectFacebookResult(it) }
    }

    /**
     * Mirrors the Apple disconnect reducer for the Facebook fields.
     */
    private fun AccountDetailState.reduceDisconnectFacebookResult(result: Async<Unit>): AccountDetailState {
        return if (result is Success<*>) {
            copy(facebookUserName = null, isFacebookLogin = false, disconnectFacebookAsync = result)
        } else {
            copy(disconnectFacebookAsync = result)
        }
    }

    /**
     * Receives the full list fetched by syncAccount. An empty list also counts as having no
     * Facebook method and triggers the SDK logout.
     */
    private fun handleAuthObjects(authObjects: List<AuthMethod>) {
        // No Facebook auth is linked anymore, so drop the Facebook SDK session too.
        if (authObjects.firstOrNull { it is AuthMethod.Facebook } == null) {
            loginManagerProvider.get().logOut()
        }
        // Runs whether or not the logout happened, so state follows the repository after every
        // sync.
        refreshAuthState()
    }

    private fun refreshAuthState() = setState {
        buildAuthState(this)
    }

    /**
     * Every auth flag and name is read fresh from the repository, and only these seven fields are
     * replaced. User, the Async fields and the subscription are kept. uid is null when there is no
     * email auth.
     */
    private fun buildAuthState(state: AccountDetailState): AccountDetailState {
        val isEmailAuthenticated = accountRepository.isAuthenticatedEmailLogin()
        val uid = accountRepository.getEmailAuth()?.uid
        val isEmailRegistrationStandBy = accountRepository.isStandbyRegisteringEmail()
        val isFacebookLogin = accountRepository.isFacebookLogin()
        val isAppleLogin = accountRepository.isAppleLogin()
        val facebookUserName = accountRepository.getFacebookAuth()?.name
        val appleUserName = accountRepository.getAppleAuth()?.name

        return state.copy(
            uid = uid,
            facebookUserName = facebookUserName,
            appleUserName = appleUserName,
            isEmailAuthenticated = isEmailAuthenticated,
            isFacebookLogin = isFacebookLogin,
            isAppleLogin = isAppleLogin,
            isEmailRegistrationStandBy = isEmailRegistrationStandBy
        )
    }

    /**
     * Copies the subscription held by premiumManager at call time. It is not refreshed on its own,
     * so callers must invoke updateSubscriptionState.
     */
    private fun buildSubscription(state: AccountDetailState): AccountDetailState {
        val subscription = premiumManager.currentUserSubscription
        return state.copy(currentUserSubscription = subscription)
    }

    /**
     * withState hands over the current snapshot, so the Loading guard in executeConnectApple sees
     * the latest connectAppleAsync.
     */
    fun connectApple(code: String, idToken: String, userName: String?) = withState {
        executeConnectApple(code, idToken, userName, it)
    }

    fun disconnectApple() = withState {
        executeDisconnectApple(it)
    }

    fun disconnectFacebook() = withState {
        executeDisconnectFacebook(it)
    }

    /**
     * Only ends the Facebook SDK session and changes neither the repository nor the state.
     */
    fun logoutFacebook() {
        loginManagerProvider.get().logOut()
    }

    /**
     * doOnSuccess runs handleAuthObjects before the subscriber receives the list, and the
     * subscription is added to disposables.
     */
    fun syncAccount() {
        accountRepository.fetchAuthObjectsAll()
            .doOnSuccess { authObjects -> handleAuthObjects(authObjects) }
            .safeSubscribeWith(disposables)
    }

    fun updateSubscriptionState() = setState {
        buildSubscription(this)
    }

    /**
     * Disposing stops the user stream and any pending sync, so no callback calls setState after
     * the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * The companion acts as the Mavericks factory and delegates creation to the Hilt-backed
     * factory for this class.
     */
    companion object : MavericksViewModelFactory<AccountDetailViewModel, AccountDetailState>
    by HiltMavericksViewModelFactory<AccountDetailViewModel, AccountDetailState>(AccountDetailViewModel::class.java, { null })
}
