/*
 * Reacts to app-wide API errors by starting two collectors on the shared CommonErrorSource flow
 * for every FragmentActivity as it is created. Both collectors start from
 * catchErrorsToCrashlytics, which records any upstream failure to Crashlytics. One collector shows
 * the upgrade dialog for REQUIRED_UPGRADE_CLIENT errors. The other sends token, kick and
 * invalid-calendar errors to suspend handlers. Both are bound to the activity and
 * Lifecycle.State.RESUMED through collectLatestWhen.
 */
package works.jubilee.timetree.application.lifecycle

import account.auth.AuthRepository
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.calendar2.CalendarRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.application.ProcessRestarter
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.throttleFirst
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.CommonErrorSource
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.KickedCalendarController
import works.jubilee.timetree.domain.LogoutUseCase
import works.jubilee.timetree.ui.common.AppUpgradeDialog
import works.jubilee.timetree.ui.common.MessageDialogFragment

@Singleton
class CommonErrorHandler @Inject constructor(
    commonErrorsProvider: Provider<CommonErrorSource>,
    calendarDisplayStateProvider: Provider<CalendarState>,
    calendarRepositoryProvider: Provider<CalendarRepository>,
    accountRepositoryProvider: Provider<AuthRepository>,
    applicationRestarterProvider: Provider<ProcessRestarter>,
    applicationInfoProvider: Provider<AppInfo>,
    kickFromCalendarProvider: Provider<KickedCalendarController>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    clearAllLocalDataProvider: Provider<LogoutUseCase>,
    okHttpClientProvider: Provider<OkHttpClient>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : AppLifecycleListener {

    /**
     * Every dependency except the coroutine dispatchers is injected as a Provider and read through
     * a lazy() delegate.
     */
    private val commonErrors: CommonErrorSource by commonErrorsProvider.lazy()
    private val calendarDisplayState: CalendarState by calendarDisplayStateProvider.lazy()
    private val calendarRepository: CalendarRepository by calendarRepositoryProvider.lazy()
    private val accountRepository: AuthRepository by accountRepositoryProvider.lazy()
    private val applicationRestarter: ProcessRestarter by applicationRestarterProvider.lazy()
    internal val applicationInfo: AppInfo by applicationInfoProvider.lazy()
    private val kickFromCalendar: KickedCalendarController by kickFromCalendarProvider.lazy()
    private val firebaseCrashlytics: FirebaseCrashlytics by firebaseCrashlyticsProvider.lazy()
    private val clearAllLocalData: LogoutUseCase by clearAllLocalDataProvider.lazy()
    private val okHttpClient: OkHttpClient by okHttpClientProvider.lazy()

    /**
     * Flow.catch only sees exceptions thrown upstream, and after this action records one the flow
     * completes, so a collector built on it gets no further errors.
     */
    private fun catchErrorsToCrashlytics() = commonErrors.errors.catch<CommonError> {
        firebaseCrashlytics.recordException(it)
    }

    /**
     * Activity内の一部エラーを一括処理する。
     */
    private fun FragmentActivity.handleCommonErrors() {
        // Codes other than the three below are ignored here, including REQUIRED_UPGRADE_CLIENT,
        // which observeUpgradeErrors handles.
        catchErrorsToCrashlytics().collectLatestWhen(this, Lifecycle.State.RESUMED) { error ->
            when (error.errorCode) {
                // The qualified receivers are needed because inside this extension "this" is the
                // activity, while the handlers belong to CommonErrorHandler.
                ApiErrorCode.REFRESH_TOKEN_CHANGED -> this@CommonErrorHandler.logoutAndRestart(this@handleCommonErrors)
                ApiErrorCode.KICKED_CALENDAR_USER -> this@CommonErrorHandler.handleKickedFromCalendar(
                    this@handleCommonErrors,
                    error
                )

                ApiErrorCode.INVALID_CALENDAR_USER -> this@CommonErrorHandler.leaveInvalidCalendar(error)
                else -> {}
            }
        }
    }

    /**
     * クライアントの更新が必須というエラーを受けたらアプリ更新画面を表示する。
     */
    private fun FragmentActivity.observeUpgradeErrors() {
        // Only upgrade errors pass. They are then throttled with a 30 second window and dropped
        // while a fragment tagged "upgrade" is present, so repeated errors do not stack dialogs.
        val errorsFlow = catchErrorsToCrashlytics().filter { error ->
            error.errorCode == ApiErrorCode.REQUIRED_UPGRADE_CLIENT
        }.throttleFirst(30, TimeUnit.SECONDS).filter {
            supportFragmentManager.findFragmentByTag("upgrade") == null
        }
        errorsFlow.collectLatestWhen(this, Lifecycle.State.RESUMED) {
            AppUpgradeDialog.showAppUpgradeDialog(this, this@CommonErrorHandler.applicationInfo)
        }
    }

    private suspend fun handleKickedFromCalendar(activity: FragmentActivity, error: CommonError) {
        // A missing calendar_id falls back to -1, and the method then returns without kicking.
        val calendarId = error.params.optLong("calendar_id", -1)
        if (calendarId == -1L) return
        kickFromCalendar.kickFromCalendar(activity, calendarId)
    }

    private suspend fun leaveInvalidCalendar(error: CommonError) {
        // The calendar is left when the displayed id is -20 or equals the error's calendar_id. For
        // example, with calendar 5 displayed, calendar_id 5 leaves calendar 5, while calendar_id 7
        // does nothing. An error without calendar_id leaves no calendar.
        val displayCalendarId = calendarDisplayState.calendarId
        try {
            if (error.params.has("calendar_id")) {
                val targetCalendarId = error.params.getLong("calendar_id")
                if (displayCalendarId == -20L || targetCalendarId == displayCalendarId) {
                    calendarRepository.leaveCalendar(targetCalendarId, false)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally rather than being recorded
            // as a failure by the generic catch below.
            throw e
        } catch (e: Exception) {
            // Other failures while leaving are recorded to Crashlytics and swallowed, so the error
            // collector keeps running.
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * ログアウトし、アプリの再起動をおこなう。
     */
    private suspend fun logoutAndRestart(activity: FragmentActivity) {
        // Queued and running HTTP calls are cancelled first, even when no login is active and the
        // method returns early.
        okHttpClient.dispatcher.cancelAll()
        // Continues only if at least one of the three login kinds is active.
        if (!accountRepository.isLogin() && !accountRepository.isFacebookLogin() && !accountRepository.isAppleLogin()) return
        // The loading dialog is shown on the main dispatcher because fragment transactions need
        // the main thread. Local data is then cleared on the disk dispatcher, and the dialog is
        // dismissed before the process restarts.
        val dialog = withContext(appCoroutineDispatchers.main) {
            MessageDialogFragment.newInstance(false).apply { show(activity.supportFragmentManager, "loading") }
        }
        withContext(appCoroutineDispatchers.disk) { clearAllLocalData() }
        withContext(appCoroutineDispatchers.main) { dialog.dismiss() }
        applicationRestarter.restartProcess(true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities that are not FragmentActivity get no error handling. Each FragmentActivity
        // starts its own pair of collectors on the shared error flow.
        if (activity is FragmentActivity) {
            activity.observeUpgradeErrors()
            activity.handleCommonErrors()
        }
    }
}
