/*
 * Posts a local file together with its presigned form fields as one multipart request on the
 * network dispatcher, throwing an exception when the server answers with a non-success status.
 */
package works.jubilee.timetree.domain

import android.net.Uri
import app.calendar.domain.mimeType
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * Uploads a file to a presigned URL as a multipart form
 */
class PresignedFileUploader @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val dispatchers: AppCoroutineDispatchers
) : suspend (File, Uri, Map<String, String>) -> Unit {

    override suspend fun invoke(file: File, presignedUrl: Uri, presignedUrlFields: Map<String, String>) {
        withContext(dispatchers.network) {

            val requestBody = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                // Form fields are added in map order before the file part, and a Content-Type key
                // in the map would produce a second Content-Type part.
                presignedUrlFields.forEach {
                    addFormDataPart(it.key, it.value)
                }
                addFormDataPart("Content-Type", file.mimeType)
                addFormDataPart(
                    "file", file.name,
                    file.asRequestBody(file.mimeType.toMediaType())
                )
            }.build()

            val request: Request = Request.Builder()
                .url(presignedUrl.toString())
                .post(requestBody)
                .build()

            // execute blocks, hence the network dispatcher; use closes the response, and check
            // throws IllegalStateException, e.g. "upload failed with code 403".
            okHttpClient.newCall(request).execute().use { check(it.isSuccessful) { "upload failed with code ${it.code}" } }
        }
    }

}
