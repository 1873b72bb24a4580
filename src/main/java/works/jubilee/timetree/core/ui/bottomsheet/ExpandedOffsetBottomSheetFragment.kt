/*
 * Opens the edge-to-edge bottom sheet fully expanded and lets callers set an expanded offset that
 * also extends the sheet's bottom padding. A show listener is attached once the dialog exists;
 * when the dialog shows, it expands the behavior and then runs the overridable hook. The accessors
 * call requireDialog, so they work only while the dialog exists.
 */
package works.jubilee.timetree.core.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.app.DialogCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R.id as BottomSheetResourceIds
import works.jubilee.timetree.core.ui.display.bottomSheetView

abstract class ExpandedOffsetBottomSheetFragment : EdgeToEdgeBottomSheetFragment {
  constructor() : super()
  constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

  val bottomSheetDialog: BottomSheetDialog
    get() = requireDialog() as BottomSheetDialog

  val bottomSheetView: View
    get() = bottomSheetDialog.bottomSheetView

  val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    get() = bottomSheetDialog.behavior

  /**
   * set expandedOffset working with offset content.
   */
  var expandedOffsetWithOffsetContent: Int
    get() = bottomSheetBehavior.getBehaviorExpandedOffset()
    set(value) {
      bottomSheetBehavior.applyExpandedOffset(value)
    }

  /**
   * The superclass call creates the dialog, so it is set by the time apply runs; the listener
   * replaces any earlier show listener.
   */
  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    return super.onGetLayoutInflater(savedInstanceState).apply {
      (dialog as? BottomSheetDialog)?.setOnShowListener { onDialogShown(it) }
    }
  }

  private fun BottomSheetBehavior<FrameLayout>.getBehaviorExpandedOffset() = expandedOffset

  /**
   * The new bottom padding is bottomSheetView's current bottom padding plus offset, so 16 plus 40
   * gives 56.
   */
  private fun BottomSheetBehavior<FrameLayout>.applyExpandedOffset(offset: Int) {
    expandedOffset = offset

    // Extends the sheet's bottom padding by the offset.
    DialogCompat.requireViewById(requireDialog(), BottomSheetResourceIds.design_bottom_sheet)
      .setPaddingRelative(
        /* start = */ bottomSheetView.paddingStart,
        /* top = */ bottomSheetView.paddingTop,
        /* end = */ bottomSheetView.paddingEnd,
        /* bottom = */ bottomSheetView.paddingBottom + offset,
      )
  }

  /**
   * Runs after each show, once expansion has been requested.
   */
  open fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
    // nop
  }

  private fun onDialogShown(dialogInterface: DialogInterface) {
    // Returns quietly when the dialog has already gone.
    val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
    bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    onShowDialog(bottomSheetDialog)
  }
}
