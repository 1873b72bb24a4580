/*
 * Sets up Firebase analytics, Crashlytics and remote config when the app starts through
 * androidx.startup, then ties the local user's id to analytics and crash reports. create first
 * injects the fields through a Hilt entry point. It then launches a coroutine that runs two
 * disk-dispatcher tasks in parallel: one writes user properties and starts the remote config
 * fetch, the other reads the local user if one exists. When both finish, setUser runs on the
 * computation dispatcher. It either sets the id at once or subscribes to the user stream until a
 * user appears. The injected fields are lateinit, so nothing may touch them before inject runs.
 */
package works.jubilee.timetree.application.initializers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.startup.Initializer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.BuildConfigFields
import app.buildconfig.EnvironmentConfig
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import works.jubilee.timetree.AppConfig
import works.jubilee.timetree.application.ApplicationInfo
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepository

class FirebaseInitializer : Initializer<Boolean> {

    @Inject
    lateinit var applicationInfo: Provider<ApplicationInfo>
    @Inject
    lateinit var buildConfigFields: Provider<BuildConfigFields>
    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics
    @Inject
    lateinit var firebaseAnalyticsProvider: Provider<FirebaseAnalytics>
    private val firebaseAnalytics: FirebaseAnalytics
        get() = lazyFirebaseAnalytics.value
    /**
     * Each lazy wrapper defers getting its dependency until first use, which happens on a
     * background dispatcher, and then reuses that one instance. Reading one before inject in
     * create throws, because the provider is still uninitialized.
     */
    private val lazyFirebaseAnalytics: Lazy<FirebaseAnalytics> = lazy { firebaseAnalyticsProvider.get() }
    @Inject
    lateinit var firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfig>
    private val firebaseRemoteConfig: FirebaseRemoteConfig
        get() = lazyFirebaseRemoteConfig.value
    private val lazyFirebaseRemoteConfig: Lazy<FirebaseRemoteConfig> = lazy { firebaseRemoteConfigProvider.get() }
    @Inject
    lateinit var localUserRepositoryProvider: Provider<LocalUserRepository>
    private val localUserRepository: LocalUserRepository
        get() = lazyLocalUserRepository.value
    private val lazyLocalUserRepository: Lazy<LocalUserRepository> = lazy { localUserRepositoryProvider.get() }
    @Inject
    lateinit var subscriptionRepositoryProvider: Provider<SubscriptionRepository>
    private val subscriptionRepository: SubscriptionRepository
        get() = lazySubscriptionRepository.value
    private val lazySubscriptionRepository: Lazy<SubscriptionRepository> = lazy { subscriptionRepositoryProvider.get() }
    @Inject
    lateinit var localeManager: Provider<LocaleManager>
    @Inject
    lateinit var environmentConfig: Provider<EnvironmentConfig>
    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers
    @Inject
    lateinit var coroutineScope: CoroutineScope

    /**
     * Returns true immediately while the Firebase work continues asynchronously, so startup never
     * waits on disk reads or the network.
     */
    override fun create(context: Context): Boolean {
        // The application context is required because the entry point is resolved from the
        // Application's singleton component.
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(applicationContext, InitializerEntryPoint::class.java).inject(this)
        coroutineScope.launch {
            val firebaseConfigAsync = async(appCoroutineDispatchers.disk) {
                updateUserProperties()
            }
            val localUserAsync = async(appCoroutineDispatchers.disk) {
                if (localUserRepository.isUserCreated) localUserRepository.user else null
            }

            // Failures are swallowed so startup is never interrupted
            runCatching {
                // Awaiting the property task first means that if it threw, await rethrows and
                // setUser is skipped. runCatching then holds that failure instead of letting it
                // escape the coroutine.
                firebaseConfigAsync.await()
                val localUser = localUserAsync.await()
                withContext(appCoroutineDispatchers.computation) {
                    setUser(localUser)
                }
            }
        }
        return true
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies() = emptyList<Class<Initializer<*>>>()

    private fun updateUserProperties() {
        firebaseAnalytics.setUserProperty("first_open_build_number", applicationInfo.get().firstUsedVersionCode.toString())
        firebaseAnalytics.setUserProperty("last_open_build_number", buildConfigFields.get().versionCode.toString())
        firebaseAnalytics.setUserProperty("subscription_status", subscriptionRepository.userPropertyParam)
        firebaseAnalytics.setUserProperty("monthly_animation_group", localUserRepository.userPropertyMonthlyAnimationGroup)
        firebaseCrashlytics.setCustomKey("language", localeManager.get().language)
        firebaseCrashlytics.setCustomKey("model", Build.MODEL)

        // Defaults are registered before the fetch is started.
        firebaseRemoteConfig.setDefaultsAsync(AppConfig.remote_config_defaults)
        // In debuggable builds, a minimum fetch interval of 0 makes each launch request fresh
        // values instead of reusing cached ones.
        if (environmentConfig.get().isDebuggable) {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        }
        // The returned task is not awaited, so the fetch completes in the background and its
        // failures never reach the runCatching in create.
        firebaseRemoteConfig.fetchAndActivate()
    }

    @SuppressLint("CheckResult")
    private fun setUser(localUser: LocalUser?) {
        if (localUser != null) {
            setUserId(localUser.id.toString())
        } else {
            // With no user yet, setUser subscribes to the user stream. Because of distinct on id,
            // each distinct id is set once: emissions with ids 5, 5, 7 call setUserId for 5 and
            // then 7. The returned subscription is not stored.
            localUserRepository.userObservable()
                .distinct { it.id }
                .map { it.id.toString() }
                .subscribe { userId -> setUserId(userId) }
        }
    }

    private fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
        firebaseCrashlytics.setUserId(userId)
        // The calendarId key is rewritten each time a user id is set.
        firebaseCrashlytics.setCustomKey("calendarId", localUserRepository.userLastUsedCalendarId)
    }

    /**
     * Lets this initializer, which Hilt does not construct, request member injection from the
     * singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InitializerEntryPoint {
        fun inject(initializer: FirebaseInitializer)
    }

}
