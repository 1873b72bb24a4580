/*
 * Adds session renewal to OkHttp calls that carry the session header. intercept refreshes the
 * session before sending when the session store reports it expired, and again when a response
 * signals an expired session. After a refresh it replays the request with a session header rebuilt
 * from the new key. refreshSession posts the refresh token and device details, stores the returned
 * session_key, and runs under a shared lock so that concurrent callers who saw the same key do not
 * refresh twice. createAgentHeader and createSessionHeader build the header values used by both
 * paths.
 */
package works.jubilee.timetree.net.apiclient

import android.os.Build
import app.buildconfig.BuildSettings
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.concurrent.withLock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.joda.time.DateTimeZone
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.application.AppVersionInfo
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.net.HttpRequest
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.SessionStore

@Singleton
open class ApiSessionInterceptor @Inject constructor(
        private val buildConfigFields: BuildSettings,
        requestManagerProvider: Provider<SessionStore>,
        deviceModelProvider: Provider<DeviceSyncManager>,
        localeManagerProvider: Provider<LocaleManager>,
        notificationPushStateProvider: Provider<TodayPushSettings>,
        private val dateTimeZoneProvider: Provider<DateTimeZone>,
        private val applicationInfo: AppVersionInfo) : Interceptor {
    companion object {
        const val HEADER_SESSION = "X-TimeTreeS"

        const val HEADER_AGENT = "X-TimeTreeA"

        const val HEADER_USER_AGENT = "User-Agent"
    }

    /**
     * Serializes refreshes across every thread that uses this singleton interceptor.
     */
    private val lock = ReentrantLock()

    private val requestManager: SessionStore by lazy(requestManagerProvider)
    private val deviceModel: DeviceSyncManager by lazy(deviceModelProvider)
    private val localeManager: LocaleManager by lazy(localeManagerProvider)
    private val notificationPushState: TodayPushSettings by lazy(notificationPushStateProvider)

    open val refreshSessionURI: String
        get() = ApiUrls.v2SessionsRefreshURI

    /**
     * Returns null when no refresh was sent because the session key changed between the first read
     * and taking the lock, for instance after another thread's refresh. Otherwise it returns the
     * refresh response, which the caller must close or pass on. Throws when no refresh token is
     * stored.
     */
    private fun refreshSession(chain: Interceptor.Chain): Response? {
        Timber.tag("ApiClient").d("update token start")
        // Read before locking, so a refresh that finishes while this thread waits is caught by the
        // comparison below.
        val sessionKey = requestManager.sessionKey
        lock.withLock {
            if (sessionKey != requestManager.sessionKey) {
                return null
            }

            val refreshToken = requestManager.refreshToken
            if (refreshToken == null) {
                throw IllegalStateException("no refresh token")
            } else {
                val params = JSONObject()
                params.put("refresh_token", refreshToken)
                val deviceParams = JSONObject()
                deviceParams.put("uuid", deviceModel.uuid)
                deviceParams.put("push_alert", notificationPushState.isPushAlertEnabled)
                deviceParams.put("lang", localeManager.language)
                deviceParams.put("country_iso", localeManager.country)
                deviceParams.put("timezone", dateTimeZoneProvider.get().id)
                deviceParams.put("os_name", "android")
                deviceParams.put("os_version", Build.VERSION.SDK_INT.toString())
                deviceParams.put("client_name", "android")
                deviceParams.put("client_version", applicationInfo.versionName)
                deviceParams.put("appsflyer_id", deviceModel.appsflyerId)
                deviceParams.put("firebase_app_instance_id", deviceModel.firebaseAppInstanceId)
                deviceParams.put("firebase_installation_id", deviceModel.firebaseInstallationId)
                params.put("device", deviceParams)
                val request: Request = Request.Builder()
                        .url(refreshSessionURI)
                        .method("POST", params.toString().toRequestBody(HttpRequest.MediaTypeJSON))
                        .addHeader(HEADER_AGENT, createAgentHeader())
                        .build()
                // chain.proceed hands the request to the interceptors after this one, so this
                // refresh call does not pass back through intercept.
                val response = chain.proceed(request)
                if (response.isSuccessful) {
                    // peekBody copies at most 1024 * 1024 = 1,048,576 bytes without consuming the
                    // body, so the response returned to the caller stays readable; the JSON is
                    // parsed from that copy.
                    val body = response.peekBody(1024 * 1024).string()
                    val json = JSONObject(body)
                    // A successful body without session_key makes getString throw a JSONException,
                    // which propagates out of intercept.
                    requestManager.sessionKey = json.getString("session_key")
                }
                return response
            }
        }
    }

    fun createAgentHeader(): String {
        val locale = localeManager.currentLocale
        // Maps locale codes to agent tags: pt_BR gives pt-BR, zh_HK gives zh-TW, zh_CN gives
        // zh-CN, in gives id, and ja stays ja. With version 1.2 and zh_HK the header reads
        // android/1.2/zh-TW.
        val language: String = when (locale.language) {
            "pt" -> "pt-${locale.country}"
            "zh" -> if (locale.country == "HK") "zh-TW" else "zh-${locale.country}"
            "in" -> "id"
            else -> locale.language
        }
        return "android/${buildConfigFields.versionName}/${language}"
    }

    /**
     * Reads the key at call time, so a call made after a refresh picks up the new session key.
     */
    fun createSessionHeader(): String {
        return "${requestManager.sessionKey}/${deviceModel.uuid}"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Proactive path: only requests that already carry a session header are renewed, and only
        // when the store reports expiry.
        if (request.hasSessionHeader() && requestManager.isSessionExpired()) {
            val refreshResponse = refreshSession(chain)
            // A failed refresh is returned in place of the request. A null result, meaning the
            // refresh was already done elsewhere, and a success both lead to resending with a
            // fresh header.
            if (refreshResponse != null && !refreshResponse.isSuccessful) {
                return refreshResponse
            }
            refreshResponse?.close()

            // Rebuilt from the chain's original request so the header uses the key that the
            // refresh just stored.
            request = chain.request().newBuilder()
                    .header(HEADER_SESSION, createSessionHeader())
                    .build()
        }

        val response = chain.proceed(request)
        // Requests without a session header, and responses that do not signal an expired session,
        // pass through unchanged.
        if (!request.hasSessionHeader() || !response.isExpiredSessionResponse()) {
            return response
        }

        // Reactive path after the server rejected the session. A failed refresh replaces the
        // original response, which is closed first.
        val refreshResponse = refreshSession(chain)
        if (refreshResponse != null && !refreshResponse.isSuccessful) {
            response.close()
            return refreshResponse
        }
        refreshResponse?.close()

        // Batch requests are not replayed; the caller gets the original batch response, with its
        // per-item errors still in the body.
        if (request.isBatchRequest()) {
            return response
        }

        // The stale response is closed before replaying, and the retry carries the header rebuilt
        // from the new key.
        response.close()
        return chain.proceed(chain.request().newBuilder()
                .header(HEADER_SESSION, createSessionHeader())
                .build())
    }
}
