/*
 * Hosts CheeringDialog and turns the way it closes into the fragment's result and a tracking
 * event.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CheeringDialogFragment extends BaseDialogFragment {
    private static final String MESSAGE = "message";

    /**
     * Kept so that onDismiss can ask whether sharing was chosen. It is assigned in onCreateDialog.
     */
    private CheeringDialog mDialog;

    public static CheeringDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);

        CheeringDialogFragment fragment = new CheeringDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new CheeringDialog(getActivity());
        mDialog.setPositiveTextColor(getBaseColor());
        mDialog.setMessage(getArguments().getString(MESSAGE));
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal takes exactly one branch. A share click sends an empty result Intent and
        // tracks OK. Anything else, such as a back press, calls cancel() and tracks CANCEL.
        if (mDialog.isShareClicked()) {
            sendResult(new Intent());
            new TrackingBuilder(TrackingPage.CHEER_ENERGY, TrackingAction.OK)
                    .a(getBaseActivity().c())
                    .a();
        } else {
            cancel();
            new TrackingBuilder(TrackingPage.CHEER_ENERGY, TrackingAction.CANCEL)
                    .a(getBaseActivity().c())
                    .a();
        }
    }
}
