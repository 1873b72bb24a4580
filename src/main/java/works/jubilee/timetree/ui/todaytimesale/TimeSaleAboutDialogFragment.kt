/*
 * Shows a plain alert with the time sale title and about text.
 */
package works.jubilee.timetree.ui.todaytimesale

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import works.jubilee.timetree.R

/**
 * The time sale page's about dialog, opened from its toolbar menu.
 */
class TimeSaleAboutDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = TimeSaleAboutDialogFragment()
    }

    /**
     * The close button needs no listener, since AlertDialog dismisses itself when any of its
     * buttons is tapped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.time_sale_actionbar_title)
            .setMessage(R.string.time_sale_about)
            .setPositiveButton(R.string.close, null)
            .create()
}
