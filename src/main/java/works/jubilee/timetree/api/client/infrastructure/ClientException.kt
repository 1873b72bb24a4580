/*
 * Unchecked exception that carries a status code, -1 when none is given, and an optional Response.
 */
package works.jubilee.timetree.api.client.infrastructure

open class ClientException(message: kotlin.String? = null, val statusCode: Int = -1, val response: Response? = null) : RuntimeException(message) {
    companion object {
        private const val serialVersionUID: Long = 123
    }
}
