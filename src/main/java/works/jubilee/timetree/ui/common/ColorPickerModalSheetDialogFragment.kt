/*
 * Bottom-sheet color picker that lays out palette colors in a list, optionally with two section
 * titles and an extra material palette. onViewCreated reads the arguments from newInstance and
 * builds one view model per color. It hands them to the inner adapter, whose click handler updates
 * each item's selection and dismisses the sheet. onDismiss then posts the selected color as a
 * fragment result under the caller's request key.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import color2.LabelColor
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.databinding.DialogColorPickerBinding
import works.jubilee.timetree.databinding.ViewColorPickerListItemBinding
import works.jubilee.timetree.databinding.ViewColorPickerListTitleItemBinding
import works.jubilee.timetree.databinding.setAdapter
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.ui.common.BindingViewHolder

class ColorPickerModalSheetDialogFragment : BaseColorPickerSheetDialogFragment(LayoutIds.dialog_color_picker) {

    // The binding is created by looking up the static bind(View) method reflectively.
    private val binding: DialogColorPickerBinding by viewBinding { view ->
        DialogColorPickerBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as DialogColorPickerBinding
    }

    /**
     * Assigned in onViewCreated and read in onDismiss to find the chosen color.
     */
    private lateinit var colorPickerItemViewModels: List<ColorPickerItemViewModel>

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Returns without posting a result when no item is selected, for example when the starting
        // color matches no palette entry and the sheet is closed without a tap.
        val item = colorPickerItemViewModels.firstOrNull { it.selected.value }?.color?.value ?: return
        val selectedColor = ARGBColor(item).toARGB()
        // The key always comes from newInstance, and the caller listens for the result under it.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_SELECTED_COLOR to selectedColor,
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultSelectedColor = requireArguments().getInt(EXTRA_SELECTED_COLOR)
        val enableMaterialColorOption = requireArguments().getBoolean(EXTRA_MATERIAL_COLORS_OPTION)
        val overrideTitle = requireArguments().getString(EXTRA_OVERRIDE_TITLE)

        if (overrideTitle != null) {
            binding.title.text = overrideTitle
        }

        // Material colors are appended after the calendar colors, and the adapter's index
        // arithmetic relies on this order.
        val colors = if (enableMaterialColorOption) {
            LabelColor.defaultCalendarColors + LabelColor.defaultMaterialColors
        } else {
            LabelColor.defaultCalendarColors
        }

        if (enableMaterialColorOption) {
            // Five columns per row, with each section title spanning all five. Without the
            // material option this block is skipped and the list keeps its existing layout
            // manager.
            val layoutManager = GridLayoutManager(context, 5)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (binding.colorList.adapter?.getItemViewType(position)) {
                        ColorPickerListAdapter.TYPE_MATERIAL_COLOR_TITLE,
                        ColorPickerListAdapter.TYPE_OVEN_COLOR_TITLE,
                        -> 5

                        else -> 1
                    }
                }
            }
            binding.colorList.layoutManager = layoutManager
        }

        // Each item compares its own color with the starting color, so a color listed twice starts
        // selected in both places.
        colorPickerItemViewModels = colors.mapIndexed { _, color -> ColorPickerItemViewModel(color, defaultSelectedColor) }

        binding.colorList.adapter = ColorPickerListAdapter(requireContext(), colorPickerItemViewModels, enableMaterialColorOption)
            .also { adapter ->
                adapter.onItemSelectedListener = View.OnClickListener { dismiss() }
            }
    }

    companion object {
        const val EXTRA_SELECTED_COLOR = "selected_color"

        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_MATERIAL_COLORS_OPTION = "material_color_option"
        private const val EXTRA_OVERRIDE_TITLE = "override_title"

        @JvmStatic
        @JvmOverloads
        fun newInstance(requestKey: String, color: Int, materialColorsOption: Boolean = false, overrideTitle: String? = null) = ColorPickerModalSheetDialogFragment().also { fragment ->
            fragment.arguments = Bundle().also { bundle ->
                bundle.putString(EXTRA_REQUEST_KEY, requestKey)
                bundle.putInt(EXTRA_SELECTED_COLOR, color)
                bundle.putBoolean(EXTRA_MATERIAL_COLORS_OPTION, materialColorsOption)
                bundle.putString(EXTRA_OVERRIDE_TITLE, overrideTitle)
            }
        }
    }

    /**
     * Maps list positions to palette items. In material mode, position 0 is the first title and
     * the second title follows the last calendar color. In the plain mode, positions equal palette
     * indexes.
     */
    class ColorPickerListAdapter(
        private val context: Context,
        private val colorPickerItemViewModels: List<ColorPickerItemViewModel>,
        private var materialColorsOption: Boolean,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var onItemSelectedListener: View.OnClickListener? = null

        /**
         * The value 1 of TYPE_MATERIAL_COLOR_TITLE serves as the offset for the leading title row.
         * With 10 calendar colors, the titles sit at positions 0 and 11.
         */
        private val materialColorTitlePosition = LabelColor.defaultCalendarColors.count() + TYPE_MATERIAL_COLOR_TITLE

        override fun getItemCount(): Int {
            return if (materialColorsOption) {
                // Adds the two title rows, which have no view model.
                colorPickerItemViewModels.count() + 2
            } else {
                colorPickerItemViewModels.count()
            }
        }

        override fun getItemViewType(position: Int): Int {
            if (materialColorsOption) {
                if (position == 0) {
                    return TYPE_OVEN_COLOR_TITLE
                }
                if (position == materialColorTitlePosition) {
                    return TYPE_MATERIAL_COLOR_TITLE
                }
            }
            return TYPE_COLOR
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_MATERIAL_COLOR_TITLE,
                TYPE_OVEN_COLOR_TITLE,
                -> {
                    val binding = ViewColorPickerListTitleItemBinding.inflate(layoutInflater, parent, false)
                    BindingViewHolder(binding)
                }

                else -> {
                    val binding = ViewColorPickerListItemBinding.inflate(layoutInflater, parent, false)
                    BindingViewHolder(binding)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                TYPE_OVEN_COLOR_TITLE -> {
                    val binding = (holder as BindingViewHolder<*>).binding as ViewColorPickerListTitleItemBinding
                    binding.colorTitle.text = context.resources.getString(StringResources.color_picker_section_title_timetree)
                }

                TYPE_MATERIAL_COLOR_TITLE -> {
                    val binding = (holder as BindingViewHolder<*>).binding as ViewColorPickerListTitleItemBinding
                    binding.colorTitle.text = context.resources.getString(StringResources.color_picker_section_title_material_design)
                }

                TYPE_COLOR -> {
                    val binding = (holder as BindingViewHolder<*>).binding as ViewColorPickerListItemBinding
                    // Skip the section title rows that precede this position.
                    val index = if (materialColorsOption) {
                        if (position > materialColorTitlePosition) {
                            position - 2
                        } else {
                            position - 1
                        }
                    } else {
                        position
                    }
                    binding.setViewModel(colorPickerItemViewModels[index])
                    binding.setAdapter(this)
                }
            }
        }

        /**
         * Recomputes the selection on every item against the tapped color, so only items with that
         * color stay selected, then notifies the listener.
         */
        fun onItemClicked(vm: ColorPickerItemViewModel, view: View) {
            colorPickerItemViewModels.forEach { it.setColor(vm.color.value) }
            onItemSelectedListener?.onClick(view)
        }

        companion object {

            /**
             * Both title types are public because the fragment's span lookup matches on them.
             */
            const val TYPE_OVEN_COLOR_TITLE = 0
            const val TYPE_MATERIAL_COLOR_TITLE = 1
            private const val TYPE_COLOR = 2
        }
    }
}
