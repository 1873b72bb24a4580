/*
 * Unchecked exception holding a status code, -1 by default, and an optional Response; it has the
 * same shape as ClientException.
 */
package works.jubilee.timetree.api.client.infrastructure

open class ServerException(message: kotlin.String? = null, val statusCode: Int = -1, val response: Response? = null) : RuntimeException(message) {
    companion object {
        private const val serialVersionUID: Long = 456
    }
}
