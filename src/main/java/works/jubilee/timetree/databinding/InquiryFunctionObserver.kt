/*
 * Turns a one-argument function into a LiveData Observer that receives each value, null included.
 * Two wrappers are equal and hash alike when their delegate functions are equal.
 */
package works.jubilee.timetree.databinding

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class InquiryFunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    /**
     * The other object need not be this class; any Observer implementing FunctionAdapter with an
     * equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
