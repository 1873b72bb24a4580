/*
 * Builds a data-binding property callback from a lambda.
 */
package works.jubilee.timetree.util

import androidx.databinding.Observable

fun onPropertyChangedCallback(action: () -> Unit) = object : Observable.OnPropertyChangedCallback() {
    // Ignores sender and propertyId, so the action runs for every property change.
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) = action()
}
