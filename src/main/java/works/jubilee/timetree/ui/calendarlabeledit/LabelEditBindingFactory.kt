package works.jubilee.timetree.ui.calendarlabeledit

import android.view.View

import androidx.viewbinding.ViewBinding

import works.jubilee.timetree.databinding.LabelEditFragmentBinding

/**
 * Binds the fragment's view by calling the generated static `bind(View)` reflectively.
 */
internal object LabelEditBindingFactory : Function1<View, ViewBinding> {
    /**
     * The null receiver works only because bind is static. If bind(View) is missing, this throws
     * NoSuchMethodException.
     */
    override fun invoke(view: View): ViewBinding =
        LabelEditFragmentBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as LabelEditFragmentBinding
}
