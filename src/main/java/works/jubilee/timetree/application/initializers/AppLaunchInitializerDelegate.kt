/*
 * Sets up the app-launch stage of initialization. It first does synchronous work: Crashlytics
 * keys, a global RxJava error handler, and a WebView data directory suffix for secondary
 * processes. It then starts a coroutine on the main dispatcher that runs time-zone and
 * country-detector setup concurrently, and marks InitStatusHolder's AppLaunch stage as
 * initialized. Dependencies arrive as Providers and are bound to fields through lazy(), so they
 * are not fetched in the constructor. The Crashlytics user and calendar keys stay current through
 * flows collected in applicationScope, which run as long as that scope is active.
 */
package works.jubilee.timetree.application.initializers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.webkit.ProcessGlobalConfig
import androidx.webkit.WebViewFeature
import app.lifecycle.ProcessNameProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uber.rxdogtag.RxDogTag
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.ZoneId as ZoneId2
import timezone.TimeZoneRepository
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.error.ErrorReporter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.setting.SettingRepository

/**
 * A delegate that encapsulates the logic for the [InitStatusHolder.InitStage.AppLaunch] stage
 * of application initialization.
 *
 * This implementation focuses on performing specific, modular initialization tasks and
 * explicitly marking the stage's completion.
 */
@Singleton
class AppLaunchInitializerDelegate @Inject constructor(
    errorLoggerProvider: Provider<ErrorReporter>,
    applicationInfoProvider: Provider<AppInfo>,
    localeManagerProvider: Provider<LocaleManager>,
    ovenTimeZoneRepositoryProvider: Provider<TimeZoneRepository>,
    settingRepositoryProvider: Provider<SettingRepository>,
    countryDetectorProvider: Provider<CountryDetector>,
    calendarDisplayStateProvider: Provider<CalendarState>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val zoneIdProvider: Provider<ZoneId2>,
) {
    /**
     * Each field delegates to its Provider through lazy(), so a dependency such as the locale
     * manager is only obtained when a step first reads it.
     */
    private val errorLogger: ErrorReporter by errorLoggerProvider.lazy()
    private val applicationInfo: AppInfo by applicationInfoProvider.lazy()
    private val localeManager: LocaleManager by localeManagerProvider.lazy()
    private val ovenTimeZoneRepository: TimeZoneRepository by ovenTimeZoneRepositoryProvider.lazy()
    private val settingRepository: SettingRepository by settingRepositoryProvider.lazy()
    private val countryDetector: CountryDetector by countryDetectorProvider.lazy()
    private val calendarDisplayState: CalendarState by calendarDisplayStateProvider.lazy()
    private val localUserRepository: LocalUserRepositoryImpl by localUserRepositoryProvider.lazy()
    private val firebaseCrashlytics: FirebaseCrashlytics by firebaseCrashlyticsProvider.lazy()

    /**
     * Returns once the three synchronous steps are done; the concurrent tasks finish later, and
     * callers learn about that only through the AppLaunch stage flag.
     */
    fun initialize(context: Context) {
        configureCrashlytics(firebaseCrashlytics)
        installRxJavaErrorHandler()
        setWebViewDataDirectorySuffix(context)

        // The stage flag is set only inside this coroutine, so it stays unset if applicationScope
        // is cancelled before both tasks finish.
        applicationScope.launch(appCoroutineDispatchers.main) {
            // Run independent tasks in parallel.
            val dependencies = supervisorScope {
                listOf(
                    async { initTimeZoneRepository() },
                    async { initCountryDetector() },
                )
            }
            // Failures are tolerated; cancellation is propagated.
            try {
                // supervisorScope returns only after both tasks finish, and a failure in one never
                // cancels the other. awaitAll then rethrows the first failure, which is logged
                // below. CancellationException is rethrown so that cancelling the scope still
                // stops the coroutine.
                dependencies.awaitAll()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only the exception that awaitAll rethrows is logged here, so if both tasks fail,
                // the second failure is not reported by this block.
                errorLogger.e(e)
            }

            // Mark this stage as complete, even if a task failed.
            InitStatusHolder.InitStage.AppLaunch.initialized()
        }
    }

    private fun configureCrashlytics(firebaseCrashlytics: FirebaseCrashlytics) {
        // Language and model are written once per launch; a locale change later in the process
        // does not update the language key.
        firebaseCrashlytics.setCustomKey("language", localeManager.language)
        firebaseCrashlytics.setCustomKey("model", Build.MODEL)
        bindUserIdKey(firebaseCrashlytics)
        bindCalendarIdKey(firebaseCrashlytics)
    }

    /**
     * Each calendarId emission overwrites the previous key value. The returned Job is ignored by
     * the caller, so collection ends only when applicationScope is cancelled.
     */
    private fun bindCalendarIdKey(firebaseCrashlytics: FirebaseCrashlytics): Job {
        return calendarDisplayState.calendarIdFlow.onEach { calendarId ->
            firebaseCrashlytics.setCustomKey("calendarId", calendarId)
        }.launchIn(applicationScope)
    }

    /**
     * Because of distinctUntilChanged, two consecutive user emissions that both have id 42 lead to
     * a single setUserId("42") call.
     */
    private fun bindUserIdKey(firebaseCrashlytics: FirebaseCrashlytics): Job {
        return localUserRepository.userFlow
            .map { user -> user.id.toString() }
            .distinctUntilChanged()
            .onEach { userId -> firebaseCrashlytics.setUserId(userId) }
            .launchIn(applicationScope)
    }

    private fun installRxJavaErrorHandler() {
        // RxDogTag is installed before the handler is set, so errors that reach the handler
        // include the subscription site in their stack traces. Without a custom handler, RxJava 2
        // sends undeliverable errors to the thread's uncaught-exception handler; here they are
        // logged instead.
        RxDogTag.install()
        RxJavaPlugins.setErrorHandler { e -> errorLogger.e(e) }
    }

    @SuppressLint("RequiresFeature")
    private fun setWebViewDataDirectorySuffix(context: Context) {
        // The main process, whose name equals the package name, keeps the default WebView
        // directory, and so does a process whose name is null. Any other process uses its full
        // name as the suffix, because Android does not let several processes share one WebView
        // data directory.
        val process = ProcessNameProvider.getCurrentProcessFullName()?.takeIf { name ->
            name != applicationInfo.packageName
        } ?: return

        // ProcessGlobalConfig.apply throws if WebView has already been loaded in this process or
        // if a config was applied before. runCatching turns such errors into a log entry, so app
        // launch continues.
        runCatching {
            if (WebViewFeature.isStartupFeatureSupported(context, "STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX")) {
                val config = ProcessGlobalConfig()
                config.setDataDirectorySuffix(context, process)
                ProcessGlobalConfig.apply(config)
            }
        }.onFailure { e ->
            errorLogger.e(e, "AppLaunchInitializerDelegate", "Failed to set WebView data directory suffix for process: $process")
        }
    }

    private suspend fun initCountryDetector() {
        countryDetector.init()
    }

    private suspend fun initTimeZoneRepository() {
        withContext(appCoroutineDispatchers.disk) {
            // Example: if the appearance time zone is disabled and the stored device zone equals
            // the current zone, nothing runs. If either check differs, the repository's Rx
            // initialization is awaited on the disk dispatcher before this task completes.
            val shouldInitialize = settingRepository.getAppearanceTimeZoneEnable() || settingRepository.getDeviceTimeZone() != zoneIdProvider.get()
            if (shouldInitialize) {
                ovenTimeZoneRepository.initialize().await()
            }
        }
    }
}
