/*
 * Shows the choices of a GenderSelector as RecyclerView rows: the last row is an editable field
 * for a custom value, and every other row is a clickable choice. Clicks and focus changes go
 * through the companion helpers into applySelection, which writes the new gender to the selector.
 * The touched row's checked and selected state is then set in place, and the previously selected
 * row is rebound. Text typed into the last row goes to the selector on every change, and the Done
 * key clears focus and hides the keyboard.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import designsystem.obtainThemeColor
import app.calendar4.Gender
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.core.ui.display.setTypefaceStyle
import works.jubilee.timetree.databinding.ViewGenderSelectItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

@SuppressLint("NotifyDataSetChanged")
class GenderSelectAdapter(private val viewModel: GenderSelector) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_SELECT_ITEM = 0
        private const val TYPE_TEXT_ITEM = 1

        private fun onGenderSelected(
            adapter: GenderSelectAdapter,
            binding: ViewGenderSelectItemBinding,
            selectedGender: Gender,
            toggleValueIfSame: Boolean,
        ) {
            // Read before applySelection, because select changes the flow's value.
            val previous = adapter.viewModel.selectedGenderFlow.value
            val selected = adapter.applySelection(selectedGender, toggleValueIfSame)
            binding.root.isChecked = selected
            binding.root.isSelected = selected

            // Uses the previous gender's id as an adapter position, so each Gender's id must match
            // its row index. Posting delays the refresh until after the current click or focus
            // callback. Nothing is refreshed when the previous value was UNKNOWN or was this same
            // gender.
            if (previous != Gender.UNKNOWN && previous != selectedGender) {
                binding.root.post { adapter.notifyItemChanged(previous.id) }
            }
        }

        private fun onItemClicked(
            adapter: GenderSelectAdapter,
            binding: ViewGenderSelectItemBinding,
            onClick: (Gender, toggle: Boolean) -> Unit,
            item: GenderSelectState,
            it: View,
        ) {
            // Searches the whole list rather than this row, so focus is cleared from the
            // custom-text row when another choice is clicked.
            val parent = binding.root.parent as ViewGroup
            adapter.clearFocusAndHideKeyboard(parent)
            // Passes toggle true, so clicking the already selected row clears the selection to
            // UNKNOWN.
            onClick.invoke(item.gender, true)
        }

        private fun onItemFocusChanged(
            adapter: GenderSelectAdapter,
            onClick: (Gender, toggle: Boolean) -> Unit,
            item: GenderSelectState,
            it: View,
            hasFocus: Boolean,
        ) {
            // Focusing the text row selects its gender without toggling, so refocusing it never
            // deselects. Losing focus only hides the keyboard.
            if (hasFocus) {
                onClick.invoke(item.gender, false)
            } else adapter.clearFocusAndHideKeyboard(it)
        }

        private fun onEditorAction(
            adapter: GenderSelectAdapter,
            binding: ViewGenderSelectItemBinding,
            v: TextView,
            actionId: Int,
            event: KeyEvent?,
        ): Boolean {
            // Consumes only Done. Any other action returns false, so the default editor handling
            // still runs.
            return if (actionId == EditorInfo.IME_ACTION_DONE) {
                adapter.clearFocusAndHideKeyboard(binding.root)
                true
            } else false
        }
    }

    /**
     * Works on the focused descendant if there is one, otherwise on the view itself, and does
     * nothing when neither has focus.
     */
    private fun clearFocusAndHideKeyboard(view: View) {
        var v = view
        val focusView = v.findFocus()
        if (focusView != null) {
            v = focusView
        }
        if (v.hasFocus()) {
            v.clearFocus()
            v.hideKeyboard()
        }
    }

    private fun getItem(position: Int): GenderSelectState {
        return viewModel[position]
    }

    /**
     * select Gender with current state
     *
     * @param selectedGender selected Gender
     * @param toggleValueIfSame if equal to current value => implicit select ([Gender.UNKNOWN])
     * @return true if the resulting selection is not [Gender.UNKNOWN]
     */
    private fun applySelection(selectedGender: Gender, toggleValueIfSame: Boolean): Boolean {
        // With current value G, selecting G with toggle gives UNKNOWN and returns false. Selecting
        // any other gender H stores H and returns true.
        val current = viewModel.selectedGenderFlow.value
        val proposed = if (toggleValueIfSame && selectedGender == current) {
            Gender.UNKNOWN
        } else selectedGender
        viewModel.select(proposed)
        return proposed != Gender.UNKNOWN
    }

    override fun getItemCount(): Int {
        return viewModel.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the custom-text row. With 4 items, position 3 is text and
        // positions 0 to 2 are choices.
        return if (position == itemCount - 1) TYPE_TEXT_ITEM else TYPE_SELECT_ITEM
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Read once at bind time, so the row changes later only when notifyItemChanged rebinds it.
        val selected = item.isSelected.value
        val binding = (holder as BindingViewHolder<*>).binding as ViewGenderSelectItemBinding

        binding.root.isSelected = selected
        binding.root.isChecked = selected

        // Uses style 1 for the selected row and 0 for the others.
        binding.root.setTypefaceStyle(if (selected) 1 else 0)

        val onClick = { gender: Gender, toggle: Boolean ->
            onGenderSelected(this, binding, gender, toggle)
            Unit
        }

        when (getItemViewType(position)) {
            TYPE_TEXT_ITEM -> {
                binding.root.hint = item.genderDisplayText
                binding.root.text = item.genderCustomText.value
                // Listeners are set again on every bind, replacing those of the recycled holder,
                // so callbacks act on the current item.
                binding.root.setOnFocusChangeListener { it, hasFocus ->
                    onItemFocusChanged(this, onClick, item, it, hasFocus)
                }
                // The hint is secondary-colored while the row is selected and primary-colored
                // otherwise.
                binding.root.setHintTextColor(
                    binding.root.context.obtainThemeColor(
                        if (selected) ColorResources.textColorSecondary else ColorResources.textColorPrimary,
                    ),
                )
            }
            TYPE_SELECT_ITEM -> {
                binding.root.text = item.genderDisplayText
                binding.root.setOnClickListener { it -> onItemClicked(this, binding, onClick, item, it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // ColorStateList uses the first spec that matches. An unselected row matches the negated
        // state and gets the neutral color, and a selected row gets the brand color.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected),
        )

        val colors = intArrayOf(
            parent.context.obtainThemeColor(ColorResources.neutralColor),
            parent.context.obtainThemeColor(ColorResources.brandColor),
        )

        val list = ColorStateList(states, colors)

        // attachToRoot is false, because RecyclerView adds the row itself.
        val ret = ViewGenderSelectItemBinding.inflate(inflater, parent, false)

        TextViewCompat.setCompoundDrawableTintList(
            ret.root,
            list,
        )

        // Only the custom row becomes editable text input, and its watcher is added once per
        // holder rather than on every bind.
        if (viewType == TYPE_TEXT_ITEM) {
            ret.root.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                inputType = InputType.TYPE_CLASS_TEXT
                addTextChangedListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable) {
                        // Also fires when onBindViewHolder sets the text, which writes the stored
                        // custom text back to the selector.
                        viewModel.setCustomGenderText(s.toString())
                    }
                })
                setOnEditorActionListener { v, actionId, event ->
                    onEditorAction(this@GenderSelectAdapter, ret, v, actionId, event)
                }
            }
        }

        return BindingViewHolder(ret)
    }
}
