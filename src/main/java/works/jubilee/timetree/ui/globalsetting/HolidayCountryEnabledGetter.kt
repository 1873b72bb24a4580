/*
 * Answers whether holidays are enabled for a country display option by looking up its holiday
 * country in the user settings.
 */
package works.jubilee.timetree.ui.globalsetting

import works.jubilee.timetree.domain.usersetting.Country

class HolidayCountryEnabledGetter(private val fragment: GlobalSettingTabFragment) : Function1<Country.DisplayOption, kotlin.Boolean>
{
	override fun invoke(country: Country.DisplayOption): Boolean
	{
		return fragment.userSettingManager.isHolidayEnabled().get(country.getHolidayCountry())
	}
}
