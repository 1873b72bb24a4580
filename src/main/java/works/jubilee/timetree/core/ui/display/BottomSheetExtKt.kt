/*
 * Rounds the top corners of a bottom sheet dialog's sheet container, with the corner radius read
 * from dimension resources.
 */
package works.jubilee.timetree.core.ui.display

import android.view.View
import androidx.core.app.DialogCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R.id as BottomSheetResourceIds
import app.res.DimenResources as DimenRes
val BottomSheetDialog.bottomSheetView: View
    get() {
        return DialogCompat.requireViewById(this, BottomSheetResourceIds.design_bottom_sheet)
    }

fun BottomSheetDialog.rounded(): BottomSheetDialog =
    apply {
        // corneredBottom = false pushes the outline's bottom edge past the view, so only the top
        // corners look round.
        bottomSheetView.roundCorners(
            context.resources.getDimensionPixelSize(DimenRes.default_bottom_sheet_corner_radius),
            corneredBottom = false,
        )
    }
