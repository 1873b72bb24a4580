/*
 * Backs a global settings screen with a Mavericks state that mirrors values held in several
 * stores: the user setting repository, the setting repository, the user flags state, the
 * notification settings store and a merged calendar record. Each toggle handler writes the new
 * value to its store first and then copies it into State through a small copy helper. loadState
 * rebuilds the whole State from those stores, including locale-dependent language, holiday and
 * weekday labels. onStop writes the merged calendar record to the database and queues a device
 * sync and a user-setting update limited to a fixed set of sync value kinds.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.Context
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import date.DayOfWeek
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import app.resources4.StringResources
import app.theme2.DayNightManager
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.locale.getLanguageName
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.ui.globalsetting.composables.FirstDayOfWeekSet
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.worker.WorkScheduler

class GlobalSettingViewModel @AssistedInject constructor(
    @Assisted initialState: GlobalSettingViewModel.State,
    @ApplicationContext private val context: Context,
    private val localeManager: LocaleManager,
    private val userSettingManager: UserSettingRepository,
    private val settingRepository: SettingRepository,
    private val userFlagsState: UserFlagsState,
    private val notificationPushState: NotificationSettingsStore,
    private val materialThemer: DayNightManager,
    private val queueableJobs: WorkScheduler,
    private val mergedCalendarModel: MergedCalendarModel,
) : MavericksViewModel<GlobalSettingViewModel.State>(initialState) {

    /**
     * Lets the Hilt-based Mavericks factory build this view model from an initial State handed
     * over at creation, while every other constructor argument is injected.
     */
    @works.jubilee.timetree.ui.globalsetting.AssistedFactory
    interface AssistedFactory : ViewModelFactory<GlobalSettingViewModel, GlobalSettingViewModel.State> {
        override fun create(state: GlobalSettingViewModel.State): GlobalSettingViewModel
    }

    /**
     * Mavericks resolves creation through this companion, and the initial state is a default
     * State(). Until loadState runs, labels are empty strings, toggles are false and the weekday
     * list is empty.
     */
    companion object : MavericksViewModelFactory<GlobalSettingViewModel, GlobalSettingViewModel.State> by HiltMavericksViewModelFactory(
        GlobalSettingViewModel::class.java,
        { GlobalSettingViewModel.State() }
    )

    /**
     * Loaded once at construction with id 0L and kept for the view model's lifetime. Construction
     * throws IllegalArgumentException if the load returns null. Toggles change this in-memory
     * object, and only onStop writes it back.
     */
    private val mergedCalendar: OvenCalendar = requireNotNull(mergedCalendarModel.load(0L))

    /**
     * The weekday list built in buildState follows this set's iteration order.
     */
    private val dayOfWeeks: Set<DayOfWeek> = FirstDayOfWeekSet.firstDayOfWeeks

    /**
     * These with* helpers are pure State copies used inside setState reducers. They never touch
     * storage, so callers must write the store themselves.
     */
    private fun withFirstDayOfWeek(firstDayOfWeek: DayOfWeek, state: State) = state.copy(
        currentFirstDayOfWeek = firstDayOfWeek,
    )

    private fun withEventHistoryEnabled(isChecked: Boolean, state: State) = state.copy(
        isEventHistoryEnabled = isChecked,
    )

    private fun withLunarCalendarEnabled(isChecked: Boolean, state: State) = state.copy(
        isLunarCalendarEnabled = isChecked,
    )

    private fun withPushAlertEnabled(isChecked: Boolean, state: State) = state.copy(
        isPushAlertEnabled = isChecked,
    )

    private fun withNotificationLocalEnabled(isChecked: Boolean, state: State) = state.copy(
        isNotificationLocalCheck = isChecked,
    )

    private fun withRokuyoCalendarEnabled(isChecked: Boolean, state: State) = state.copy(
        isRokuyoCalendarEnabled = isChecked,
    )

    private fun withSaturdayBlue(isChecked: Boolean, state: State) = state.copy(
        isSaturdayBlue = isChecked,
    )

    private fun withVibrationEnabled(isChecked: Boolean, state: State) = state.copy(
        isVibrationEnabled = isChecked,
    )

    private fun withWeekNumberEnabled(isChecked: Boolean, state: State) = state.copy(
        isWeekNumberEnabled = isChecked,
    )

    private fun withTimeZoneEnabled(isChecked: Boolean, state: State) = state.copy(
        isTimeZoneEnabled = isChecked,
    )

    /**
     * The label map is fetched again for the current locale on each call, so a rebuild after a
     * locale change yields new labels. requireNotNull throws if that map has no entry for the day.
     */
    private fun createDayOfWeekItem(dayOfWeek: DayOfWeek): State.FirstDayOfWeekWithLabel {
        return State.FirstDayOfWeekWithLabel(
            label = requireNotNull(TimeTreeDateUtils.getWeekdayLabels(localeManager.currentLocale)[dayOfWeek]),
            dayOfWeek = dayOfWeek
        )
    }

    /**
     * When the app follows the system locale, a generic default string is shown instead of a
     * specific language name.
     */
    private fun getLanguageLabel(): String {
        return if (localeManager.isFollowingSystemLocale) {
            context.getString(StringResources.settings_language_default)
        } else {
            getLanguageName(localeManager.currentLocale)
        }
    }

    private fun getHolidayLabel(): String {

        // The priority order returned for the locale's country decides which enabled country is
        // named first in the label.
        val priorityCountries = HolidayCountry.priorityValues(localeManager.country)
        // isHolidayEnabled() is called once per country. A country that is missing from the map,
        // or mapped to false, counts as disabled.
        val enabledHolidayCountries = priorityCountries.filter { country ->
            userSettingManager.isHolidayEnabled()[country] == true
        }
        val enabledHolidayCountryNames = enabledHolidayCountries.map { context.getString(it.countryMenu) }

        // For example, with three enabled countries A, B and C, the label uses
        // settings_holiday_more with "A" and "2". With exactly two, both names are passed to
        // settings_holiday_two.
        return when (enabledHolidayCountryNames.size) {
            0 -> context.getString(StringResources.settings_holiday_none)
            1 -> enabledHolidayCountryNames[0]
            2 -> context.getString(
                StringResources.settings_holiday_two,
                enabledHolidayCountryNames[0],
                enabledHolidayCountryNames[1]
            )

            else -> context.getString(
                StringResources.settings_holiday_more,
                enabledHolidayCountryNames[0],
                (enabledHolidayCountryNames.size - 1).toString()
            )
        }
    }

    /**
     * Every value is read from its store when the reducer runs. isTodayPush, monthlyEventFontSize
     * and dayNightModeSetting have no handler in this class, so they change only when loadState
     * runs again.
     */
    private fun buildState() {
        setState {
            copy(
                languageSelected = getLanguageLabel(),
                memorialDaySelected = getHolidayLabel(),
                isTimeZoneEnabled = settingRepository.appearanceTimeZoneEnable,
                firstDayOfWeeks = dayOfWeeks.map { createDayOfWeekItem(it) },
                currentFirstDayOfWeek = userSettingManager.firstDayOfWeek,
                isWeekNumberEnabled = userSettingManager.isWeekNumCalendarEnabled,
                isRokuyoCalendarEnabled = userSettingManager.isRokuyoCalendarEnabled,
                isLunarCalendarEnabled = userSettingManager.isLunarCalendarEnabled,
                isEventHistoryEnabled = userFlagsState.isEventHistoryEnabled,
                isPushAlertEnabled = notificationPushState.isPushAlertEnabled,
                isNotificationLocalCheck = mergedCalendar.pushAlert,
                isVibrationEnabled = notificationPushState.isVibrationEnabled,
                isTodayPush = notificationPushState.todayPush,
                monthlyEventFontSize = userSettingManager.monthlyEventFontSize,
                isSaturdayBlue = userSettingManager.isSaturdayBlue,
                dayNightModeSetting = materialThemer.dayNightSettings.dayNightModeSetting,
            )
        }
    }

    /**
     * Public entry point for filling or refreshing the state, for example after returning from a
     * sub-screen that changed a store.
     */
    fun loadState() {
        buildState()
    }

    /**
     * The store is written before setState, so a later loadState reads back the same value the UI
     * already shows.
     */
    fun onSelectFirstDayOfWeek(firstDayOfWeek: DayOfWeek) {
        userSettingManager.firstDayOfWeek = firstDayOfWeek
        setState {
            withFirstDayOfWeek(firstDayOfWeek, this)
        }
    }

    /**
     * The steps run in order: schedule the device sync, write the merged calendar held since
     * construction, then queue the filtered user-setting update. Local notification changes made
     * through onToggleIsNotificationLocalEnabled reach the database only here.
     */
    fun onStop() {
        queueableJobs.syncDevice()
        mergedCalendarModel.updateToDB(mergedCalendar)
        // Keeps only the seven listed SyncValue kinds and drops every other kind. If none match,
        // an empty list is passed on.
        val syncTypes = userSettingManager.userSetting.syncValues.filter { syncValue ->
            when (syncValue) {
                is UserSettingDomainModel.SyncValue.FirstDayOfWeek,
                is UserSettingDomainModel.SyncValue.Lunar,
                is UserSettingDomainModel.SyncValue.Rokuyo,
                is UserSettingDomainModel.SyncValue.AnnualEvent,
                is UserSettingDomainModel.SyncValue.Holiday,
                is UserSettingDomainModel.SyncValue.HolidayCountries,
                is UserSettingDomainModel.SyncValue.SaturdayBlueColor-> true

                else -> false
            }
        }
        queueableJobs.updateUserSetting(syncTypes)
    }

    fun onToggleIsEventHistoryEnabled(isChecked: Boolean) {
        userFlagsState.isEventHistoryEnabled = isChecked
        setState {
            withEventHistoryEnabled(isChecked, this)
        }
    }

    fun onToggleIsLunarCalendarEnabled(isChecked: Boolean) {
        userSettingManager.isLunarCalendarEnabled = isChecked
        setState {
            withLunarCalendarEnabled(isChecked, this)
        }
    }

    /**
     * Writes the push alert flag in the notification settings store. This is separate from the
     * merged calendar's own pushAlert flag, which onToggleIsNotificationLocalEnabled handles.
     */
    fun onToggleIsNotificationGlobalEnabled(isChecked: Boolean) {
        notificationPushState.isPushAlertEnabled = isChecked
        setState {
            withPushAlertEnabled(isChecked, this)
        }
    }


    /**
     * Changes only the in-memory merged calendar. Persistence waits for onStop.
     */
    fun onToggleIsNotificationLocalEnabled(isChecked: Boolean) {
        mergedCalendar.pushAlert = isChecked
        setState {
            withNotificationLocalEnabled(isChecked, this)
        }
    }

    fun onToggleIsRokuyoCalendarEnabled(isChecked: Boolean) {
        userSettingManager.isRokuyoCalendarEnabled = isChecked
        setState {
            withRokuyoCalendarEnabled(isChecked, this)
        }
    }

    fun onToggleIsSaturdayBlue(isChecked: Boolean) {
        userSettingManager.isSaturdayBlue = isChecked
        setState {
            withSaturdayBlue(isChecked, this)
        }
    }

    fun onToggleIsVibrationEnabled(isChecked: Boolean) {
        notificationPushState.isVibrationEnabled = isChecked
        setState {
            withVibrationEnabled(isChecked, this)
        }
    }

    fun onToggleIsWeekNumberEnabled(isChecked: Boolean) {
        userSettingManager.isWeekNumCalendarEnabled = isChecked
        setState {
            withWeekNumberEnabled(isChecked, this)
        }
    }

    /**
     * Unlike the other calendar toggles, this value is stored in the setting repository rather
     * than the user setting repository.
     */
    fun onToggleTimeZoneSelected(isChecked: Boolean) {
        settingRepository.appearanceTimeZoneEnable = isChecked
        setState {
            withTimeZoneEnabled(isChecked, this)
        }
    }

    /**
     * These defaults are what the screen shows before loadState. currentFirstDayOfWeek starts as
     * MONDAY even though the weekday list is empty.
     */
    data class State(
        val languageSelected: String = "",
        val memorialDaySelected: String = "",
        val isTimeZoneEnabled: Boolean = false,
        val firstDayOfWeeks: List<FirstDayOfWeekWithLabel> = emptyList(),
        val currentFirstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY,
        val isWeekNumberEnabled: Boolean = false,
        val isRokuyoCalendarEnabled: Boolean = false,
        val isLunarCalendarEnabled: Boolean = false,
        val isEventHistoryEnabled: Boolean = false,
        val isPushAlertEnabled: Boolean = false,
        val isNotificationLocalCheck: Boolean = false,
        val isVibrationEnabled: Boolean = false,
        val isTodayPush: Boolean = false,
        val monthlyEventFontSize: FontSize = FontSize.SMALL,
        val isSaturdayBlue: Boolean = false,
        val dayNightModeSetting: DayNightManager.NightModeSetting = DayNightManager.NightModeSetting.FollowSystemDefault,
    ) : MavericksState {

        /**
         * Returns "" when the list is still empty or holds no entry for the current day. Otherwise
         * it returns the first matching label.
         */
        fun currentFirstDayOfWeekLabel(): String {
            return firstDayOfWeeks.firstOrNull { it.dayOfWeek == currentFirstDayOfWeek }?.label ?: ""
        }

        /**
         * Pairs a weekday with its label localized when buildState last ran, so the UI can show a
         * choice list without looking up labels itself.
         */
        data class FirstDayOfWeekWithLabel(
            val label: String,
            val dayOfWeek: DayOfWeek,
        )
    }

}
