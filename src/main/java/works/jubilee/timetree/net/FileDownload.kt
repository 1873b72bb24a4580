/*
 * Builds an authenticated GET request for a URL and hands it to a caller-supplied lambda that
 * constructs the FileDownload, which pairs that request with a client and a target file and
 * exposes the download as a Single of the file.
 */
package works.jubilee.timetree.net

import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.net.apiclient.ApiSessionInterceptor

/**
 * File download with authorization header
 */
interface FileDownload {
    val request: Request
    val client: OkHttpClient
    val file: File

    fun request(): Single<File>

    class AuthRequestFactory @Inject constructor(
            private val authInterceptor: ApiSessionInterceptor
    ) {
        // The header values are read from the interceptor here, at build time, and stay fixed in
        // the returned request.
        fun <T : FileDownload> build(url: String, build: (request: Request) -> T): T {
            val request: Request = Request.Builder()
                    .method(HttpMethod.GET.value, null)
                    .url(url)
                    .also {
                        it.addHeader("User-Agent", DeviceSyncManager.deviceName)
                        it.addHeader("X-TimeTreeA", authInterceptor.createAgentHeader())
                        it.addHeader("X-TimeTreeS", authInterceptor.createSessionHeader())
                    }
                    .build()
            return build.invoke(request)
        }
    }
}
