package works.jubilee.timetree.core.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.R.id as BottomSheetResourceIds
import works.jubilee.timetree.core.ui.display.doOnApplyWindowInsets

open class EdgeToEdgeBottomSheetFragment : BottomSheetDialogFragment {
  constructor() : super()
  constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

  /**
   * When edge-to-edge is enabled, system bars might overlap with the bottom sheet.
   * Setting fitsSystemWindows to false lets the content draw behind the system bars.
   * The consumer should assume that system bars might overlap with the content.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    object : BottomSheetDialog(requireContext(), getTheme()) {
      override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Read at attach time, after construction, so a subclass override of enableEdgeToEdge is
        // the value used here.
        if (enableEdgeToEdge) {
          // Without this the decor view keeps handling the system bar insets, so they never reach
          // the container listener below.
          window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
          requireViewById<View>(BottomSheetResourceIds.container).apply {
            fitsSystemWindows = false
            // The margin is rebuilt from initialMargins on each inset pass, so repeated passes
            // don't stack. Example: initial top 8 and bar inset 24 give a top margin of 32.
            doOnApplyWindowInsets { view, windowInsets, initialMargins ->
              (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                  leftMargin,
                  initialMargins.top + WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
                    .getInsets(WindowInsetsCompat.Type.systemBars()).top,
                  rightMargin,
                  bottomMargin,
                )
                view.layoutParams = this
              }
            }
          }
          // Unlike the container, a missing coordinator is skipped rather than thrown on.
          findViewById<View>(BottomSheetResourceIds.coordinator)?.fitsSystemWindows = false
        }
      }
    }

  /**
   * Overriding this property allows the consumer to control its behavior.
   * When enabled, the container is laid out below the top system bar inset.
   * This might require a height of the container to match parent to work correctly.
   */
  open val enableEdgeToEdge: Boolean = true
}
