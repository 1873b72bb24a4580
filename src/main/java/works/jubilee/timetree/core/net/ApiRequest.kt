/*
 * Describes an HTTP API call: its method, URI, options, and authentication and media flags. The
 * companion factories pick the concrete request class. request() chooses by the endpoint's
 * ApiRequest2 subtype: GET gives a QueryRequest, POST and PUT give a RequestWithBody, and DELETE
 * gives a BodyBuiltRequest. multipartForm() always builds a MultipartFileRequest whose body is
 * form-encoded from a map.
 */
package works.jubilee.timetree.core.net

import android.net.Uri
import okhttp3.RequestBody
import works.jubilee.timetree.core.net.FormDataBodyBuilder.Companion.toFormEncodedRequestBody
import works.jubilee.timetree.core.net.ApiRequest2.DeleteRequest
import works.jubilee.timetree.core.net.ApiRequest2.GetRequest
import works.jubilee.timetree.core.net.ApiRequest2.PostRequest
import works.jubilee.timetree.core.net.ApiRequest2.PutRequest

interface ApiRequest {
    val method: HttpMethod

    /**
     * APIリクエストのオプション
     */
    val requestOptions: RequestOptions?

    val uri: Uri

    val isAuthenticatedApi: Boolean

    val isMediaApi: Boolean

    /**
     * Extra contract for requests that carry a body; requestBody may be null.
     */
    interface HasRequestBody {
        val requestBody: RequestBody?
    }

    companion object {
        /**
         * The endpoint's subtype is not inspected, so any ApiRequest2 becomes a multipart request.
         * paramsMap is converted into a form-encoded body builder.
         */
        fun multipartForm(
            endpoint: ApiRequest2,
            getParametersBuilder: ParametersProvider? = null,
            requestOptions: RequestOptions? = null,
            paramsMap: Map<String, Any?>,
            partName: String? = null,
            filePath: String? = null,
        ): ApiRequest {
            // "files[]" replaces the part name only when the name is null or empty and a file path
            // is given. For example, partName "" with filePath "/a.jpg" gives "files[]", while
            // partName "" with no file path stays "".
            val parameterName = if (partName.isNullOrEmpty()) {
                if (filePath != null) "files[]" else partName
            } else partName
            return MultipartFileRequest.create(
                requestEndpoint = endpoint,
                getParametersBuilder = getParametersBuilder,
                requestOptions = requestOptions,
                bodyBuilder = paramsMap.toFormEncodedRequestBody(),
                partName = parameterName,
                filePath = filePath
            )
        }

        fun request(
            requestEndpoint: ApiRequest2,
            getParametersBuilder: ParametersProvider? = null,
            requestOptions: RequestOptions? = null,
            bodyBuilder: RequestBodyProvider = RequestBodyProvider.emptyBody()
        ): ApiRequest {
            // There is no else branch, so this expression compiles only while these four subtypes
            // cover ApiRequest2, and a new subtype needs its own branch here. The GET branch
            // ignores bodyBuilder.
            return when (requestEndpoint) {
                is GetRequest -> QueryRequest.create(
                    requestEndpoint,
                    getParametersBuilder,
                    requestOptions
                )

                is PostRequest -> RequestWithBody.create(
                    requestEndpoint = requestEndpoint,
                    getParametersBuilder = getParametersBuilder,
                    requestOptions = requestOptions,
                    bodyBuilder = bodyBuilder
                )

                is PutRequest -> RequestWithBody.create(
                    requestEndpoint = requestEndpoint,
                    getParametersBuilder = getParametersBuilder,
                    requestOptions = requestOptions,
                    bodyBuilder = bodyBuilder
                )

                is DeleteRequest -> BodyBuiltRequest.create(
                    requestEndpoint = requestEndpoint,
                    getParametersBuilder = getParametersBuilder,
                    requestOptions = requestOptions,
                    bodyBuilder = bodyBuilder
                )
            }
        }
    }
}
