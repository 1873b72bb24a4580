/*
 * Calls the producer on each invocation and casts the result, throwing ClassCastException for
 * non-owners.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
