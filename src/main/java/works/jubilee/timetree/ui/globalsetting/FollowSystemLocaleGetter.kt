/*
 * Reports whether the fragment's locale manager currently follows the device's system locale.
 */
package works.jubilee.timetree.ui.globalsetting

class FollowSystemLocaleGetter(private val fragment: GlobalSettingTabFragment) : Function0<Boolean>
{
	override fun invoke(): Boolean
	{
		return fragment.localeManager.isFollowingSystemLocale()
	}
}
