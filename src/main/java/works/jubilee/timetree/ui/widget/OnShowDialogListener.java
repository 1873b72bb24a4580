/*
 * Callback to have another component show a dialog fragment under a tag.
 */
package works.jubilee.timetree.ui.widget;

import androidx.fragment.app.DialogFragment;

public interface OnShowDialogListener {
    public void onShowDialog(DialogFragment dialog, String tag);
}
