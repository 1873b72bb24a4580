/*
 * Drives DeleteUserRequest through NetworkRequester, RequestExecutor and one OkHttpClient against
 * ApiStubServer. The tests also call the server directly with the same client to sign up and to
 * check the user. Before each test the host prefix is written into the preferences and
 * AppEnvironment is rebuilt, so both paths take their URLs from environment.apiSSLUrl. The header
 * provider reads sessionKey at request time, so each test sets it before sending. Failures reach
 * the caller as CommonError, and a server error is also posted on the hub's errors flow.
 */
package works.jubilee.timetree.core.net

import api.endpoints.CalendarEndpoints
import app.config3.BuildConfigValues
import app.config3.BuildType
import app.prefs.SharedPreferencesHelper
import appserver.ApiStubServer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import works.jubilee.timetree.application.AppEnvironment
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.net.request.DeleteUserRequest
import works.jubilee.timetree.type.VersionName

/**
 * The app's coroutine request chain (ApiRequest, RequestExecutor, CommonRequestHeadersInterceptor,
 * NetworkRequester) through DeleteUserRequest against ApiStubServer, with the API host that
 * AppEnvironment reads from the debug prefix in the app's preferences file.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkRequesterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val hub = CommonErrorHub()
    /**
     * No slot is Dispatchers.Main, so the requester and executor run under runBlocking either on
     * IO threads or inline.
     */
    private val dispatchers = AppCoroutineDispatchers(
        Dispatchers.IO, Dispatchers.IO, Dispatchers.IO, Dispatchers.IO, Dispatchers.IO,
        Dispatchers.Unconfined, Dispatchers.Unconfined,
    )

    /** The session key that the header provider sends, as AuthRequestHeaders does from SessionStore. */
    private var sessionKey: String? = null
    /**
     * Built on first use and shared by deleteUser and call. The provider reads sessionKey on every
     * request, so setting the key after the client exists still takes effect.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor(CommonRequestHeadersInterceptor(object : HeadersProvider {
                // Adds the header only when the request needs auth and a key is set: a key of abc
                // gives abc/device-uuid, and otherwise no header is added.
                override fun newHeaders(needsAuth: Boolean, useMediaApi: Boolean): Map<String, String> =
                    if (needsAuth && sessionKey != null) mapOf("X-TimeTreeS" to "$sessionKey/device-uuid") else emptyMap()
            }))
            .build()
    }
    /**
     * Replaced on each pointAt. deleteUser reads it when it builds the request, so pointAt must
     * run first.
     */
    private lateinit var environment: AppEnvironment

    @Before
    fun pointTheAppAtTheStubServer() {
        pointAt("127.0.0.1:${ApiStubServer.start(0)}/")
    }

    private fun pointAt(prefix: String) {
        // commit writes the prefix synchronously, so the helper and the AppEnvironment built next
        // can read it.
        app.getSharedPreferences("works.jubilee.timetree", 0).edit()
            .putString("debug_api_sub_domain_prefix", prefix).commit()
        val preferences = object : SharedPreferencesHelper(app, "works.jubilee.timetree", true, 9) {}
        environment = AppEnvironment(BuildType.DEBUG, buildConfig(), { preferences })
    }

    /**
     * Builds a fresh request on each call, and its factory gives every ApiRequest a
     * RequestExecutor on the shared client and dispatchers. Callers invoke the result with a
     * second pair of parentheses.
     */
    private fun deleteUser() = DeleteUserRequest(
        CalendarEndpoints(environment),
        NetworkRequester(dispatchers, hub, object : RequestExecutor.RequestExecutorFactory {
            override fun create(request: ApiRequest) = RequestExecutor(request, client, dispatchers)
        }),
    )

    private fun call(method: String, path: String, body: JSONObject?): Pair<Int, JSONObject> {
        // Bypasses the request chain and adds the session header itself when a key is set.
        val request = Request.Builder().url(environment.apiSSLUrl + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
            .apply { sessionKey?.let { header("X-TimeTreeS", "$it/device-uuid") } }
            .build()
        // use closes the response after its status code and body have been read.
        return client.newCall(request).execute().use { it.code to it.bodyJSON() }
    }

    @Test
    fun deletesTheSignedInUser() {
        // The uuid matches the device-uuid suffix that the header sends with the key.
        val signedUp = call("POST", "/v1/user/signup", JSONObject().put("uuid", "device-uuid")).second
        sessionKey = signedUp.getString("session_key")
        // Checking for 200 first shows the key works, so the later 401 comes from the deletion.
        assertEquals(200, call("GET", "/v1/user", null).first)

        runBlocking { deleteUser()() }

        assertEquals(401, call("GET", "/v1/user", null).first)
    }

    @Test
    fun serverErrorIsParsedToCommonErrorAndPosted() = runBlocking {
        sessionKey = "not-a-session"
        // Started undispatched, so collecting hub.errors begins here, before the failing request
        // runs, and the await below gets whatever that request posts.
        val posted = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { hub.errors.first() }

        val error = try {
            deleteUser()()
            // fail is a Java void method, so the return that follows gives this branch the type
            // Nothing and lets the try yield a CommonError. The AssertionError that fail throws is
            // not caught below.
            fail("no error")
            return@runBlocking
        } catch (e: CommonError) {
            e
        }

        assertEquals(401, error.httpStatusCode)
        assertEquals(ApiErrorCode.INVALID_SESSION, error.errorCode)
        assertEquals("invalid session", error.message)
        // Same instance, so the error posted to the hub is the very one thrown to the caller.
        assertSame(error, posted.await())
    }

    @Test
    fun unreachableHostIsCommonErrorNamingTheRequest() {
        // A port that nothing listens on: the request never gets an answer.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        // Overrides the host set by the setup, and the request built next reads this port.
        pointAt("127.0.0.1:$closed/")

        val error = try {
            runBlocking { deleteUser()() }
            fail("no error")
            return
        } catch (e: CommonError) {
            e
        }

        assertEquals(ApiErrorCode.UNKNOWN_ERROR, error.errorCode)
        // The cast fails the test if the cause is of another type.
        val cause = error.cause as ApiRequestException
        // The message starts with the method and the full URL, so the error names the request that
        // failed.
        assertTrue(cause.message!!, cause.message!!.startsWith("Request failed: [DELETE] https://127.0.0.1:$closed/"))
    }

    /**
     * Debug build values; the remaining ids and keys are empty or placeholders.
     */
    private fun buildConfig() = BuildConfigValues(
        isDebug = true, isReleasePhase = false, applicationId = "works.jubilee.timetree", buildType = "debug",
        versionCode = 1, versionName = VersionName(1, 0, 0), amazonAppId = "", amazonDailySlotId = "",
        amazonMonthlySlotId = "", amazonCreationSlotId = "", amazonActivitiesSlotId = "",
        amazonEventDetailSlotId = "", appsflyerDevKey = "dev-key", fiveAppId = "", googleMapApiKey = "",
        pangleAppId = "", molocoUnitId = "", snsApplicationArnType = "", unitIdCreation = "", unitIdDaily = "",
        unitIdMainstreetTop = "", unitIdActivityTop = "", unitIdEventDetailTop = "",
    )
}
