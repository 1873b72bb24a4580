/*
 * Handles the photo-suggestion permission result. A grant enables the flag. Any other result is
 * treated as a rejection: it shows the permission dialog, disables the flag and selects index 1 on
 * the selector.
 */
package works.jubilee.timetree.ui.globalsetting

import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.core.permissions.PermissionRequestResult

class PicSuggestPermissionHandler(private val fragment: GlobalSettingTabFragment) : Function1<PermissionRequestResult, kotlin.Unit>
{
	override fun invoke(permissionRequestResult: PermissionRequestResult)
	{
		if (permissionRequestResult is PermissionRequestResult.Granted)
		{
			fragment.userFlagsState.setPicSuggestEnabled(true)
		}
		else
		{
			fragment.showPermissionDialog(permissionRequestResult as PermissionRequestResult.Rejected)
			fragment.userFlagsState.setPicSuggestEnabled(false)
			fragment.binding.appearancePicSuggestSelector.setSelected(1, true)
		}
	}
}
