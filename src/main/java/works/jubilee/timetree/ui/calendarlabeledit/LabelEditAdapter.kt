/*
 * Binds each LabelItem of a LabelItemList to an editable row with a color button, a name field, a
 * clear button and a sort handle, and writes name edits straight back into the item. The owner's
 * onColorClick, onTouch and onLabelNameChanged callbacks receive color taps, sort-handle touches
 * and name changes. Each holder keeps the TextWatcher it last attached, so a recycled row can drop
 * it before the new item's text is set.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.annotation.SuppressLint
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.TooltipType
import org.greenrobot.eventbus.EventBus
import app.account.events.ClickEvent
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.databinding.EditableLabelItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.R

internal class LabelEditAdapter(
        private val items: LabelItemList,
        private val isShowLabelTutorial: Boolean
) : RecyclerView.Adapter<LabelEditAdapter.LabelViewHolder>() {
    internal var onColorClick: ((LabelItem) -> Unit)? = null
    var onTouch: ((RecyclerView.ViewHolder, MotionEvent) -> Unit)? = null
    /**
     * Called on each text change after the item's name has been updated; the holder has a
     * TextWatcher field of the same name, which is what the bind code reaches unqualified.
     */
    internal var onLabelNameChanged: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        return LabelViewHolder(EditableLabelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) = with(holder) {
        val item = items[position]
        // Runs on every bind of row 0, so rebinding that row posts the tooltip event again.
        if (position == 0 && !isShowLabelTutorial) {
            // Point the label color tooltip at the first row's color button
            binding.labelColorContainer.postDelayed({
                EventBus.getDefault().post(ClickEvent(TooltipType.LABEL_COLOR_BUTTON, binding.labelColorContainer))
            }, 350)
        }
        binding.labelColorContainer.setOnClickListener { view ->
            onColorClick?.invoke(item)
        }
        binding.innerCircle.tintInnerCircle(item.labelColor)
        // Inside with(holder) this name means the holder's watcher, so the watcher from the row's
        // previous binding is removed before setText; otherwise setText would write this item's
        // name into the previously bound item.
        binding.labelName.removeTextChangedListener(onLabelNameChanged)
        binding.labelName.setText(item.label.name)
        binding.labelName.setTextColor(item.labelColor)
        binding.labelName.setHint(item.labelHint)
        onLabelNameChanged = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item.updateLabelName(s.toString())
                // While typing, visibility follows only the text, not focus.
                binding.labelNameClear.visibility = if (s.isNotNullAndNotEmpty()) View.VISIBLE else View.GONE
                // Qualified to reach the adapter's callback, since the unqualified name here means
                // the holder's watcher.
                this@LabelEditAdapter.onLabelNameChanged?.invoke()
            }
        }
        binding.labelName.addTextChangedListener(onLabelNameChanged)
        binding.labelName.setOnFocusChangeListener { v, hasFocus ->
            item.isLabelEditTextFocused = hasFocus
            // Shown only while the field has focus and the name is non-empty.
            binding.labelNameClear.visibility = if (item.isClearButtonShow) View.VISIBLE else View.GONE
        }
        binding.labelNameClear.setOnClickListener {
            // Goes through the watcher, so the item's name becomes empty and the clear button
            // hides.
            binding.labelName.setText("")
        }
        binding.labelSort.setOnTouchListener { v, event ->
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            onTouch?.invoke(this, event)
            // Returning false leaves the event unconsumed; haptic feedback and onTouch fire for
            // every motion event, not just the initial press.
            return@setOnTouchListener false
        }
    }

    /**
     * Does nothing if the drawable is not a LayerDrawable or has no inner_circle layer.
     */
    private fun ImageView.tintInnerCircle(innerColor: Int) {
        (drawable as? LayerDrawable)?.findDrawableByLayerId(R.id.inner_circle)?.setTint(innerColor)
    }

    internal class LabelViewHolder(binding: EditableLabelItemBinding)
        : BindingViewHolder<EditableLabelItemBinding>(binding) {
        var onLabelNameChanged: TextWatcher? = null
    }
}
