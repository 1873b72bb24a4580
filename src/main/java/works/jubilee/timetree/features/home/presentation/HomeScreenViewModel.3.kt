/*
 * Declares the home screen's Mavericks view model, which gets its collaborators through
 * javax.inject constructor injection and starts from a HomeScreenState whose startDate is read
 * from the injected LocalDate provider when the model is built. Parameters declared internal val
 * can be read by any code in the same module. Those declared private val can be used only inside
 * this class body. The companion object serves as the class's MavericksViewModelFactory and holds
 * one private constant.
 */
package works.jubilee.timetree.features.home.presentation

import Te.J_2
import kotlinx.coroutines.flow.Flow
import app.analytics.EventLogger
import androidx.work.WorkManager
import app.calendar2.CalendarRepository
import app.experiment.ExperimentRegistry
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDate
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipComplete
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipRemove
import app.user.LocalUserProvider
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarUpdateFlows
import works.jubilee.timetree.data.state.MergedCalendarManager
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.cyranix.usecase.ShownNorroTiaStoreBadgeUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PostPublicCalendarsImpressionsUseCase
import works.jubilee.timetree.features.album.domain.AlbumOnboardingVisibilityUseCase
import works.jubilee.timetree.features.album.domain.PicSuggestBirthdayUsersUseCase
import works.jubilee.timetree.features.home.domain.CalendarIdCallback
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.domain.RestrictedCountryCheck
import works.jubilee.timetree.features.home.domain.ReturnToTodayTooltipFlow
import works.jubilee.timetree.features.home.ui.LastOpenedHomeTabStore
import works.jubilee.timetree.features.home.usecase.IncrementTooltipDisplayUseCase
import works.jubilee.timetree.features.home.usecase.CyraNixTooltipUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.ui.common.TooltipController

/**
 * The superclass argument calls localDateProvider.get() exactly once, while the constructor runs.
 * The initial state's startDate is therefore the date at the moment the model is created. If the
 * day changes while the model lives, the state keeps that first date unless something later sets a
 * new state. This argument is evaluated before the class's own properties are initialised, so only
 * constructor parameters can appear in it. A member property or method that reads one would not
 * yet be usable there.
 */
class HomeScreenViewModel @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider,
    internal val localDateProvider: Provider<LocalDate>,
    private val mergedCalendarManager: MergedCalendarManager,
    private val workManager: WorkManager,
    internal val tooltipManager: TooltipController,
    private val userSettingManager: UserSettingRepository,
    private val localeManager: LocaleManager,
    internal val calendarDisplayState: CalendarState,
    private val getNewActivities: GetNewActivities,
    private val eventCompletionEnabledUseCase: RestrictedCountryCheck,
    private val readMarkerRepository: ReadMarkerRepository,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val localUserRepository: LocalUserProvider,
    internal val calendarRepository: CalendarRepository,
    private val premiumManager: PremiumPreferences,
    internal val eventLogger: EventLogger,
    internal val canShowReturnToTodayTooltip: ReturnToTodayTooltipFlow,
    private val syncOnCalendarSwitch: CalendarIdCallback,
    private val dataState: CalendarUpdateFlows,
    internal val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val judgeNorroTiaTooltipVisibility: CyraNixTooltipUseCase,
    private val handleNorroTiaTooltipDisplayCompletion: IncrementTooltipDisplayUseCase,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
    internal val setShownNorroTiaStoreBadge: ShownNorroTiaStoreBadgeUseCase,
    private val experiments: ExperimentRegistry,
    internal val norroTiaState: AppRefererState,
    private val postPublicCalendarsImpressionsIfNeededUseCase: PostPublicCalendarsImpressionsUseCase,
    private val lastHomeTab: LastOpenedHomeTabStore,
    private val dismissCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipRemove,
    private val completeCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipComplete,
    internal val getPicSuggestBirthdayUsersUseCase: PicSuggestBirthdayUsersUseCase,
    internal val getAlbumOnboardingTooltipUseCase: AlbumOnboardingVisibilityUseCase,
    internal val calendarChangedFlow: Flow<HomeCalendarModel>,
    private val isForegroundFlow: J_2<Boolean>,
) : MavericksViewModel<HomeScreenState>(HomeScreenState(startDate = localDateProvider.get())) {

    // Mavericks looks at a view model's companion object to find its factory when the model is
    // requested. No create or initialState is overridden here, so the interface's default
    // implementations of both apply.
    companion object : MavericksViewModelFactory<HomeScreenViewModel, HomeScreenState> {
        /**
         * Compile-time Long constant, private to the companion object. Kotlin still lets the
         * enclosing class read it, and the value is inlined at each place it is used.
         */
        private const val INITIAL_LOAD_TS = -1L
    }
}
