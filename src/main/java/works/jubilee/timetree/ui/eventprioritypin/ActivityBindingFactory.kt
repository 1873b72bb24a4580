/*
 * Turns an inflated view into the pin-edit screen binding by calling the binding class's static
 * bind method through reflection, for the activity's viewBinding delegate.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.view.View
import works.jubilee.timetree.databinding.EventPriorityPinEditBinding as ActivityEventPriorityPinEditBinding

internal object ActivityBindingFactory :
    (View) -> ActivityEventPriorityPinEditBinding {
    override fun invoke(view: View) =
        ActivityEventPriorityPinEditBinding::class.java.getMethod("bind", View::class.java).invoke(null, view)
                as ActivityEventPriorityPinEditBinding
}
