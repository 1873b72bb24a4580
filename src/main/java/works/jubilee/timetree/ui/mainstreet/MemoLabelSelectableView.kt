/*
 * Shows memo labels as a single-choice list whose selection is tracked by label localId. The
 * view's init builds a MemoLabelAdapter from the labels and the selected label's id, and forwards
 * the adapter's selection callback to the caller. updateLabels swaps the data and redraws
 * everything. The adapter can add a trailing management row after the labels. Each label row is
 * bound to a fresh MemoLabelItem that holds the observable color marker, name, hint and checked
 * state.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.BindingVariables
import works.jubilee.timetree.constant.CalendarColorHints
import works.jubilee.timetree.databinding.LabelItemBinding
import works.jubilee.timetree.databinding.LabelManagementItemBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.getLabelColor
import app.resources3.DrawableIds as DrawableResources
import extensions.compatDrawable

class MemoLabelSelectableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    fun init(
        labels: List<Label>,
        selectedLabel: Label,
        onLabelSelectedListener: MemoLabelAdapter.OnLabelSelectedListener
    ) {
        // The management-row flag keeps its default of false, so this list shows only label rows.
        with(MemoLabelAdapter(context, labels, selectedLabel.localId)) {
            setOnLabelSelectedListener(object : MemoLabelAdapter.OnLabelSelectedListener {
                override fun onLabelSelected(label: Label) =
                    onLabelSelectedListener.onLabelSelected(label)
            })
            adapter = this
        }
    }

    fun updateLabels(labels: List<Label>, selectedLabel: Label) {
        (adapter as MemoLabelAdapter).apply {
            updateLabels(labels, selectedLabel)
            // The adapter's updateLabels does not notify by itself, so the full refresh must
            // follow it here.
            notifyDataSetChanged()
        }
    }

    class MemoLabelAdapter @JvmOverloads constructor(
        private val context: Context,
        labels: List<Label>,
        selectedId: String?,
        private var isShowManagementButton: Boolean = false
    ) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        /**
         * Compared with TextUtils.equals, so a null id matches a label whose localId is also null.
         */
        private var selectedId: String? = selectedId
        var labels: List<Label> = labels
        private var onLabelSelectedListener: OnLabelSelectedListener? = null
        private var onLabelManagementClickListener: View.OnClickListener? = null

        companion object {
            const val TYPE_LABEL = 0
            const val TYPE_LABEL_MANAGEMENT = 1
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as BindingViewHolder<*>).binding
            when (getItemViewType(position)) {
                // The management row binds no view model; it only forwards clicks.
                TYPE_LABEL_MANAGEMENT -> binding.root.setOnClickListener {
                    onLabelManagementClicked(
                        it
                    )
                }
                TYPE_LABEL -> {
                    val label = labels[position]
                    // A new MemoLabelItem is built on every bind, so its checked state always
                    // reflects selectedId at bind time.
                    binding.setVariable(BindingVariables.viewModel, createLabelItem(label))
                    binding.root.setOnClickListener { onLabelClicked(label, it) }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // With three labels and the button shown, itemCount is 4, so position 3 is the
            // management row and positions 0 to 2 are labels.
            if (isShowManagementButton && position == itemCount - 1) {
                return TYPE_LABEL_MANAGEMENT
            }
            return TYPE_LABEL
        }

        override fun getItemCount(): Int {
            val count = labels.size
            return if (isShowManagementButton) count + 1 else count
        }

        private fun onLabelManagementClicked(view: View) {
            onLabelManagementClickListener?.onClick(view)
        }

        private fun onLabelClicked(label: Label, view: View) {
            // Must be read before selectedId changes; otherwise both notifications would hit the
            // newly selected row and the old one would stay checked.
            val oldSelectedPosition = getSelectedPosition()
            selectedId = label.localId
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(getSelectedPosition())
            onLabelSelectedListener?.onLabelSelected(label)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_LABEL_MANAGEMENT) {
                // ラベル管理ボタン
                BindingViewHolder(LabelManagementItemBinding.inflate(inflater, parent, false))
            } else {
                // labels の描画用
                BindingViewHolder(LabelItemBinding.inflate(inflater, parent, false))
            }
        }

        /**
         * The marker color comes from getLabelColor and the hint text from the resource that
         * CalendarColorHints picks for this label.
         */
        private fun createLabelItem(label: Label) = MemoLabelItem(context).apply {
            val color = getLabelColor(label)
            setColor(color)
            name.set(label.name)
            hint.set(context.getString(CalendarColorHints.getHintResourceId(label)))
            setChecked(isLabelSelected(label))
        }

        private fun isLabelSelected(label: Label): Boolean {
            return TextUtils.equals(selectedId, label.localId)
        }

        /**
         * Linear scan for the first label matching selectedId: with labels A, B, C and B selected
         * it returns 1. If nothing matches, it returns labels.size, which is 3 here.
         */
        private fun getSelectedPosition(): Int {
            var selectedPos = 0
            for (label in labels) {
                if (isLabelSelected(label)) {
                    break
                }
                selectedPos++
            }
            return selectedPos
        }

        fun setOnLabelSelectedListener(
            listener: OnLabelSelectedListener
        ) {
            this.onLabelSelectedListener = listener
        }

        /**
         * Changes only the data; the caller is responsible for notifying the adapter.
         */
        fun updateLabels(newLabels: List<Label>, selectedLabel: Label) {
            this.labels = newLabels
            this.selectedId = selectedLabel.localId
        }

        interface OnLabelSelectedListener {
            fun onLabelSelected(label: Label)
        }
    }

    /**
     * Holds the observable values that a label row's binding reads.
     */
    class MemoLabelItem(private val context: Context) {
        private var color: Int = 0
        var backgroundColor = ObservableInt()
        var marker = ObservableField<Drawable>()
        var name = ObservableField<String>()
        var hint = ObservableField<String>()
        var isChecked = ObservableBoolean(false)

        fun setColor(color: Int) {
            this.color = color
            val drawable = context.compatDrawable(DrawableResources.label_marker)
            // SRC_ATOP paints the color only over the marker's existing pixels, so the marker
            // keeps its shape and takes the label color.
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            marker.set(drawable)
        }

        fun setChecked(checked: Boolean) {
            this.isChecked.set(checked)
        }
    }
}
