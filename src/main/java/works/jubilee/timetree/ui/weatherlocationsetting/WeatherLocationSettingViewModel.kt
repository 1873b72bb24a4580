/*
 * ViewModel for choosing the city whose weather is shown. It loads prefectures when created, can
 * fetch the nearest city, and saves a chosen or cleared city into the user settings. The text,
 * clear-button and item LiveData are derived from four sources: currentSetting, currentLocation,
 * prefectures and fetchError. A save emits its progress on saveUserSettings and changes
 * currentSetting only once the update completes. Each log call reads the referer stored under
 * "extraReferer" in the saved state.
 */
package works.jubilee.timetree.ui.weatherlocationsetting

import app.analytics.EventLogger as Analytics
import app.analytics.AnalyticsEvent.WeatherLocation
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.UserSetting
import works.jubilee.timetree.domain.weatherlocationsetting.City
import works.jubilee.timetree.domain.weatherlocationsetting.Prefecture
import works.jubilee.timetree.repository.weatherlocationsetting.WeatherLocationSettingRepository
import works.jubilee.timetree.util.RxSchedulers

class WeatherLocationSettingViewModel @Inject constructor(
    application: Application,
    private val appManager: AppManager,
    private val weatherLocationSettingRepository: WeatherLocationSettingRepository,
    private val userSettingRepository: UserSettingRepository,
    val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * A save emits Saving when it is subscribed, then either SaveFailed or Saved.
     */
    sealed class SaveUserSettings {
        object Saved : SaveUserSettings()
        object SaveFailed : SaveUserSettings()
        object Saving : SaveUserSettings()
    }

    /**
     * Starts from the city held by appManager and is reassigned only in saveCitySetting's
     * completion handler.
     */
    val currentSetting: MutableLiveData<City?> = MutableLiveData(appManager.city)
    val currentSettingText: LiveData<String?> =
        MediatorLiveData<String?>().apply {
            addSource(currentSetting) { value = currentSetting.value?.name }
        }.distinctUntilChanged()
    val isShowCurrentSettingClearButton: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(currentSetting) { value = currentSetting.value != null }
        }.distinctUntilChanged()
    /**
     * A PublishSubject does not replay, so save states emitted before a subscriber attaches are
     * lost to it.
     */
    val saveUserSettings: PublishSubject<SaveUserSettings> = PublishSubject.create()

    val currentLocation: MutableLiveData<City?> = MutableLiveData(null)
    val currentLocationText: LiveData<String?> =
        MediatorLiveData<String?>().apply {
            addSource(currentLocation) { value = currentLocation.value?.name }
        }.distinctUntilChanged()

    /**
     * Set to Unit by a failure in either the prefecture load or the nearest-city fetch and never
     * reset in this class, so items then stays a single FetchError row.
     */
    val fetchError: MutableLiveData<Unit?> = MutableLiveData(null)

    val prefectures: MutableLiveData<List<Prefecture>> = MutableLiveData(emptyList())

    init {
        // Runs once, at construction; on success the list feeds items through the prefectures
        // source.
        weatherLocationSettingRepository.getPrefectures()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess {
                prefectures.value = it
            }
            .doOnError {
                fetchError.value = Unit
            }
            .subscribe()
    }

    val items: LiveData<List<WeatherLocationSettingItem>> =
        MediatorLiveData<List<WeatherLocationSettingItem>>().apply {
            // Rebuilds the list whenever the setting, the prefectures or the fetch error changes
            val update = {
                val city = currentSetting.value
                val prefectureList = prefectures.value
                val error = fetchError.value
                value = (if (error != null) listOf(WeatherLocationSettingItem.FetchError) else {
                    // For example, with a saved city and three prefectures the rows are
                    // CurrentSetting, ClearCurrentSetting, NearestCity, CurrentLocationTitle,
                    // PrefectureTitle and three PrefectureItem rows, eight in all.
                    mutableListOf<WeatherLocationSettingItem>().apply {
                        if (city != null) {
                            add(WeatherLocationSettingItem.CurrentSetting)
                            add(WeatherLocationSettingItem.ClearCurrentSetting)
                        }
                        add(WeatherLocationSettingItem.NearestCity)
                        add(WeatherLocationSettingItem.CurrentLocationTitle)
                        // prefectures is created with an empty list, so the value is present here;
                        // an empty list leaves out both the title and the rows.
                        if (prefectureList!!.isNotEmpty()) {
                            add(WeatherLocationSettingItem.PrefectureTitle)
                            addAll(prefectureList.map { WeatherLocationSettingItem.PrefectureItem(it) })
                        }
                    }
                })
            }
            addSource(currentSetting) { update() }
            addSource(prefectures) { update() }
            addSource(fetchError) { update() }
        }.distinctUntilChanged()

    /**
     * The city fields are written onto the setting object from appManager before the update is
     * subscribed, but currentSetting changes only on completion, so the screen keeps the old city
     * while saving or after a failure.
     */
    private fun saveCitySetting(city: City?) {
        val currentUserSetting: UserSetting =
            appManager.getUserSetting(getApplication()).also {
                it.cityCode = city?.code
                it.cityName = city?.name
            }
        userSettingRepository.update(currentUserSetting)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnSubscribe {
                saveUserSettings.onNext(SaveUserSettings.Saving)
            }
            .doOnError {
                saveUserSettings.onNext(SaveUserSettings.SaveFailed)
            }
            .doOnComplete {
                currentSetting.value = city
                saveUserSettings.onNext(SaveUserSettings.Saved)
            }
            .subscribe()
    }

    fun clearCurrentSetting() {
        // Passing null writes null code and name, which removes the saved city.
        saveCitySetting(null)
        // Logged as soon as the save starts, whether or not it later succeeds.
        log(WeatherLocation.Action.Delete, false)
    }

    fun fetchLocation() {
        // Errors share fetchError with the prefecture load, so a failed lookup also replaces the
        // whole list with the error row.
        weatherLocationSettingRepository.getNearestCity()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess {
                currentLocation.value = it
            }
            .doOnError {
                fetchError.value = Unit
            }
            .subscribe()
    }

    fun selectLocation() {
        // Does nothing until fetchLocation has delivered a city.
        if (currentLocation.value != null) {
            saveCitySetting(currentLocation.value)
            log(WeatherLocation.Action.Suggest, true)
        }
    }

    fun log(type: WeatherLocation.Action, suggested: Boolean) {
        // The !! throws if the saved state holds no referer under this key, so both
        // clearCurrentSetting and selectLocation need it to be present.
        val referer = savedStateHandle.get<WeatherLocation.Referer>("extraReferer")!!
        Analytics.log(
            WeatherLocation(
                referer,
                type,
                suggested
            )
        )
    }
}
