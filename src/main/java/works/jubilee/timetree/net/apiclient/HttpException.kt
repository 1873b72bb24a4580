package works.jubilee.timetree.net.apiclient

import okhttp3.Response

/**
 * HTTP Exception.
 *
 * @param response The response.
 * @param cause The cause of the exception.
 */
class HttpException(
    response: Response,
    cause: Throwable? = null
) : RuntimeException("HTTP ${response.code}: ${response.message}", cause)
