package works.jubilee.timetree.constant

/**
 * The user setting that the older screens change and send whole (UserSettingRepository.update):
 * the weather location, its city's code and name, null while none is set.
 */
data class UserSetting(var cityCode: String?, var cityName: String?)
