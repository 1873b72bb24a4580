/*
 * Downloads a URL with an OkHttpClient from a Hilt entry point and emits the body as an
 * InputStream through a Single. A non-2xx response becomes a CommonError carrying the URL.
 */
package works.jubilee.timetree.net

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.core.net.CommonError

open class StreamDownloader(
    private val context: Context,
    private val url: String
) {
    /**
     * The entry point is resolved only when the client is first used in request().
     */
    private val lazyClient = lazy { EntryPointAccessors.fromApplication(context.applicationContext, OkHttpClientProvider::class.java).okHttpClient() }
    private val client: OkHttpClient
        get() = lazyClient.value
    interface OkHttpClientProvider {
        fun okHttpClient(): OkHttpClient
    }

    fun request(): Single<InputStream> {
        return Single.create<InputStream> { emitter ->
            val request: Request = Request.Builder().url(url).build()
            // execute() blocks on the subscribing thread; an exception thrown inside Single.create
            // is routed to onError.
            val response = client.newCall(request).execute()

            response.use {
                when (response.isSuccessful) {
                    true -> {
                        // peekBody(Long.MAX_VALUE) reads the whole body into memory before use
                        // closes the response.
                        response.peekBody(Long.MAX_VALUE).use { body ->
                            emitter.onSuccess(body.byteStream())
                        }
                    }
                    else -> {
                        // tryOnError does not throw when the subscriber has already been disposed.
                        emitter.tryOnError(CommonError.create("url: $url"))
                    }
                }
            }
        }
    }
}
