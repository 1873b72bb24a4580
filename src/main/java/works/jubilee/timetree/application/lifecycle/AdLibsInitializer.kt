/*
 * Starts the app's ad and attribution SDKs once the first screen is shown, then tells AdRepository
 * that ads may load. onAppFirstScreenLaunch launches a coroutine on the main dispatcher that runs
 * initAdLibs. initAdLibs first awaits MobileAds setup, then runs the AppsFlyer,
 * AudienceNetworkAds, AdRegistration, FiveAd and PAGSdk setups in parallel, each on the disk
 * dispatcher. Only after every setup has finished or failed does it mark ads ready and pass the
 * headline size on. The AppsFlyer conversion listener feeds first-launch attribution data into
 * logInstallAttribution, which turns it into a Firebase analytics event.
 */
package works.jubilee.timetree.application.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.facebook.ads.AudienceNetworkAds
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.buildconfig.BuildSettings
import app.buildconfig.EnvironmentConfig
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.ui.view.displayWidth
import works.jubilee.timetree.core.ui.view.pxInDp
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.util.DeviceIdProvider
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

/**
 * A singleton app lifecycle observer, so the SDK setup below is triggered from one shared
 * instance.
 */
@Singleton
class AdLibsInitializer @Inject constructor(
    adRepositoryProvider: Provider<AdRepository>,
    appsFlyerLibProvider: Provider<AppsFlyerLib>,
    environmentConfigProvider: Provider<EnvironmentConfig>,
    buildConfigFieldsProvider: Provider<BuildSettings>,
    firebaseLoggerProvider: Provider<FirebaseEventLogger>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : AppLifecycleObserver {

    /**
     * Dependencies arrive as Providers and are wrapped with the imported lazy delegate, so nothing
     * is requested from them at construction time.
     */
    private val adRepository by lazy(adRepositoryProvider)
    private val appsFlyerLib by lazy(appsFlyerLibProvider)
    private val environmentConfig by lazy(environmentConfigProvider)
    private val buildConfigFields by lazy(buildConfigFieldsProvider)
    private val firebaseLogger by lazy(firebaseLoggerProvider)
    private val firebaseCrashlytics by lazy(firebaseCrashlyticsProvider)

    /**
     * The activity is used only for its application context and its display width; the coroutine
     * runs in applicationScope rather than a screen scope.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        val context = activity.applicationContext
        applicationScope.launch(appCoroutineDispatchers.main) {
            // initAdLibs catches every non-cancellation failure into a Result that is not read
            // here, so setAdInitReady runs even when an SDK fails; only cancellation skips it.
            initAdLibs(context)
            adRepository.setAdInitReady()

            // Headline Ads の設定
            val screenWidth = activity.displayWidth
            // Converts the screen width from pixels with getPxInDp and subtracts 16; if that gives
            // 360, the width is 344 and toInt truncates any fraction.
            val size = (getPxInDp(activity, screenWidth) - 16).toInt()
            adRepository.setHeadlineConfiguration(size, 60)
        }
    }

    /**
     * supervisorScope keeps one failing child from cancelling its siblings, and the scope returns
     * only after all five children have completed.
     */
    private suspend fun initAdLibs(context: Context): Result<List<Any>> = supervisorScope {
        // Initialize Google Admob
        initGoogleAdManagerAfterLaunch(context)
        // The Google setup above is awaited before any of these start; the list keeps each setup's
        // return value, such as the configured AppsFlyerLib.
        val deferredList = listOf(
            async { initAppsFlyer(context) },
            async { initFacebookAds(context) },
            async { initAmazonAds(context) },
            async { initFiveAd(context) },
            async { initPangle(context) },
        )
        // Cancellation is rethrown; other failures become a failed Result
        try {
            // awaitAll throws the first child failure, so a single failed setup turns the whole
            // result into a failure.
            Result.success(deferredList.awaitAll())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Logging and test mode both follow isDebuggable; the network info tells AdRegistration that
     * Google Ad Manager is the mediating network.
     */
    internal suspend fun initAmazonAds(context: Context) = withContext(appCoroutineDispatchers.disk) {
        AdRegistration.getInstance(buildConfigFields.amazonAppId, context)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER))
        AdRegistration.enableLogging(environmentConfig.isDebuggable)
        AdRegistration.enableTesting(environmentConfig.isDebuggable)
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    /**
     * apply returns the same AppsFlyerLib instance, so the caller gets the configured library
     * object.
     */
    internal suspend fun initAppsFlyer(context: Context): AppsFlyerLib {
        return withContext(appCoroutineDispatchers.disk) {
            appsFlyerLib.apply {
                setOneLinkCustomDomain("onelink.sample.example")
                setDisableNetworkData(true)
                // The null argument means no conversion listener is passed at init; the listener
                // is registered separately below, before start is called.
                init(
                    environmentConfig.appsFlyerDevKey,
                    null,
                    context,
                )

                registerConversionListener(
                    context,
                    object : AppsFlyerConversionListener {
                        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                            if (conversionData == null) return
                            // The when branch matches only the Boolean value true, so a missing
                            // key or any other value logs nothing.
                            when (conversionData["is_first_launch"]) {
                                true -> logInstallAttribution(conversionData)
                            }
                        }

                        // Failure and app-open callbacks are deliberately left empty; only
                        // first-launch conversion data is used.
                        override fun onConversionDataFail(conversionData: String) {}
                        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {}
                        override fun onAttributionFailure(conversionData: String) {}
                    },
                )
                start(context)
            }
        }
    }

    internal suspend fun initFacebookAds(context: Context) = withContext(appCoroutineDispatchers.disk) {
        // Suspends until onInitialized fires and resumes with Unit whatever InitResult reports, so
        // this setup never fails the awaitAll.
        suspendCancellableCoroutine<Unit> { continuation ->
            AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(object : AudienceNetworkAds.InitListener {
                    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
                        continuation.resume(Unit)
                    }
                })
                .initialize()
        }
    }

    /**
     * Failures are caught and returned rather than thrown, so a Google setup error does not stop
     * the other SDKs from starting.
     */
    @SuppressLint("RunCatchingInsideCoroutine")
    private suspend fun initGoogleAdManagerAfterLaunch(context: Context): Result<Unit> {
        return withContext(appCoroutineDispatchers.disk) {
            val result = try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    runCatching {
                        MobileAds.initialize(context, object : OnInitializationCompleteListener {
                            override fun onInitializationComplete(status: InitializationStatus) {
                                // 開発・テスト中は必ずテスト広告が表示されるようにする
                                if (!environmentConfig.isReleasePhase && !isRobolectric()) {
                                    val testDeviceIds = listOf("B3EEABB8EE11C2BE770B684D95219ECB", DeviceIdProvider.getAdDeviceId(context))
                                    val configuration = RequestConfiguration.Builder().apply {
                                        setTestDeviceIds(testDeviceIds)
                                    }.build()
                                    // The test configuration is applied before resume, so it is in
                                    // place by the time this function returns.
                                    MobileAds.setRequestConfiguration(configuration)
                                }
                                continuation.resume(Unit)
                            }
                        })
                    }.onFailure { error ->
                        continuation.resumeWithException(error)
                    }
                }
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the coroutine still stops and is not recorded
                // as a crash.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A failed setup is logged locally and also recorded as a non-fatal exception in
            // Crashlytics.
            result.onFailure { error ->
                Timber.e(error)
                firebaseCrashlytics.recordException(error)
            }
        }
    }

    internal suspend fun initFiveAd(context: Context) = withContext(appCoroutineDispatchers.disk) {
        // The isInitialized guard stops a second call from initializing FiveAd again.
        if (!FiveAd.isInitialized()) {
            val fiveAdConfig = FiveAdConfig(buildConfigFields.fiveAppId)
            fiveAdConfig.enableSoundByDefault(false)
            fiveAdConfig.isTest = environmentConfig.isDebuggable
            FiveAd.initialize(context, fiveAdConfig)
        }
    }

    internal suspend fun initPangle(
        context: Context,
    ) = withContext(appCoroutineDispatchers.disk) {
        suspendCancellableCoroutine<Unit> { continuation ->
            PAGSdk.init(
                context,
                PAGConfig.Builder()
                    .appId(buildConfigFields.pangleAppId)
                    .debugLog(environmentConfig.isDebuggable)
                    .supportMultiProcess(false)
                    .useTextureView(true)
                    .build(),
                object : PAGSdk.PAGInitCallback {
                    override fun success() {
                        Timber.d("pangle init succeeded")
                        continuation.resume(Unit)
                    }

                    // A Pangle failure only logs its code and message, then resumes normally, so
                    // it never fails the parallel setup.
                    override fun fail(code: Int, msg: String) {
                        Timber.d("pangle init failed. code = $code, msg = $msg")
                        continuation.resume(Unit)
                    }
                }
            )
        }
    }

    internal fun isRobolectric(): Boolean {
        // This is an exact string comparison with Build.FINGERPRINT, used here to skip test-device
        // setup under Robolectric.
        return "robolectric" == Build.FINGERPRINT
    }

    private fun logInstallAttribution(conversionData: Map<String, Any>) {
        firebaseLogger.onLog(
            AnalyticsEvent.AppFirstLaunch(
                installTime = conversionData["install_time"]?.toString() ?: Date().time.toString(),
                clickTime = conversionData["click_time"]?.toString() ?: "none",
                mediaSource = conversionData["media_source"]?.toString() ?: "organic",
                campaign = conversionData["campaign"]?.toString() ?: "organic",
                afStatus = conversionData["af_status"]?.toString()
                    .takeIf { it == "Non-organic" } ?: "organic",
            ),
        )
    }
}
