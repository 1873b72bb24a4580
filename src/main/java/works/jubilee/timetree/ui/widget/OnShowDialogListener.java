package works.jubilee.timetree.ui.widget;

import android.support.v4.app.DialogFragment;

public interface OnShowDialogListener {
    public void onShowDialog(DialogFragment dialog, String tag);
}
