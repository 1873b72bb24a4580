/*
 * Builds an OkHttp multipart form body for a request whose URI gets query parameters from an
 * optional builder. Form fields come from bodyBuilder, and at most one extra part named partName
 * is appended. That part is a file upload when both fileName and filePath are set, and otherwise
 * an empty field.
 */
package works.jubilee.timetree.core.net

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class MultipartFormRequestData(
    requestEndpoint: RequestEndpoint,
    getParametersBuilder: ParametersBuilder? = null,
    private val bodyBuilder: (MultipartBody.Builder) -> MultipartBody.Builder = { it },
    private val partName: String? = null,
    private val fileName: String? = null,
    private val filePath: String? = null,
) : RequestData(requestEndpoint, { appendParameters(getParametersBuilder, it) }) {

    companion object {
        private val MEDIA_TYPE_JPEG = "image/jpeg".toMediaType()
    }

    // Each read starts a new builder and runs bodyBuilder again, so every access yields a separate
    // body.
    val requestBody: RequestBody
        get() {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM).let(bodyBuilder)
            if (partName != null) {
                if (fileName != null && filePath != null) {
                    val file = File(filePath)
                    val singleton = MimeTypeMap.getSingleton()
                    val mimeType = singleton.getMimeTypeFromExtension(file.extension)
                    // The MIME type comes from the file extension; an extension the platform map
                    // does not know, or none at all, falls back to image/jpeg.
                    val mediaType = if (mimeType != null) mimeType.toMediaType() else MEDIA_TYPE_JPEG
                    val fileBody = file.asRequestBody(mediaType)
                    builder.addFormDataPart(partName, fileName, fileBody)
                } else {
                    builder.addFormDataPart(partName, "")
                }
            }
            return builder.build()
        }
}
