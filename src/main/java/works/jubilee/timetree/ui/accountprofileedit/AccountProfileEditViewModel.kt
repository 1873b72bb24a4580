/*
 * Holds and edits the signed-in user's profile form as a Mavericks state, and saves it back
 * through the local user repository. On start it copies every user the repository emits into
 * state. Listeners then rebuild the birthday, gender and purpose display texts whenever their
 * source fields change. The public setters apply small copy helpers through setState. saveUser
 * reads the latest state, writes the edited fields onto the stored user and runs the update use
 * case, keeping its Async result in saveUser. Fields marked PersistState are restored after
 * process death, but saveUser is not.
 */
package works.jubilee.timetree.ui.accountprofileedit

import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel.AccountProfileEditState
import dagger.assisted.AssistedFactory
import com.airbnb.mvrx.BaseMvRxViewModel
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.calendar4.AttendanceStatus
import app.calendar4.BadgeKind
import app.calendar4.Gender
import app.calendar4.MaritalStatus
import works.jubilee.timetree.constant.PurposeType
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.resources4.StringResources
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import works.jubilee.timetree.db.badgeType
import works.jubilee.timetree.domain.account.UpdateLocalUserUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * The assisted state is only the initial state; all later changes go through setState.
 */
internal class AccountProfileEditViewModel @AssistedInject constructor(
    @Assisted private val state: AccountProfileEditState,
    @ApplicationContext private val context: Context,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val updateLocalUser: UpdateLocalUserUseCase,
    private val localeManager: LocaleManager,
    private val eventLogger: EventLogger,
    private val badgeLoader: BadgeImageLoader,
) : BaseMvRxViewModel<AccountProfileEditState>(state) {

    /**
     * Moves the current birthday into birthdayInitialDate before clearing it, so birthdayDate
     * reopens a date picker on the last chosen day rather than the default.
     */
    fun clearBirthday() {
        setState { withClearedBirthday() }
    }

    /**
     * Leaves badge empty with the edit flag set, which saveUser reads as "reset to icon": it nulls
     * the badge and sets the type to ICON.
     */
    fun deleteProfileImage() {
        setState { withDeletedProfileImage() }
    }

    /**
     * A null or empty badge gives "", which saveUser and showDeleteMenu treat as "no image".
     */
    internal val AccountProfileEditState.profileImagePath: String
        get() = badge?.takeIf { it.isNotEmpty() }?.let {
            // Local files are used as is, remote badges are resolved to a full URL.
            if (it.startsWith("/")) {
                it
            } else {
                badgeLoader.getImageUrlFromBaseUrl(it, false)
            }
        } ?: ""

    /**
     * Also true when the badge type is IMAGE but no path is known, unless the image was deleted.
     */
    internal val AccountProfileEditState.showDeleteMenu: Boolean
        get() = profileImagePath.isNotEmpty() || (!isProfileImageEdited && badgeType == BadgeKind.IMAGE)

    /**
     * Works on one snapshot of state taken by awaitState, so edits made while this coroutine runs
     * are not part of this save.
     */
    fun saveUser() {
        viewModelScope.launch {
            val state = awaitState()
            // A tap while an earlier save is still Loading is ignored.
            if (state.saveUser is Loading<*>) return@launch

            // With no stored user, nothing is saved, no event is logged and saveUser keeps its
            // previous value.
            val localUser = localUserRepository.getUser() ?: return@launch
            localUser.apply {
                // The -1 sentinel is stored as null so a cleared birthday is saved as absent; name
                // and custom gender text are trimmed, oneWord is not.
                setBirthDay(if (state.birthday == BIRTHDAY_UNDEFINED) null else state.birthday)
                setBirthDayFlag(state.isShowBirthdayOnCalendar)
                setName(state.name.trim())
                setOneWord(state.oneWord)
                setGender(state.selectedGender)
                setGenderCustomText(state.genderCustomText.trim())
                setRelationship(state.relationshipType)
                setChildren(state.childrenType)
                setPurposeTypes(state.selectedPurposes)
            }

            // The image was deleted in this session: drop the badge and fall back to the icon
            // kind.
            if (state.isProfileImageEdited && state.profileImagePath.isEmpty()) {
                localUser.setBadge(null)
                localUser.badgeType = BadgeKind.ICON
            }

            // Only a newly picked image yields a path for the use case; an untouched badge passes
            // null.
            val iconFilePath =
                if (state.isProfileImageEdited && state.profileImagePath.isNotEmpty()) {
                    state.profileImagePath
                } else null

            // execute publishes Loading, then Success or Fail, through withSaveResult. It starts
            // its own coroutine, so the event below is logged without waiting for the update to
            // finish.
            suspend {
                updateLocalUser(
                    UpdateLocalUserUseCase.UpdateLocalUserParams(
                        localUser,
                        iconFilePath,
                    )
                )
            }.execute { withSaveResult(it) }

            // The second argument is true when the user has no birthday set.
            eventLogger.logEvent(
                AnalyticsEvent.ProfileEditOk(
                    AnalyticsEvent.ProfileEditOk.ProfileEditOkReferer.Profile,
                    state.birthday == BIRTHDAY_UNDEFINED
                )
            )
        }
    }

    /**
     * Joda months are 1-based, and the value is midnight UTC; for example (2000, 2, 29) gives
     * 2000-02-29T00:00Z. An impossible date such as month 13 makes Joda throw.
     */
    fun setBirthday(year: Int, month: Int, dayOfMonth: Int) {
        val millis = DateTime(year, month, dayOfMonth, 0, 0, DateTimeZone.UTC).millis
        setState { withBirthday(millis) }
    }

    fun setChildrenType(childrenType: AttendanceStatus) {
        setState { withChildrenType(childrenType) }
    }

    fun setGender(selectedGender: Gender, genderCustomText: String) {
        setState { withGender(selectedGender, genderCustomText) }
    }

    fun setName(name: String) {
        setState { withName(name) }
    }

    fun setOneWord(oneWord: String) {
        setState { withOneWord(oneWord) }
    }

    fun setProfileImage(filePath: String) {
        setState { withProfileImage(filePath) }
    }

    fun setRelationshipType(relationshipType: MaritalStatus) {
        setState { withRelationshipType(relationshipType) }
    }

    fun setSelectedPurposes(selectedPurposes: List<PurposeType>) {
        setState { withSelectedPurposes(selectedPurposes) }
    }

    fun setShowBirthdayOnCalendar(isShowBirthdayOnCalendar: Boolean) {
        setState { withShowBirthdayOnCalendar(isShowBirthdayOnCalendar) }
    }

    init {
        viewModelScope.launch {
            // Each emission overwrites the editable fields with stored values, discarding unsaved
            // edits to them. isProfileImageEdited and the display texts are left alone; the texts
            // are rebuilt by the listeners below.
            localUserRepository.userFlow.collectLatest { localUser ->
                setState { withLocalUser(localUser) }
            }
        }

        // Runs for the current value and again on each change; the -1 sentinel shows as empty
        // text.
        onEach(AccountProfileEditState::birthday) { birthday ->
            val birthdayText =
                if (birthday == BIRTHDAY_UNDEFINED) "" else TimeTreeDateUtils.formatDate(
                    context,
                    birthday
                )
            setState { withBirthdayText(birthdayText) }
        }

        // Fires when either the gender or its custom text changes, so a custom label stays in sync
        // while typing.
        onEach(
            AccountProfileEditState::selectedGender,
            AccountProfileEditState::genderCustomText
        ) { gender, genderCustomText ->
            setState { withSelectedGenderText(gender, genderCustomText) }
        }

        // For example, [FAMILY, WORK, OTHERS] has size 3 and formats profile_edit_purpose_more
        // with FAMILY's title and "2", the count of the others.
        onEach(AccountProfileEditState::selectedPurposes) { selectedPurposes ->
            val purposesText = when (selectedPurposes.size) {
                0 -> context.getString(StringResources.profile_edit_purpose_none)
                1 -> context.getString(selectedPurposes[0].titleResourceId)
                2 -> context.getString(
                    StringResources.profile_edit_purpose_two,
                    context.getString(selectedPurposes[0].titleResourceId),
                    context.getString(selectedPurposes[1].titleResourceId)
                )
                else -> {
                    context.getString(
                        StringResources.profile_edit_purpose_more,
                        context.getString(selectedPurposes[0].titleResourceId),
                        (selectedPurposes.size - 1).toString()
                    )
                }
            }
            setState { withSelectedPurposesText(purposesText) }
        }
    }

    /**
     * Lets Dagger build this view model from a state supplied at creation time.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<AccountProfileEditViewModel, AccountProfileEditState> {
        override fun create(state: AccountProfileEditState): AccountProfileEditViewModel
    }

    /**
     * birthday and birthdayInitialDate use BIRTHDAY_UNDEFINED (-1) for "not set". saveUser starts
     * Uninitialized after every restore because it is not persisted.
     */
    data class AccountProfileEditState(
        @PersistState val badge: String? = "",
        @PersistState val badgeType: BadgeKind = BadgeKind.UNKNOWN,
        @PersistState val name: String = "",
        @PersistState val oneWord: String? = "",
        @PersistState val birthday: Long = BIRTHDAY_UNDEFINED,
        @PersistState val birthdayInitialDate: Long = BIRTHDAY_UNDEFINED,
        @PersistState val birthdayText: String = "",
        @PersistState val isShowBirthdayOnCalendar: Boolean = true,
        @PersistState val selectedGender: Gender? = null,
        @PersistState val genderCustomText: String = "",
        @PersistState val selectedGenderText: String = "",
        @PersistState val relationshipType: MaritalStatus = MaritalStatus.UNKNOWN,
        @PersistState val childrenType: AttendanceStatus = AttendanceStatus.UNKNOWN,
        @PersistState val selectedPurposes: List<PurposeType> = emptyList(),
        @PersistState val selectedPurposesText: String = "",
        @PersistState val isProfileImageEdited: Boolean = false,
        val saveUser: Async<LocalUser> = Uninitialized,
    ) : MavericksState {

        /**
         * Date the picker opens on. With birthday -1 and the initial date set to 1990-01-01, the
         * picker starts at 1990-01-01.
         */
        val birthdayDate: Long
            get() = if (birthday == BIRTHDAY_UNDEFINED) birthdayInitialDate else birthday

        /**
         * The calendar-display switch is only usable once a birthday exists.
         */
        val birthdaySwitchEnabled: Boolean
            get() = birthday != BIRTHDAY_UNDEFINED

        val childrenSelectedIdx: Int
            get() = childrenType.id

        /**
         * Only an empty name disables confirm; a name of spaces passes here and is trimmed to
         * empty in saveUser.
         */
        val confirmButtonEnabled: Boolean
            get() = name.isNotEmpty()

        val relationshipSelectedIdx: Int
            get() = relationshipType.id

        /**
         * Keys keep the order of selectedPurposes.
         */
        val selectedPurposeStringArray: Array<String>
            get() = selectedPurposes.map { it.key }.toList().toTypedArray()
    }

    companion object : MavericksViewModelFactory<AccountProfileEditViewModel, AccountProfileEditState> by HiltMavericksViewModelFactory<AccountProfileEditViewModel, AccountProfileEditState>(
        AccountProfileEditViewModel::class.java,
        { null }
    ) {
        // Sentinel for "no birthday", compared by value throughout this class.
        private const val BIRTHDAY_UNDEFINED = -1L
        // Default picker date, midnight 1990-01-01 in UTC as built by TimeTreeDateUtils.
        private val INITIAL_SELECTED_BIRTHDAY =
            TimeTreeDateUtils.getUTCMillisByDate(1990, 1, 1)

        // Fixed order of the four purpose types.
        val purposeTypes = listOf(
            PurposeType.FAMILY, PurposeType.LOVER,
            PurposeType.WORK, PurposeType.OTHERS,
        )
    }

    /**
     * Inside copy, the right-hand birthday still reads the receiver's old value, so the initial
     * date takes the birthday being cleared.
     */
    private fun AccountProfileEditState.withClearedBirthday() = copy(
        birthday = BIRTHDAY_UNDEFINED,
        birthdayInitialDate = birthday,
    )

    private fun AccountProfileEditState.withDeletedProfileImage() = copy(
        badge = "",
        isProfileImageEdited = true,
    )

    private fun AccountProfileEditState.withBirthday(birthday: Long) = copy(birthday = birthday)

    private fun AccountProfileEditState.withChildrenType(childrenType: AttendanceStatus) = copy(
        childrenType = childrenType
    )

    private fun AccountProfileEditState.withGender(
        selectedGender: Gender,
        genderCustomText: String
    ) =
        copy(
            selectedGender = selectedGender,
            genderCustomText = genderCustomText
        )

    private fun AccountProfileEditState.withName(name: String) = copy(name = name)

    private fun AccountProfileEditState.withOneWord(oneWord: String) = copy(oneWord = oneWord)

    /**
     * Picked files are stored straight into badge; an absolute path starts with "/", so
     * profileImagePath returns it unchanged.
     */
    private fun AccountProfileEditState.withProfileImage(badge: String) = copy(
        badge = badge,
        isProfileImageEdited = true,
    )

    private fun AccountProfileEditState.withRelationshipType(relationshipType: MaritalStatus) =
        copy(relationshipType = relationshipType)

    private fun AccountProfileEditState.withSelectedPurposes(selectedPurposes: List<PurposeType>) =
        copy(selectedPurposes = selectedPurposes)

    private fun AccountProfileEditState.withShowBirthdayOnCalendar(
        isShowBirthdayOnCalendar: Boolean
    ) =
        copy(isShowBirthdayOnCalendar = isShowBirthdayOnCalendar)

    private fun AccountProfileEditState.withBirthdayText(
        birthdayText: String
    ) =
        copy(birthdayText = birthdayText)

    /**
     * A null gender, or any value not matched here, shows the same "none" string used for
     * purposes. CUSTOM with blank text shows the generic custom label.
     */
    private fun AccountProfileEditState.withSelectedGenderText(
        gender: Gender?,
        customText: String,
    ) = copy(
        selectedGenderText = when (gender) {
            Gender.MALE -> context.getString(StringResources.male)
            Gender.FEMALE -> context.getString(StringResources.female)
            Gender.CUSTOM -> customText.takeIf { it.isNotEmpty() }
                ?: context.getString(StringResources.custom)
            else -> context.getString(StringResources.profile_edit_purpose_none)
        }
    )

    private fun AccountProfileEditState.withSelectedPurposesText(
        selectedPurposesText: String,
    ) =
        copy(selectedPurposesText = selectedPurposesText)

    /**
     * Only Success clears the edit flag, so a later save does not send the same image again. After
     * Loading or Fail the flag stays, and a retry still includes the image.
     */
    private fun AccountProfileEditState.withSaveResult(result: Async<LocalUser>) = copy(
        isProfileImageEdited = if (result is Success<*>) false else isProfileImageEdited,
        saveUser = result
    )

    /**
     * birthdayInitialDate is reset to the 1990 default on every emission, and a null custom gender
     * text becomes "".
     */
    private fun AccountProfileEditState.withLocalUser(localUser: LocalUser) = copy(
        badge = localUser.getBadge(),
        badgeType = localUser.badgeType,
        name = localUser.getName(),
        oneWord = localUser.getOneWord(),
        birthday = localUser.getBirthDay() ?: BIRTHDAY_UNDEFINED,
        birthdayInitialDate = INITIAL_SELECTED_BIRTHDAY,
        isShowBirthdayOnCalendar = localUser.getBirthDayFlag(),
        selectedGender = localUser.getGender(),
        genderCustomText = localUser.getGenderCustomText() ?: "",
        relationshipType = localUser.getRelationship(),
        childrenType = localUser.getChildren(),
        selectedPurposes = localUser.getPurposeTypes(),
    )

    /**
     * Follows localeManager.isLanguageJp each time it is read.
     */
    val isDiagnoseUsageShow: Boolean
        get() = localeManager.isLanguageJp
}
