package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import works.jubilee.timetree.databinding.DialogDailyCalendarBinding

/**
 * A missing bind method throws NoSuchMethodException; errors raised inside bind arrive wrapped in
 * InvocationTargetException.
 */
object BindDailyCalendarBinding : (View) -> DialogDailyCalendarBinding {
    // The binding is created through its static bind(View) method, looked up reflectively.
    override fun invoke(it: View): DialogDailyCalendarBinding =
        DialogDailyCalendarBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, it) as DialogDailyCalendarBinding
}
