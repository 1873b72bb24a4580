/*
 * Gathers the device and app details sent as a DeviceParam, and is itself a suspend function, so
 * callers just invoke it. Most fields come straight from injected objects or Build. The three
 * Firebase values are awaited one after another. Any of them that fails becomes null while the
 * rest are still filled. Cancellation is not swallowed, so cancelling the caller stops the fetch.
 */
package works.jubilee.timetree.repository.localuser.param

import android.content.Context
import android.os.Build
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import app.config3.BuildConfigValues
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.device.DeviceParam
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.type.VersionName

/**
 * Implements suspend () -> DeviceParam, so an instance can be passed wherever that function type
 * is expected and called as fetcher().
 */
internal class DeviceParamFetcher @Inject constructor(
    private val context: Context,
    private val deviceModel: DeviceIdentity,
    private val notificationPushState: NotificationSettingsStore,
    private val localeManager: LocaleManager,
    private val dateTimeZone: DateTimeZone,
    private val applicationInfo: AppInfo,
    private val appsFlyerLib: AppsFlyerLib,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseMessaging: FirebaseMessaging,
    private val firebaseInstallations: FirebaseInstallations,
    private val buildConfigFields: BuildConfigValues,
    private val countryDetector: CountryDetector
) : suspend () -> DeviceParam {
    /**
     * osVersion is the API level as text, e.g. "33", not a release name. clientVersionName carries
     * the app version name.
     */
    override suspend fun invoke(): DeviceParam = DeviceParam(
        deviceUuid = deviceModel.uuid,
        isPushAlertEnabled = notificationPushState.isPushAlertEnabled,
        language = localeManager.language,
        country = countryDetector.country,
        dateTimeZoneId = dateTimeZone.id,
        osName = "android",
        osVersion = Build.VERSION.SDK_INT.toString(),
        clientName = "android",
        clientVersionName = applicationInfo.requireVersionName,
        snsApplicationArnType = buildConfigFields.snsApplicationArnType,
        appsFlyerId = appsFlyerLib.getAppsFlyerUID(context),
        firebaseAppInstanceId = try {
            // await suspends until the Firebase task completes. A failed task throws here, and the
            // handler below turns that into null.
            firebaseAnalytics.appInstanceId.await()
        } catch (ce: CancellationException) {
            // rethrow CancellationException to ensure coroutine is cancelled
            throw ce
        } catch (e: Exception) {
            // The CancellationException branch must come first, since CancellationException is
            // also an Exception and would otherwise land here. A missing analytics id doesn't fail
            // the whole fetch; the field is just left null.
            null
        },
        firebaseInstallationId = try {
            // Awaited only after the analytics id finishes, so the total wait is the sum of the
            // three Firebase calls.
            firebaseInstallations.id.await()
        } catch (ce: CancellationException) {
            // rethrow CancellationException to ensure coroutine is cancelled
            throw ce
        } catch (e: Exception) {
            null
        },
        fcmToken = try {
            // Follows the same pattern: failing to get the messaging token yields a null token
            // instead of an exception.
            firebaseMessaging.token.await()
        } catch (ce: CancellationException) {
            // rethrow CancellationException to ensure coroutine is cancelled
            throw ce
        } catch (e: Exception) {
            null
        }
    )
}
