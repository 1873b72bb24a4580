/*
 * Defines the contract for a download that produces a File through a Single. A Builder prepares an
 * authenticated GET Request and hands it to a caller-supplied factory that creates the concrete
 * implementation. The header values come from DeviceIdentity and SessionRefreshInterceptor at the
 * moment build runs.
 */
package works.jubilee.timetree.net

import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor

interface FileDownloadRequest {
    class Builder @Inject constructor(
        private val authInterceptor: SessionRefreshInterceptor,
    ) {
        fun <T : FileDownloadRequest> build(url: String, build: (Request) -> T): T {
            val requestBuilder = Request.Builder()
                .method(HttpMethod.GET.value, null)
                .url(url)
            val headers = mutableMapOf<String, String>()
            headers["User-Agent"] = DeviceIdentity.deviceName
            // The agent and session headers are computed on each build call, so a fresh Request is
            // needed after the session changes.
            headers["X-TimeTreeA"] = authInterceptor.createAgentHeader()
            headers["X-TimeTreeS"] = authInterceptor.createSessionHeader()

            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }
            // The lambda chooses the implementation type. The builder only supplies the Request.
            return build(requestBuilder.build())
        }
    }

    val file: File
    val request: Request
    val client: OkHttpClient
    fun request(): Single<File>
}
