/*
 * Forms a chain of response handlers. Each success or error goes to this listener's hook first,
 * and moves on to the next listener only when that hook returns false.
 */
package works.jubilee.timetree.net

import works.jubilee.timetree.core.net.CommonError

open class ChainedResponseListener(private val chainListener: ChainedResponseListener?) {

    /**
     * The default returns false, so a subclass that doesn't override this hook forwards every
     * success down the chain.
     */
    open fun onSuccess(str: String): Boolean {
        return false
    }

    open fun onFail(error: CommonError): Boolean {
        return false
    }

    // Passes the response on to the next listener unless this one handled it
    fun onResponse(str: String) {
        val result = this.onSuccess(str)
        if (this.chainListener != null && !result) {
            this.chainListener.onResponse(str)
        }
    }

    fun onErrorResponse(error: CommonError) {
        val result = this.onFail(error)
        if (this.chainListener != null && !result) {
            this.chainListener.onErrorResponse(error)
        }
    }
}
