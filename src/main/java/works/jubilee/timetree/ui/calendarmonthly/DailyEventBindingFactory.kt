package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.databinding.FragmentDailyEventBinding

// Binds the view through the generated static bind(View) method, looked up by reflection
@JvmField
val DailyEventBindingFactory: (View) -> ViewBinding = {
    FragmentDailyEventBinding::class.java.getMethod("bind", View::class.java).invoke(null, it) as FragmentDailyEventBinding
}
