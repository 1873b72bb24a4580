package works.jubilee.timetree.ui.eventedit

import android.view.View
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.databinding.FragmentBaseEventEditBinding

// Binds the fragment's view by looking up the generated static bind method
object FragmentBindingFactory : (View) -> ViewBinding {
    /**
     * A missing bind(View) throws NoSuchMethodException. Errors inside bind arrive wrapped in
     * InvocationTargetException.
     */
    override operator fun invoke(view: View): ViewBinding =
        FragmentBaseEventEditBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as FragmentBaseEventEditBinding
}
