/*
 * A full-height bottom sheet edits the checklist of an event. When the sheet is dismissed, it
 * returns the edited items and the event to the caller as a fragment result, under the request key
 * given to newInstance. On recreation, the event and the in-progress items come back from the
 * saved state; on first creation they come from the arguments. Either way they are loaded into the
 * editable list view. Each list change retitles the toolbar, and a swipe deletion shows a snackbar
 * whose action undoes it in the list view.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import designsystem.compatColor
import app.res.ColorResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import com.google.android.material.snackbar.Snackbar
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheet
import works.jubilee.timetree.core.ui.display.actionBarHeight
import works.jubilee.timetree.core.ui.display.displayHeight
import works.jubilee.timetree.databinding.CheckListDialogBinding
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent

class EventCheckListSheet: FullHeightBottomSheet() {
    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_EVENT = "event"
        const val EXTRA_CHECK_LIST_ITEMS = "check_list_items"

        /**
         * The request key is private, so a caller listens for a fragment result on the same key it
         * passed here and reads EXTRA_CHECK_LIST_ITEMS and EXTRA_EVENT from that result.
         */
        fun newInstance(requestKey: String, event: OvenEvent): EventCheckListSheet {
            return EventCheckListSheet().apply {
                arguments = bundleOf(EXTRA_REQUEST_KEY to requestKey, EXTRA_EVENT to event)
            }
        }
    }

    private lateinit var binding: CheckListDialogBinding
    private lateinit var event: OvenEvent
    private lateinit var snackbar: Snackbar

    /**
     * For example, five items with two checked pass "2" and "5" to the count format; an empty list
     * gets the plain checklist title instead.
     */
    private fun buildCheckListTitle(items: List<OvenCheckListItem>): String {
        return if (items.isEmpty()) {
            requireContext().getString(StringResources.common_checklist)
        } else {
            val checked = items.filter { it.checked }.size
            requireContext().getString(StringResources.event_check_list_text, checked.toString(), items.size.toString())
        }
    }

    /**
     * The change listener set in onViewCreated calls snackbar.show(), so this must have run before
     * a swipe delete reaches that listener. Binding must already be inflated, because the snackbar
     * is anchored to binding.snackbar.
     */
    private fun setupSnackbar() {
        snackbar = Snackbar.make(binding.snackbar, StringResources.snackbar_delete_message, Snackbar.LENGTH_SHORT)
            .setAction(StringResources.snackbar_undo_text) { onUndoClicked(it) }

        snackbar.setTextColor(requireContext().compatColor(ColorResources.text_primary_inverse))
        snackbar.setActionTextColor(requireContext().compatColor(ColorResources.text_primary_inverse))
        snackbar.view.elevation = 0f
        snackbar.view.setBackgroundResource(DrawableIds.new_activity_popup_background)
    }

    private fun onUndoClicked(view: View) {
        binding.editableList.undo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CheckListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Copying into an ArrayList gives a list that can go into the result Bundle and be cleared
        // without changing the view's own list.
        val items = ArrayList(binding.editableList.items)

        // A brand-new checklist starts with one blank placeholder row. If the event had no items
        // and only that blank row is left, an empty list is returned, so no empty item is saved.
        if (event.checkListItems.isEmpty() && items.size == 1 && items[0].isEmpty) {
            items.clear()
        }

        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)

        setFragmentResult(requestKey,
            bundleOf( EXTRA_CHECK_LIST_ITEMS to items, EXTRA_EVENT to event)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_EVENT, event)
        // The current edited items are saved, not the event's originals, so a recreated sheet
        // resumes the user's unsaved edits.
        outState.putParcelableArrayList(EXTRA_CHECK_LIST_ITEMS, ArrayList(binding.editableList.items))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments hold only the event, so the items are read from the event only when there
        // is no saved state.
        val bundle = savedInstanceState ?: requireArguments()

        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val parcelable = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java))
        event = parcelable as? OvenEvent ?: throw IllegalStateException("Wrong type key $EXTRA_EVENT")

        if (savedInstanceState != null) {

            require(savedInstanceState.containsKey(EXTRA_CHECK_LIST_ITEMS)) { "Bundle has no key $EXTRA_CHECK_LIST_ITEMS" }
            val items = requireNotNull(
                BundleCompat.getParcelableArrayList(
                    savedInstanceState,
                    EXTRA_CHECK_LIST_ITEMS,
                    OvenCheckListItem::class.java
                )
            )

            binding.editableList.initView(items)
            binding.toolbar.title = buildCheckListTitle(items)

        } else {

            // With no items yet, one blank unchecked row gives the user somewhere to type.
            // onDismiss drops this row if it is still empty.
            val items =
                if (event.checkListItems.isEmpty()) arrayListOf(
                    OvenCheckListItem(
                        "",
                        false
                    )
                ) else event.checkListItems

            binding.editableList.initView(items)
            binding.toolbar.title = buildCheckListTitle(items)

        }

        binding.editableList.onCheckListChange = { items, action ->
            binding.toolbar.title = buildCheckListTitle(items)

            if (action == EditableCheckListView.CheckListAction.SWIPE_DELETE) {
                snackbar.show()
            }
        }

        setupSnackbar()

        // The scroll area's height is set to the display height minus the action bar height, so
        // the list fills the full-height sheet.
        val rootLayoutParams = binding.nestedScrollView.layoutParams
        rootLayoutParams.height =
            requireActivity().displayHeight - requireActivity().actionBarHeight
    }
}
