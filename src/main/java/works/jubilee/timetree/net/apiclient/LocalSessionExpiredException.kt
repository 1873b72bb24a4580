package works.jubilee.timetree.net.apiclient

import okhttp3.Request

/**
 * Indicates session is already expired before calling API.
 *
 * @param request Request object.
 */
class LocalSessionExpiredException(request: Request) : IllegalStateException("already session expired. endpoint: [${request.method}] ${request.url}")
