/*
 * A singleton function object that callers can pass wherever a (View) ->
 * ActivityGlobalSettingsBinding is expected, to wrap an inflated view in its binding.
 */
package works.jubilee.timetree.ui.globalsetting

import android.view.View
import works.jubilee.timetree.databinding.ActivityGlobalSettingsBinding

// Binds the layout through the generated static bind(View) method.
internal object GlobalSettingBindingFactory : (View) -> ActivityGlobalSettingsBinding {
    /**
     * The method is looked up reflectively on every call, and the null receiver works only because
     * bind is static.
     */
    override fun invoke(view: View): ActivityGlobalSettingsBinding =
        ActivityGlobalSettingsBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, view) as ActivityGlobalSettingsBinding
}
