/*
 * Bottom sheet that lets the user pick one option from a list and returns its id through the
 * Fragment Result API. instance() stores the request key, tint color, description, items and
 * preselected id in the arguments bundle, and onViewCreated reads them back. SelectionAdapter
 * holds the current selection, redraws its rows on each tap and enables the confirm button.
 * Confirming publishes the id under the caller's request key and dismisses the sheet.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.R as AppR
import common.R as CommonR
import dimens.R as DimensR
import designsystem.withAlpha
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment
import works.jubilee.timetree.core.ui.display.buttonTint
import works.jubilee.timetree.core.ui.display.setTypefaceStyle
import works.jubilee.timetree.databinding.DialogSingleSelectTextBinding
import works.jubilee.timetree.databinding.ViewSingleSelectTextItemBinding

class SingleSelectTextDialog : ExpandedOffsetBottomSheetFragment(AppR.layout.dialog_single_select_text) {
    private val binding by viewBinding(DialogSingleSelectTextBinding::bind)

    /**
     * Parcelable so the list can be stored in the arguments bundle; id is written and read before
     * text, and both sides must keep that order.
     */
    class Item(val id: Int, val text: String) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(text)
        }

        override fun describeContents(): Int = 0

        // The companion is named CREATOR because Android's Parcelable unmarshalling looks up a
        // static field with that exact name.
        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item = Item(parcel)

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tintColor = requireArguments().getInt(EXTRA_COLOR)
        binding.description.text = requireArguments().getString(EXTRA_DESCRIPTION) ?: ""
        // Any negative stored id, including the -1 default from instance(), means no preselection:
        // -1 becomes null, while 3 stays 3.
        val selectedId = requireArguments()
            .getInt(EXTRA_SELECTED_ID, -1)
            .let { if (it < 0) null else it }

        binding.bottomSheetCta.submitButton.text = getString(CommonR.string.common_confirm)
        // Confirm starts disabled when nothing is preselected and is enabled only by a tap, so
        // adapter.selectedId is non-null whenever the click handler can run.
        binding.bottomSheetCta.submitButton.isEnabled = selectedId != null
        val adapter = SelectionAdapter(
            items = BundleCompat.getParcelableArrayList(requireArguments(), EXTRA_ITEMS, Item::class.java) ?: listOf(),
            baseColor = tintColor,
            initialSelectedId = selectedId,
            onSelected = { binding.bottomSheetCta.submitButton.isEnabled = true },
        )
        binding.bottomSheetCta.submitButton.setOnClickListener {
            sendResult(requireNotNull(adapter.selectedId))
        }
        binding.list.adapter = adapter
    }

    private fun sendResult(id: Int) {
        // The key is put there by instance(), so a dialog built any other way throws here.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        // Listeners registered under the same key get the chosen id under EXTRA_RESULT.
        setFragmentResult(requestKey, bundleOf(EXTRA_RESULT to id))
        dismiss()
    }

    private class SelectionAdapter(
        private val items: List<Item>,
        @ColorInt
        private val baseColor: Int,
        initialSelectedId: Int?,
        private val onSelected: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private class SelectionViewHolder(
            val binding: ViewSingleSelectTextItemBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        /**
         * Selection state shared between row taps and the confirm button; it starts as the
         * preselected id or null.
         */
        var selectedId: Int? = initialSelectedId

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // A row is drawn as selected only when its id equals selectedId, so with null no row
            // is highlighted.
            val selected = item.id == selectedId
            (holder as? SelectionViewHolder)?.binding?.apply {
                label.text = item.text

                // Selected and unselected rows use different dimension resources, applied in
                // pixels because getDimension already converts to px.
                label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    label.context.resources.getDimension(
                        if (selected) DimensR.dimen.single_select_text_selected else DimensR.dimen.single_select_text_default
                    )
                )
                label.setTypefaceStyle(
                    if (selected) {
                        Typeface.BOLD
                    } else {
                        Typeface.NORMAL
                    }
                )
                // The listener is reassigned on every bind so a recycled row captures its current
                // item.
                root.setOnClickListener {
                    selectedId = item.id
                    onSelected()
                    @Suppress("NotifyDataSetChanged")
                    notifyDataSetChanged()
                }

                // The selected row gets the tint at 12% alpha; the others are reset to transparent
                // so recycled rows drop an old highlight.
                root.setBackgroundColor(
                    if (selected) baseColor.withAlpha(0.12f) else root.context.getColor(android.R.color.transparent)
                )
                radioButton.apply {
                    isChecked = selected
                    buttonTint(baseColor)
                }
            }
        }

        /**
         * attachToParent is false because RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ViewSingleSelectTextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let(::SelectionViewHolder)
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_DESCRIPTION = "description"
        private const val EXTRA_ITEMS = "items"
        private const val EXTRA_SELECTED_ID = "selected_id"
        /**
         * Public so callers can read the chosen id from the result bundle.
         */
        const val EXTRA_RESULT = "result"

        /**
         * Builds the dialog with all its configuration kept in the arguments bundle, so it
         * survives fragment recreation; the default selectedId of -1 means nothing is preselected.
         */
        @JvmStatic
        fun instance(
            requestKey: String,
            @ColorInt
            color: Int,
            description: String,
            items: ArrayList<Item>,
            selectedId: Int = -1,
        ): SingleSelectTextDialog = SingleSelectTextDialog().apply {
            // Existing arguments are reused if present; the keys below overwrite any with the same
            // name.
            arguments = (arguments ?: Bundle()).apply {
                putString(EXTRA_REQUEST_KEY, requestKey)
                putInt(EXTRA_COLOR, color)
                putString(EXTRA_DESCRIPTION, description)
                putParcelableArrayList(EXTRA_ITEMS, items)
                putInt(EXTRA_SELECTED_ID, selectedId)
            }
        }
    }
}
