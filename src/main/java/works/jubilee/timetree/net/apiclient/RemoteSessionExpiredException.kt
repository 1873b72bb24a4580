package works.jubilee.timetree.net.apiclient

import okhttp3.Request

/**
 * Indicates session is already expired after calling API.
 *
 * @param request Request object.
 */
class RemoteSessionExpiredException(request: Request) :
    IllegalStateException("session expired error received. endpoint: [${request.method}] ${request.url}")
