// Stand-in for the view-binding property delegate library ViewBinding-ktx (com.wada811.viewbindingktx),
// which the registry does not serve: the members that the code calls.
package com.wada811.viewbindingktx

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
