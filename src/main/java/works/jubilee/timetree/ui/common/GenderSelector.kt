/*
 * Holds the choice made in a three-option gender picker (male, female, custom) and exposes it as
 * flows. Each option keeps its own selection flag. The flags are combined into the selected
 * option. From that option come the selected gender and, through the option's text flow, the
 * trimmed custom text. Submitting is allowed unless custom is chosen with blank text, and
 * onSubmitClick hands the current values to the Navigator.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import app.calendar4.Gender
import works.jubilee.timetree.core.coroutines.map

class GenderSelector(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val navigator: Navigator,
    private val gender: Gender = Gender.UNKNOWN,
    private val genderCustomText: String? = null
) {
    /**
     * List order fixes the positions served by get and size: 0 is male, 1 is female and 2 is
     * custom. Only the custom item receives the initial custom text.
     */
    private val itemViewModels: List<GenderSelectState> = listOf(
        GenderSelectState(context, Gender.MALE, gender),
        GenderSelectState(context, Gender.FEMALE, gender),
        GenderSelectState(context, Gender.CUSTOM, gender, genderCustomText)
    )

    // The first item whose selection flag is set, or null when none is selected.
    private val selectedViewModelFlow = combine(*itemViewModels.map { it.isSelected }.toTypedArray()) { isSelecteds ->
        val index = isSelecteds.indexOfFirst { it }
        // indexOfFirst yields -1 when every flag is false, for example after
        // select(Gender.UNKNOWN), so the result is then null.
        if (index < 0) null else itemViewModels[index]
    }
        .stateIn(
            lifecycleOwner.lifecycle.coroutineScope,
            SharingStarted.WhileSubscribed(),
            itemViewModels.firstOrNull { it.gender == gender }
        )
    /**
     * Built lazily, on its first read while canSubmitFlow is initialized, so selectedViewModelFlow
     * already exists when the companion reads it.
     */
    private val selectedGenderCustomTextFlow: StateFlow<String> by lazy {
        createSelectedGenderCustomTextFlow(this, lifecycleOwner)
    }
    /**
     * With no selection, toGender maps null to Gender.UNKNOWN.
     */
    internal val selectedGenderFlow: StateFlow<Gender> = selectedViewModelFlow
        .map { it.toGender() }
    /**
     * Because the text is trimmed, custom with "  " gives false. Male, female or no selection give
     * true whatever the text.
     */
    val canSubmitFlow: Flow<Boolean> = combine(
        selectedGenderCustomTextFlow,
        selectedGenderFlow
    ) { customText, selectedGender -> selectedGender != Gender.CUSTOM || customText.isNotEmpty() }

    operator fun get(position: Int): GenderSelectState = itemViewModels[position]

    fun onSubmitClick() {
        navigator.onSubmitClick(selectedGenderFlow.value, selectedGenderCustomTextFlow.value)
    }

    fun select(gender: Gender) {
        // Every flag is assigned, so at most one item ends up selected, and a gender matching no
        // item clears them all.
        itemViewModels.forEach { it.isSelected.value = it.gender == gender }
    }

    fun setCustomGenderText(customGenderText: String) {
        // Writes only while custom is the current selection; otherwise the text is dropped.
        selectedViewModelFlow.value?.takeIf {
            it.gender == Gender.CUSTOM
        }?.genderCustomText?.value = customGenderText
    }

    fun size(): Int = itemViewModels.size

    fun interface Navigator {
        fun onSubmitClick(selectedGender: Gender, selectedGenderCustomText: String)
    }

    private companion object {
        /**
         * Follows the text flow of whichever item is selected and switches when the selection
         * changes. It starts from the constructor text, then trims the result, with null becoming
         * empty.
         */
        private fun createSelectedGenderCustomTextFlow(
            genderSelector: GenderSelector,
            lifecycleOwner: LifecycleOwner
        ): StateFlow<String> = genderSelector.selectedViewModelFlow
            .filterNotNull()
            .flatMapLatest { it.genderCustomText }
            .stateIn(
                lifecycleOwner.lifecycle.coroutineScope,
                SharingStarted.WhileSubscribed(),
                genderSelector.genderCustomText
            )
            .map { it.trimCustomText() }

        private fun String?.trimCustomText(): String = (this?.trim() ?: "")

        private fun GenderSelectState?.toGender(): Gender = this?.gender ?: Gender.UNKNOWN
    }
}
