package works.jubilee.timetree.core.ui.bottomsheet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import works.jubilee.timetree.core.ui.StyleIds as AppStyles
import works.jubilee.timetree.core.ui.display.InitialPadding
import works.jubilee.timetree.core.ui.display.doOnApplyWindowInsets

/**
 * Full height bottom sheet.
 * This class disables the edge-to-edge handling of EdgeToEdgeBottomSheetFragment.
 */
abstract class FullHeightBottomSheetFragment : ExpandedOffsetBottomSheetFragment {
  constructor() : super()
  constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

  /**
   * The container keeps handling system bar insets itself. A status bar offset is applied only
   * through insetsStatusBar.
   */
  override val enableEdgeToEdge: Boolean = false

  override fun getTheme(): Int = AppStyles.Theme_App_BottomSheetDialog_FullHeight

  // Sets bottom sheet height as full screen
  override fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
    val sheetView = bottomSheetView
    val bottomSheetLayoutParams = sheetView.layoutParams
    // Done on show, when the sheet view exists; MATCH_PARENT makes the sheet fill its parent.
    bottomSheetLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    sheetView.layoutParams = bottomSheetLayoutParams
  }

  /**
   * Applies the top system bar inset as the expanded offset and as the bottom margin of the view.
   */
  private fun applyStatusBarInsets(
    view: View,
    windowInsets: WindowInsets,
    initialMargins: InitialPadding,
  ) {
    // Example: initial top margin 0 and a 24 px bar inset give 24.
    val statusBarHeight = initialMargins.top + WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
      .getInsets(WindowInsetsCompat.Type.systemBars()).top

    // When expanded, the sheet stops this far below the top, clearing the status bar.
    bottomSheetBehavior.expandedOffset = statusBarHeight

    // Matches the bottom margin to the expanded offset.
    (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
      // The expanded sheet is pushed down by this amount, so the same bottom margin keeps the
      // bottom of the view on screen.
      bottomMargin = statusBarHeight
      view.layoutParams = this
    }
  }

  /**
   * When true, the status bar inset is applied to the content view.
   */
  open val insetsStatusBar: Boolean = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only read once, when the view is created, so later changes to the value have no effect.
    if (insetsStatusBar) {
      view.doOnApplyWindowInsets { insetView, windowInsets, initialMargins ->
        applyStatusBarInsets(insetView, windowInsets, initialMargins)
      }
    }
  }
}
