/*
 * Posts a urlencoded form to any URL and returns the response body as text inside an RxJava
 * Single. The request method wraps executeRequest in Single.fromCallable, so nothing is sent until
 * the Single is subscribed. readResponseBody then checks the HTTP status and reads the body. The
 * OkHttpClient is looked up through a Hilt entry point on every call rather than being injected
 * into the class.
 */
package works.jubilee.timetree.net.request

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.net.HttpMethod

/**
 * Request that takes urlencoded Body and returns String Response
 */
internal class FormRequest(private val url: String, private val body: FormBody) {

    /**
     * Request and returns String response.
     *
     * @return Response String
     */
    fun request(context: Context) = Single.fromCallable { executeRequest(context, this) }
        .map { readResponseBody(it) }

    /**
     * Lets this class, which is not injected, get the singleton OkHttpClient from the
     * application's Hilt component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ClientProvider {
        fun client(): OkHttpClient
    }

    companion object {
        /**
         * execute() blocks, so the network call runs on whichever thread the Single is subscribed
         * on.
         */
        private fun executeRequest(context: Context, formRequest: FormRequest) = EntryPointAccessors
            .fromApplication(context, ClientProvider::class.java)
            .client()
            .newCall(
                Request.Builder()
                    .url(formRequest.url)
                    .method(HttpMethod.POST.value, formRequest.body)
                    .build()
            )
            .execute()

        private fun readResponseBody(response: Response): String {
            // A non-2xx status closes the response to free its connection and fails the Single
            // with CommonError.
            if (!response.isSuccessful) {
                response.close()
                throw CommonError()
            }
            // A missing body gives an empty string rather than null.
            return response.body?.string().orEmpty()
        }
    }
}
