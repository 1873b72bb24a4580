package works.jubilee.timetree.ui.searchevent

import android.view.View
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.databinding.ActivitySearchEventBinding

// Binds the view through the binding class's static bind(View) looked up by reflection.
object ActivityBindingProvider : (View) -> ViewBinding by ({
  /**
   * Null receiver suits the static method; a missing bind fails only at runtime.
   */
  ActivitySearchEventBinding::class.java.getMethod("bind", View::class.java)
      .invoke(null, it) as ActivitySearchEventBinding
})
