/*
 * Saves in the user settings whether annual events are shown.
 */
package works.jubilee.timetree.ui.globalsetting

class ShowAnnualEventSetter(private val fragment: GlobalSettingTabFragment) : Function1<kotlin.Boolean, kotlin.Unit>
{
	override fun invoke(visible: Boolean)
	{
		fragment.userSettingManager.setShowAnnualEvent(visible)
	}
}
