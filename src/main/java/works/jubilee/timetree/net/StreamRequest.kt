/*
 * Fetches a URL with a plain GET that adds no headers and emits the response body as an
 * InputStream. The OkHttpClient comes from the Hilt entry point StreamClientProvider and is
 * resolved lazily, through the application context, on the first request.
 */
package works.jubilee.timetree.net

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.core.net.CommonError

open class StreamRequest(private val context: Context, private val url: String) {
    internal interface StreamClientProvider {
        fun okHttpClient(): OkHttpClient
    }

    private val client by lazy {
        EntryPointAccessors
            .fromApplication(context.applicationContext, StreamClientProvider::class.java)
            .okHttpClient()
    }

    fun request(): Single<InputStream> {
        return Single.create { emitter: SingleEmitter<InputStream> ->
            val request = Request.Builder().url(url).build()
            // execute() blocks on the subscribing thread. If it throws, Single.create turns the
            // exception into an error signal.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // peekBody copies the entire body into memory, so large downloads are held in
                    // full.
                    response.peekBody(Long.MAX_VALUE).use { body ->
                        emitter.onSuccess(body.byteStream())
                    }
                } else {
                    // tryOnError avoids an undeliverable-error crash if the subscriber has already
                    // disposed. The error message carries only the URL, not the status code.
                    emitter.tryOnError(CommonError.create("url: $url"))
                }
            }
        }
    }
}
