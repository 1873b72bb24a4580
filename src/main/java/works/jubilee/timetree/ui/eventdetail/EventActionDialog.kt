/*
 * Shows a popup positioned near a tapped view and reports the chosen action to the caller through
 * the fragment result API. newInstance measures the anchor on screen and stores its position, its
 * width, the event activity and the color in the arguments. onCreateDialog reads these back to
 * build the popup and to wire its three buttons. A tap on copy, edit or delete sends that menu
 * index and the stored activity under the request key, then dismisses the dialog.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.core.os.bundleOf
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.db.OvenEventActivity

/**
 * An action dialog anchored to a view, offering copy, edit and delete for an event activity.
 */
class EventActionDialog : DialogFragment() {
  companion object {
    private const val EXTRA_REQUEST_KEY = "request_key"
    private const val EXTRA_ANCHOR_X = "anchor_x"
    private const val EXTRA_ANCHOR_Y = "anchor_y"
    private const val EXTRA_ANCHOR_W = "anchor_w"
    private const val EXTRA_EVENT_COLOR = "event_color"

    /**
     * A listener on the request key reads one of these indices from EXTRA_MENU_INDEX to tell which
     * button was tapped.
     */
    const val MENU_INDEX_COPY = 0
    const val MENU_INDEX_EDIT = 1
    const val MENU_INDEX_DELETE = 2

    const val EXTRA_MENU_INDEX: String = "menu_index"
    const val EXTRA_SELECTED_EVENT_ACTIVITY: String = "selected_event_activity"

    fun newInstance(
      requestKey: String,
      activity: Activity,
      anchor: View,
      bottomWeightView: View,
      eventActivity: OvenEventActivity,
      eventColor: Int
    ): EventActionDialog {
      val dialogFragment = EventActionDialog()
      // Fills the array with x and y of the anchor's top-left corner in screen coordinates.
      val dialogLocationOnScreen = IntArray(2).apply {
        anchor.getLocationOnScreen(this)
      }
      val marginFromTouchEvent = activity.resources.getDimensionPixelSize(dimenresources.R.dimen.space_8dp)
      val window = activity.window
      // Stored Y is the anchor's screen top, minus the two ScreenMetrics heights, plus
      // bottomWeightView's measured height and the space_8dp margin. For example, top 500, heights
      // 168 and 63, weight view 120 and margin 21 give 500-168-63+120+21 = 410. Measured sizes
      // read 0 until the views have been measured.
      dialogFragment.arguments = bundleOf(
        EXTRA_REQUEST_KEY to requestKey,
        EXTRA_ANCHOR_X to dialogLocationOnScreen[0],
        EXTRA_ANCHOR_Y to dialogLocationOnScreen[1] -
          ScreenMetrics.actionBarHeightInPx(activity) -
          ScreenMetrics.statusBarHeightInPx(window) +
          bottomWeightView.measuredHeight +
          marginFromTouchEvent,
        EXTRA_ANCHOR_W to anchor.measuredWidth,
        EXTRA_SELECTED_EVENT_ACTIVITY to eventActivity,
        EXTRA_EVENT_COLOR to eventColor,
      )
      return dialogFragment
    }

    private fun onCopyClick(receiver: EventActionDialog, view: View) {
      receiver.sendResult(MENU_INDEX_COPY)
      receiver.dismiss()
    }

    private fun onEditClick(receiver: EventActionDialog, view: View) {
      receiver.sendResult(MENU_INDEX_EDIT)
      receiver.dismiss()
    }

    private fun onDeleteClick(receiver: EventActionDialog, view: View) {
      receiver.sendResult(MENU_INDEX_DELETE)
      receiver.dismiss()
    }

  }

  /**
   * Reads back the event activity that newInstance put in the arguments, and throws
   * IllegalArgumentException if the key is absent. It then posts that activity together with
   * menuIndex under the stored request key.
   */
  private fun sendResult(menuIndex: Int) {
    val bundle = requireArguments()
    require(bundle.containsKey(EXTRA_SELECTED_EVENT_ACTIVITY)) { "Bundle has no key $EXTRA_SELECTED_EVENT_ACTIVITY" }
    val parcelable = requireNotNull(androidx.core.os.BundleCompat.getParcelable(bundle, EXTRA_SELECTED_EVENT_ACTIVITY, OvenEventActivity::class.java))
    val eventActivity = parcelable as? OvenEventActivity ?: error("Wrong type key $EXTRA_SELECTED_EVENT_ACTIVITY")
    setFragmentResult(
      requireArguments().requireString(EXTRA_REQUEST_KEY),
      bundleOf(
        EXTRA_MENU_INDEX to menuIndex,
        EXTRA_SELECTED_EVENT_ACTIVITY to eventActivity,
      )
    )
  }


  /**
   * Position, width and color are read from the arguments each time the dialog is created, so a
   * recreated fragment reuses the values set in newInstance.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val x = requireArguments().getInt(EXTRA_ANCHOR_X)
    val y = requireArguments().getInt(EXTRA_ANCHOR_Y)
    val w = requireArguments().getInt(EXTRA_ANCHOR_W)
    val eventColor = requireArguments().getInt(EXTRA_EVENT_COLOR)
    val dialog = AnchoredPopupDialog(
      requireActivity(),
      coreresources.R.style.Theme_Widget_TransparentDialog,
      eventColor
    )
    // The !! makes creation fail with a NullPointerException if the popup layout lacks the copy,
    // edit or delete id.
    dialog.findViewById<View>(eventresources.R.id.copy)!!.setOnClickListener {
      onCopyClick(this, it)
    }
    dialog.findViewById<View>(eventresources.R.id.edit)!!.setOnClickListener {
      onEditClick(this, it)
    }
    dialog.findViewById<View>(eventresources.R.id.delete)!!.setOnClickListener {
      onDeleteClick(this, it)
    }
    dialog.setAnchors(x, y, w)
    return dialog
  }
}
