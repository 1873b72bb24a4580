/*
 * Tags Crashlytics reports with app context: language and device model are written once, while the
 * user id and calendar id are kept current by collecting flows in applicationScope. The three
 * dependencies arrive as providers and are read through the project's lazy helper.
 */
package works.jubilee.timetree.application.initializers

import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

/**
 * クラッシュティクスの初期化処理と詳細情報の設定
 * - ユーザ/カレンダー/アプリケーション設定など
 */
@Singleton
class CrashlyticsInitializer @Inject constructor(
    localeManagerProvider: Provider<LocaleManager>,
    calendarDisplayStateProvider: Provider<CalendarStateManager>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    private val applicationScope: CoroutineScope,
) {
    private val localeManager by lazy(localeManagerProvider)
    private val calendarDisplayState by lazy(calendarDisplayStateProvider)
    private val localUserRepository by lazy(localUserRepositoryProvider)

    /**
     * Each call writes the fixed keys again and launches two more collectors, so calling it twice
     * doubles the observers.
     */
    internal fun initialize(firebaseCrashlytics: FirebaseCrashlytics) {
        firebaseCrashlytics.setCustomKeys()
    }

    private fun FirebaseCrashlytics.setCustomKeys() {
        setCustomKey("language", localeManager.language)
        setCustomKey("model", Build.MODEL)

        observeUserId(this)
        observeCalendarId(this)
    }

    /**
     * Writes every calendar id the flow emits as the calendarId key. The returned Job is the only
     * handle for cancelling the collector.
     */
    private fun observeCalendarId(firebaseCrashlytics: FirebaseCrashlytics): Job {
        return calendarDisplayState.calendarIdFlow.onEach { calendarId ->
            firebaseCrashlytics.setCustomKey("calendarId", calendarId)
        }.launchIn(applicationScope)
    }

    /**
     * Maps each user to its id string and drops repeats, so emissions for users 5, 5, 7 call
     * setUserId with 5 and then 7.
     */
    private fun observeUserId(firebaseCrashlytics: FirebaseCrashlytics): Job {
        return localUserRepository.userFlow
            .map { it.id.toString() }
            .distinctUntilChanged()
            .onEach { userId -> firebaseCrashlytics.setUserId(userId) }
            .launchIn(applicationScope)
    }
}
