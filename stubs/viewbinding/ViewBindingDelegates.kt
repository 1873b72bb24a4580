// Stand-in for the view-binding property delegate library that the screens import (as `viewbinding`,
// and under other truncated names); not served by the registry: the members that the code calls.
package viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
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

/** The data-binding form for an activity: binds through the binding class's static bind(View). */
inline fun <reified T : ViewBinding> ComponentActivity.dataBinding(): ReadOnlyProperty<ComponentActivity, T> =
    viewBinding { view: View -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }
