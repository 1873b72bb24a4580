// Stand-in for the view-binding property delegate library (see ViewBindingDelegates.kt): the
// fragment form that the detail screens call.
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the fragment's view on first read after the view is created, and again when the view is
 * created anew.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    var binding: T? = null
    var boundView: View? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        binding?.takeIf { boundView === view } ?: bind(view).also {
            binding = it
            boundView = view
        }
    }
}
