/*
 * Binds an already inflated view to GlobalSettingsBinding, for use with viewBinding.
 */
package works.jubilee.timetree.ui.globalsetting

import android.view.View
import works.jubilee.timetree.databinding.GlobalSettingsBinding

fun GlobalSettingBinder(view: View) = GlobalSettingsBinding.bind(view)
