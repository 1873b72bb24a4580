/*
 * Wraps the view model so that its vibration toggle handler can be passed as a plain (Boolean) ->
 * Unit callback.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import works.jubilee.timetree.ui.globalsetting.GlobalSettingViewModel

internal class VibrationToggleReference(
    private val viewModel: GlobalSettingViewModel
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.onToggleIsVibrationEnabled(enabled)
    }
}
