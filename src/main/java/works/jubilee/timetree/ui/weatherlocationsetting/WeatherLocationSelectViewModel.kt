/*
 * Saves the chosen weather city into the user setting and reports progress through
 * saveUserSettings. selectCity copies the city's code and name onto the setting taken from
 * appManager, then runs userSettingRepository.update on RxSchedulers' completable schedulers.
 * Because saveUserSettings is a PublishSubject, observers see only states emitted after they
 * subscribe.
 */
package works.jubilee.timetree.ui.weatherlocationsetting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.domain.weatherlocationsetting.City
import works.jubilee.timetree.util.RxSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.data.usersetting.UserSettingRepository

class WeatherLocationSelectViewModel @Inject constructor(
    application: Application,
    val appManager: AppManager,
    val userSettingRepository: UserSettingRepository,
) : AndroidViewModel(application) {

    sealed class SaveUserSettings {
        object Saving : SaveUserSettings()
        data class Succeeded(val city: City) : SaveUserSettings()
        object Failed : SaveUserSettings()
    }

    val saveUserSettings: PublishSubject<SaveUserSettings> = PublishSubject.create()

    fun selectCity(city: City) {
        val userSetting = appManager.getUserSetting(getApplication()).apply {
            cityCode = city.code
            cityName = city.name
        }
        // Saving is emitted on subscribe, before the update runs; then either Failed or Succeeded
        // follows, carrying the same city.
        userSettingRepository.update(userSetting)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnSubscribe { saveUserSettings.onNext(SaveUserSettings.Saving) }
            .doOnError { saveUserSettings.onNext(SaveUserSettings.Failed) }
            .doOnComplete { saveUserSettings.onNext(SaveUserSettings.Succeeded(city)) }
            .subscribe()
    }
}
