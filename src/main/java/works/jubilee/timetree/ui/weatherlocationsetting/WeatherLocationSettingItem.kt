/*
 * Lists the kinds of rows the setting's list can hold; the fragment's rowOf turns each kind into a
 * title or a tappable row.
 */
package works.jubilee.timetree.ui.weatherlocationsetting

import works.jubilee.timetree.domain.weatherlocationsetting.Prefecture

/** A row of the weather location setting's list (WeatherLocationSettingViewModel.items). */
sealed class WeatherLocationSettingItem {
    object FetchError : WeatherLocationSettingItem()
    object CurrentSetting : WeatherLocationSettingItem()
    object ClearCurrentSetting : WeatherLocationSettingItem()
    object NearestCity : WeatherLocationSettingItem()
    object CurrentLocationTitle : WeatherLocationSettingItem()
    object PrefectureTitle : WeatherLocationSettingItem()
    /**
     * The only kind that carries data: the prefecture whose cities open when its row is tapped.
     */
    data class PrefectureItem(val prefecture: Prefecture) : WeatherLocationSettingItem()
}
