// Stand-in for the same view-binding delegate library (see ViewBindingDelegates.kt): its fragment
// delegates, the members that the fragments and dialog fragments call.
package com.wada811.viewbindingktx

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the fragment's view (for a dialog fragment without one, its dialog's content view) on
 * first read and keeps the binding while that view stays the same.
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(bind: (View) -> T): ReadOnlyProperty<F, T> {
    var bound: Pair<View, T>? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.view
            ?: ((fragment as? DialogFragment)?.requireDialog()?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))
            ?: fragment.requireView()
        bound?.takeIf { it.first === view }?.second ?: bind(view).also { bound = view to it }
    }
}

/** Binds through the binding class's static bind(View). */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    viewBinding { view: View -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }
