/*
 * Helpers that classify requests and read batch responses. hasSessionHeader and isBatchRequest
 * test the outgoing request and are used by ApiSessionInterceptor to decide when to refresh or
 * retry. toBatchResponses splits a batch body's results array into ApiResponse items, and
 * isSessionExpiredResponse uses it to check whether an outer or inner error carries the
 * expired-session code.
 */
package works.jubilee.timetree.net.apiclient

import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import timber.log.Timber
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ErrorCode
import works.jubilee.timetree.core.net.bodyJSON
import works.jubilee.timetree.net.ApiResponse

/**
 * A header that is absent and a header that is empty both count as having no session.
 */
internal fun Request.hasSessionHeader(): Boolean = !header(ApiSessionInterceptor.HEADER_SESSION).isNullOrEmpty()
/**
 * Exact match on the encoded path, so /batch/ and /api/batch do not count.
 */
internal fun Request.isBatchRequest(): Boolean = url.encodedPath == "/batch"

@Throws(JSONException::class)
fun Response.toBatchResponses(): List<ApiResponse> {
    if (!request.isBatchRequest()) {
        throw IllegalStateException("not a response of BatchPostSingleRequest")
    }

    val bodyJSON = bodyJSON()
    val results = bodyJSON.getJSONArray("results")
    // Builds one ApiResponse per element, in order; an empty results array gives an empty list.
    return (0 until results.length())
            .map { ApiResponse(results.getJSONObject(it)) }
}

/**
 * A successful response is inspected only when it is a batch, and the outer HTTP code is used for
 * each inner error. An unsuccessful response is checked through its top-level error object. Any
 * JSON or memory failure is logged and counts as not expired.
 */
internal fun Response.isSessionExpiredResponse(): Boolean {
    return try {
        when {
            isSuccessful -> {
                request.isBatchRequest() && toBatchResponses()
                        .filter { !it.isSuccessful }
                        .map { CommonError(it.body.getJSONObject("error"), code) }
                        .any { it.errorCode == ErrorCode.EXPIRED_SESSION }
            }
            bodyJSON().run { isNull("error").not() && CommonError(getJSONObject("error"), code).errorCode == ErrorCode.EXPIRED_SESSION } -> {
                true
            }
            else -> false
        }
    } catch (e: OutOfMemoryError) {
        Timber.tag("ApiClient").e(e)
        false
    } catch (e: JSONException) {
        Timber.tag("ApiClient").e(e)
        false
    }

}
