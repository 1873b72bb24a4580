/*
 * ObservableField that forwards each real value change to a callback given at construction.
 */
package works.jubilee.timetree.util

import androidx.databinding.ObservableField

class CallbackObservableField<T>(
    initialValue: T,
    valueSetter: (T) -> Unit
) : ObservableField<T>(initialValue) {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T = super.get() as T

    override fun set(value: T) {
        // Compares with equals, so setting an equal value fires no change notification and no
        // valueSetter call.
        if (get() != value) {
            super.set(value)
        }
    }

    /**
     * valueSetter is not invoked for initialValue, only for later changes.
     */
    init {
        this.addOnPropertyChangedCallback(onPropertyChangedCallback {
            valueSetter(get())
        })
    }
}
