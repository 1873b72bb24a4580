package works.jubilee.timetree.ui.eventdetail

import android.view.View
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.databinding.FragmentOvenEventDetailBinding

object OvenEventDetailBinder : (View) -> ViewBinding {
    /**
     * bind is static, so it is invoked with a null receiver, and the view must hold this layout.
     */
    override fun invoke(p1: View): ViewBinding {
        // The binding is created through its static bind(View) method looked up by reflection
        return FragmentOvenEventDetailBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, p1) as FragmentOvenEventDetailBinding
    }
}
