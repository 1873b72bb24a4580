/*
 * Backs a data-bound diagnosis form: it holds the chosen gender, relationship index, children
 * index and purposes, and calls notifyChange on each edit so bound views refresh. The purpose list
 * and its summary text change together only through updateSelectedPurposeTypes. submit copies the
 * choices onto the stored local user, saves it through the update use case and reports the saved
 * values or a failure to the callback.
 */
package works.jubilee.timetree.ui.diagnoseusage

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import app.resources4.StringResources
import works.jubilee.timetree.constant.AttendanceStatus
import works.jubilee.timetree.constant.Gender
import works.jubilee.timetree.constant.MaritalStatus
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.domain.account.LocalUserUpdateUseCase
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.SpannableTextUtils

class DiagnosisFormModel(
        private val context: Context,
        private val localUserRepository: LocalUserRepository,
        private val updateLocalUser: LocalUserUpdateUseCase,
        val color: Int,
        var selectedGender: Gender,
        selectedGenderCustomText: String,
        selectedRelationshipIndex: Int,
        selectedChildrenIndex: Int,
        selectedPurposeArray: Array<String>,
        private val callback: ResultCallback
) : BaseObservable() {

    /**
     * Purposes in the order they were chosen; updateSelectedPurposeTypes replaces the whole
     * content.
     */
    val selectedPurposeTypeList = ObservableArrayList<PurposeType>()

    var selectedGenderCustomText: String = selectedGenderCustomText
        set(genderSelectedCustomText) {
            field = genderSelectedCustomText
            // notifyChange notifies every bound property, so derived getters like
            // displayGenderText and isAllItemInput are re-read too.
            notifyChange()
        }

    var relationshipSelectedIdx: Int = selectedRelationshipIndex
        set(relationshipSelectedIdx) {
            field = relationshipSelectedIdx
            notifyChange()
        }

    var childrenSelectedIdx: Int = selectedChildrenIndex
        set(childrenSelectedIdx) {
            field = childrenSelectedIdx
            notifyChange()
        }

    /**
     * Starts as the "none" text and is recomputed in init from the constructor's purposes.
     */
    var selectedPurposes: String = context.getString(StringResources.profile_edit_purpose_none)
        /**
         * Private so the summary can only be set next to a list change, keeping the two
         * consistent.
         */
        private set(purpose) {
            field = purpose
            notifyChange()
        }

    /**
     * Fixed display order used by the summary text, independent of selection order.
     */
    val purposeTypes = listOf(
            PurposeType.FAMILY,
            PurposeType.LOVER,
            PurposeType.WORK,
            PurposeType.OTHERS
    )

    private fun buildSelectedPurposesText() : String {
        // Reorders the selection to display order, e.g. chosen [WORK, FAMILY] gives [FAMILY, WORK]
        // and the two-item format; four chosen gives the first title plus "3".
        val selectedList = purposeTypes.filter { selectedPurposeTypeList.contains(it) }
        return when {
            selectedList.isEmpty() -> context.getString(StringResources.profile_edit_purpose_none)
            selectedList.size == 1 -> context.getString(selectedList[0].titleResourceId)
            selectedList.size == 2 -> context.getString(
                    StringResources.profile_edit_purpose_two,
                    context.getString(selectedList[0].titleResourceId),
                    context.getString(selectedList[1].titleResourceId)
            )
            else -> context.getString(
                    StringResources.profile_edit_purpose_more,
                    context.getString(selectedList[0].titleResourceId),
                    (selectedList.size - 1).toString()
            )
        }
    }

    private fun joinSelectedPurposeTypes() : String {
        // Keeps selection order and uses the default ", " separator, e.g. "work, family".
        return selectedPurposeTypeList.joinToString(transform = PurposeNameFormatter)
    }

    val displayGenderText : String get() {
        return when (selectedGender) {
            Gender.MALE -> context.getString(StringResources.male)
            Gender.FEMALE -> context.getString(StringResources.female)
            // An empty custom text falls back to the generic custom label.
            Gender.CUSTOM -> selectedGenderCustomText.ifEmpty { context.getString(StringResources.custom) }
            else -> context.getString(StringResources.profile_edit_purpose_none)
        }
    }

    val isAllItemInput : Boolean get() {
        // Index fields treat -1 as nothing chosen.
        return selectedGender != Gender.UNKNOWN &&
            relationshipSelectedIdx > -1 &&
            childrenSelectedIdx > -1 &&
            selectedPurposeTypeList.isNotEmpty()
    }

    interface ResultCallback {
        fun onUserUpdateCompleted(gender: String, relationship: String, children: String, purposes: String)
        fun onUserUpdateFailed()
    }

    fun submit() {
        val gender = selectedGender
        val relationship: MaritalStatus = MaritalStatus.get(relationshipSelectedIdx)
        val children: AttendanceStatus = AttendanceStatus.get(childrenSelectedIdx)
        // With no stored user the whole update is skipped and neither callback fires.
        val localUser = localUserRepository.user
        localUser?.apply {
            this.gender = gender
            // The custom gender text is trimmed before it is saved.
            genderCustomText = SpannableTextUtils.trim(selectedGenderCustomText)
            this.relationship = relationship
            this.children = children
            purposeTypes = selectedPurposeTypeList
            // Completion reports the saved user's values, not the form's, with the purpose string
            // built from the form's list; the empty subscribe handlers absorb the error already
            // passed to onUserUpdateFailed.
            updateLocalUser.execute(LocalUserUpdateUseCase.UpdateParams(this))
                .compose(RxLifecycleTransformers.applySingleSchedulers())
                .doOnSuccess { user ->
                    callback.onUserUpdateCompleted(
                        user.gender.type,
                        user.relationship.type,
                        user.children.type,
                        joinSelectedPurposeTypes()
                    )
                    // The diagnosis flag is set only after a successful save.
                    localUserRepository.setUserDiagnosisPerformed(true)
                }
                .doOnError { callback.onUserUpdateFailed() }
                .subscribe({ }, { })
        }
    }

    fun updateSelectedPurposeTypes(list: List<PurposeType>) {
        selectedPurposeTypeList.clear()
        selectedPurposeTypeList.addAll(list)
        // Recomputed after the list change so the summary reflects the new selection.
        selectedPurposes = buildSelectedPurposesText()
    }

    init {
        // Placed last so purposeTypes and selectedPurposes are initialized before
        // buildSelectedPurposesText reads and writes them; each string is mapped through
        // PurposeType.get.
        updateSelectedPurposeTypes(selectedPurposeArray.map { PurposeType.get(it) })
    }
}
