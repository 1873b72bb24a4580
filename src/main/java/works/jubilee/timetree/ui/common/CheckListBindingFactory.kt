/*
 * Reflectively calls the generated static bind on DialogCheckListBinding, so the view-binding
 * delegate can use it as a plain function.
 */
package works.jubilee.timetree.ui.common

import android.view.View
import works.jubilee.timetree.databinding.DialogCheckListBinding

object CheckListBindingFactory : (View) -> DialogCheckListBinding {
    override fun invoke(view: View): DialogCheckListBinding {
        return DialogCheckListBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, view) as DialogCheckListBinding
    }
}
