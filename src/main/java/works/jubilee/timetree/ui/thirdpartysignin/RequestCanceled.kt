/*
 * Exception type for a canceled request, optionally wrapping its cause.
 */
package works.jubilee.timetree.ui.thirdpartysignin

class RequestCanceled(cause: Throwable? = null) : Exception(cause)
