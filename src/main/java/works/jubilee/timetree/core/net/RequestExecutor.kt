/*
 * Runs one ApiRequest as a suspend call. The request is built on the computation dispatcher and
 * tagged with the ApiRequest, which can be read back through tag(ApiRequest::class.java). It then
 * runs as a blocking OkHttp call on the network dispatcher, using a client with the request's
 * timeouts. The assisted factory takes the request, while Dagger supplies the client and the
 * dispatchers.
 */
package works.jubilee.timetree.core.net

import android.net.Uri
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Named
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class RequestExecutor @AssistedInject constructor(
    @Assisted private val requestData: ApiRequest,
    @Named("NewOkHttpClient") private val client: OkHttpClient,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend () -> Response {

  val method: HttpMethod
    get() = requestData.method
  val requestUri: Uri
    get() = requestData.uri

  @AssistedFactory
  interface RequestExecutorFactory {
    fun create(request: ApiRequest): RequestExecutor
  }

  override suspend operator fun invoke(): Response {
    return withContext(appCoroutineDispatchers.computation) {
      // Requests that do not implement HasRequestBody get a null body, which OkHttp's method()
      // rejects for methods that need one, such as POST.
      Request.Builder()
          .url(requestData.uri.toString())
          .tag(
              ApiRequest::class.java,
              requestData,
          )
          .method(
              method.value,
              (requestData as? ApiRequest.HasRequestBody)?.requestBody,
          )
          .build()
    }.let { nonNetworkRequest ->
      withContext(appCoroutineDispatchers.network) {
        // execute throws IOException on network failure, and the caller must close the returned
        // Response.
        client.withTimeouts(requestData.requestOptions)
            .newCall(nonNetworkRequest)
            .execute()
      }
    }
  }
}
