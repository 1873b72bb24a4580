/*
 * Builds a multipart form POST that carries the caller's params, the MIME type as a form field and
 * the file as a named part. It then passes the request to a caller lambda, which produces the
 * MultipartUpload whose request() returns a Single of Unit.
 */
package works.jubilee.timetree.net

import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.Unit

interface MultipartUpload {
    val client: OkHttpClient
    val request: Request

    fun request(): Single<Unit>

    class MultipartRequestFactory {
        fun <T : MultipartUpload> build(
                url: String,
                file: File,
                mimeType: String,
                params: Map<String, String>,
                build: (request: Request) -> T
        ): T {
            // The parts go in this order: params, then Content-Type, then the file. toMediaType
            // throws IllegalArgumentException if mimeType is malformed.
            val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .also { reqBody ->
                        // inject params
                        params.forEach { (key, value) ->
                            reqBody.addFormDataPart(key, value)
                        }
                    }
                    .addFormDataPart("Content-Type", mimeType)
                    .addFormDataPart("file", file.name, file.asRequestBody(mimeType.toMediaType()))
                    .build()

            val request: Request = Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build()

            return build.invoke(request)
        }
    }
}
