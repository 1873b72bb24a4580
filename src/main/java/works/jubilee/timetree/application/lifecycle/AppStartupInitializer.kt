/*
 * Runs analytics and remote config setup when the app's first screen launches, as a singleton
 * AppLifecycleListener. On that callback, one coroutine in applicationScope sends user properties
 * to Firebase Analytics, builds the Remote Config chain and runs the notification setting sync use
 * case in that order. A separate flow collection keeps the Analytics user id matched to the local
 * user.
 */
package works.jubilee.timetree.application.lifecycle

import works.jubilee.timetree.logger.UserPropertiesCollector
import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.config3.AppEnvironment
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import works.jubilee.timetree.XmlIds as DebugPreferenceResources
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.norrotia.discovery.usecase.SyncNotificationSettingUseCase
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Suppress("LongParameterList")
@Singleton
class AppStartupInitializer @Inject constructor(
    firebaseAnalyticsProvider: Provider<FirebaseAnalytics>,
    firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>,
    environmentConfigProvider: Provider<AppEnvironment>,
    localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
    userPropertiesProvider: Provider<UserPropertiesCollector>,
    private val dispatchers: AppCoroutineDispatchers,
    private val applicationScope: CoroutineScope,
    logNorroTiaDiscoveryNotificationSettingsUseCaseProvider: Provider<SyncNotificationSettingUseCase>,

) : AppLifecycleListener {

    private val environmentConfig by lazy(environmentConfigProvider)
    private val firebaseAnalytics by lazy(firebaseAnalyticsProvider)
    private val firebaseRemoteConfig by lazy(firebaseRemoteConfigProvider)
    private val localUserRepository by lazy(localUserRepositoryProvider)
    private val userProperties by lazy(userPropertiesProvider)
    private val logNorroTiaDiscoveryNotificationSettingsUseCase by lazy(
        logNorroTiaDiscoveryNotificationSettingsUseCaseProvider,
    )

    /**
     * Gets the current properties from the collector and passes them to the updateProperties
     * extension, which sends only the Firebase-bound ones.
     */
    private suspend fun updateUserProperties() {
        firebaseAnalytics.updateProperties(userProperties())
    }

    /**
     * Chains the Remote Config steps so that each starts after the previous Task completes. The
     * chain sets defaults from the XML resource, then on debuggable builds only applies a zero
     * minimum fetch interval, then calls fetchAndActivate. continueWithTask starts the next step
     * even when the one before it failed.
     */
    private suspend fun fetchRemoteConfig(): Task<Boolean> = withContext(dispatchers.network) {
        var task = firebaseRemoteConfig
            .setDefaultsAsync(DebugPreferenceResources.remote_config_defaults)
        if (environmentConfig.isDebuggable) {
            val configSettings = FirebaseRemoteConfigSettings
                .Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()

            task = task.continueWithTask {
                firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            }
        }
        task.continueWithTask {
            firebaseRemoteConfig.fetchAndActivate()
        }
    }

    /**
     * distinctUntilChanged lets setUserId run only when the id string changes, so a repeat
     * emission of the same user is skipped. Collection lasts as long as applicationScope.
     */
    private fun launchUserIdSync() = localUserRepository.userFlow
        .map { it.id.toString() }
        .distinctUntilChanged()
        .onEach { firebaseAnalytics.setUserId(it) }
        .launchIn(applicationScope)

    override fun onAppFirstScreenLaunch(activity: Activity) {
        applicationScope.launch {
            // Startup work is best effort: only cancellation is propagated, other failures are ignored.
            try {
                // These three steps run one after another in a single coroutine, so an exception
                // in an earlier step skips the later ones.
                updateUserProperties()

                fetchRemoteConfig()

                logNorroTiaDiscoveryNotificationSettingsUseCase()
            } catch (e: CancellationException) {
                // It is rethrown so that cancelling applicationScope still ends this coroutine and
                // the generic catch below does not swallow it.
                throw e
            } catch (e: Exception) {
            }
        }

        // It runs outside the try-catch coroutine, so failures in the startup steps do not stop
        // the user id sync.
        launchUserIdSync()
    }
}
