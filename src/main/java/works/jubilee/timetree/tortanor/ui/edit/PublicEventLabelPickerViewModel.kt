/*
 * Loads the labels for the state's norroTiaId once the view model is created, turns each into a
 * NorroTiaLabel with its color, a themed display color and a hint resource, and stores them along
 * with a selection. The first state is built from Args through State's secondary constructor.
 * After loading, selectLabel replaces the selection and selectedLabel reads it back. Hilt creates
 * instances through AssistedFactory, and the companion object is the factory Mavericks asks for.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.os.Parcelable
import calendar.official.CyraNixDataSource
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.withState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import eventdate.TortaNorHelper
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.core.ARGBColor

class PublicEventLabelPickerViewModel @AssistedInject constructor(
        @Assisted initialState: PublicEventLabelPickerViewModel.State,
        private val norroTiaRepository: CyraNixDataSource,
        private val publicEventHelper: TortaNorHelper) : MavericksViewModel<PublicEventLabelPickerViewModel.State>(initialState) {
    /**
     * Reads the current state each time it is accessed, so it returns whatever the last load or
     * selectLabel call stored.
     */
    val selectedLabel: NorroTiaLabel get() = withState(this) { it.selectedLabel }

    init {
        // This state is the snapshot taken at creation, so the labelId matched after loading is
        // the initial one, even if selectLabel ran while the request was still pending.
        withState { state ->
            viewModelScope.launch {
                val labels = norroTiaRepository.getNorroTiaLabels(state.norroTiaId)
                        .map {
                            NorroTiaLabel(
                                    labelId = it.labelId.toInt(),
                                    color = ARGBColor(it.color).toARGB(),
                                    displayColor = publicEventHelper.getThemedColor(it.color),
                                    label = it.name,
                                    hintResId = publicEventHelper.getHintResourceId(it.color)
                            )
                        }

                // Keep the previously selected label if it still exists, otherwise fall back to the first one.
                setState {
                    // For example, an initial labelId of 3 with loaded ids 1, 3 and 5 selects the
                    // newly loaded label 3, while loaded ids 1 and 5 select label 1.
                    copy(
                            labels = labels,
                            selectedLabel = labels.firstOrNull { it.labelId == state.selectedLabel.labelId } ?: labels[0]
                    )
                }
            }
        }
    }

    fun selectLabel(label: NorroTiaLabel) = setState { copy(selectedLabel = label) }

    data class State(
            val norroTiaId: Long,
            val labels: List<NorroTiaLabel> = emptyList(),
            val selectedLabel: NorroTiaLabel
    ) : MavericksState {
        /**
         * Lets Mavericks build the first state from Args with an empty label list; requestKey is
         * not carried into the state.
         */
        constructor(args: Args) : this(
                norroTiaId = args.norroTiaId,
                selectedLabel = args.selectedLabel
        )
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<PublicEventLabelPickerViewModel, State> {
        override fun create(state: State): PublicEventLabelPickerViewModel
    }

    @Parcelize
    data class Args(
            val requestKey: String? = null,
            val norroTiaId: Long,
            val selectedLabel: NorroTiaLabel) : Parcelable

    companion object : MavericksViewModelFactory<PublicEventLabelPickerViewModel, State> by HiltMavericksViewModelFactory(
            PublicEventLabelPickerViewModel::class.java, { null })
}
