/*
 * Binds an existing view to DialogDayCountListBinding by reflectively calling that class's static
 * bind(View) method and casting the result.
 */
package works.jubilee.timetree.ui.eventdetail

import android.view.View

import works.jubilee.timetree.databinding.DialogDayCountListBinding

object DayCountListBinder : (View) -> DialogDayCountListBinding {
    override fun invoke(view: View): DialogDayCountListBinding = DialogDayCountListBinding::class.java
        .getMethod("bind", View::class.java)
        .invoke(null, view) as DialogDayCountListBinding
}
