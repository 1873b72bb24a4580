/*
 * Wraps a CheeringDialog in a dialog fragment and reports its outcome to the target fragment.
 * newInstance stores the message in the arguments, and onCreateDialog builds the dialog from them,
 * applying the base color and keeping it in mDialog. When the dialog closes, onDismiss reads
 * mDialog to send either an OK result or a cancel, then logs a matching tracking event with the
 * current activity page as referer.
 */
package works.jubilee.timetree.ui.globalsetting;

import works.jubilee.timetree.ui.common.BaseActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CheeringDialogFragment extends BaseDialogFragment {

    private static final String MESSAGE = "message";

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
        mDialog.setBaseColor(getBaseColor());
        mDialog.setMessage(getArguments().getString(MESSAGE));
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a close that came through onFacebookClick has the flag set, so it counts as OK; any
        // other dismissal counts as a cancel.
        if (mDialog.isShareClicked()) {
            sendOkResult(new Intent());
            new TrackingBuilder(TrackingPage.CHEER_ENERGY, TrackingAction.OK)
                    .setReferer(((BaseActivity) getActivity()).getCurrentTrackingPage()).log();
        } else {
            finishWithCanceled();
            new TrackingBuilder(TrackingPage.CHEER_ENERGY, TrackingAction.CANCEL)
                    .setReferer(((BaseActivity) getActivity()).getCurrentTrackingPage()).log();
        }
    }

}
