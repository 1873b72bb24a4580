// Stand-in for the data-binding property delegates of DataBinding-ktx (com.wada811.databindingktx, beside
// its mapper), which the registry does not serve: the members that the code calls.
package com.wada811.databindingktx

import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.wada811.viewbindingktx.viewBinding
import kotlin.properties.ReadOnlyProperty

/** The data-binding form for an activity: binds through the binding class's static bind(View). */
inline fun <reified T : ViewBinding> ComponentActivity.dataBinding(): ReadOnlyProperty<ComponentActivity, T> =
    viewBinding { view: View -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }

/**
 * The data-binding form: viewBinding() for the generated binding classes, whose LiveData the
 * binding then observes for the fragment's view (its lifecycle owner, where it has a view).
 */
inline fun <reified T : ViewBinding> Fragment.dataBinding(): ReadOnlyProperty<Fragment, T> {
    val bound = viewBinding<T>()
    return ReadOnlyProperty { fragment, property ->
        bound.getValue(fragment, property).also { binding ->
            if (binding is ViewDataBinding && binding.lifecycleOwner == null && fragment.view != null) {
                binding.lifecycleOwner = fragment.viewLifecycleOwner
            }
        }
    }
}
