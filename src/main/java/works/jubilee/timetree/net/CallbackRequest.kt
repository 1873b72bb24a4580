/*
 * Builds one OkHttp request at construction from a method, URL and optional string params, taking
 * its URL, body and headers from an HttpRequest, and then runs it either with results sent to a
 * ChainedListener or as a Single of the body text. Both paths get the OkHttpClient from the Hilt
 * entry point CallClientProvider and run the call synchronously with execute(). No scheduler is
 * set, so the network call runs on whichever thread subscribes.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single
import io.reactivex.rxkotlin.unsafeSubscribeWith
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import works.jubilee.timetree.core.net.CommonError

/**
 * Callback形のリクエストを実行する用
 */
open class CallbackRequest(
    method: HttpMethod,
    url: String,
    params: Map<String, String>?,
    private val listener: ChainedListener?,
) {
    interface CallClientProvider {
        fun okHttpClient(): OkHttpClient
    }

    private val request: Request

    init {
        val jsonObject = JSONObject()
        // Each value is stored as a JSON string. With null params the object stays empty, so POST
        // and PUT send "{}", and GET adds no query parameters.
        params?.forEach { (key, value) -> jsonObject.put(key, value) }

        // This three-argument constructor makes a synchronous HttpRequest with no listener. It is
        // used only to work out the URL, body and headers and is never executed itself.
        val httpRequest = HttpRequest(method = method, url = url, jsonRequest = jsonObject)
        val concreteRequest = Request.Builder()
            .url(httpRequest.requestUrl)
            .method(method = method.value, body = httpRequest.requestBody)
        httpRequest.headers.forEach { (key, value) ->
            concreteRequest.addHeader(key, value)
        }
        request = concreteRequest.build()
    }

    /**
     * The returned Disposable is dropped, so the call cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    fun request(context: Context) {
        // IO failures thrown by execute() reach handleError, and HTTP error statuses reach
        // handleResponse.
        Single
            .fromCallable { executeRequest(context, this) }
            .unsafeSubscribeWith(
                onError = { throwable -> handleError(this, throwable) },
                onSuccess = { response -> handleResponse(this, response) }
            )
    }

    /**
     * レスポンス本文をSingleで返す。
     * 失敗時はCommonErrorを原因とする例外を流す
     */
    fun requestSingle(context: Context): Single<String> {
        return Single
            .fromCallable { executeRequestSingle(context, this) }
            .map { response ->
                response.use {
                    if (response.isSuccessful) {
                        // peekBody reads the whole body into memory before use closes the
                        // response.
                        return@map response.peekBody(Long.MAX_VALUE).string()
                    } else {
                        // Subscribers see a plain Exception whose cause is a CommonError carrying
                        // the status code, for example 404.
                        throw Exception(CommonError(response.code))
                    }
                }
            }
    }

    companion object {
        private fun executeRequest(context: Context, callbackRequest: CallbackRequest): Response {
            return EntryPointAccessors
                .fromApplication(context, CallClientProvider::class.java)
                .okHttpClient()
                .newCall(callbackRequest.request)
                .execute()
        }

        private fun handleError(callbackRequest: CallbackRequest, throwable: Throwable) {
            // Transport failures are wrapped as the CommonError's cause. With a null listener the
            // error is dropped.
            callbackRequest.listener?.onErrorResponse(CommonError(cause = throwable))
        }

        private fun handleResponse(callbackRequest: CallbackRequest, response: Response) {
            response.use {
                if (response.isSuccessful) {
                    callbackRequest.listener?.onResponse(response.peekBody(Long.MAX_VALUE).string())
                } else {
                    // Non-2xx responses report only the status code, and the body is discarded.
                    callbackRequest.listener?.onErrorResponse(CommonError(response.code))
                }
            }
        }

        private fun executeRequestSingle(context: Context, callbackRequest: CallbackRequest): Response {
            return EntryPointAccessors
                .fromApplication(context, CallClientProvider::class.java)
                .okHttpClient()
                .newCall(callbackRequest.request)
                .execute()
        }
    }
}
