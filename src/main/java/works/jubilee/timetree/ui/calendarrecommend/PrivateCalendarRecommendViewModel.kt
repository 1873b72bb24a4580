/*
 * Drives a banner that recommends creating a private calendar: it decides whether the banner
 * shows, creates a calendar for a chosen purpose, and hides the banner after success or dismissal.
 * At startup the banner flag is seeded from shared preferences, and later changes to it are
 * written back to the same key in inverted form. Calendar creation runs on the default dispatcher,
 * and its progress is recorded in the state's Async field.
 */
package works.jubilee.timetree.ui.calendarrecommend

import android.content.Context
import works.jubilee.timetree.constant.PurposeType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.DefaultCalendarCreator

class PrivateCalendarRecommendViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    internal val createCalendarFromPurpose: DefaultCalendarCreator,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : MavericksViewModel<PrivateCalendarRecommendViewModel.State>(state) {
    /**
     * The banner flag is kept across process recreation through PersistState, while createCalendar
     * moves from Uninitialized to Loading and then to Success or Fail.
     */
    data class State(
        @PersistState
        val canShowPrivateCalendarCreationRecommendBanner: Boolean = false,
        val createCalendar: Async<OvenCalendar> = Uninitialized,
    ) : MavericksState

    init {
        // A missing key reads as false, so the banner shows by default.
        val hide = sharedPreferencesHelper.getBoolean(KEY_HIDE_PRIVATE_CALENDAR_BANNER, false)

        setState {
            copy(canShowPrivateCalendarCreationRecommendBanner = !hide)
        }

        // The key stores "hidden", so the flag is negated: a visible banner (true) writes false.
        onEach(State::canShowPrivateCalendarCreationRecommendBanner) {
            sharedPreferencesHelper.apply(KEY_HIDE_PRIVATE_CALENDAR_BANNER, !it)
        }
    }

    fun createCalendar(context: Context, purpose: PurposeType) {
        viewModelScope.launch {
            val currentState = this@PrivateCalendarRecommendViewModel.awaitState()

            // Ignoring calls while a creation is Loading keeps repeated taps from starting
            // parallel creations.
            if (currentState.createCalendar is Loading) return@launch

            // The purpose's title string becomes the new calendar's name.
            val calendarRecommendName = context.getString(purpose.titleResourceId)

            suspend {
                createCalendarFromPurpose(context, purpose, calendarRecommendName)
            }.execute(appCoroutineDispatchers.default) {
                copy(
                    createCalendar = it,
                    // the banner is hidden once a calendar was created successfully
                    canShowPrivateCalendarCreationRecommendBanner = if (canShowPrivateCalendarCreationRecommendBanner && it is Success) {
                        false
                    } else {
                        canShowPrivateCalendarCreationRecommendBanner
                    }
                )
            }
        }
    }

    /**
     * Setting false triggers the onEach observer, which writes true to the hide key, so the
     * dismissal lasts across restarts.
     */
    fun dismissedPrivateCalendarBanner() {
        setState {
            copy(canShowPrivateCalendarCreationRecommendBanner = false)
        }
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<PrivateCalendarRecommendViewModel, State> {
        override fun create(state: State): PrivateCalendarRecommendViewModel
    }

    companion object : MavericksViewModelFactory<PrivateCalendarRecommendViewModel, State> by HiltMavericksViewModelFactory(
        PrivateCalendarRecommendViewModel::class.java,
        { null }
    ) {
        // The same key is read in init and written by the observer.
        private const val KEY_HIDE_PRIVATE_CALENDAR_BANNER = "GlobalMenuCalendar#HidePrivateCalendarBanner"
    }
}
