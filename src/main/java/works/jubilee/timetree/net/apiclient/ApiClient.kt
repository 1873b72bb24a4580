/*
 * Turns an HttpRequest into an Rx Single that performs one blocking OkHttp call and yields the
 * response body as JSON. The work runs as a coroutine in the application scope and moves through
 * four stages: send, wrap transport errors, parse and check the status, then notify the listener.
 * Each stage passes a Result to the next, so the first failure skips the later stages. Any failure
 * is posted to the CommonErrorHub, offered to the request's listener on the main dispatcher, and
 * then emitted as the Single's error.
 */
package works.jubilee.timetree.net.apiclient

import android.content.Context
import io.reactivex.Single
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asSingle
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.error.showAsToast
import works.jubilee.timetree.core.net.ApiRequestException
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.CommonErrorHub
import works.jubilee.timetree.core.net.bodyJSON
import works.jubilee.timetree.net.HttpRequest

/**
 * All collaborators are injected, and the client holds no mutable state of its own, so concurrent
 * execute calls share only the OkHttpClient, scope and error hub.
 */
class ApiClient @Inject constructor(
    private val context: Context,
    private val client: OkHttpClient,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val errorReceiver: CommonErrorHub,
) {
    fun execute(commonRequest: HttpRequest): Single<JSONObject> {
        // Because of defer, nothing is sent until subscription, and each new subscription starts a
        // fresh async coroutine that sends the request again.
        return Single.defer {
            applicationScope.async {
                // Send the request on the network dispatcher
                val sendResult: Result<Response> = try {
                    // Building happens inside the try, so an invalid URL or method/body mismatch
                    // thrown by OkHttp's builder ends up as a transport failure rather than
                    // escaping the coroutine.
                    val builder = Request.Builder()
                        .url(commonRequest.requestUrl)
                        .method(commonRequest.method, commonRequest.requestBody)
                    // addHeader appends rather than replaces, so a name that appears twice in
                    // headers is sent twice.
                    for ((name, value) in commonRequest.headers) {
                        builder.addHeader(name, value)
                    }
                    val request = builder.build()
                    Result.success(
                        withContext(appCoroutineDispatchers.network) {
                            // execute() blocks the calling thread until the response headers
                            // arrive, which is why it is confined to the network dispatcher.
                            client.newCall(request).execute()
                        }
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown here and in every later catch so that a cancelled
                    // scope stops the coroutine instead of being reported as a request error.
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Wrap transport failures into a CommonError
                val responseResult: Result<Response> = if (sendResult.isFailure) {
                    val cause = requireNotNull(sendResult.exceptionOrNull())
                    Result.failure(
                        CommonError(
                            cause = ApiRequestException(commonRequest.method, commonRequest.requestUrl, null, cause),
                        )
                    )
                } else {
                    sendResult
                }
                // Read the body and check the status, closing the response afterwards
                val bodyResult: Result<JSONObject> = if (responseResult.isSuccess) {
                    try {
                        // use closes the response when the block ends, including when
                        // checkedResult.getOrThrow throws.
                        val body = responseResult.getOrThrow().use { response ->
                            val parseResult: Result<JSONObject> = try {
                                Result.success(
                                    withContext(appCoroutineDispatchers.network) { response.bodyJSON() }
                                )
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                Result.failure(e)
                            }
                            // A body that is not valid JSON fails here even for an error status;
                            // for example, a 500 with an HTML body gives a CommonError with code
                            // 500 whose cause is the parse exception.
                            val mappedResult: Result<JSONObject> = if (parseResult.isFailure) {
                                val cause = requireNotNull(parseResult.exceptionOrNull())
                                Result.failure(
                                    CommonError(
                                        response.code,
                                        cause = ApiRequestException(
                                            commonRequest.method,
                                            commonRequest.requestUrl,
                                            response,
                                            cause,
                                        ),
                                    )
                                )
                            } else {
                                parseResult
                            }
                            val checkedResult: Result<JSONObject> = if (mappedResult.isSuccess) {
                                try {
                                    val json = mappedResult.getOrThrow()
                                    // A non-2xx status is only checked after parsing succeeds. A
                                    // 404 with body {"error":{...}} therefore becomes a
                                    // CommonError carrying that error object and code 404.
                                    if (!response.isSuccessful) {
                                        throw CommonError(
                                            json.optJSONObject("error"),
                                            response.code,
                                            ApiRequestException(commonRequest.method, commonRequest.requestUrl, response),
                                        )
                                    }
                                    Result.success(json)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    Result.failure(e)
                                }
                            } else {
                                Result.failure(requireNotNull(mappedResult.exceptionOrNull()))
                            }
                            // Throwing from inside use lets the response close before the failure
                            // is caught below and turned back into a Result.
                            checkedResult.getOrThrow()
                        }
                        Result.success(body)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                } else {
                    Result.failure(requireNotNull(responseResult.exceptionOrNull()))
                }
                // Notify the listener on the main dispatcher
                val result: Result<JSONObject> = if (bodyResult.isSuccess) {
                    try {
                        val body = bodyResult.getOrThrow()
                        // onResponse runs on the main dispatcher, and the Single only succeeds
                        // once it returns.
                        withContext(appCoroutineDispatchers.main) {
                            commonRequest.responseListener?.onResponse(context, body)
                        }
                        Result.success(body)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // An exception thrown by onResponse turns the whole call into a failure,
                        // so onErrorResponse may run even though data arrived. Non-CommonError
                        // exceptions are wrapped with a null response.
                        Result.failure(
                            e as? CommonError ?: CommonError(
                                cause = ApiRequestException(commonRequest.method, commonRequest.requestUrl, null, e),
                            )
                        )
                    }
                } else {
                    Result.failure(requireNotNull(bodyResult.exceptionOrNull()))
                }
                result.onFailure {
                    // The cast expects every failure built above to be a CommonError.
                    val commonError = it as CommonError
                    // The hub is notified before the listener, and whether or not a listener
                    // exists.
                    errorReceiver.postError(commonError)
                    commonRequest.responseListener?.let { listener ->
                        withContext(appCoroutineDispatchers.main) {
                            // A true return from onErrorResponse suppresses the toast; otherwise
                            // the toast appears only when showCommonErrorToast is set.
                            if (!listener.onErrorResponse(context, commonError)
                                && listener.showCommonErrorToast
                            ) {
                                commonError.showAsToast(context)
                            }
                        }
                    }
                }
                // Returns the JSON on success or rethrows the failure, which asSingle emits as the
                // Single's error.
                result.getOrThrow()
            }.asSingle(EmptyCoroutineContext)
        }
    }
}
