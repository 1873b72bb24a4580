/*
 * Stores a country's holiday toggle in user settings and syncs that country's memorial days only
 * when it is being turned on. It then refreshes the fragment's holiday label in either case.
 */
package works.jubilee.timetree.ui.globalsetting

import works.jubilee.timetree.domain.usersetting.Country

class HolidayCountrySetter(private val fragment: GlobalSettingTabFragment) : Function2<Country.DisplayOption, kotlin.Boolean, kotlin.Unit>
{
	override fun invoke(
		holidayCountry: Country.DisplayOption,
		enabled: Boolean,
	)
	{
		fragment.userSettingManager.isHolidayEnabled().set(holidayCountry.getHolidayCountry(), enabled)

		if (enabled)
		{
			fragment.ovenSyncService.syncMemorialday(holidayCountry.getHolidayCountry())
		}

		fragment.updateHolidayLabel()
	}
}
