/*
 * Shows a list of purpose types under one header row and lets the user pick a single one. Row 0 is
 * always the header, and every later position maps to items[position - 1]. getItemViewType picks
 * the binding that onCreateViewHolder inflates, and onBindViewHolder checks the binding class to
 * fill it in. A tap stores the choice, rebinds every row so only that card shows the check mark
 * and elevation, then reports the choice through onSelectedPurpose.
 */
package works.jubilee.timetree.ui.calendarpurpose

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.databinding.CalendarTypeListItemBinding
import works.jubilee.timetree.databinding.CalendarTypeListItemHeaderBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

class CalendarPurposeAdapter(
    private val localeManager: LocaleManager,
    private val items: List<PurposeType>,
    private val headerTitleResId: Int
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    /**
     * Set by the owner and called after each tap. When null, a tap only changes the highlight.
     */
    internal var onSelectedPurpose: ((PurposeType) -> Unit)? = null

    /**
     * Starts as null, so no card is highlighted until a tap in this adapter instance.
     */
    private var selectedPurpose: PurposeType? = null

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PURPOSE = 1
    }

    // The first row is the header, so purposes are shifted by one
    override fun getItemCount() = items.size + 1

    /**
     * Only position 0 is the header. For example, with 3 items, positions 1 to 3 are purposes
     * backed by items[0] to items[2].
     */
    override fun getItemViewType(position: Int) = if (position == 0) {
        TYPE_HEADER
    } else {
        TYPE_PURPOSE
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        with(holder.binding) {
            if (this is CalendarTypeListItemBinding) {
                // A zero resource id is skipped, so the recycled view keeps whatever text or
                // background it already had.
                if (items[position - 1].titleResourceId != 0) {
                    title.setText(items[position - 1].titleResourceId)
                }
                if (items[position - 1].descriptionResourceId != 0) {
                    description.setText(items[position - 1].descriptionResourceId)
                }
                // The image id depends on the locale flag, so the same purpose can show a
                // different picture.
                if (items[position - 1].imageResourceId(localeManager.isLanguageAsia) != 0) {
                    image.setBackgroundResource(items[position - 1].imageResourceId(localeManager.isLanguageAsia))
                }
                val isSelected = selectedPurpose == items[position - 1]
                check.isVisible = isSelected
                // The selected card is raised by the space_8dp dimension and every other card is
                // flat at 0.
                rootContainer.cardElevation = if (isSelected) {
                    rootContainer.resources.getDimension(DimenRes.space_8dp)
                } else {
                    0f
                }
                // A full refresh is used because the card that was selected before, at any
                // position, must lose its check and elevation. The callback runs after the new
                // selection is stored.
                rootContainer.setOnClickListener {
                    selectedPurpose = items[position - 1]
                    notifyDataSetChanged()
                    onSelectedPurpose?.invoke(items[position - 1])
                }
            } else if (this is CalendarTypeListItemHeaderBinding) {
                title.setText(headerTitleResId)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewBinding> = if (viewType == TYPE_HEADER) {
        BindingViewHolder(
            CalendarTypeListItemHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    } else {
        BindingViewHolder(
            CalendarTypeListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
