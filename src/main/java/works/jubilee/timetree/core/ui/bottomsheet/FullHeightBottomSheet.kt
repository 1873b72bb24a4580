/*
 * Makes a bottom sheet that uses a full-height theme and, once shown and expanded, stretches its
 * sheet view to the parent's height.
 */
package works.jubilee.timetree.core.ui.bottomsheet

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import works.jubilee.timetree.core.ui.StyleIds

abstract class FullHeightBottomSheet : BaseBottomSheet() {

    override fun getTheme() = StyleIds.Theme_App_BottomSheetDialog_FullHeight

    override fun onShowDialog(bottomSheetDialog: BottomSheetDialog) {
        // Assigning the changed params back to the view makes it lay out again at MATCH_PARENT
        // height.
        bottomSheetView.layoutParams = (bottomSheetView.layoutParams as ViewGroup.LayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
