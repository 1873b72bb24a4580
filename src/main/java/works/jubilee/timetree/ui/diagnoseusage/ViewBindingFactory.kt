package works.jubilee.timetree.ui.diagnoseusage

import android.view.View
import works.jubilee.timetree.databinding.ActivityDiagnosisResultBinding

/**
 * Looks up the static bind(View) method at runtime; it throws if the generated binding class lacks
 * it.
 */
object ViewBindingFactory : (View) -> ActivityDiagnosisResultBinding {
    // Binds through the generated static bind(View) method, looked up reflectively
    override fun invoke(view: View): ActivityDiagnosisResultBinding {
        return ActivityDiagnosisResultBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, view) as ActivityDiagnosisResultBinding
    }
}
