/*
 * Turns a RequestData into an OkHttp call and runs it as a suspend function. The OkHttp Request is
 * built on the computation dispatcher. Its body is chosen by the data's concrete type, and the
 * request is tagged with the RequestData so it can be looked up later. The blocking execute then
 * runs on the network dispatcher. The returned Response belongs to the caller, who must close it.
 */
package works.jubilee.timetree.core.net

import android.net.Uri
import javax.inject.Named
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class ExecuteRequest(
    private val requestData: RequestData,
    @param:Named("NewOkHttpClient") private val client: OkHttpClient,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend () -> Response {

    interface RequestFactory {
        fun create(request: RequestData): ExecuteRequest
    }

    val method: HttpMethod
        get() = requestData.method

    val requestUri: Uri
        get() = requestData.uri

    override suspend operator fun invoke(): Response {
        val request = withContext(appCoroutineDispatchers.computation) {
            val requestBuilder = Request.Builder()
                .url(requestData.uri.toString())
                .tag(RequestData::class.java, requestData)
            // Only the body-carrying request types supply a body; all others send none.
            when (requestData) {
                is PostRequestData -> {
                    requestBuilder.method(method.value, requestData.requestBody)
                }
                is PutRequestData -> {
                    requestBuilder.method(method.value, requestData.requestBody)
                }
                is BodyRequest -> {
                    requestBuilder.method(method.value, requestData.getRequestBody())
                }
                is MultipartFormRequestData -> {
                    requestBuilder.method(method.value, requestData.requestBody)
                }
                else -> {
                    // OkHttp rejects a null body for methods that require one, so any type
                    // reaching this branch must use a method that allows no body.
                    requestBuilder.method(method.value, null)
                }
            }.build()
        }
        // execute blocks the thread until the response headers arrive, which is why it runs on the
        // network dispatcher, and failures surface as thrown exceptions.
        return withContext(appCoroutineDispatchers.network) {
            client.newCall(request).execute()
        }
    }
}
