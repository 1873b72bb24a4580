/*
 * Uploads a file to a presigned URL as an RxJava Single. The nested builder passes the presigned
 * url, file, MIME type and params to the injected factory, which calls back with the built OkHttp
 * Request. request() makes the blocking call only when subscribed.
 */
package works.jubilee.timetree.net.request

import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.net.ApiRequest2 as FilePostRequest

class FileUploadRequest(
    override val client: OkHttpClient,
    override val request: Request
) : FilePostRequest {
    private fun upload() {
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            // A non-success status fails the Single with an IOException that carries the code, the
            // message and the body text.
            throw IOException("${response.code}: ${response.message}: ${response.body?.string()}")
        }
        response.close()
    }

    override fun request(): Single<Unit> {
        // fromCallable defers the network call to subscription, so building a request sends
        // nothing.
        return Single.fromCallable(::upload)
    }

    @JvmSuppressWildcards
    class Builder @Inject constructor(
        private val filePostRequestBuilder: FilePostRequest.ApiRequestFactory,
        private val client: OkHttpClient
    ) {
        private fun newInstance(request: Request): FileUploadRequest {
            return FileUploadRequest(client, request)
        }

        fun build(presigned: FileAttachment.PresignedAttachment): FileUploadRequest {
            return filePostRequestBuilder.build(
                presigned.url,
                presigned.file,
                presigned.type.mimeType(),
                presigned.params,
            ) { request ->
                newInstance(request)
            }
        }
    }
}
