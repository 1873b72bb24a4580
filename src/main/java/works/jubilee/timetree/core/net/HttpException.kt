/*
 * Unchecked exception whose message reads like "HTTP 404: Not Found".
 */
package works.jubilee.timetree.core.net

import okhttp3.Response

class HttpException(
    response: Response,
    cause: Throwable? = null
) : RuntimeException("HTTP ${response.code}: ${response.message}", cause)
