/*
 * Holds the editable answers of a usage-diagnosis form (gender, custom gender text, relationship
 * and children indices, purposes) and writes them to the locally stored user. The constructor
 * seeds the answers, and init passes the given purpose strings through updateSelectedPurposeTypes
 * so the purpose flow and the summary text start in step. Purposes should change only through
 * updateSelectedPurposeTypes, which keeps selectedPurposes matched to selectedPurposeTypeList.
 * submit copies the current answers onto the repository's user, runs the update use case and
 * reports the result through SubmitCallback; on success it also marks the diagnosis as performed.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import app.calendar4.AttendanceStatus
import app.calendar4.Gender
import app.calendar4.MaritalStatus
import works.jubilee.timetree.constant.PurposeType
import app.resources4.StringResources
import works.jubilee.timetree.domain.account.UpdateLocalUserUseCase
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TextFormatter
import java.util.Locale

class DiagnosisFormState(
    private val context: Context,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val updateLocalUser: UpdateLocalUserUseCase,
    val color: Int,
    var selectedGender: Gender,
    selectedGenderCustomText: String,
    selectedRelationshipIndex: Int,
    selectedChildrenIndex: Int,
    selectedPurposeArray: Array<String>,
    private val callback: SubmitCallback
) {
    //region Interfaces

    interface SubmitCallback {
        /**
         * Receives the type strings of the saved user's gender, relationship and children, plus
         * the selected purposes as lowercase names joined by ", ".
         */
        fun onUserUpdateCompleted(gender: String, relationship: String, children: String, purposes: String)
        fun onUserUpdateFailed()
    }

    //endregion Interfaces

    //region Properties

    val selectedPurposeTypeList: MutableStateFlow<List<PurposeType>> = MutableStateFlow(emptyList())

    var selectedGenderCustomText: String = selectedGenderCustomText
        set(genderSelectedCustomText) {
            field = genderSelectedCustomText
        }

    /**
     * A negative index counts as unanswered in isAllItemInput.
     */
    var relationshipSelectedIdx: Int = selectedRelationshipIndex
    var childrenSelectedIdx: Int = selectedChildrenIndex

    /**
     * Replaced on every updateSelectedPurposeTypes call; the private setter keeps that method the
     * only writer after construction.
     */
    var selectedPurposes: String = context.getString(StringResources.profile_edit_purpose_none)
        private set

    /**
     * Fixed display order that buildPurposesSummary follows, whatever order the purposes were
     * picked in.
     */
    val purposeTypes = listOf(
        PurposeType.FAMILY,
        PurposeType.LOVER,
        PurposeType.WORK,
        PurposeType.OTHERS
    )

    init {
        updateSelectedPurposeTypes(selectedPurposeArray.map { PurposeType.get(it) })
    }

    //endregion Properties

    //region Private Methods

    private fun formatPurposeName(it: PurposeType) = it.name.lowercase(Locale.ROOT)

    private fun buildPurposesSummary(): String {
        // Filtering purposeTypes rather than the selection keeps display order and drops any type
        // not in purposeTypes; a selection of [WORK, FAMILY] gives [FAMILY, WORK].
        val selectedPurposeTypes = purposeTypes.filter { selectedPurposeTypeList.value.contains(it) }
        // With three selected, the "more" string gets the first title and "2" as the count of the
        // others.
        return when (selectedPurposeTypes.size) {
            0 -> context.getString(StringResources.profile_edit_purpose_none)
            1 -> context.getString(selectedPurposeTypes[0].titleResourceId)
            2 -> context.getString(
                StringResources.profile_edit_purpose_two,
                context.getString(selectedPurposeTypes[0].titleResourceId),
                context.getString(selectedPurposeTypes[1].titleResourceId)
            )
            else -> context.getString(
                StringResources.profile_edit_purpose_more,
                context.getString(selectedPurposeTypes[0].titleResourceId),
                (selectedPurposeTypes.size - 1).toString()
            )
        }
    }

    /**
     * Unlike the summary, this keeps selection order and every entry, so [WORK, FAMILY] gives
     * "work, family".
     */
    private fun joinedPurposeNames(): String =
        selectedPurposeTypeList.value.joinToString(", ") { formatPurposeName(it) }

    //endregion Private Methods

    //region Public Methods

    fun getDisplayGenderText(): String = when (selectedGender) {
        Gender.MALE -> context.getString(StringResources.male)
        Gender.FEMALE -> context.getString(StringResources.female)
        // A custom gender with empty text falls back to the generic custom label.
        Gender.CUSTOM -> if (selectedGenderCustomText.isEmpty())
            context.getString(StringResources.custom)
        else selectedGenderCustomText
        else -> context.getString(StringResources.profile_edit_purpose_none)
    }

    /**
     * True only when gender is not UNKNOWN, both indices are zero or more and at least one purpose
     * is chosen.
     */
    fun isAllItemInput(): Boolean =
        selectedGender != Gender.UNKNOWN
                && relationshipSelectedIdx > -1
                && childrenSelectedIdx > -1
                && selectedPurposeTypeList.value.isNotEmpty()

    fun submit() {
        val uiGender = selectedGender
        val uiRelationship = MaritalStatus.get(relationshipSelectedIdx)
        val uiChildrenIdx = AttendanceStatus.get(childrenSelectedIdx)
        // If the repository has no user, nothing is sent and neither callback fires.
        localUserRepository.user?.let { user ->
            user.gender = uiGender
            // The custom text is trimmed only here, when saving, not when it is set.
            user.genderCustomText = TextFormatter.trim(selectedGenderCustomText)
            user.relationship = uiRelationship
            user.children = uiChildrenIdx
            user.purposeTypes = selectedPurposeTypeList.value

            updateLocalUser.execute(UpdateLocalUserUseCase.UpdateLocalUserParams(user))
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess {
                    // Gender, relationship and children come from the user returned by the update,
                    // but the purposes come from the selection as it stands when the update
                    // succeeds.
                    callback.onUserUpdateCompleted(
                        it.gender.type,
                        it.relationship.type,
                        it.children.type,
                        joinedPurposeNames()
                    )
                    // Set only on success, after the callback has run.
                    localUserRepository.setUserDiagnosisPerformed(true)
                }
                .doOnError { callback.onUserUpdateFailed() }
                .subscribe({ }, { })
        }
    }

    /**
     * Sets the flow first, because buildPurposesSummary reads the new value from it.
     */
    fun updateSelectedPurposeTypes(list: List<PurposeType>) {
        selectedPurposeTypeList.value = list
        selectedPurposes = buildPurposesSummary()
    }

    //endregion Public Methods
}
