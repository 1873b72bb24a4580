/*
 * Downloads a URL into a local file as a Single that emits that file. The factory lets the
 * injected auth factory build the Request for the URL, and the lambda wraps that Request with the
 * shared client and target file. request defers the blocking call until subscription.
 */
package works.jubilee.timetree.net.request

import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.bodyJSON
import works.jubilee.timetree.net.FileDownload

class HttpFileDownload(
    override val client: OkHttpClient,
    override val request: Request,
    override val file: File
) : FileDownload {
    class HttpFileDownloadFactory @Inject constructor(
        private val fileGetAuthRequestBuilder: FileDownload.AuthRequestFactory,
        private val client: OkHttpClient
    ) {
        fun build(url: String, file: File): HttpFileDownload {
            return fileGetAuthRequestBuilder.build(url) { request: Request ->
                HttpFileDownload(
                    client = client,
                    request = request,
                    file = file
                )
            }
        }
    }

    override fun request(): Single<File> {
        return Single.create<File> { downloadFile(it) }
    }

    private fun downloadFile(emitter: SingleEmitter<File>) {
        // This runs synchronously inside Single.create, so anything thrown here, including the
        // CommonError below, reaches the subscriber as an error.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            // The body is copied into the file, overwriting it. A missing body makes the chain
            // null, which emits an error naming the request URL.
            response.body?.byteStream()?.use { input ->
                BufferedInputStream(input).use { output ->
                    FileOutputStream(file).use { output.copyTo(it, DEFAULT_BUFFER_SIZE) }
                }
            }?.let {
                emitter.onSuccess(file)
            } ?: emitter.tryOnError(Exception("Failed to request: ${request.url}"))

        } else {
            // The server's "error" object is preferred. If the body is not such JSON or exhausts
            // memory, only the status code is kept. The response is closed on every path.
            try {
                throw CommonError(response.bodyJSON().getJSONObject("error"), response.code)
            } catch (e: OutOfMemoryError) {
                throw CommonError(response.code)
            } catch (e: JSONException) {
                throw CommonError(response.code)
            } finally {
                response.close()
            }
        }
    }
}
