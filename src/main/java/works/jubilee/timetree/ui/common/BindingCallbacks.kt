/*
 * Hooks that run around the release of a fragment's binding.
 */
package works.jubilee.timetree.ui.common

import androidx.viewbinding.ViewBinding

interface BindingCallbacks<T: ViewBinding> {
    fun beforeDestroyView(binding: T)
    fun afterDestroyView()
}
