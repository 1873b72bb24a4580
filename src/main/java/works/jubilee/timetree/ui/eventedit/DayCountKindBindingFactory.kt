package works.jubilee.timetree.ui.eventedit

import android.view.View
import works.jubilee.timetree.databinding.DialogDayCountKindBinding

// Binds the dialog layout by looking up the generated static bind(View) method reflectively.
internal object DayCountKindBindingFactory : (View) -> DialogDayCountKindBinding {
    /**
     * If the binding class has no public static bind(View), getMethod throws at runtime instead of
     * at compile time.
     */
    override fun invoke(view: View): DialogDayCountKindBinding {
        return DialogDayCountKindBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, view) as DialogDayCountKindBinding
    }
}
