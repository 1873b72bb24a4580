/*
 * Provides a base for bottom sheet dialog fragments that open fully expanded and expose the sheet
 * view and its behavior. When the fragment's inflater is requested, a show listener is put on the
 * dialog. On show, that listener expands the sheet and then calls the onShowDialog hook for
 * subclasses. The accessors below call requireDialog, so they work only while a dialog exists.
 */
package works.jubilee.timetree.core.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.DialogCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.R.id as ViewIds

/**
 * ボトムシート共通のrootレイアウトです。
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            setOnShowListener {
                val bottomSheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
                // The sheet is expanded before the hook runs, so subclasses see the expanded
                // state.
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                onShowDialog(bottomSheetDialog)
            }
        }
        return layoutInflater
    }

    /**
     * The first lookup is cached and reused on every later read.
     */
    val bottomSheetView: View by lazy {
        DialogCompat.requireViewById(requireDialog(), ViewIds.design_bottom_sheet)
    }

    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        get() = (requireDialog() as BottomSheetDialog).behavior

    var expandedOffsetWithOffsetContent: Int
        get() = bottomSheetBehavior.expandedOffset
        set(value) {
            bottomSheetBehavior.apply {
                expandedOffset = value
                DialogCompat.requireViewById(requireDialog(), ViewIds.design_bottom_sheet)
                    .setPaddingRelative(
                        bottomSheetView.paddingStart,
                        bottomSheetView.paddingTop,
                        bottomSheetView.paddingEnd,
                        bottomSheetView.paddingBottom + value,
                    )
            }
        }


    /**
     * Called on each show; it does nothing by default.
     */
    open fun onShowDialog(bottomSheetDialog: BottomSheetDialog) = Unit
}
