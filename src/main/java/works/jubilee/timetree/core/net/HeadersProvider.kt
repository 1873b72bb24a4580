/*
 * Builds request header maps based on whether authentication or media API applies.
 */
package works.jubilee.timetree.core.net

interface HeadersProvider {
    fun newHeaders(needsAuth: Boolean, useMediaApi: Boolean): Map<String, String>
}
