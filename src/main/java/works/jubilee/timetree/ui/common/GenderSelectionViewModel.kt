/*
 * Backs a three-item gender picker (male, female, custom) and decides when it may be submitted.
 * The constructor preselects the item matching the given gender, and the current choice is read
 * back from the items on each access rather than stored. Callers should run setCanSubmitValue
 * after selection or text changes, so onSubmitClick forwards the choice only when a custom
 * selection has non-empty trimmed text.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import androidx.databinding.ObservableBoolean
import works.jubilee.timetree.constant.Gender
import works.jubilee.timetree.util.SpannableTextUtils

class GenderSelectionViewModel(
        private val context: Context,
        private val navigator: GenderSelectionNavigator,
        gender: Gender = Gender.UNKNOWN,
        genderCustomText: String? = null) {

    private var gender: Gender = gender
    private var genderCustomText: String? = null
    val itemViewModels: ArrayList<GenderCheckViewModel>
    var canSubmit: ObservableBoolean = ObservableBoolean(true)

    /**
     * No selection, or more than one selected item, yields UNKNOWN.
     */
    private val selectedGender: Gender
        get() = findSelectedItem()?.gender?.get() ?: Gender.UNKNOWN

    /**
     * Trimmed text of whichever item is selected, or empty when none or null.
     */
    private val selectedGenderCustomText: String
        get() = SpannableTextUtils.trim(findSelectedItem()?.genderCustomText?.get()) ?: ""

    val isSelected: Boolean
        get() = selectedGender != Gender.UNKNOWN

    interface GenderSelectionNavigator {
        fun onSubmitClick(selectedGender: Gender, selectedGenderCustomText: String)
    }

    init {
        // The property starts as null, so the constructor value is copied here before the custom
        // item is built from it.
        this.genderCustomText = genderCustomText
        itemViewModels = arrayListOf(
                GenderCheckViewModel(context, this.gender == Gender.MALE, Gender.MALE),
                GenderCheckViewModel(context, this.gender == Gender.FEMALE, Gender.FEMALE),
                GenderCheckViewModel(context, this.gender == Gender.CUSTOM, Gender.CUSTOM, this.genderCustomText))
    }

    // Returns the selected item only when exactly one item is selected
    private fun findSelectedItem(): GenderCheckViewModel? {
        return itemViewModels.singleOrNull { it.isSelectedValue() }
    }

    fun onSubmitClick() {
        if (canSubmit.get()) {
            navigator.onSubmitClick(selectedGender, selectedGenderCustomText)
        }
    }

    fun setCanSubmitValue() {
        // For example, custom selected with text "  " trims to empty, so submitting is blocked.
        canSubmit.set(selectedGender != Gender.CUSTOM || selectedGenderCustomText.isNotEmpty())
    }
}
