/*
 * Shows a dialog listing one row per FontSize, each previewing its size, with the stored monthly
 * event size highlighted. onCreate builds a FontSizeViewModel with this dialog as its callback,
 * and onViewCreated hands it to the adapter. A tap goes from the adapter to the view model, which
 * saves the size and calls onFontSizeSelected. That method shows a toast, posts an empty fragment
 * result under the request key, and dismisses. The dialog must be made through newInstance so that
 * its arguments carry that key.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import com.wada811.viewbindingktx.viewBinding
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.display.setTypefaceStyle
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.databinding.DialogMonthlyEventFontSizeSettingBinding
import works.jubilee.timetree.databinding.MonthlyEventFontSizeSettingsItemBinding
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.ui.common.BindingViewHolder
import javax.inject.Inject

class MonthlyEventFontSizeDialog :
    MonthlyEventFontSizeSelectDialogFragmentBase(LayoutIds.dialog_monthly_event_font_size_setting),
    FontSizeViewModel.FontSizeCallback {
    private val binding by viewBinding(DialogMonthlyEventFontSizeSettingBinding::bind)

    /**
     * Assigned in onCreate, which runs before onViewCreated reads it for the adapter.
     */
    lateinit var viewModel: FontSizeViewModel
    /**
     * Must be injected before onCreate, which passes it to the view model.
     */
    @Inject
    lateinit var userSettingManager: UserSettingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = FontSizeViewModel(requireContext(), this, userSettingManager)
    }

    override fun onFontSizeSelected() {
        ToastUtils.show(requireContext(), getString(StringResources.monthly_event_font_size_change_toast))
        // The result bundle is empty, so the listener only learns that some size was chosen and
        // must read the stored value itself.
        setFragmentResult(requireArguments().requireString(EXTRA_REQUEST_KEY), bundleOf())
        dismiss()
    }

    /**
     * UIの初期化
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // RecyclerViewの初期化
        binding.recyclerView.apply {
            // The adapter shares this view model, so its rows and click handling use the same row
            // list that onFontSizeSelected indexes.
            adapter = FontSizeAdapter(viewModel)
        }
    }

    class FontSizeAdapter(val viewModel: FontSizeViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = MonthlyEventFontSizeSettingsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemBinding =
                (holder as BindingViewHolder<*>).binding as MonthlyEventFontSizeSettingsItemBinding

            // The listener captures the position it was bound with, which indexes the view model's
            // row list.
            itemBinding.root.setOnClickListener { selectFontSize(position) }
            val item = viewModel.viewModels[position]
            itemBinding.title.setText(item.titleResId)
            // Only the selected row is drawn in bold, in both title and description.
            itemBinding.title.setTypefaceStyle(if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)

            itemBinding.description.setTextColor(itemBinding.description.context.obtainThemeColor(
                if (item.isSelected) ColorResources.textColorPrimary else ColorResources.textColorSecondary
            ))
            // textSize comes from getDimensionPixelSize, so it is set in raw pixels to avoid
            // scaling it a second time. The description then previews the real size.
            itemBinding.description.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                item.textSize.toFloat()
            )
            itemBinding.description.setTypefaceStyle(if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
            // The first state list matches disabled buttons and gets the neutral color. The second
            // matches enabled buttons and gets the brand color.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_enabled)
                ), intArrayOf(
                    itemBinding.root.context.obtainThemeColor(ColorResources.neutralColor),
                    itemBinding.root.context.obtainThemeColor(ColorResources.brandColor),
                )
            )
            itemBinding.radio.buttonTintList = colorStateList
            // Only the selected row's radio is enabled, so only it shows the brand tint. Taps are
            // handled by the row root, not the radio.
            itemBinding.radio.isEnabled = item.isSelected
            itemBinding.radio.isChecked = item.isSelected
        }

        override fun getItemCount(): Int {
            // One row per FontSize entry, matching the size of the view model's list, which holds
            // one item per entry.
            return FontSize.entries.size
        }

        private fun selectFontSize(position: Int) {
            viewModel.onFontSizeSelected(position)
        }
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"

        @JvmStatic
        fun newInstance(requestKey: String): MonthlyEventFontSizeDialog {
            return MonthlyEventFontSizeDialog().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey
                )
            }
        }
    }
}
