// Stand-in for the view-binding property delegate library that the screens import (as `viewbinding`,
// and under other truncated names); not served by the registry: the members that the code calls.
package viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the activity's content view (the layout given to setContentView or the constructor) on
 * first read and keeps the binding.
 */
fun <T : ViewBinding> ComponentActivity.viewBinding(bind: (View) -> T): ReadOnlyProperty<ComponentActivity, T> {
    var binding: T? = null
    return ReadOnlyProperty { activity, _ ->
        binding ?: bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).also { binding = it }
    }
}

/**
 * Binds the fragment's view on first read, and again when the fragment has a new view.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    var boundView: View? = null
    var binding: T? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        binding?.takeIf { boundView === view } ?: bind(view).also {
            boundView = view
            binding = it
        }
    }
}

/** Binds the fragment's view with the binding class's static `bind(View)`. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    viewBinding { view -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }
