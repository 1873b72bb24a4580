/*
 * Presents a bottom sheet listing every DayCountKind as a selectable item and, on confirm, returns
 * the chosen kind's ordinal to the caller through the fragment result API. After the view is
 * created, a DayCountKindListViewModel wraps each kind in a DayCountKindItemViewModel, and each
 * item's inflated view is added to the sheet's container. The list view model keeps at most one
 * item selected. Each item derives its text and background colors from its own isSelected
 * LiveData, using the base color passed to newInstance.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.core.os.bundleOf
import app.milestone.DayCountKind
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.databinding.DayCountKindItemBinding
import works.jubilee.timetree.databinding.DialogDayCountKindBinding

internal class DayCountKindDialog : ExpandedOffsetBottomSheetFragment(LayoutIds.dialog_day_count_kind) {

    private val binding: DialogDayCountKindBinding by viewBinding(DayCountKindBindingFactory)

    private fun createContentView(): View {
        val context = requireContext()
        // When the arguments carry no base color, the theme's brandColor is used instead.
        val dayCountKindListViewModel = DayCountKindListViewModel(
            context = context,
            dayCountKinds = DayCountKind.entries,
            baseColor = requireArguments().getInt(
                EXTRA_BASE_COLOR,
                context.obtainThemeColor(ColorResources.brandColor)
            )
        )

        // Items are added in DayCountKind.entries order, so a child's position in the container
        // matches its kind's ordinal.
        dayCountKindListViewModel.dayCountKindItemViewModels.forEach { itemViewModel ->
            binding.dayCountKind.addView(createItemView(itemViewModel))
        }

        binding.bottomSheetCta.submitButton.text = getString(StringResources.common_confirm)
        binding.bottomSheetCta.submitButton.setOnClickListener {
            // updateSelection keeps at most one item selected, so the first match is the single
            // choice, or null when nothing is selected.
            val selectedDayCountKind = dayCountKindListViewModel.dayCountKindItemViewModels
                .firstOrNull { it.isSelected.value!! }
                ?.dayCountKind
            // The kind is sent as its ordinal, with -1 meaning no selection. For example,
            // confirming with the entry at index 2 of DayCountKind.entries sends 2.
            setFragmentResult(
                requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY),
                result = bundleOf(EXTRA_DAY_COUNT_KIND to (selectedDayCountKind?.ordinal ?: -1))
            )
            requireDialog().dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createContentView()
    }

    private fun createItemView(viewModel: DayCountKindItemViewModel): View {
        val itemBinding = DayCountKindItemBinding.inflate(LayoutInflater.from(requireContext()))
        itemBinding.viewModel = viewModel
        return itemBinding.root
    }

    internal class DayCountKindListViewModel(
        context: Context,
        dayCountKinds: List<DayCountKind>,
        val baseColor: Int,
    ) : ViewModel() {

        /**
         * The callback is wrapped in a lambda that reads onSelected only when called. This
         * property is initialized before onSelected below, so passing onSelected directly would
         * capture a null reference.
         */
        val dayCountKindItemViewModels = dayCountKinds.map { dayCountKind ->
            DayCountKindItemViewModel(
                context = context,
                baseColor = baseColor,
                dayCountKind = dayCountKind,
                initialIsSelected = false,
                onSelected = { isSelected, kind -> onSelected(isSelected, kind) }
            )
        }

        val onSelected = { isSelected: Boolean, dayCountKind: DayCountKind ->
            updateSelection(isSelected, dayCountKind)
        }

        /**
         * Selecting a kind marks it true and every other item false, while deselecting clears all
         * items. For items A, B and C with B selected, selecting C leaves A untouched, sets B to
         * false and sets C to true. Only changed values are written, so unchanged items trigger no
         * LiveData update.
         */
        private fun updateSelection(isSelected: Boolean, dayCountKind: DayCountKind) {
            dayCountKindItemViewModels.forEach { itemViewModel ->
                val newValue = itemViewModel.dayCountKind == dayCountKind && isSelected
                if (itemViewModel.isSelected.value != newValue) {
                    itemViewModel.isSelected.value = newValue
                }
            }
        }

    }

    internal class DayCountKindItemViewModel(
        context: Context,
        val baseColor: Int,
        val dayCountKind: DayCountKind,
        initialIsSelected: Boolean,
        val onSelected: (isSelected: Boolean, dayCountKind: DayCountKind) -> Unit
    ) : ViewModel() {

        val isSelected: MutableLiveData<Boolean> = MutableLiveData(initialIsSelected)

        val text: Int = dayCountKind.titleResId

        /**
         * requireNotNull throws if the text_primary color state list cannot be resolved.
         */
        val textColor = isSelected.map { isSelected ->
            requireNotNull(
                if (isSelected) {
                    ColorStateList.valueOf(Color.WHITE)
                } else {
                    ContextCompat.getColorStateList(context, ColorRes.text_primary)
                }
            )
        }

        /**
         * A selected item is filled with the base color, and the others with the
         * colorSurfaceLightMiddle theme color.
         */
        val backgroundColor = isSelected.map { isSelected ->
            ColorStateList.valueOf(
                if (isSelected) {
                    baseColor
                } else {
                    context.obtainThemeColor(ColorResources.colorSurfaceLightMiddle)
                }
            )
        }
    }

    companion object {

        private const val EXTRA_REQUEST_KEY = "request_key"

        const val EXTRA_DAY_COUNT_KIND = "extra_day_count_kind"

        private const val EXTRA_BASE_COLOR = "base_color"

        /**
         * Only the request key and base color are stored, and every item starts unselected, so the
         * sheet opens with no kind chosen.
         */
        fun newInstance(requestKey: String, baseColor: Int): DayCountKindDialog {
            return DayCountKindDialog().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_BASE_COLOR to baseColor
                )
            }
        }

    }
}
