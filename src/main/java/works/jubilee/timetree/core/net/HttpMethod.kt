/*
 * Names the four HTTP verbs, each paired with its wire string.
 */
package works.jubilee.timetree.core.net

enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE")
}
