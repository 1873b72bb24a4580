package works.jubilee.timetree.net.apiclient

import okhttp3.Response
import works.jubilee.timetree.net.CommonRequest

/**
 * API Request Exception.
 *
 * @param commonRequest The common request.
 * @param response The response if available.
 * @param cause The cause of the exception.
 */
class ApiRequestException(
    commonRequest: CommonRequest,
    response: Response? = null,
    cause: Throwable? = null
) : RuntimeException(
    "Request failed: [${commonRequest.method}] ${commonRequest.url}",
    when {
        /**
         * With a response, the HTTP status wraps the original cause; otherwise the given cause is
         * used directly.
         */
        response != null -> HttpException(response, cause)
        else -> cause
    }
)
