package works.jubilee.timetree.ui.globalsetting

import android.view.View
import works.jubilee.timetree.databinding.ActivityGlobalSettingsBinding

/**
 * A plain function, so it can be passed as ::GlobalSettingBinder to viewBinding.
 */
fun GlobalSettingBinder(view: View) = ActivityGlobalSettingsBinding.bind(view)
