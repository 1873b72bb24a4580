/*
 * Builds multipart form POST requests that carry one file plus text fields, then hands each
 * finished OkHttp Request to a caller-supplied function that wraps it in an ApiRequest2.
 */
package works.jubilee.timetree.net

import io.reactivex.Single
import java.io.File
import kotlin.Unit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

interface ApiRequest2 {
    val request: Request
    val client: OkHttpClient

    class ApiRequestFactory {
        fun <T : ApiRequest2> build(
            url: String,
            file: File,
            mimeType: String,
            params: Map<String, String>,
            build: (Request) -> T,
        ): T {
            val requestBodyBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
            }
            params.forEach { (key, value) ->
                requestBodyBuilder.addFormDataPart(key, value)
            }
            // The MIME type is sent twice: once as a text field named Content-Type after the
            // caller's params, and once as the file part's media type, where toMediaType throws
            // IllegalArgumentException on a malformed string.
            requestBodyBuilder.addFormDataPart("Content-Type", mimeType)
            requestBodyBuilder.addFormDataPart(
                "file",
                file.name,
                file.asRequestBody(mimeType.toMediaType())
            )

            val requestBody: RequestBody = requestBodyBuilder.build()
            return build(Request.Builder().url(url).post(requestBody).build())
        }
    }

    fun request(): Single<Unit>

}
