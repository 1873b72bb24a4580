/*
 * Shows the comment menu as a dialog and reports the chosen action through the fragment result
 * API. newInstance stores the anchor's position and width, the activity, the color and a request
 * key in the arguments. onCreateDialog reads them to build and place a CommentMenuDialog and wires
 * its three buttons. Each click sends a bundle with the menu index and the selected activity under
 * the stored request key, then dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.res.DimenResources
import app.resource.StyleIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.ui.common.EventBusContentFragment
import works.jubilee.timetree.util.ScreenUtils

class EventMenuDialogFragment : EventBusContentFragment() {
    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_ANCHOR_X = "anchor_x"
        private const val EXTRA_ANCHOR_Y = "anchor_y"
        private const val EXTRA_ANCHOR_W = "anchor_w"
        private const val EXTRA_EVENT_COLOR = "event_color"
        /**
         * These public keys are the ones the result receiver reads from the result bundle.
         */
        const val EXTRA_MENU_INDEX = "menu_index"
        const val EXTRA_SELECTED_EVENT_ACTIVITY = "selected_event_activity"

        /**
         * These are the values sent under EXTRA_MENU_INDEX, one for each button.
         */
        const val MENU_INDEX_COPY = 0
        const val MENU_INDEX_EDIT = 1
        const val MENU_INDEX_DELETE = 2

        fun newInstance(
                requestKey: String,
                context: Context,
                anchor: View,
                bottomWeightView: View,
                activity: OvenEventActivity,
                eventColor: Int
        ): EventMenuDialogFragment {
            return EventMenuDialogFragment().apply {
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val spacing = context.resources.getDimensionPixelSize(DimenResources.space_8dp)
                // Y is the anchor's screen top, minus the system UI height, plus
                // bottomWeightView's measured height, plus 8dp: 800 - 60 + 100 + 24 gives 864.
                // CommentMenuDialog then puts its bottom above that point. If bottomWeightView has
                // not been measured yet, its height counts as 0.
                arguments = bundleOf(
                        EXTRA_REQUEST_KEY to requestKey,
                        EXTRA_ANCHOR_X to location[0],
                        EXTRA_ANCHOR_Y to location[1]
                                - ScreenUtils.getSystemUIHeightCompat(context) + bottomWeightView.measuredHeight + spacing,
                        EXTRA_ANCHOR_W to anchor.measuredWidth,
                        EXTRA_SELECTED_EVENT_ACTIVITY to activity,
                        EXTRA_EVENT_COLOR to eventColor
                )
            }
        }
    }

    /**
     * Reads the activity back from the arguments and sends it with the index. A missing key or a
     * null value fails with IllegalArgumentException, and a wrong type fails with
     * IllegalStateException.
     */
    private fun sendResult(menuIndex: Int) {
        val bundle = requireArguments()
        require(bundle.containsKey(EXTRA_SELECTED_EVENT_ACTIVITY)) { "Bundle has no key $EXTRA_SELECTED_EVENT_ACTIVITY" }
        val parcelable: Parcelable = requireNotNull(
                BundleCompat.getParcelable(bundle, EXTRA_SELECTED_EVENT_ACTIVITY, OvenEventActivity::class.java))
        val activity = parcelable as? OvenEventActivity
                ?: error("Wrong type key $EXTRA_SELECTED_EVENT_ACTIVITY")
        setFragmentResult(
                requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY),
                result = bundleOf(
                        EXTRA_MENU_INDEX to menuIndex,
                        EXTRA_SELECTED_EVENT_ACTIVITY to activity
                )
        )
    }

    private fun onCopyClicked(view: View) {
        // The result is sent before the dialog is dismissed; edit and delete follow the same
        // order.
        sendResult(MENU_INDEX_COPY)
        dismiss()
    }

    private fun onEditClicked(view: View) {
        sendResult(MENU_INDEX_EDIT)
        dismiss()
    }

    private fun onDeleteClicked(view: View) {
        sendResult(MENU_INDEX_DELETE)
        dismiss()
    }

    /**
     * The arguments must exist, and getInt returns 0 for any key that is absent.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val anchorX = requireArguments().getInt(EXTRA_ANCHOR_X)
        val anchorY = requireArguments().getInt(EXTRA_ANCHOR_Y)
        val anchorW = requireArguments().getInt(EXTRA_ANCHOR_W)
        val eventColor = requireArguments().getInt(EXTRA_EVENT_COLOR)
        return CommentMenuDialog(requireActivity(), StyleIds.Theme_Widget_TransparentDialog, eventColor).apply {
            // The !! calls throw if the content lacks the copy, edit or delete id.
            findViewById<View>(ViewIds.copy)!!.setOnClickListener { onCopyClicked(it) }
            findViewById<View>(ViewIds.edit)!!.setOnClickListener { onEditClicked(it) }
            findViewById<View>(ViewIds.delete)!!.setOnClickListener { onDeleteClicked(it) }
            // This runs after the constructor has set the content, so the decor view is measured
            // with the menu inside.
            setAnchors(anchorX, anchorY, anchorW)
        }
    }
}
