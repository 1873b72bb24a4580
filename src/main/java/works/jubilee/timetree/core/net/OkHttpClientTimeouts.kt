/*
 * Derives a client that applies whichever timeouts the request options set; null options or null
 * fields keep the receiver's timeouts.
 */
package works.jubilee.timetree.core.net

import okhttp3.OkHttpClient

internal fun OkHttpClient.withTimeouts(
    options: RequestOptions?,
): OkHttpClient {
  return newBuilder().apply {
    // The Kotlin Duration is split into whole seconds and nanoseconds to build a
    // java.time.Duration, so 1.5s becomes 1 second plus 500,000,000 ns.
    options?.connectTimeout?.let { connectTimeout ->
      connectTimeout(connectTimeout.toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) })
    }
    options?.readTimeout?.let { readTimeout ->
      readTimeout(readTimeout.toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) })
    }
    options?.writeTimeout?.let { writeTimeout ->
      writeTimeout(writeTimeout.toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) })
    }
  }.build()
}
