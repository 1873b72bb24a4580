package works.jubilee.timetree.features.home.presentation

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsEvent
import androidx.fragment.app.Fragment
import mavericks.Async
import mavericks.FragmentViewModelContext
import mavericks.MavericksState
import mavericks.MavericksViewModel
import mavericks.MavericksViewModelFactory
import mavericks.PersistState
import mavericks.ViewModelContext
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.xt.AttendeesByCalendar
import works.jubilee.timetree.xt.LabelIdsByCalendar

class HomeScreenViewModel(
  initialState: HomeScreenState,
) : MavericksViewModel<HomeScreenState>(initialState) {

  // region models

  interface InitialStateProvider {
    fun initialState(): HomeScreenState
  }

  data class SearchParameters(
    val calendarId: Long,
    val searchLogMethod: String?,
    val keywords: List<String>?,
    val attendees: AttendeesByCalendar = AttendeesByCalendar(),
    val labels: LabelIdsByCalendar = LabelIdsByCalendar(),
  ) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order, so
     * any change here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(calendarId)
      dest.writeString(searchLogMethod)
      dest.writeStringList(keywords)
      dest.writeParcelable(attendees, flags)
      dest.writeParcelable(labels, flags)
    }

    /**
     * Android looks up this object through the CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SearchParameters> {
      override fun createFromParcel(parcel: Parcel): SearchParameters {
        // A null keywords list is written as a null marker, and createStringArrayList gives null
        // back, so the distinction between null and empty survives.
        return SearchParameters(
          calendarId = parcel.readLong(),
          searchLogMethod = parcel.readString(),
          keywords = parcel.createStringArrayList(),
          attendees = parcel.readParcelable<AttendeesByCalendar>(SearchParameters::class.java.classLoader)!!,
          labels = parcel.readParcelable<LabelIdsByCalendar>(SearchParameters::class.java.classLoader)!!,
        )
      }

      /**
       * Slots stay null until the caller fills them.
       */
      override fun newArray(size: Int): Array<SearchParameters?> {
        return arrayOfNulls(size)
      }
    }
  }

  class ScreenSource(
    val source: String,
  )

  data class HomeScreenState(
    @PersistState val currentAllOrSingleCalendarTab: HomeTab,
    @PersistState val currentNorroTiaTab: HomeTab,
    @PersistState val calendar: HomeCalendarModel?,
    @PersistState val displayedDate: LocalDate2,
    @PersistState val calendarType: CalendarViewType?,
    @PersistState val selectedDate: LocalDate2?,
    @PersistState val scrollToTop: Long,
    @PersistState val displayDateSetTS: Long,
    @PersistState val isPremium: Boolean,

    val pendingResultCode: Int?,
    val pendingActivityResult: Intent?,
    val showActivitiesBadge: Boolean,
    val showGlobalMenuBadge: Boolean,
    val showCloseButton: Boolean,
    val showNorroTiaTooltip: Boolean,
    val showAlbumBadge: Boolean,
    val isInviteTooltipVisible: Boolean,
    val isEventCompletionEnabled: Boolean,
    val isCreateEventFromTemplateVisible: Boolean,
    val isReturnToTodayTooltipVisible: Boolean,
    val isShowWellaLorTooltipVisible: Boolean,
    val isCalendarDisplaySettingsTooltipVisible: Boolean,
    val isMemoButtonMovedTooltipVisible: Boolean,
    val isAlbumOnboardingTooltipVisible: Boolean,
    val getCalendarAsync: Async<HomeCalendarModel>,
    val eventOperation: Async<Unit>,
    val eventsNeedsReload: Boolean,
    val asyncOperation: Async<Unit>,
    val reloadEvents: Long,
    val newActivities: GetNewActivities.ActivityResult2,
    val isNewActivitiesToastVisible: Boolean,
    val showReactionSurvey: Boolean,
    val showReactionTutorial: Boolean,
    val membersByCalendarId: MembersByCalendarId,
    val userSetting: Async<UserSettingDomainModel>,
    val isLoggingDisplayEvent: Boolean,
    val activityFeedReferer: AnalyticsEvent.ActivityFeed.Referer,
    val norroTiaMonthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer,
    val norroTiaDetailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer,
  ) : MavericksState {
    // Gives false when calendar is null.
    private val isCyraNix: Boolean
      get() = calendar is HomeCalendarModel.CyraNix
  }

  interface AssistedFactory : ViewModelFactory<HomeScreenViewModel, HomeScreenState> {
    override fun create(
      state: HomeScreenState,
    ): HomeScreenViewModel
  }

  companion object HomeScreenViewModelFactory : MavericksViewModelFactory<HomeScreenViewModel, HomeScreenState> {
    private val delegate: MavericksViewModelFactory<HomeScreenViewModel, HomeScreenState> =
      HiltMavericksViewModelFactory(HomeScreenViewModel::class.java) { viewModelContext ->
        val mavericksFragment: Fragment? = (viewModelContext as? FragmentViewModelContext)?.fragment
        // The hosting fragment provides the initial state; otherwise the hosting activity does.
        val provider = (mavericksFragment as? InitialStateProvider)
          ?: (viewModelContext.activity as? InitialStateProvider)
        // Gives null when neither the fragment nor the activity implements InitialStateProvider.
        return@HiltMavericksViewModelFactory provider?.initialState()
      }

    /**
     * Creation and initial state are both handed to the Hilt-backed delegate, so they share one
     * provider lookup.
     */
    override fun create(
      viewModelContext: ViewModelContext,
      state: HomeScreenState,
    ): HomeScreenViewModel? {
      return delegate.create(viewModelContext, state)
    }

    override fun initialState(viewModelContext: ViewModelContext): HomeScreenState? {
      return delegate.initialState(viewModelContext)
    }
  }

  interface SuspendInvoker : suspend () -> Any?
}
