/*
 * Sends a form-encoded POST and exposes the response body as a Single of text. request wraps the
 * blocking call in fromCallable, so nothing is sent until subscription and the call runs on the
 * subscriber's thread. ResponseBodyMapper then turns the OkHttp response into a string or an
 * error.
 */
package works.jubilee.timetree.net.request

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.net.HttpMethod

class FormPostRequest(private val url: String, private val body: FormBody) {

    private fun executePost(context: Context, form: FormPostRequest): okhttp3.Response {
        // The OkHttpClient is looked up through the application's Hilt entry point on every call.
        return EntryPointAccessors.fromApplication(context, OkHttpClientProvider::class.java)
            .client()
            .newCall(
                Request.Builder()
                    .url(form.url)
                    .method(HttpMethod.POST.value, form.body)
                    .build()
            )
            .execute()
    }

    fun request(context: Context): Single<String> {
        return Single.fromCallable { executePost(context, this@FormPostRequest) }
            .map(ResponseBodyMapper)
    }

    interface OkHttpClientProvider {
        fun client(): OkHttpClient
    }

    private object ResponseBodyMapper : Function1<okhttp3.Response, String> {
        override fun invoke(response: okhttp3.Response): String {
            // A non-2xx response is closed unread and turned into CommonError. A successful
            // response with no body yields an empty string.
            if(!response.isSuccessful){
                response.close()
                throw CommonError()
            }
            return response.body?.string().orEmpty()
        }
    }
}
