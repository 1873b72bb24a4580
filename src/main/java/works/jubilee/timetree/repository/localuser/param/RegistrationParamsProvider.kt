/*
 * Builds the DeviceParam that describes this install and device, gathering ids, push, locale, time
 * zone, build and app version values from the injected collaborators. The class is itself a
 * suspending function value, so callers run it by calling the instance. Each call reads all values
 * fresh, so the result reflects the state at the time of the call. Awaiting the Firebase app
 * instance id is the only step that suspends.
 */
package works.jubilee.timetree.repository.localuser.param

import android.content.Context
import android.os.Build
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import gp.await
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppVersionInfo
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.model.DeviceSyncManager
import app.buildconfig.BuildSettings

class RegistrationParamsProvider @Inject constructor(
    private val context: Context,
    private val deviceModel: DeviceSyncManager,
    private val notificationPushState: TodayPushSettings,
    private val localeManager: LocaleManager,
    private val dateTimeZone: DateTimeZone,
    private val applicationInfo: AppVersionInfo,
    private val appsFlyerLib: AppsFlyerLib,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val buildConfigFields: BuildSettings
) : suspend () -> DeviceParam {
    /**
     * A new DeviceParam is built on every call and nothing is cached, so an id or setting that
     * changes between two calls shows up in the next result.
     */
    override suspend operator fun invoke(): DeviceParam = DeviceParam(
        deviceUuid = deviceModel.uuid,
        pushAlertEnable = notificationPushState.isPushAlertEnabled,
        language = localeManager.getLanguage(),
        country = localeManager.getCountry(),
        timeZone = dateTimeZone.id,
        pushTokenType = "android",
        apiLevel = Build.VERSION.SDK_INT.toString(),
        platform = "android",
        appVersion = applicationInfo.versionName,
        appStage = buildConfigFields.snsApplicationArnType,
        appsflyerUid = appsFlyerLib.getAppsFlyerUID(context),
        // Cancellation is propagated; any other failure leaves the id empty
        firebaseAppInstanceId = try {
            // Suspends until the Firebase task finishes and returns its result instead of blocking
            // the calling thread.
            firebaseAnalytics.appInstanceId.await()
        } catch (e: CancellationException) {
            // Kotlin's coroutine CancellationException is an alias of this java.util.concurrent
            // type, so a cancelled caller lands here and is not swallowed by the general catch
            // below.
            throw e
        } catch (e: Exception) {
            null
        },
        firebaseInstallationId = deviceModel.firebaseInstallationId,
    )
}
