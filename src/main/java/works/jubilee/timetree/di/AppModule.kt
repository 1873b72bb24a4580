/*
 * Wires the app's process-wide objects into the Hilt singleton component, and pulls in
 * DatabaseNameModule's binding through the module includes. Firebase services are derived from one
 * FirebaseApp created from the injected Context. Several third-party SDK singletons are exposed
 * for injection, and the lifecycle listeners are gathered into one set. Every Context parameter
 * here is unqualified, so it resolves to the context from provideLocaleContext; the Firebase,
 * Places, location and ad bindings therefore get a context carrying the LocaleManager locale.
 * @Singleton bindings run once per component, while unscoped ones run again on every injection, so
 * their values are read at injection time.
 */
package works.jubilee.timetree.di

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import app.analytics.toMap
import app.config3.AppEnvironment
import app.config3.BuildConfigValues
import app.prefs.SharedPreferencesHelper
import com.appsflyer.AppsFlyerLib
import com.facebook.CallbackManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import event.search.EventSearchHistoryLoader
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import works.jubilee.timetree.application.lifecycle.AdSdkInitializer
import works.jubilee.timetree.application.lifecycle.AppIntentLifecycleCallbacks
import works.jubilee.timetree.application.lifecycle.AppLaunchObserver
import works.jubilee.timetree.application.lifecycle.AppLifecycleListener
import works.jubilee.timetree.application.lifecycle.AppLifecycleObserver2
import works.jubilee.timetree.application.lifecycle.AppStartupInitializer
import works.jubilee.timetree.application.lifecycle.ArticleViewCustomizer
import works.jubilee.timetree.application.lifecycle.AutofillActivityCallbacks
import works.jubilee.timetree.application.lifecycle.BgToFgSwitchWatcher
import works.jubilee.timetree.application.lifecycle.CommonErrorHandler
import works.jubilee.timetree.application.lifecycle.DatabaseInitCallbacks
import works.jubilee.timetree.application.lifecycle.DebugSetupObserver
import works.jubilee.timetree.application.lifecycle.ExactAlarmPermissionCallbacks
import works.jubilee.timetree.application.lifecycle.FacebookLoginCallbacks
import works.jubilee.timetree.application.lifecycle.StartupInitializer
import works.jubilee.timetree.application.lifecycle.TrackingLifecycleObserver
import works.jubilee.timetree.application.push.PlayServicesAvailabilityChecker
import works.jubilee.timetree.application.push.GooglePlayServicesChecker
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.countrydetector.DefaultCountryDetector
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.net.CommonErrorHub
import works.jubilee.timetree.core.net.CommonErrorSource
import works.jubilee.timetree.core.net.HeadersProvider
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.net.ApiRequest2
import works.jubilee.timetree.net.AuthRequestHeaders
import works.jubilee.timetree.net.FileDownloadRequest
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor
import works.jubilee.timetree.ui.debug.DebugCountryDetector
import works.jubilee.timetree.util.RetentionLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import io.reactivex.Single
import works.jubilee.timetree.domain.ads.usecase.SyncAndLoadAdsConfigUseCase
import works.jubilee.timetree.repository.ad.AdLogHandler
import works.jubilee.timetree.repository.ad.AdLogRepository
import works.jubilee.timetree.repository.ad.AdRepository2
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.application.AppManager

@Module(includes = [AppModule.DatabaseNameModule::class])
@InstallIn(SingletonComponent::class)
class AppModule {

    @Singleton
    @Provides
    fun providesFirebaseApp(context: Context): FirebaseApp {
        // initializeApp returns null when no default Firebase options can be found. requireNotNull
        // turns that into an IllegalArgumentException at first injection, instead of a null
        // reaching later Firebase lookups.
        return requireNotNull(FirebaseApp.initializeApp(context))
    }

    @Provides
    @Singleton
    fun provideActivityLifecycleObservers(
      firebaseInitializer: AppStartupInitializer,
        userPropertiesInitializer: StartupInitializer,
        activityIntentCommonParamsManager: AppIntentLifecycleCallbacks,
        appAdLibsInitializer: AdSdkInitializer,
        appLaunchRequestManager: AppLaunchObserver,
        applicationLogManager: TrackingLifecycleObserver,
        applicationSyncManager: AppLifecycleObserver2,
        appUILibsInitializer: DebugSetupObserver,
        databaseInitializer: DatabaseInitCallbacks,
        commonErrorHandler: CommonErrorHandler,
        exactAlarmPermissionChecker: ExactAlarmPermissionCallbacks,
        facebookInitializer: FacebookLoginCallbacks,
        shareScheduleBgToFgSwitchWatcher: BgToFgSwitchWatcher,
        zendeskSupportPageOverrideHandler: ArticleViewCustomizer,
    ): @JvmSuppressWildcards Set<AppLifecycleListener> {
        // buildSet iterates in insertion order, so the order of the adds below is the order anyone
        // iterating this set sees. An element equal to one already added would be dropped.
        return buildSet {
            add(firebaseInitializer)
            add(facebookInitializer)
            add(userPropertiesInitializer)
            add(appUILibsInitializer)
            add(activityIntentCommonParamsManager)
            add(appAdLibsInitializer)
            add(appLaunchRequestManager)
            add(applicationLogManager)
            add(applicationSyncManager)
            add(databaseInitializer)
            add(commonErrorHandler)
            // Built here instead of injected. Because the set is @Singleton, this one instance
            // lasts as long as the component.
            add(AutofillActivityCallbacks())
            add(exactAlarmPermissionChecker)
            add(shareScheduleBgToFgSwitchWatcher)
            add(zendeskSupportPageOverrideHandler)
        }
    }

