/*
 * Keeps the Mavericks HomeScreenState of the home screen in step with many app flows. Each
 * collector in the init block runs in its own viewModelScope coroutine and folds one source into
 * state through setState, so the sources update state independently of one another. Some
 * collectors read stateFlow back, such as calendarIdLong and currentTab, so a write from one
 * collector can start work in another. Data changes from several sources are merged, debounced and
 * turned into a rising updateCount that the UI can watch. The nested interfaces give the assisted
 * factory, a suspend action type and an initial state provider.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.EventLogger
import androidx.work.WorkManager
import app.calendar2.CalendarRepository
import com.airbnb.mvrx.MavericksViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.threeten.bp.LocalDate as LocalDate2
import app.experiment.ExperimentRegistry
import javax.inject.Provider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipComplete
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipRemove
import app.user.LocalUserProvider
import viewmodel.MavericksAssistedViewModelFactory
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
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
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.features.home.ui.LastOpenedHomeTabStore
import works.jubilee.timetree.features.home.usecase.HomeCalendarUseCase
import works.jubilee.timetree.features.home.usecase.IncrementTooltipDisplayUseCase
import works.jubilee.timetree.features.home.usecase.CyraNixTooltipUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.ui.common.TooltipController

/**
 * The assisted factory passes in initialState, and Dagger injects the rest. getCurrentCalendar and
 * newBadgeManager have no val, so they can only be used while init runs.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class HomeScreenViewModel @AssistedInject constructor(
    @Assisted initialState: HomeScreenState,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider,
    private val localDateProvider: Provider<LocalDate2>,
    private val mergedCalendarManager: MergedCalendarManager,
    getCurrentCalendar: HomeCalendarUseCase,
    newBadgeManager: NewBadgeManager,
    private val workManager: WorkManager,
    private val tooltipManager: TooltipController,
    private val userSettingManager: UserSettingRepository,
    private val localeManager: LocaleManager,
    private val calendarDisplayState: CalendarState,
    private val getNewActivities: GetNewActivities,
    private val eventCompletionEnabledUseCase: RestrictedCountryCheck,
    private val readMarkerRepository: ReadMarkerRepository,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val localUserRepository: LocalUserProvider,
    private val calendarRepository: CalendarRepository,
    private val premiumManager: PremiumPreferences,
    private val eventLogger: EventLogger,
    private val canShowReturnToTodayTooltip: ReturnToTodayTooltipFlow,
    private val syncOnCalendarSwitch: CalendarIdCallback,
    private val dataState: CalendarUpdateFlows,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val judgeNorroTiaTooltipVisibility: CyraNixTooltipUseCase,
    private val handleNorroTiaTooltipDisplayCompletion: IncrementTooltipDisplayUseCase,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
    private val setShownNorroTiaStoreBadge: ShownNorroTiaStoreBadgeUseCase,
    private val experiments: ExperimentRegistry,
    private val norroTiaState: AppRefererState,
    private val postPublicCalendarsImpressionsIfNeededUseCase: PostPublicCalendarsImpressionsUseCase,
    private val lastHomeTab: LastOpenedHomeTabStore,
    private val dismissCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipRemove,
    private val completeCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipComplete,
    private val getPicSuggestBirthdayUsersUseCase: PicSuggestBirthdayUsersUseCase,
    private val getAlbumOnboardingTooltipUseCase: AlbumOnboardingVisibilityUseCase,
) : MavericksViewModel<HomeScreenState>(initialState) {
    private val calendarChangedFlow: Flow<HomeCalendarModel> = stateFlow
        .map { it.calendarModel }
        .distinctUntilChanged { old, new ->
            old.calendarIdLong == new.calendarIdLong &&
                old.type == new.type &&
                old.ovenId.toLongOrNull() == new.ovenId.toLongOrNull()
        }

    private val isForegroundFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // collectLatest cancels a pending update when a newer pair of dates arrives, so only the
        // latest pair can reach state.
        viewModelScope.launch {
            calendarDisplayState.calendarDatesFlow.collectLatest {
                // selectedDate is copied only when the month or the year changes. Two different
                // days in the same month and year are skipped. The same month in another year, or
                // a day in another month, is written.
                if (
                    // 同じ日付なら更新しない
                    it.currentDate != it.selectedDate &&
                    // 年月が違うなら更新
                    (
                        it.currentDate.year != it.selectedDate.year ||
                            it.currentDate.month != it.selectedDate.month
                        )
                ) {
                    setState {
                        copy(
                            selectedDate = it.selectedDate,
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            // combine emits whenever either the premium flag or the calendar id changes. Ids of
            // zero or below are filtered out. collectLatest cancels an updateCalendarType call
            // that is still running once a newer pair arrives.
            premiumManager.isPremiumEnabledFlow()
                .combine(calendarDisplayState.calendarIdFlow, ::Pair)
                .filter { (_, calendarId) -> calendarId > 0L }
                .collectLatest { (isPremiumEnabled, calendarId) ->
                    if (isPremiumEnabled) {
                        // プレミアム機能が有効になった場合は、カレンダーの種類を記録する(非同期処理)
                        updateCalendarType(calendarId = calendarId)
                    }
                }
        }

        // Reloads the calendar whenever events, memorial days or the displayed calendars change.
        viewModelScope.launch {
            // Each source is wrapped in its own event type so the log line shows where a reload
            // came from. The two display-id flows drop their first emission, so their starting
            // value does not count as a change. groupCalendarFlow has no such drop.
            merge(
                dataState.updatedMemorialDaysFlow.map { UpdatedMemorialDaysEvent(it) },
                dataState.updatedEventsFlow.map { UpdatedEventsEvent(it) },
                mergedCalendarManager.displayLocalCalendarsIdFlow
                    .drop(1)
                    .map { it.toSet() }
                    .mapLatest {
                        DisplayedLocalCallsEvent(it)
                    },
                mergedCalendarManager.displayOvenCalendarIdsFlow
                    .drop(1)
                    .map { it.toSet() }
                    .mapLatest {
                        DisplayedOvenCallsEvent(it)
                    },
                calendarDisplayState.groupCalendarFlow
                    .map { it.calendarId }
                    .mapLatest {
                        SwitchCalendarEvent(it)
                    },
            ).onEach {
                // debounce(100) merges a burst into one request: three events within 100 ms give a
                // single date. flowOn moves the upstream work, including the date lookup, onto the
                // computation dispatcher. The next drop(1) discards the first request that
                // survives the debounce. The fetched date is only logged, and each later request
                // raises updateCount by one.
                Timber.d("Reload request, source: $it")
            }.debounce(100)
                .mapLatest { localDateProvider.get() }
                .flowOn(appCoroutineDispatchers.computation)
                .drop(1)
                .onEach { date ->
                    Timber.d("Reload request date: $date")
                }.collectLatest { setState { copy(updateCount = updateCount + 1) } }
        }

        viewModelScope.launch {
            // drop(1) skips the group calendar present at startup. Each later switch forces the
            // Calendar tab and closes the side menu.
            calendarDisplayState.groupCalendarFlow.drop(1).collectLatest {
                setState {
                    copy(
                        currentTab = HomeTab.Calendar,
                        isSideMenuOpened = false,
                    )
                }
            }
        }
        viewModelScope.launch {
            // Only the fact that a calendar type has arrived is stored, not the type itself.
            // distinctUntilChanged stops equal values from rewriting the flag.
            calendarDisplayState.calendarTypeFlow.distinctUntilChanged().collectLatest {
                setState {
                    copy(
                        calendarTypeLoaded = true,
                    )
                }
            }
        }
        // プレミアムの情報が変わったら、プレミアムの情報を更新する（非同期処理）
        viewModelScope.launch {
            // As with calendarTypeLoaded, only the loaded flag is set. The premium value itself is
            // not kept in this state.
            premiumManager.isPremiumEnabledFlow().distinctUntilChanged().collectLatest {
                setState {
                    copy(
                        premiumInformationLoaded = true,
                    )
                }
            }
        }

        // Runs once at startup. The result of the restriction check is stored as
        // isEnabledCallsBotRegions and is never recomputed.
        viewModelScope.launch {
            setState {
                copy(
                    isEnabledCallsBotRegions = eventCompletionEnabledUseCase()
                )
            }
        }

        viewModelScope.launch {
            // Copies the current calendar model's fields into flat state fields. isOvenInstalled
            // is read from mergedCalendarManager each time a model is emitted, not from the model
            // itself.
            getCurrentCalendar().collectLatest {
                setState {
                    copy(
                        isActive = it.isActive,
                        isExternal = it.isExternal,
                        homeTabEmoji = it.sideMenuEmoji,
                        homeTabName = it.name,
                        themeColor = it.themeColor,
                        coverImageUrl = it.coverImageUrl,
                        calendarIdLong = it.calendarIdLong,
                        calendarIdHashIdOrOvenId = it.calendarIdHashIdOrOvenId,
                        ovenId = it.ovenId,
                        isOvenInstalled = mergedCalendarManager.isOvenInstalled,
                        isMergeInformationLoaded = true,
                        calendarType = it.type,
                    )
                }
            }
        }

        viewModelScope.launch {
            // localeManager.getLanguage() is evaluated once when this coroutine starts, so the
            // badge flow stays bound to that language for the life of the view model.
            newBadgeManager.calendarBadge(localeManager.getLanguage()).collectLatest {
                setState {
                    copy(
                        calendarBadgeUrl = it.url,
                        calendarBadgeUpdatedAt = it.updatedAt,
                        calendarBadgeVisible = it.visible,
                        calendarBadgeLoaded = true,
                    )
                }
            }
        }

        viewModelScope.launch {
            // Uses the same language read once at launch. Each emission sets visibility and marks
            // the badge as loaded.
            newBadgeManager.isLatestActivityVisible(localeManager.getLanguage()).collectLatest {
                setState {
                    copy(
                        latestActivityBadgeVisible = it,
                        latestActivityBadgeLoaded = true,
                    )
                }
            }
        }

        viewModelScope.launch {
            // An id of zero or below yields false without calling the use case. Otherwise the
            // result is true when the use case returns at least one user. transformLatest cancels
            // a lookup that is still running when the state emits again.
            stateFlow.map { it.calendarIdLong }
                .transformLatest { calendarId ->
                    emit(
                        if (calendarId <= 0L) false else getPicSuggestBirthdayUsersUseCase(calendarId = calendarId).isNotEmpty()
                    )
                }
                .collectLatest {
                    setState {
                        copy(hasBirthdayUsers = it)
                    }
                }
        }

        viewModelScope.launch {
            // A true value always marks a tooltip as open.
            tooltipManager.isShowingFlow.collectLatest { isShownTooltip ->
                if (isShownTooltip) {
                    setState {
                        copy(
                            isOpeningTooltip = true
                        )
                    }
                } else if (tooltipManager.isShowingFlow.value.not()) {
                    // On false, the live value of isShowingFlow is checked again, so if another
                    // tooltip is already showing by then, isOpeningTooltip stays true.
                    setState {
                        copy(
                            isOpeningTooltip = false
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            // Recomputed when the tooltip flow or the current tab changes. Only distinct tab
            // values trigger this.
            canShowReturnToTodayTooltip()
                .combine(stateFlow.map { it.currentTab }.distinctUntilChanged(), ::Pair)
                .collectLatest { (canShowTooltip, currentTab) ->
                    setState {
                        // isOpeningTooltip is read from state at reduce time. A change to that
                        // flag alone does not re-run this combine, so the value is only refreshed
                        // on the next tooltip or tab emission.
                        copy(
                            canShowReturnToTodayTooltip = canShowTooltip &&
                                isOpeningTooltip.not() &&
                                currentTab == HomeTab.Calendar
                        )
                    }
                }
        }

        viewModelScope.launch {
            // Only false values act: each one calls the display-completion use case, and true
            // values are ignored.
            judgeNorroTiaTooltipVisibility.invoke().collectLatest {
                if (it.not()) handleNorroTiaTooltipDisplayCompletion()
            }
        }

        viewModelScope.launch {
            // Mavericks execute runs the flow on the default dispatcher and reduces every emission
            // into state as an Async value, so userSetting passes through Loading before each
            // Success or Fail.
            userSettingManager.userSettingFlow.execute(appCoroutineDispatchers.default) {
                copy(
                    userSetting = it,
                )
            }
        }

        viewModelScope.launch {
            // Each calendar id is checked by syncOnCalendarSwitch. A newer id cancels the check
            // for the previous one. A true result switches the screen to the sync tab.
            calendarDisplayState.calendarIdFlow.transformLatest {
                emit(syncOnCalendarSwitch.invoke(it))
            }.collectLatest {
                if (it) {
                    openSyncTab()
                }
            }
        }

        // Remembers the tab that was last opened on the home screen.
        onEach(HomeScreenState::currentTab, HomeScreenState::calendarModel) { _, _ ->
            withState { state ->
                lastHomeTab.setLastOpenedHomeTab(state.currentTab)
            }
        }

        viewModelScope.launch {
            // sideEffectsFlow is collected only for what it does while running; its values are
            // discarded.
            sideEffectsFlow().collect()
        }
    }

    // Lets Mavericks build this view model from a HomeScreenState while Dagger supplies every
    // other constructor dependency.
    interface AssistedFactory : MavericksAssistedViewModelFactory<HomeScreenViewModel, HomeScreenState> {
        override fun create(state: HomeScreenState): HomeScreenViewModel
    }

    // A named suspend function type with no arguments and no result, so actions can be passed and
    // invoked as plain suspend lambdas.
    interface SuspendAction : suspend () -> Unit {
        override suspend fun invoke()
    }

    // Supplies the HomeScreenState that a new view model starts from.
    interface InitialStateProvider {
        fun initialState(): HomeScreenState
    }
}
