/*
 * Initializes the ad and attribution SDKs once the app's first screen opens, then tells the ad
 * manager that ads may load. onAppFirstScreenLaunch starts a coroutine in the application scope on
 * the main dispatcher and awaits initAdLibs before it marks ads ready and sets the headline size.
 * initAdLibs waits for Google Mobile Ads to initialize, then runs six more SDK setups at once,
 * each switched to the disk dispatcher. Failures are logged or returned as a Result and never stop
 * the ready signal, while cancellation is rethrown.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsEvent
import analytics.FirebaseEventLogger
import app.config3.AppEnvironment
import app.config3.BuildConfigValues
import com.amazon.device.ads.AdRegistration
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
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.pxInDp
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.util.DeviceIdProvider

@Singleton
class AdSdkInitializer @Inject internal constructor(
    adRepositoryProvider: Provider<TimeTreeAdManager>,
    appsFlyerLibProvider: Provider<AppsFlyerLib>,
    environmentConfigProvider: Provider<AppEnvironment>,
    buildConfigFieldsProvider: Provider<BuildConfigValues>,
    firebaseLoggerProvider: Provider<FirebaseEventLogger>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : AppLifecycleListener {

    private val adRepository by lazy(adRepositoryProvider)
    private val appsFlyerLib by lazy(appsFlyerLibProvider)
    private val environmentConfig by lazy(environmentConfigProvider)
    private val buildConfigFields by lazy(buildConfigFieldsProvider)
    private val firebaseLogger by lazy(firebaseLoggerProvider)
    private val firebaseCrashlytics by lazy(firebaseCrashlyticsProvider)

    /**
     * The activity is used as the Context for every SDK init and stays referenced until the
     * coroutine finishes.
     */
    override fun onAppFirstScreenLaunch(activity: Activity) {
        applicationScope.launch(appCoroutineDispatchers.main) {
            initAdLibs(activity)
            // This runs even when an SDK setup failed, because initAdLibs returns failures as a
            // Result, which is ignored here.
            adRepository.setAdInitReady()
            val maxWidth = with(activity) { displayWidth.pxInDp }
            // The display width in dp minus 48 becomes the headline width. For example, a 360dp
            // screen gives 360 - 16 - 4 - 28 = 312, paired with 60.
            adRepository.setHeadlineConfiguration((maxWidth - 16 - 4 - 28).toInt(), 60)
        }
    }

    /**
     * In a supervisorScope, one failing async does not cancel the others. awaitAll throws the
     * first failure, which is wrapped as Result.failure. On success the list holds each init's
     * value in launch order, with the AppsFlyerLib instance first.
     */
    private suspend fun initAdLibs(context: Context): Result<List<Any?>> = supervisorScope {
        // Called and awaited before any async starts, so Google init always completes or fails
        // first. Its failure is logged inside and returned as a Result, so the other SDKs still
        // initialize.
        initGoogleAdManagerAfterLaunch(context)
        val deferred = listOf(
            async { initAppsFlyer(context) },
            async { initFacebookAds(context) },
            async { initAmazonAds(context) },
            async { initFiveAd(context) },
            async { initPangle(context) },
            async { initMolocoPrivacy(context) },
        )
        // Cancellation is rethrown, other failures are returned as a Result
        try {
            Result.success(deferred.awaitAll())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns the configured AppsFlyerLib. The conversion listener is registered before
     * start(context) is called at the end of the apply block.
     */
    internal suspend fun initAppsFlyer(context: Context) = withContext(appCoroutineDispatchers.disk) {
        return@withContext appsFlyerLib.apply {
            setOneLinkCustomDomain("onelink.example")
            setDisableNetworkData(true)
            init(environmentConfig.appsFlyerDevKey, null, context)
            this.registerConversionListener(context, object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any?>?) {
                    // Only a Boolean true counts. A missing key, a null map or a String "true" all
                    // give false.
                    val isFirstLaunch = conversionData?.get("is_first_launch") == true
                    if (conversionData == null || !isFirstLaunch) {
                        return
                    }
                    // 初回起動時にのみAppFirstLaunchイベントを発火する
                    logAppsFlyerAttribution(conversionData)
                }

                override fun onConversionDataFail(errorMessage: String?) {
                    // intentional
                }

                override fun onAppOpenAttribution(conversionData: Map<String, String>?) {
                    // intentional
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    // intentional
                }
            })
            start(context)
        }
    }

    private suspend fun initGoogleAdManagerAfterLaunch(context: Context): Result<Unit> = withContext(appCoroutineDispatchers.disk) {
        val result: Result<Unit> = try {
            // Bridges the completion callback to suspension. runCatching catches a synchronous
            // throw from initialize and resumes with that exception instead of leaving the
            // coroutine suspended.
            suspendCancellableCoroutine<Unit> { continuation ->
                runCatching {
                    MobileAds.initialize(context) {
                        // The test device list is applied only outside the release phase and not
                        // under Robolectric. It is set before resume, so it is in place before
                        // initAdLibs continues.
                        if (!environmentConfig.isReleasePhase && !isRobolectric()) {
                            val testDeviceIds = listOf("B3EEABB8EE11C2BE770B684D95219ECB", DeviceIdProvider.getAdDeviceId(context))
                            val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
                            MobileAds.setRequestConfiguration(requestConfiguration)
                        }
                        continuation.resume(Unit)
                    }
                }.onFailure {
                    continuation.resumeWithException(it)
                }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Cancellation was rethrown above, so only real init errors reach this branch.
            Result.failure(e)
        }
        // Failures are reported to both Timber and Crashlytics and returned rather than thrown.
        result.onFailure {
            Timber.e(it)
            firebaseCrashlytics.recordException(it)
        }
        return@withContext result
    }

    private fun logAppsFlyerAttribution(conversionData: Map<String, Any?>) {
        // Missing keys get defaults: install time becomes the current epoch milliseconds, click
        // time "none", and media source and campaign "organic".
        val installAtString = (conversionData["install_time"]?.toString()) ?: Date().time.toString()
        val clickAtString = (conversionData["click_time"]?.toString()) ?: "none"
        val mediaSourceString = (conversionData["media_source"]?.toString()) ?: "organic"
        val campaignString = (conversionData["campaign"]?.toString()) ?: "organic"
        // Holds the String "Non-organic" only when af_status equals it exactly. Any other or
        // missing value gives "organic".
        val isOrganicBoolean = (conversionData["af_status"]?.toString()?.takeIf { it == "Non-organic" }) ?: "organic"
        val event = AnalyticsEvent.AppFirstLaunch(
            installAtString,
            clickAtString,
            mediaSourceString,
            campaignString,
            isOrganicBoolean
        )
        firebaseLogger.onLog(event)
    }

    private suspend fun initFacebookAds(context: Context) = withContext(appCoroutineDispatchers.disk) {
        // Suspends until the init listener fires. The listener ignores its result argument, so a
        // failed Audience Network init still resumes normally.
        suspendCancellableCoroutine<Unit> { continuation ->
            AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener {
                    continuation.resume(Unit)
                }
                .initialize()
        }
    }

    /**
     * Calls are synchronous with no completion callback. Logging and test mode both follow
     * isDebuggable.
     */
    private suspend fun initAmazonAds(context: Context) = withContext(appCoroutineDispatchers.disk) {
        AdRegistration.getInstance(buildConfigFields.amazonAppId, context)
        AdRegistration.enableLogging(environmentConfig.isDebuggable)
        AdRegistration.enableTesting(environmentConfig.isDebuggable)
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    private suspend fun initFiveAd(context: Context) = withContext(appCoroutineDispatchers.disk) {
        // The isInitialized guard makes a repeated call a no-op instead of a second initialize.
        if (!FiveAd.isInitialized()) {
            val config = FiveAdConfig(buildConfigFields.fiveAppId)
            config.enableSoundByDefault(false)
            config.isTest = environmentConfig.isDebuggable
            FiveAd.initialize(context, config)
        }
    }

    private suspend fun initMolocoPrivacy(context: Context) = withContext(appCoroutineDispatchers.disk) {
        // Resumes synchronously inside the block, so this finishes as soon as privacy settings are
        // applied.
        suspendCancellableCoroutine<Unit> { continuation ->
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing or null stored value becomes an empty string.
            val purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "") ?: ""
            // Consent only when every stored purpose is granted
            val hasConsent = purposeConsents.isNotEmpty() && !purposeConsents.contains("0")
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    hasConsent,
                    isDoNotSell = true
                )
            )
            continuation.resume(Unit)
        }
    }

    private suspend fun initPangle(context: Context) = withContext(appCoroutineDispatchers.disk) {
        // Both success and fail resume with Unit, so a Pangle failure is only logged at debug
        // level and never fails initAdLibs.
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

                    override fun fail(code: Int, msg: String) {
                        Timber.d("pangle init failed. code = $code, msg = $msg")
                        continuation.resume(Unit)
                    }
                },
            )
        }
    }

    /**
     * Used only to skip the test-device setup in initGoogleAdManagerAfterLaunch when running under
     * Robolectric.
     */
    private fun isRobolectric(): Boolean {
        return Build.FINGERPRINT == "robolectric"
    }
}
