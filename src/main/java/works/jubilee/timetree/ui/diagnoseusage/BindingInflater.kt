/*
 * Binds an already inflated root view into its generated ActivityDiagnoseUsageBinding without
 * inflating anything new.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.view.View
import works.jubilee.timetree.databinding.ActivityDiagnoseUsageBinding

internal object BindingInflater : (View) -> ActivityDiagnoseUsageBinding {
  override fun invoke(view: View): ActivityDiagnoseUsageBinding {
    return ActivityDiagnoseUsageBinding.bind(
      view,
    )
  }
}
