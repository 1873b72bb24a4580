package works.jubilee.timetree.core.net

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers (agent, user agent, session or media header) to each request that
 * RequestExecutor tagged with its ApiRequest; untagged requests pass unchanged.
 */
class CommonRequestHeadersInterceptor @Inject constructor(
    private val headersProvider: HeadersProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val apiRequest = request.tag(ApiRequest::class.java) ?: return chain.proceed(request)
        val builder = request.newBuilder()
        headersProvider.newHeaders(apiRequest.isAuthenticatedApi, apiRequest.isMediaApi)
            .forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
