/*
 * Calls the supplied producer again on each invoke, so the owner lookup is repeated every time and
 * never cached.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
