/*
 * Returns the ViewModelStore of the owner held by the lazy delegate, reading the delegate's value
 * on every call.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