    @Singleton
    @Provides
    fun provideFirebaseCrashlytics(firebaseApp: FirebaseApp): FirebaseCrashlytics {
        // Looks Crashlytics up among the components registered on this app, so it is tied to the
        // FirebaseApp initialized above.
        return firebaseApp.get(FirebaseCrashlytics::class.java)
    }

    @Singleton
    @Provides
    fun provideFirebaseInstallations(firebaseApp: FirebaseApp): FirebaseInstallations {
        return FirebaseInstallations.getInstance(firebaseApp)
    }

    @Singleton
    @Provides
    fun provideFirebaseMessaging(firebaseApp: FirebaseApp): FirebaseMessaging {
        // Takes the default-app instance and does not pass firebaseApp. Declaring the argument
        // still makes Dagger run providesFirebaseApp before this.
        return FirebaseMessaging.getInstance()
    }

    @Singleton
    @Provides
    fun provideFirebaseRemoteConfig(firebaseApp: FirebaseApp): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance(firebaseApp)
    }

    @Provides
    fun providesGoogleApiAvailability(): GoogleApiAvailability = GoogleApiAvailability.getInstance()

    /**
     * Unscoped, so each injection gets a new checker.
     */
    @Provides
    fun providesCheckPlayServicesTask(
        googleApiAvailability: GoogleApiAvailability,
        localeManager: LocaleManager,
    ): PlayServicesAvailabilityChecker = GooglePlayServicesChecker(googleApiAvailability, localeManager)

    @SuppressLint("MissingPermission")
    @Singleton
    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Singleton
    @Provides
    fun provideCommonErrors(errorReceiver: CommonErrorHub): CommonErrorSource {
        return errorReceiver
    }

    @Singleton
    @Provides
    fun provideCommonErrorReceiver(): CommonErrorHub = CommonErrorHub()

    /**
     * Unscoped: each injection gets a new builder wrapping the session interceptor.
     */
    @Provides
    fun providesFileGetRequestBuilder(authInterceptor: SessionRefreshInterceptor): FileDownloadRequest.Builder {
        return FileDownloadRequest.Builder(authInterceptor)
    }

    @Provides
    fun providesFilePutRequestBuilder(): ApiRequest2.ApiRequestFactory {
        return ApiRequest2.ApiRequestFactory()
    }

    /**
     * The repositories arrive as Providers, so RetentionLogger resolves them only when it calls
     * get(), not when it is constructed.
     */
    @Singleton
    @Provides
    fun providesTrackingRetention(
        sharedPreferencesHelper: SharedPreferencesHelper,
        firebaseAnalytics: FirebaseAnalytics,
        ovenCalendarModel: Provider<OvenCalendarRepository>,
        calendarUserModel: Provider<CalendarUserRepository>,
    ): RetentionLogger {
        return RetentionLogger(sharedPreferencesHelper, firebaseAnalytics, ovenCalendarModel, calendarUserModel)
    }

    @Singleton
    @Provides
    fun providesCountryDetector(
        sharedPreferencesHelper: SharedPreferencesHelper,
        countryDetectorImpl: DefaultCountryDetector,
        buildConfigFields: BuildConfigValues,
    ): CountryDetector {
        // Decided once per component. Debug builds wrap the default detector in
        // DebugCountryDetector together with the preferences, and other builds use the default
        // detector as it is.
        return if (buildConfigFields.isDebug) {
            DebugCountryDetector(sharedPreferencesHelper, countryDetectorImpl)
        } else {
            countryDetectorImpl
        }
    }

    @Provides
    fun providesEventSearchHistoryRepository(daoSession: DaoSession): EventSearchHistoryLoader {
        // Unscoped: each injection builds a new loader over the session's event search history
        // DAO.
        return EventSearchHistoryLoader(daoSession.eventSearchHistoryDao)
    }

    @Provides
    fun provideCallbackManager(): CallbackManager {
        // Factory.create makes a new CallbackManager, and this binding is unscoped, so each
        // injection point gets its own manager.
        return CallbackManager.Factory.create()
    }

    @Singleton
    @Provides
    fun providesAppsFlyer(): AppsFlyerLib {
        return AppsFlyerLib.getInstance()
    }

    @Singleton
    @Provides
    fun providesStatSig(): com.statsig.androidsdk.Statsig = com.statsig.androidsdk.Statsig

    @Singleton
    @Provides
    fun providesAmplitudeClient(): com.amplitude.api.AmplitudeClient = com.amplitude.api.Amplitude.getInstance()

    /** The loggers' user properties: the collector's list as a map, null when no user is stored. */
    @Provides
    fun provideLoggerUserProperties(
        collector: Provider<works.jubilee.timetree.logger.UserPropertiesCollector>,
    ): works.jubilee.timetree.eventlogger.SuspendEventLogHandler =
        works.jubilee.timetree.eventlogger.SuspendEventLogHandler {
            // collector.get() fetches the collector and the second call invokes it. An empty
            // result becomes null rather than an empty map, and a non-empty one goes through
            // toMap.
            collector.get()().takeIf { it.isNotEmpty() }?.toMap()
        }

    @Provides
    fun providePlacesClient(
        context: Context,
        buildConfigFields: BuildConfigValues,
    ): PlacesClient {
        // Places must be initialized before createClient, so these two calls must stay in this
        // order. Because the binding is unscoped, both calls run again on each injection.
        Places.initializeWithNewPlacesApiEnabled(context, buildConfigFields.googleMapApiKey)
        return Places.createClient(context)
    }

    @Module
    class DatabaseNameModule {
        @Singleton
        @Named("DB_NAME")
        @Provides
        fun providesDatabaseName(): String {
            return "oven-db"
        }
    }

    @SuppressLint("AppBundleLocaleChanges")
    @Provides
    fun provideLocaleContext(
        application: Application,
        localeManager: LocaleManager
    ): Context {
        // Copies the application's configuration, so setting the locale below leaves the
        // application's own resources untouched.
        val config = Configuration(application.resources.configuration)
        // The locale list holds only LocaleManager's current locale, with no fallbacks.
        config.setLocales(LocaleList(localeManager.currentLocale))
        // Unscoped, so each injection builds a new context from whatever locale is current at that
        // moment.
        return application.createConfigurationContext(config)
    }

    /**
     * The ad manager of the TimeTree ad placements. GDPR applies to the user where the consent
     * platform asks for consent or holds it, as ConsentManager reads the consent status.
     */
    @Singleton
    @Provides
    fun provideTimeTreeAdManager(
        context: Context,
        loadAdsConfigUseCase: SyncAndLoadAdsConfigUseCase,
        localDataSource: AdLogRepository,
        remoteDataSource: AdRepository2,
        requestLogger: AdLogHandler,
    ): TimeTreeAdManager = TimeTreeAdManager(
        context,
        loadAdsConfigUseCase,
        Single.fromCallable {
            // fromCallable defers the read until subscription, so the status is read again each
            // time the Single is subscribed. REQUIRED or OBTAINED yields true, and any other
            // status yields false.
            UserMessagingPlatform.getConsentInformation(context).consentStatus.let {
                it == ConsentInformation.ConsentStatus.REQUIRED || it == ConsentInformation.ConsentStatus.OBTAINED
            }
        },
        localDataSource,
        remoteDataSource,
        requestLogger,
    )

    /** The ad request queue, the one that the ad manager drives. */
    @Provides
    fun provideAdRepository(manager: TimeTreeAdManager): works.jubilee.timetree.repository.ad.AdRepository =
        manager.requestQueue

    /**
     * AppManager is an object, so the object itself is returned.
     */
    @Provides
    fun provideAppManager(): AppManager = AppManager

    @Provides
    fun provideFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
      return LocationServices.getFusedLocationProviderClient(context)
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(
        environmentConfig: AppEnvironment,
        authenticator: SessionRefreshInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(authenticator)

        // Only debuggable environments add logging. As a network interceptor, the logger sees each
        // request as it is actually sent, including headers added by the application-level session
        // interceptor, and sees every redirect or retry.
        if (environmentConfig.isDebuggable) {
            builder.addNetworkInterceptor(
                HttpLoggingInterceptor { message ->
                    logApiMessage(message)
                }.apply {
                    // BODY logs headers and full bodies, and each line goes to logApiMessage.
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }
        return builder.build()
    }

    /** The local user's uuid (the purchase's account identifier). */
    @Provides
    fun provideUuid(localUserRepository: works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl): String =
        localUserRepository.requireUser().getUUID()

    /** The calendar the user last opened. */
    @Provides
    @Named("calendarId")
    fun provideCalendarId(localUserRepository: works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl): Long? =
        localUserRepository.userLastUsedCalendarId

    /** The local user's id (the gift screen's user_id cookie), null while there is no local user. */
    @Provides
    fun provideUserId(localUserRepository: works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl): Long? =
        localUserRepository.getUser()?.id

    @Singleton
    @Provides
    fun provideRequestHeadersMap(authInterceptor: SessionRefreshInterceptor): HeadersProvider {
        // One AuthRequestHeaders per component, built over the injected session interceptor.
        return AuthRequestHeaders(authInterceptor)
    }

    private fun logApiMessage(message: String) {
        // Logs at info level under the ApiClient tag.
        Timber.tag("ApiClient").i(message)
    }
}
