/*
 * Function object delegating to the wrapped owner producer, calling it on every invoke without
 * caching.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
