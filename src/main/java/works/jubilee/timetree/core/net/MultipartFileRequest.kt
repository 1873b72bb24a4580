/*
 * Builds a multipart form request whose body is assembled fresh on every read of requestBody. The
 * supplied bodyBuilder adds its fields to a FORM-typed builder, then an optional file part is
 * appended. As in QueryRequest and BodyBuiltRequest, parameters go onto the URI through
 * UriParameters.
 */
package works.jubilee.timetree.core.net

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class MultipartFileRequest private constructor(
        requestEndpoint: ApiRequest2,
        getParametersBuilder: ParametersProvider?,
        requestOptions: RequestOptions?,
        private val bodyBuilder: (MultipartBody.Builder) -> MultipartBody.Builder,
        private val partName: String?,
        private val filePath: String?
) : EndpointRequestData(
        requestEndpoint,
        { uri -> UriParameters.appendParameters(getParametersBuilder, uri) },
        requestOptions
),
        ApiRequest.HasRequestBody {
    override val requestBody: RequestBody
        get() {
        // bodyBuilder runs first, so its fields come before the file part in the body.
        val builder = bodyBuilder(MultipartBody.Builder().setType(MultipartBody.FORM))

        // A file part is added only when partName is set. Without a filePath the part still
        // appears, but it has no filename and an empty body.
        partName?.let { name ->
            val file = filePath?.let(::File)
            val fileBody =
                    file?.let {
                        // The content type comes from the file extension, so photo.png is sent as
                        // image/png. An extension that MimeTypeMap does not know, or a file with
                        // no extension, falls back to image/jpeg.
                        it.asRequestBody(MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.extension)?.toMediaType() ?: MEDIA_TYPE_JPEG)
                    } ?: "".toRequestBody()
            builder.addFormDataPart(name, file?.name, fileBody)
        }

        return builder.build()
    }

    companion object {
        private val MEDIA_TYPE_JPEG = "image/jpeg".toMediaType()

        fun create(
                requestEndpoint: ApiRequest2,
                getParametersBuilder: ParametersProvider?,
                requestOptions: RequestOptions?,
                bodyBuilder: (MultipartBody.Builder) -> MultipartBody.Builder,
                partName: String?,
                filePath: String?
        ): MultipartFileRequest =
                MultipartFileRequest(
                        requestEndpoint = requestEndpoint,
                        getParametersBuilder = getParametersBuilder,
                        requestOptions = requestOptions,
                        bodyBuilder = bodyBuilder,
                        partName = partName,
                        filePath = filePath
                )
    }
}
