/*
 * Wraps EventShareDialog in a dialog fragment. newInstance stores the event instance as a
 * Parcelable argument, and onCreateDialog reads it back to build the dialog with the fragment's
 * base color. Because the instance is kept in the fragment arguments, it is available again when
 * the fragment is recreated.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import works.jubilee.timetree.db.OvenInstance;

public class EventShareDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_INSTANCE = "instance";

    public static EventShareDialogFragment newInstance(OvenInstance inst) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_INSTANCE, inst);

        EventShareDialogFragment fragment = new EventShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OvenInstance instance = getArguments().getParcelable(EXTRA_INSTANCE);
        EventShareDialog dialog = new EventShareDialog(getBaseActivity(), instance);
        dialog.setBaseColor(getBaseColor());
        return dialog;
    }

}
