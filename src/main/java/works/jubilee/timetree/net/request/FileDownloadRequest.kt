/*
 * Downloads a URL into a local file as an RxJava Single. The nested builder gets an authenticated
 * OkHttp Request from the injected GET builder, then wraps it with the client and target file.
 * request() starts nothing until someone subscribes. A successful response is streamed into the
 * file. A failed status becomes a CommonError.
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
import works.jubilee.timetree.net.FileDownloadRequest as FileGetRequest

class FileDownloadRequest(
    override val client: OkHttpClient,
    override val request: Request,
    override val file: File
) : FileGetRequest {

    /**
     * Blocks the subscribing thread, and Single.create passes anything thrown here to the
     * subscriber as an error.
     */
    private fun download(emitter: SingleEmitter<File>) {
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody != null) {
                val inputStream = responseBody.byteStream()
                if (inputStream != null) {
                    // all streams are closed before the file is handed out
                    inputStream.use {
                        BufferedInputStream(inputStream).use { bufferedInputStream ->
                            FileOutputStream(file).use { fileOutputStream ->
                                bufferedInputStream.copyTo(fileOutputStream)
                            }
                        }
                    }
                    emitter.onSuccess(file)
                    return
                }

            }
            // Reached on a successful status whose body or byte stream is null.
            emitter.tryOnError(Exception("Failed to request: ${request.url}"))
            return
        }
        // The error body's "error" object and the status code go into the CommonError. If the body
        // is not JSON or is too large to read, only the code is kept, and the response is closed
        // on either path.
        throw try {
            CommonError(response.bodyJSON().getJSONObject("error"), response.code)
        } catch (e: OutOfMemoryError) {
            CommonError(response.code)
        } catch (e: JSONException) {
            CommonError(response.code)
        } finally {
            response.close()
        }
    }

    override fun request(): Single<File> {
        return Single.create(::download)
    }

    @JvmSuppressWildcards
    class Builder @Inject constructor(
        private val fileGetAuthRequestBuilder: FileGetRequest.Builder,
        private val client: OkHttpClient
    ) {
        private fun newInstance(file: File, request: Request): FileDownloadRequest {
            return FileDownloadRequest(client, request, file)
        }

        /**
         * The injected builder turns the url into a Request and calls back with it to create this
         * download.
         */
        fun build(url: String, file: File): FileDownloadRequest {
            return fileGetAuthRequestBuilder.build(
                url
            ) { request ->
                newInstance(file, request)
            }
        }
    }
}
