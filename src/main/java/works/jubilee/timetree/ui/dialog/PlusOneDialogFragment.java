/*
 * Fragment host that builds a new PlusOneDialog on each onCreateDialog call, tints it with the
 * fragment's base color and keeps the latest instance in mDialog.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

public class PlusOneDialogFragment extends BaseDialogFragment {

    private PlusOneDialog mDialog;

    public static PlusOneDialogFragment newInstance() {
        return new PlusOneDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new PlusOneDialog(getActivity());
        mDialog.setPositiveTextColor(getBaseColor());
        return mDialog;
    }
}
