package works.jubilee.timetree.ui.imagepreview

import coil3.network.HttpException

/**
 * Returns whether the error is an HTTP 403 (Forbidden) response.
 */
internal fun Throwable.isForbidden(): Boolean {
    // Any other Throwable, or another status code, returns false.
    return this is HttpException && this.response.code == 403
}
