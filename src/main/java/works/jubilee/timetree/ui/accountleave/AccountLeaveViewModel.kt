/*
 * Drives an account-deletion screen: on creation it fetches a localized list of leave reasons and
 * passes them to the Callback, updating the isInitialized and hasReason LiveData. submit may first
 * send the typed comment and the selected reason, then deletes the account on the server, clears
 * local data and deletes the Firebase installation. On success it logs out of the Facebook
 * LoginManager and asks the callback to open the splash screen. All work runs in a private scope
 * that only onDestroy cancels, and each callback call is switched onto the immediate dispatcher.
 */
package works.jubilee.timetree.ui.accountleave

import account.auth.AuthRepository
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.facebook.login.LoginManager
import com.google.firebase.installations.FirebaseInstallations
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.LogoutUseCase
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.net.request.DeleteUserRequest
import works.jubilee.timetree.net.request.DeletionReasonRequest
import works.jubilee.timetree.net.request.DeletionReasonsListRequest
import works.jubilee.timetree.net.request.LeaveReason
import works.jubilee.timetree.net.request.toLeaveReasons
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException

class AccountLeaveViewModel @AssistedInject constructor(
    private val localUserRepository: LocalUserRepositoryImpl,
    private val localeManager: LocaleManager,
    private val applicationInfo: AppInfo,
    private val accountRepository: AuthRepository,
    private val loginManagerProvider: Provider<LoginManager>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventLogger: EventLogger,
    private val clearAllLocalDataProvider: Provider<LogoutUseCase>,
    private val userDeleteRequestProvider: Provider<DeleteUserRequest>,
    private val firebaseInstallationsProvider: Provider<FirebaseInstallations>,
    private val deviceModelProvider: Provider<DeviceIdentity>,
    @Assisted private val callback: Callback
) {

    /**
     * Free text bound to the screen; its value is read only when sendLeaveRequest builds the
     * request during submit.
     */
    val comment = MutableStateFlow("")

    val isInitialized = MutableLiveData(false)
    /**
     * Becomes true only after a non-empty reason list is shown, and submit sends the reason
     * request only in that case.
     */
    val hasReason = MutableLiveData(false)

    /**
     * A bare Job with no dispatcher, so launches without a context run on Dispatchers.Default; the
     * scope follows no lifecycle and lives until onDestroy.
     */
    private val viewModelScope = CoroutineScope(Job())

    init {
        // Loading starts inside the constructor, so the callback must be able to show dialogs as
        // soon as Factory.create returns.
        viewModelScope.launch(appCoroutineDispatchers.immediate) { loadLeaveReasons() }
    }

    private suspend fun loadLeaveReasons() {
        callback.showLoadingDialog()
        val result: Result<List<LeaveReason>> = try {
            Result.success(
                withContext(appCoroutineDispatchers.network) {
                    DeletionReasonsListRequest(localeManager.language)
                        .request()
                        .map { it.toLeaveReasons() }
                        .await()
                }
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope ends the coroutine instead of being stored as
            // a failure result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        result
            .onFailure {
                if (callback.isViewAdded) {
                    markInitialized()
                } else {
                    // onFailure is inline, so this return leaves loadLeaveReasons itself and skips
                    // dismissLoadingDialog once the view is no longer added.
                    return
                }
            }
            .onSuccess {
                if (callback.isViewAdded) {
                    if (it.isNotEmpty()) {
                        // 質問リストが取得できた場合に画面に表示する
                        showReasons(it)
                    } else {
                        // An empty list still ends the loading state but leaves hasReason false,
                        // so no reason is sent on submit.
                        markInitialized()
                    }
                } else {
                    return
                }
            }
        callback.dismissLoadingDialog()
    }

    private fun markInitialized() {
        // postValue works from any thread.
        isInitialized.postValue(true)
    }

    private fun showReasons(reasons: List<LeaveReason>) {
        callback.setReasons(reasons)
        isInitialized.postValue(true)
        hasReason.postValue(true)
    }

    // ユーザー情報と付随するデータをすべて削除する
    private suspend fun deleteAccount() {
        // Server deletion runs first; if it throws, local data and the installation are left alone
        // and submit reports the failure.
        userDeleteRequestProvider.get().invoke()
        clearAllLocalDataProvider.get().invoke()
        firebaseInstallationsProvider.get().delete().await()
    }

    /**
     * 退会リクエストを送信します。
     */
    private suspend fun sendLeaveRequest() {
        try {
            // The reason key is set only when a reason is selected and its key is non-empty;
            // otherwise the request carries only the comment and device and locale fields.
            DeletionReasonRequest.DeletionReasonRequestBuilder()
                .setLanguage(localeManager.language)
                .setComment(comment.value)
                .setVersion(applicationInfo.requireVersionName)
                .setUserId(localUserRepository.requireUser().id)
                .setOsVersion(Build.VERSION.RELEASE)
                .setLocale(localeManager.currentLocale.language)
                .setCountry(localeManager.currentLocale.country)
                .apply { callback.selectedReason?.key?.takeIf { it.isNotEmpty() }?.let { setReason(it) } }
                .build()
                .request()
                .await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 理由の送信に失敗しても退会処理は続行する
        }
    }

    fun onDestroy() {
        viewModelScope.cancel()
    }

    // 退会処理の実行
    fun submit(context: Context) {
        // Runs on the scope's default dispatcher; only the dialog and navigation calls switch to
        // the immediate dispatcher.
        viewModelScope.launch {
            withContext(appCoroutineDispatchers.immediate) {
                callback.showLoadingDialog()
            }
            val result: Result<Unit> = try {
                // When the reason list was empty or failed to load, the leave request is skipped
                // and deletion proceeds directly.
                if (hasReason.value == true) {
                    sendLeaveRequest()
                }
                deleteAccount()
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result
                .onFailure {
                    withContext(appCoroutineDispatchers.immediate) {
                        callback.dismissLoadingDialog()
                        ErrorDialogs.showErrorAsDialogOrToast(context, it)
                    }
                    // On failure the user stays on the screen with the dialog dismissed, and
                    // submit can be called again.
                    Timber.e(it)
                }
                .onSuccess {
                    // Success path order: analytics event, LoginManager logout, then dialog
                    // dismissal and the switch to the splash screen.
                    eventLogger.logEvent(AnalyticsEvent.AccountDeleteOk)
                    loginManagerProvider.get().logOut()
                    withContext(appCoroutineDispatchers.immediate) {
                        callback.dismissLoadingDialog()
                        callback.startSplashActivity()
                    }
                }
        }
    }

    /**
     * Returns the uid of the email auth entry, or an empty string when there is none.
     */
    val email: String
        get() = accountRepository.getEmailAuth()?.uid ?: ""

    /**
     * An empty email hides the view entirely instead of leaving blank space.
     */
    val emailVisibility: Int
        get() = if (TextUtils.isEmpty(email)) View.GONE else View.VISIBLE

    @AssistedFactory
    interface Factory {
        fun create(callback: Callback): AccountLeaveViewModel
    }

    /**
     * Supplied by the screen; loadLeaveReasons reads isViewAdded after the request finishes, and
     * sendLeaveRequest reads selectedReason only at submit time.
     */
    interface Callback {
        fun setReasons(reasons: List<LeaveReason>)
        fun startSplashActivity()
        fun showLoadingDialog()
        fun dismissLoadingDialog()
        val selectedReason: LeaveReason?
        val isViewAdded: Boolean
    }
}
