/*
 * Turns an untyped owner producer into a ViewModelStoreOwner producer by casting its result; any
 * other result throws ClassCastException.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreOwnerProducer(
    private val ownerProducer: Function0<Any>
) : Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
