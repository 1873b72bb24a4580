/*
 * Binds each LabelList entry to an editable label row and passes user actions to the optional
 * onTouch, onColorClick and onLabelNameChanged callbacks the owner assigns. Each bind wires the
 * row's color button, name field focus, clear button and sort handle to the item. It also swaps
 * the name-change observer stored on the holder, so a recycled row reports only its current item.
 * When the tutorial is off, binding the first row also schedules a tooltip anchor event.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.core.ui.util.labelPickerColor
import works.jubilee.timetree.databinding.EditableLabelItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.onPropertyChangedCallback

class LabelListAdapter(
    private val items: LabelList,
    private val isShowLabelTutorial: Boolean
) :
    RecyclerView.Adapter<LabelListAdapter.LabelViewHolder>() {

    var onTouch: ((RecyclerView.ViewHolder, MotionEvent) -> Unit)? = null
    var onColorClick: ((LabelItem) -> Unit)? = null
    var onLabelNameChanged: (() -> Unit)? = null

    override fun getItemCount() = items.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val item = items[position]

        //检测第一个标签（如果没有显示标签引导）
        if (!isShowLabelTutorial && position == 0) {
            holder.binding.labelColorContainer.let {
                // The event is posted after a 350 ms delay through the container's own message
                // queue, and again on every rebind of position 0.
                it.postDelayed(ColorContainerPostRunnable(holder), 350)
            }
        }

        holder.binding.viewModel = item
        holder.binding.labelColorContainer.setOnClickListener {
            onColorClick?.invoke(item)
        }
        holder.binding.innerCircle.let {
            it.labelPickerColor(item.labelColor.get())
        }

        // Detaching the callback from the item this holder showed before keeps a recycled row from
        // reporting edits to an item it no longer displays.
        holder.labelNameCallback?.let { holder.labelNameField?.removeOnPropertyChangedCallback(it) }
        val labelNameCallback = onPropertyChangedCallback {
            onLabelNameChanged?.invoke()
        }
        item.labelName.addOnPropertyChangedCallback(labelNameCallback)
        holder.labelNameField = item.labelName
        holder.labelNameCallback = labelNameCallback

        // Keeps the item's focus flag in step with the name field's actual focus.
        holder.binding.labelName.setOnFocusChangeListener { _, hasFocus ->
            item.isLabelEditTextFocused.set(hasFocus)
        }
        // The listener is called explicitly here as well as through the labelName observer.
        holder.binding.labelNameClear.setOnClickListener {
            item.clearLabelName()
            onLabelNameChanged?.invoke()
        }

        // Haptic feedback fires on every touch event the handle receives, not only the first, and
        // each event is forwarded with the holder so the owner can start a drag.
        holder.binding.labelSort.setOnTouchListener { view, event ->
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            onTouch?.invoke(holder, event)
            // Returning false leaves the event unconsumed, so the view's normal touch handling
            // still runs.
            return@setOnTouchListener false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder =
        LabelViewHolder(
            EditableLabelItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    class LabelViewHolder(binding: EditableLabelItemBinding) :
        BindingViewHolder<EditableLabelItemBinding>(binding) {
        // Remember which observable and callback this holder registered, so the next bind can
        // unregister them.
        var labelNameField: Observable? = null
        var labelNameCallback: Observable.OnPropertyChangedCallback? = null
    }
}
