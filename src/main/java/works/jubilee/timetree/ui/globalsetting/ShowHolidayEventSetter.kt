/*
 * Saves in the user settings whether holiday events are shown.
 */
package works.jubilee.timetree.ui.globalsetting

class ShowHolidayEventSetter(private val fragment: GlobalSettingTabFragment) : Function1<kotlin.Boolean, kotlin.Unit>
{
	override fun invoke(visible: Boolean)
	{
		fragment.userSettingManager.setShowHolidayEvent(visible)
	}
}
