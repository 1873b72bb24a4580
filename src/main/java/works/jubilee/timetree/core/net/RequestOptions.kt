/*
 * Optional per-request connect, read and write timeouts, each null by default.
 */
package works.jubilee.timetree.core.net

import kotlin.time.Duration

data class RequestOptions(
    val connectTimeout: Duration? = null,
    val readTimeout: Duration? = null,
    val writeTimeout: Duration? = null
)
