/*
 * Uploads a file as a multipart POST to a presigned URL and completes with Unit. The factory hands
 * the presigned URL, file, MIME type and form fields to the injected multipart factory, which
 * builds the Request that the lambda pairs with the client. request defers the blocking call until
 * subscription.
 */
package works.jubilee.timetree.net.request

import java.io.IOException
import javax.inject.Inject
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.net.MultipartUpload

class HttpFilePostRequest(
    override val client: OkHttpClient,
    override val request: Request
) : MultipartUpload {


    class HttpFilePostRequestFactory @Inject constructor(
        private val filePostRequestBuilder: MultipartUpload.MultipartRequestFactory,
        private val client: OkHttpClient
    ) {
        fun build(presigned: FileAttachment.PresignedAttachment): HttpFilePostRequest {
            return filePostRequestBuilder.build(
                    presigned.url,
                    presigned.file,
                    presigned.type.mimeType(),
                    presigned.params
                ) { request: Request ->
                HttpFilePostRequest(
                    client,
                    request
                )
            }
        }
    }

    override fun request(): Single<Unit> {
        return Single.fromCallable { executeUpload(this) }
    }

    private fun executeUpload(upload: HttpFilePostRequest) {
        val response = upload.client.newCall(upload.request).execute()
        // A failed upload throws IOException carrying the status code, message and body text, so
        // the subscriber sees the server's reason.
        if (!response.isSuccessful) {
            throw IOException("${response.code}: ${response.message}: ${response.body?.string()}")
        }
        response.close()
    }
}
