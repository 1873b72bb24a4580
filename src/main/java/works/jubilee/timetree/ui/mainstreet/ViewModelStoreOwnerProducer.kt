/*
 * Forwards each call to the wrapped producer and returns whatever owner it gives at that moment.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }

}
