/*
 * Holds one gender option's UI state: whether it is selected, its editable custom text, and a
 * display label.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import app.calendar4.Gender
import works.jubilee.timetree.R as AppResources
import kotlinx.coroutines.flow.MutableStateFlow

class GenderSelectState(
    private val context: Context,
    internal val gender: Gender,
    selectedGender: Gender?,
    genderCustomText: String? = null
) {

    /**
     * True only when this option's gender equals selectedGender; a null selectedGender leaves it
     * false.
     */
    internal val isSelected = MutableStateFlow(gender == selectedGender)

    internal val genderCustomText = MutableStateFlow<String?>(genderCustomText)

    /**
     * Resolved on first read. Any other gender, such as UNKNOWN, gets an empty label.
     */
    public val genderDisplayText: String by lazy {
        when (gender) {
            Gender.MALE -> context.resources.getString(AppResources.string.male)
            Gender.FEMALE -> context.resources.getString(AppResources.string.female)
            Gender.CUSTOM -> context.resources.getString(AppResources.string.custom)
            else -> ""
        }
    }

}
