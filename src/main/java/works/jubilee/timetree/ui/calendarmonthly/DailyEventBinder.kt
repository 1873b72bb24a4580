/*
 * Converts a fragment root view into its FragmentDailyEventBinding.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.databinding.FragmentDailyEventBinding

// Looks up the generated static bind(View) method reflectively.
object DailyEventBinder : (View) -> ViewBinding {
    /**
     * The method is looked up again on every call, and it is invoked with a null receiver before
     * the result is cast.
     */
    override fun invoke(it: View): ViewBinding =
        FragmentDailyEventBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, it) as FragmentDailyEventBinding
}
