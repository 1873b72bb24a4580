/*
 * Passes a success or failure along a linked list of listeners until one of them reports that it
 * handled the event.
 */
package works.jubilee.timetree.net

import works.jubilee.timetree.core.net.CommonError

open class ChainedListener(private val chainListener: ChainedListener?) {
    /**
     * If onSuccess returns true, the chain stops; the default false forwards the same string to
     * the next listener, if there is one.
     */
    fun onResponse(str: String) {
        val result = onSuccess(str)
        if (chainListener != null && !result) {
            chainListener.onResponse(str)
        }
    }

    fun onErrorResponse(error: CommonError) {
        val result = onFail(error)
        if (chainListener != null && !result) {
            chainListener.onErrorResponse(error)
        }
    }

    open fun onSuccess(str: String): Boolean {
        return false
    }

    open fun onFail(error: CommonError): Boolean {
        return false
    }
}
