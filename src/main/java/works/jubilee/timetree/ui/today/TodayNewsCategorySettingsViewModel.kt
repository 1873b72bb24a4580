/*
 * Shows the news categories passed in saved state as selectable items and enables submit only
 * while at least one is selected. On submit it writes the selected ids into the user setting and
 * saves it through the repository. Progress goes out both as Requesting, Failure or Success on
 * saveUserSettings and as the userSettingsRequesting flag.
 */
package works.jubilee.timetree.ui.today

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import analytics.Analytics
import app.analytics.AnalyticsEvent
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.NewsCategory
import works.jubilee.timetree.util.RxSchedulers

class TodayNewsCategorySettingsViewModel @Inject constructor(
    application: Application,
    private val userSettingRepository: UserSettingRepository,
    private val appManager: AppManager,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    companion object {
        const val EXTRA_CATEGORY_LIST = "category_list"
    }

    val items = MutableLiveData<List<CategorySettingItem>>()
    val submitButtonEnabled = MutableLiveData<Boolean>()

    val userSettingsRequesting = MutableLiveData(false)
    val saveUserSettings = PublishSubject.create<SaveUserSettings>()

    init {
        // Each item starts selected when its id is already in appManager.newsCategories, and
        // toggling any item recomputes the submit button state.
        savedStateHandle.get<List<NewsCategory>>(EXTRA_CATEGORY_LIST)?.also { continentCategories ->
            items.value =
                continentCategories.map { NewsCategory ->
                    CategorySettingItem(
                        application = application,
                        id = NewsCategory.id,
                        name = NewsCategory.label,
                        isSelected = appManager.newsCategories.contains(NewsCategory.id),
                        onChecked = { updateSubmitButton() }
                    )
                }
        }
        // Sets the initial button state from the starting selection.
        updateSubmitButton()
    }

    private fun onSaveStarted() {
        saveUserSettings.onNext(SaveUserSettings.Requesting)
        // The flag stays true only while the save is in flight; both outcomes reset it to false.
        userSettingsRequesting.value = (true)
    }

    private fun onSaveFailed(e: Throwable) {
        saveUserSettings.onNext(SaveUserSettings.Failure)
        userSettingsRequesting.value = (false)
    }

    private fun onSaveSucceeded(selectedCategories: List<String>) {
        saveUserSettings.onNext(SaveUserSettings.Success)
        userSettingsRequesting.value = (false)
        Analytics.log(AnalyticsEvent.CategoriesSaved(selectedCategories))
    }

    private fun updateSubmitButton() {
        // For example, three items with none selected give false; selecting any one gives true.
        submitButtonEnabled.value = items.value!!.any { it.isSelected.value!! }
    }

    fun onSubmitButtonClicked() {
        // Keeps the selected ids in item order.
        val selectedCategories = items.value!!.filter { it.isSelected.value!! }
            .map { it.id }

        val newSetting = appManager.getUserSetting(getApplication<Application>())
        newSetting.setNewsCategories(selectedCategories)

        // onSaveStarted runs when the request is subscribed, before it completes. A failure emits
        // Failure, and completion emits Success and logs the saved ids. The empty handlers leave
        // all reporting to these steps.
        userSettingRepository.update(newSetting)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnSubscribe { onSaveStarted() }
            .doOnError { onSaveFailed(it) }
            .doOnComplete { onSaveSucceeded(selectedCategories) }
            .subscribe({}, {})

    }

    /**
     * Signals for the view, emitted in order Requesting, then either Failure or Success.
     */
    sealed class SaveUserSettings {
        object Requesting : SaveUserSettings()
        object Failure : SaveUserSettings()
        object Success : SaveUserSettings()
    }

}
