/*
 * Keeps session-authenticated calls working by refreshing the session key and resending with a new
 * session header. intercept refreshes up front when the store already reports expiry, and again
 * when the server answers with an expired-session error. refreshSession runs refreshes one at a
 * time under a shared lock and writes the new key into the session store, which
 * createSessionHeader then reads. Requests without a session header pass straight through.
 */
package works.jubilee.timetree.net.apiclient

import app.config3.BuildConfigValues
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.concurrent.withLock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.runBlockingSafe
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.net.HttpRequest
import works.jubilee.timetree.net.SessionStore
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.repository.localuser.param.DeviceParamFetcher
import java.util.concurrent.locks.ReentrantLock

@Singleton
open class SessionRefreshInterceptor @Inject internal constructor(
    private val buildConfigFields: BuildConfigValues,
    requestManagerProvider: Provider<SessionStore>,
    deviceModelProvider: Provider<DeviceIdentity>,
    deviceParamProvider: Provider<DeviceParamFetcher>,
    localeManagerProvider: Provider<LocaleManager>
) : Interceptor {
    private val lock = ReentrantLock()

    private val requestManagerDelegate = lazy(requestManagerProvider)
    private val requestManager: SessionStore by requestManagerDelegate

    private val deviceModelDelegate = lazy(deviceModelProvider)
    private val deviceModel: DeviceIdentity by deviceModelDelegate

    private val deviceParamDelegate = lazy(deviceParamProvider)
    private val deviceParam: DeviceParamFetcher by deviceParamDelegate

    private val localeManagerDelegate = lazy(localeManagerProvider)
    private val localeManager: LocaleManager by localeManagerDelegate

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (request.hasSessionHeader() && requestManager.isSessionExpired()) {
            // a failed refresh response is handed back as is
            chain.refreshSession()?.let {
                if (!it.isSuccessful) return it
                it.close()
            }
            // Rebuilt from the chain's original request so only the session header changes; its
            // value uses whatever key the store now holds, whether this call or another thread
            // refreshed it.
            request = chain.request().newBuilder()
                .header(HEADER_SESSION, createSessionHeader())
                .build()
        }

        val response = chain.proceed(request)

        if (request.hasSessionHeader() && response.isExpiredSessionResponse()) {
            chain.refreshSession()?.let {
                if (!it.isSuccessful) {
                    response.close()
                    return it
                }
                it.close()
            }

            // Batch requests are not retried, so the caller gets the original response. Any other
            // request is resent once with the new session, and that second response is returned
            // even if it fails again.
            if (!request.isBatchRequest()) {
                val requestWithNewSession = chain.request().newBuilder()
                    .header(HEADER_SESSION, createSessionHeader())
                    .build()
                response.close()
                return chain.proceed(requestWithNewSession)
            }
        }

        return response
    }

    @Throws(IOException::class)
    private fun Interceptor.Chain.refreshSession(): Response? {
        Timber.Forest.tag("ApiClient").d("update token start")
        // The key is captured before blocking on the lock so the check inside can see whether it
        // changed during the wait; a null result means no refresh request was sent.
        val sessionKeyWhileBlocking = requestManager.sessionKey
        lock.withLock {
            // the session was already refreshed while waiting for the lock
            if (sessionKeyWhileBlocking != requestManager.sessionKey) return null

            // Without a stored refresh token no refresh can be built, so this
            // IllegalStateException propagates out of intercept.
            val refreshToken = requestManager.refreshToken
                ?: throw IllegalStateException("no refresh token")


            val param = runBlockingSafe { deviceParam() }
            val requestJSONObject = JSONObject()
            requestJSONObject.put("refresh_token", refreshToken)
            requestJSONObject.put("device", param.toJSONObject())

            val request = Request.Builder()
                .url(getRefreshSessionURI())
                .method(
                    "POST", requestJSONObject.toString().toRequestBody(
                        HttpRequest.MediaTypeJSON
                    )
                )
                .addHeader(HEADER_AGENT, createAgentHeader())
                .build()

            // Sent through the rest of the chain, which starts after this interceptor, so the
            // refresh call cannot trigger another refresh.
            val response = proceed(request)

            if (response.isSuccessful) {
                // peekBody copies at most 1024 * 1024 * 1 = 1,048,576 bytes without consuming the
                // body, so the caller can still read it; the new key is stored before the lock is
                // released.
                val responseJSONObject = JSONObject(response.peekBody(1024 * 1024 * 1).string())
                requestManager.sessionKey = responseJSONObject.getString("session_key")
            }
            return response
        }
    }

    open fun getRefreshSessionURI(): String {
        return TimeTreeUrls.v2SessionsRefreshURI
    }

    /**
     * The session key and device UUID, joined by a slash and read fresh on each call.
     */
    fun createSessionHeader(): String =
        "${requestManager.sessionKey}/${deviceModel.uuid}"


    fun createMediaHeader(): String = "android/${buildConfigFields.versionName}"

    /**
     * The literal android, the version name and the current language, joined by slashes.
     */
    fun createAgentHeader(): String = "android/${buildConfigFields.versionName}/${localeManager.currentLanguage}"

    companion object {
        const val HEADER_AGENT = "X-TimeTreeA"
        const val HEADER_USER_AGENT = "User-Agent"
        const val HEADER_SESSION = "X-TimeTreeS"
        const val HEADER_MEDIA = "X-TimeTreeMediaA"
    }
}
