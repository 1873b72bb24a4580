/*
 * Sends an API request built by the injected factory and turns the response into a value of the
 * caller's requested type, posting any CommonError to the shared error hub before returning or
 * throwing. Control runs in stages: execute the request, read the JSON body on the network
 * dispatcher, reject unsuccessful status codes, then either return the raw JSONObject or decode it
 * on the computation dispatcher. Each stage's failure becomes a Result failure so that one place
 * can post and rethrow it, while coroutine cancellation skips all of this and propagates directly.
 */
package works.jubilee.timetree.core.net

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.use
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.plus
import kotlinx.serialization.serializer
import org.json.JSONObject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

@Singleton
class NetworkRequester @Inject constructor(
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    val errorReceiver: CommonErrorHub,
    val requestFactory: RequestExecutor.RequestExecutorFactory
) {

    /**
     * The reified overload captures T's full KType, including generic arguments such as List<Foo>,
     * so the non-inline overload can look up a serializer at runtime.
     */
    suspend inline fun <reified T> request(
        requestData: ApiRequest,
        noinline customSerializers: (SerializersModuleBuilder.() -> Unit)? = null,
    ): T = request(requestData, customSerializers, typeOf<T>())

    suspend fun <T> request(
        requestData: ApiRequest,
        customSerializers: (SerializersModuleBuilder.() -> Unit)? = null,
        type: KType
    ): T {
        val requestExecutor = requestFactory.create(requestData)
        // Cancellation is rethrown, other failures are reported as CommonError
        val responseResult = try {
            Result.success(requestExecutor())
        } catch (err: CancellationException) {
            throw err
        } catch (err: Exception) {
            // A failure while executing the request has no response, so the exception carries a
            // null response and the CommonError gets no HTTP status code.
            Result.failure(
                CommonError(
                    cause = ApiRequestException(
                        requestMethod = requestExecutor.method.value,
                        requestUrl = requestExecutor.requestUri.toString(),
                        response = null,
                        cause = err
                    )
                )
            )
        }

        val bodyResult: Result<T> = responseResult.fold(
            onFailure = { Result.failure(it) },
            onSuccess = { response ->
                try {
                    Result.success(
                        response.use { response ->
                            val body = try {
                                // The body is read before the success check so that an error
                                // payload can be read from failing responses; if reading fails,
                                // the status code is still attached.
                                withContext(appCoroutineDispatchers.network) { response.bodyJSON() }
                            } catch (err: CancellationException) {
                                throw err
                            } catch (err: Exception) {
                                throw CommonError(
                                    httpStatusCode = response.code,
                                    cause = ApiRequestException(
                                        requestMethod = requestExecutor.method.value,
                                        requestUrl = requestExecutor.requestUri.toString(),
                                        response = response,
                                        cause = err
                                    )
                                )
                            }

                            if (!response.isSuccessful) { // server error
                                throw CommonError(
                                    body.optJSONObject("error"),
                                    response.code,
                                    ApiRequestException(
                                        requestMethod = requestExecutor.method.value,
                                        requestUrl = requestExecutor.requestUri.toString(),
                                        response = response
                                    )
                                )
                            }

                            // Callers asking for JSONObject get the parsed body as is and skip
                            // kotlinx decoding.
                            if (type != typeOf<JSONObject>()) {
                                // Parse JSON should be computation dispatcher
                                withContext(appCoroutineDispatchers.computation) {
                                    // With custom serializers, a new Json copies the settings of
                                    // JsonBodies.json and adds the caller's module; it is built
                                    // anew on every call.
                                    val json = if (customSerializers != null) {
                                        Json(JsonBodies.json) {
                                            serializersModule = serializersModule.plus(
                                                SerializersModule(customSerializers)
                                            )
                                        }
                                    } else {
                                        JsonBodies.json
                                    }

                                    @Suppress("UNCHECKED_CAST")
                                    val deserializer = json.serializersModule.serializer(type) as KSerializer<T>
                                    json.decodeFromString(deserializer, body.toString())
                                }
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                body as T
                            }
                        }
                    )
                } catch (err: CancellationException) {
                    throw err
                } catch (err: Exception) {
                    // Every non-cancellation failure here, including the CommonErrors thrown above
                    // and decoding errors, becomes a failure result.
                    Result.failure(err)
                }
            }
        )

        val err = bodyResult.exceptionOrNull()

        // Only CommonError failures are posted; other exceptions, such as decoding errors, reach
        // the caller without being posted.
        if (err is CommonError) {
            errorReceiver.postError(err)
        }

        // getOrThrow rethrows the same exception that was just posted, or returns the decoded
        // value.
        return bodyResult.getOrThrow()
    }
}
