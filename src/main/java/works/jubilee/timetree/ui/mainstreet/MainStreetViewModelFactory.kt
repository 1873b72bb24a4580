/*
 * Builds a MainStreetViewModel from the fragment's current values and repositories each time the
 * saved-state factory is asked for a view model. The key, requested class and SavedStateHandle are
 * not used, and the result is always a MainStreetViewModel cast to T.
 */
package works.jubilee.timetree.ui.mainstreet

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.AbstractSavedStateViewModelFactory

import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.ui.calendar.MainStreetActivity

class MainStreetViewModelFactory(
    private val fragment: MainStreetFragment,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(fragment, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val calendarId = fragment.calendarId
        // Takes the base color once, at creation, as the starting value of a new LiveData.
        val baseColorLiveData = MutableLiveData<Int>(fragment.baseColor)
        // The host activity must be a MainStreetActivity, or this cast throws ClassCastException.
        val backgroundImage = (fragment.activity as MainStreetActivity).isBackgroundImage()

        val isSaturdayBlue = AppManager.isSaturdayBlue()

        // requireActivity throws if the fragment is not attached when the view model is created.
        val isLoadable = fragment.adRepository
            .isMainStreetTopLoadableScreenHeight(fragment.requireActivity())

        return MainStreetViewModel(
            calendarId,
            baseColorLiveData,
            backgroundImage,
            isSaturdayBlue,
            isLoadable,
            fragment.eventRepository,
            fragment.eventActivityRepository,
            fragment.norroTiaRepository,
            fragment.publicEventRepository,
            fragment.adRepository,
            fragment.calendarHeadlineRepository,
            fragment.appManager,
            fragment.getFeed,
            fragment.getMemos,
            fragment.updateCheckList,
            fragment.loadLatestPublicEvents,
            fragment.removeEvent,
            fragment.todayRepository,
            fragment.calendarRepository,
            fragment.subscriptionRepository,
            fragment.localUserRepository
        ) as T
    }

}
