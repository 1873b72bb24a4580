/*
 * Handles the push-notification permission result. A grant turns on push alerts for the merged
 * calendar and refreshes the notification views. A rejection unchecks the local notification
 * switch and shows the permission dialog. Any other result changes nothing.
 */
package works.jubilee.timetree.ui.globalsetting

import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.core.permissions.PermissionRequestResult

class PushPermissionHandler(private val fragment: GlobalSettingTabFragment) : Function1<PermissionRequestResult, kotlin.Unit>
{
	override fun invoke(permissionRequestResult: PermissionRequestResult)
	{
		if (permissionRequestResult is PermissionRequestResult.Granted)
		{
			fragment.mergedCalendar.setPushAlert(true)
			fragment.updateNotificationViews()
		}
		else if (permissionRequestResult is PermissionRequestResult.Rejected)
		{
			fragment.binding.notificationLocalCheck.setChecked(false)
			fragment.showPermissionDialog(permissionRequestResult)
		}
	}
}
