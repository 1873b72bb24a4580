/*
 * Shows labels in a RecyclerView, with an optional management row after them, and tracks the
 * choice by localId in selectedId. Each label row is bound to a LabelViewModel built from the
 * label's color, name, hint and selected state. Tapping a row moves selectedId, redraws the old
 * and new rows, and notifies the selection listener. The management row forwards clicks to its
 * listener. About 350 ms after it is bound, it may post a ClickEvent on the default EventBus to
 * ask for the new-color tooltip. Listeners that are not set are simply skipped.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.events.ClickEvent
import app.calendar4.LabelColor
import app.calendar4.TooltipType
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.databinding.ViewLabelItemBinding
import works.jubilee.timetree.databinding.LabelManagementItemBinding
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.ui.common.BindingViewHolder as ViewBindingHolder
import works.jubilee.timetree.util.ColorHelper.getLabelColor

class LabelAdapter @JvmOverloads constructor(
    private val context: Context,
    private val labels: List<Label>,
    private var selectedId: String?,
    private var isShowManagementButton: Boolean = false,
    private val isShowLabelTutorial: Boolean = false,
    private val tooltipManager: TooltipController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onLabelManagementClickListener: View.OnClickListener? = null
    private var onLabelSelectedListener: OnLabelSelectedListener? = null

    private fun toViewModel(label: Label) = LabelViewModel()
        .also { vm ->
            vm.setColor(context, getLabelColor(label.color))
            vm.name.value = (label.name)
            vm.hint.value = (context.getString(LabelColor.getHintResourceId(label)))
            vm.setChecked(label.isSelected())
        }

    private fun Label.isSelected(): Boolean {
        return TextUtils.equals(selectedId, localId)
    }

    override fun getItemCount(): Int {
        // The extra position holds the management row.
        return if (isShowManagementButton) labels.size + 1 else labels.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns values that match the constants: 1 is TYPE_LABEL_MANAGEMENT and 0 is TYPE_LABEL.
        if (isShowManagementButton && position == (itemCount - 1)) {
            return 1
        }
        return 0
    }

    /**
     * 現在選択ラベルの index を返す.
     */
    val selectedPosition: Int
        get() {
            for ((index, label) in labels.withIndex()) {
                if (label.isSelected()) return index
            }
            // When no label matches selectedId, the result is labels.size. For example, 3 labels
            // with none selected give 3.
            return labels.size
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ViewBindingHolder<*>).binding
        when (getItemViewType(position)) {
            0 -> {
                val label = labels[position]
                binding as ViewLabelItemBinding
                // Clears the selected state because holders are reused for other labels.
                binding.labelSelect.isSelected = false
                binding.viewModel = toViewModel(label)
                binding.root.setOnClickListener {
                    // Reads the old position before selectedId changes, so both the old and new
                    // rows are redrawn. Moving the selection from 0 to 2 notifies items 0 and 2.
                    val selectedPosition = selectedPosition
                    selectedId = (label.localId)
                    notifyItemChanged(selectedPosition)
                    notifyItemChanged(this@LabelAdapter.selectedPosition)
                    onLabelSelectedListener?.onLabelSelected(label)
                }
            }
            1 -> {
                binding as LabelManagementItemBinding
                val management = binding.management
                binding.root.setOnClickListener { v: View ->
                    onLabelManagementClickListener?.onClick(v)
                }
                // The tutorial and tooltip checks run when the delay ends, not when the row is
                // bound, so a tooltip completed in between is not requested. Each bind schedules
                // another check.
                management.postDelayed({
                    // 一定時間後に表示する
                    if (!isShowLabelTutorial && !tooltipManager.isCompleted(TooltipType.LABEL_NEW_COLOR)) {
                        EventBus.getDefault().post(
                            ClickEvent(
                                TooltipType.LABEL_NEW_COLOR, management
                            )
                        )
                    }
                }, 350)
            }
            else -> return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any view type other than 1 inflates a label row.
            1 -> ViewBindingHolder(LabelManagementItemBinding.inflate(inflater, parent, false))
            else -> ViewBindingHolder(ViewLabelItemBinding.inflate(inflater, parent, false))
        }
    }

    fun setOnLabelManagementClickListener(listener: View.OnClickListener) {
        onLabelManagementClickListener = listener
    }

    fun setOnLabelSelectedListener(listener: OnLabelSelectedListener) {
        onLabelSelectedListener = listener
    }

    interface OnLabelSelectedListener {
        fun onLabelSelected(label: Label)
    }

    companion object {
        const val TYPE_LABEL = 0
        const val TYPE_LABEL_MANAGEMENT = 1
    }
}
