/*
 * Helpers that tell whether an OkHttp exchange carries a session header, targets the batch
 * endpoint, or was rejected for an expired session, and that split a batch response into per-item
 * ApiResponse objects.
 */
package works.jubilee.timetree.net.apiclient

import org.json.JSONException
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.bodyJSON
import works.jubilee.timetree.net.ApiResponse

internal fun Request.hasSessionHeader() =
    !header(SessionRefreshInterceptor.HEADER_SESSION).isNullOrEmpty()

/**
 * Matches only the exact encoded path /batch, so a trailing slash or any other path is not a
 * batch.
 */
internal fun Request.isBatchRequest() =
    url.encodedPath == "/batch"

internal fun Response.isExpiredSessionResponse(): Boolean {
    try {
        if (this.isSuccessful) {
            // A batch can succeed as a whole while items inside it fail. An expired session on any
            // failed item counts, and each item's error is tagged with the outer response's HTTP
            // code.
            if (request.isBatchRequest()) {
                return toBatchResponses()
                    .filter { !it.isSuccessful }
                    .map {
                        CommonError(it.body.getJSONObject("error"), code)
                    }
                    .firstOrNull {
                        it.errorCode == ApiErrorCode.EXPIRED_SESSION
                    } != null
            }
        } else {
            val resultObject = bodyJSON()

            if (!resultObject.isNull("error") &&
                CommonError(resultObject.getJSONObject("error"), code).errorCode == ApiErrorCode.EXPIRED_SESSION
            )
                return true
        }
    } catch (e: OutOfMemoryError) {
        Timber.Forest.tag("ApiClient").e(e)
    } catch (e: JSONException) {
        Timber.Forest.tag("ApiClient").e(e)
    }

    return false
}

@Throws(JSONException::class)
fun Response.toBatchResponses(): List<ApiResponse> {
    if (!request.isBatchRequest()) throw IllegalStateException("not a response of BatchPostSingleRequest")

    val resultArray = bodyJSON().getJSONArray("results")

    return 0.until(resultArray.length()).map {
        ApiResponse(resultArray.getJSONObject(it))
    }
}
