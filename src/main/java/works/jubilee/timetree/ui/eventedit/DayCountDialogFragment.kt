/*
 * Shows a bottom-sheet dialog that lists every DayCountPreset as a selectable item, then returns
 * the chosen preset to the caller through the fragment result API. newInstance stores a request
 * key and a base color as arguments. onCreateDialog builds the content: a list view model creates
 * one item view model per preset, and each item inflates its own bound view. Each item derives its
 * text and background colors from its own isSelected LiveData. On submit, the first selected
 * preset's ordinal, or -1, is posted under the request key and the dialog is dismissed.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.res.ColorResources
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DayCountKindDialogBinding
import works.jubilee.timetree.databinding.ViewDayCountKindItemBinding
import works.jubilee.timetree.features.daycount.DayCountPreset
import works.jubilee.timetree.ui.common.EventBusContentFragment
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog

class DayCountDialogFragment : EventBusContentFragment() {

    /**
     * Creates one unselected item per preset, in the enum's declaration order, and every item
     * shares the same base color.
     */
    class DayCountListViewModel(
        context: Context,
        val baseColor: Int,
    ) : ViewModel() {

        val dayCountKindItemViewModels: List<DayCountItemViewModel> = DayCountPreset.entries.map {
            DayCountItemViewModel(context, baseColor, it, false)
        }
    }

    class DayCountItemViewModel(
        context: Context,
        val baseColor: Int,
        val dayCountKind: DayCountPreset,
        _isSelected: Boolean,
    ) : ViewModel() {

        var isSelected: MutableLiveData<Boolean> = MutableLiveData(_isSelected)
        val text: Int = dayCountKind.titleResId
        /**
         * Selected items use inverse text so the label stays readable on the base-color background
         * set below.
         */
        val textColor: LiveData<Int> = mapLiveData(this.isSelected) {
            val colorResId = if (it) {
                ColorResources.text_primary_inverse
            } else {
                ColorResources.text_primary
            }
            ContextCompat.getColor(context, colorResId)
        }
        val backgroundColor: LiveData<Int> = mapLiveData(this.isSelected) {
            if (it) {
                baseColor
            } else {
                context.obtainThemeColor(ThemeColorResources.colorSurfaceLightMiddle)
            }
        }

        // Derives a live value that follows every change of the source.
        private fun <T, S> mapLiveData(source: LiveData<S>, setter: (S) -> T): MediatorLiveData<T> {
            // A MediatorLiveData only forwards source changes while it has an active observer, so
            // these colors update only once a lifecycle owner observes them.
            val ld = MediatorLiveData<T>()
            ld.addSource(source) {
                ld.value = setter(it)
            }
            return ld
        }
    }

    private fun createItemView(viewModel: DayCountItemViewModel): View {
        val binding = ViewDayCountKindItemBinding.inflate(LayoutInflater.from(requireContext()))
        binding.viewModel = viewModel
        // Data binding needs a lifecycle owner to observe the LiveData colors; without it the item
        // would not restyle when isSelected changes.
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun createContentView(): View {
        val binding = DayCountKindDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val context = requireContext()
        // If the base color argument is absent, the fragment's own baseColor is used instead.
        val baseColor = requireArguments().getInt(EXTRA_BASE_COLOR, this.baseColor)
        val viewModel = DayCountListViewModel(context, baseColor)
        binding.viewModel = viewModel
        // Views are added in the same order as the item list, so the on-screen order follows the
        // preset order.
        viewModel.dayCountKindItemViewModels.forEach {
            binding.dayCountKind.addView(createItemView(it))
        }
        binding.submitButton.setOnClickListener { onSubmitClicked(viewModel, this, it) }
        return binding.root
    }

    private fun onSubmitClicked(
        viewModel: DayCountListViewModel,
        fragment: DayCountDialogFragment,
        view: View
    ) {
        // If more than one item is selected, the first in preset order wins; if none is selected,
        // the result is null.
        val dayCountKind: DayCountPreset? = viewModel.dayCountKindItemViewModels.firstOrNull {
            it.isSelected.value!!
        }?.dayCountKind
        val requestKey = fragment.requireArguments().requireString(EXTRA_REQUEST_KEY)
        // Receivers read the value under EXTRA_DAY_COUNT_KIND. For example, choosing the third
        // preset sends 2, and submitting with nothing selected sends -1.
        val result = bundleOf(EXTRA_DAY_COUNT_KIND to (dayCountKind?.ordinal ?: -1))
        fragment.setFragmentResult(requestKey, result)
        // The result is posted before dismissal, so the listener registered for requestKey
        // receives it even though the dialog closes.
        fragment.requireDialog().dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return HideKeyboardBottomSheetDialog(requireContext(), theme).apply {
            setContentView(createContentView())
        }
    }

    companion object {

        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_BASE_COLOR = "base_color"
        const val EXTRA_DAY_COUNT_KIND = "exta_day_count_kind"

        /**
         * The request key is required later by onSubmitClicked, and it must match the key the
         * caller listens on to receive the result.
         */
        fun newInstance(requestKey: String, baseColor: Int): DayCountDialogFragment {
            val args = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_BASE_COLOR to baseColor
            )
            return DayCountDialogFragment().apply {
                arguments = args
            }
        }
    }
}
