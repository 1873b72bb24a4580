/*
 * Reports an app session when the app lifecycle signals a launch or a return to the foreground.
 * onActivityStarted keeps a reference to the latest started activity, and onAppToForeground reuses
 * it. onAppFirstScreenLaunch is given its activity directly. Both paths end in logAppSession,
 * which reports the session to the backend, AppsFlyer, Firebase Analytics and the event logger.
 * The first-screen path also collects the local user flow in the application scope and sends its
 * errors to Crashlytics. Work tied to the screen runs in the activity's lifecycleScope, while the
 * property sync runs in the application scope so it can outlive the screen.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.error.ErrorReporter
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.core.ui.display.spInPx
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.property.PropertyRepository2

@Singleton
class AppLaunchObserver
    @Inject
    constructor(
        appsFlyerLibProvider: Provider<AppsFlyerLib>,
        errorLoggerProvider: Provider<ErrorReporter>,
        firebaseAnalyticsProvider: Provider<FirebaseAnalytics>,
        firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
        requestServiceProvider: Provider<CalendarApi>,
        localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
        propertyRepositoryProvider: Provider<PropertyRepository2>,
        userSettingManagerProvider: Provider<UserSettingRepository>,
        private val application: Application,
        private val applicationScope: CoroutineScope,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val eventLoggerProvider: Provider<EventLogger>,
    ) : AppLifecycleListener {
        // Every dependency except the event logger is read through a lazy(provider) delegate; the
        // event logger's provider is called again on each session log.
        private val appsFlyerLib by lazy(appsFlyerLibProvider)
        internal val errorLogger by lazy(errorLoggerProvider)
        private val firebaseAnalytics by lazy(firebaseAnalyticsProvider)
        private val firebaseCrashlytics by lazy(firebaseCrashlyticsProvider)
        internal val requestService by lazy(requestServiceProvider)
        private val localUserRepository by lazy(localUserRepositoryProvider)
        private val propertyRepository by lazy(propertyRepositoryProvider)
        private val userSettingManager by lazy(userSettingManagerProvider)

        // Held weakly so a stopped activity can still be garbage collected; it starts empty, so a
        // foreground event before any activity has started logs nothing.
        private var currentActivity: WeakReference<Activity?> = WeakReference(null)

        override fun onActivityStarted(activity: Activity) {
            currentActivity = WeakReference(activity)
        }

        override fun onAppFirstScreenLaunch(activity: Activity) {
            // Each call starts a new collection in applicationScope, which is not cancelled with
            // the activity; repeated emissions that carry the same user id are dropped before they
            // reach the collector.
            localUserRepository.userFlow
                // Only care about new user.
                .distinctUntilChangedBy { it.id }
                .catch { e ->
                    firebaseCrashlytics.recordException(e)
                }.launchIn(applicationScope)

            logAppSession(activity)
        }

        override fun onAppToForeground(lifecycleOwner: LifecycleOwner) {
            // Uses the activity recorded in onActivityStarted
            val activity = currentActivity.get() ?: return
            logAppSession(activity)
        }

        private fun logAppSession(activity: Activity) {
            // The request below needs a lifecycleScope, so plain activities are skipped; when
            // there is no local user, nothing at all is reported, not even to AppsFlyer or
            // analytics.
            val componentActivity = activity as? ComponentActivity ?: return
            if (localUserRepository.user == null) return

            // Tied to the activity, so leaving the screen cancels the request;
            // CancellationException is rethrown so cancellation is not reported as an error, while
            // any other failure goes to errorLogger.
            componentActivity.lifecycleScope.launch {
                // Cancellation is rethrown, other exceptions end up in the result
                val result =
                    try {
                        try {
                            requestService.postAppLaunch()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            errorLogger.e(e)
                        }
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                componentActivity.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                    result
                        .onFailure { }
                        .mapCatching { }
                        .onFailure { }
                }
            }

            // Called right away, because launch above returns without waiting for postAppLaunch to
            // finish.
            appsFlyerLib.logSession(application)

            // sync cached property
            applicationScope.launch(appCoroutineDispatchers.default) {
                // Runs on the default dispatcher in applicationScope, so the sync keeps going
                // after the activity is gone; a failure is only logged through Timber and is not
                // retried.
                val result =
                    try {
                        propertyRepository.sync()
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                result.onFailure { e ->
                    Timber.e(e)
                }
            }

            // log font info
            val fontInfo =
                bundleOf(
                    "os_font_scale" to with(application) { 1.spInPx / 1.dpInPx },
                    "app_font_size" to userSettingManager.getMonthlyEventFontSize().name,
                )
            // os_font_scale divides the pixel size of 1sp by that of 1dp, so 3.3px over 3.0px
            // gives 1.1; the same bundle is printed to the log and then sent to Firebase.
            Timber.tag("USER_FONT_SETTINGS").d(fontInfo.toString())
            firebaseAnalytics.logEvent("user_font_settings", fontInfo)

            // log app launch event
            eventLoggerProvider.get().logEvent(AnalyticsEvent.AppLaunch)
        }
    }
