/*
 * Hosts IncentiveAviaryDialog in a DialogFragment. onCreateDialog builds the dialog with the share
 * URL resource and base color, adds a "later" button and logs a page view. onDismiss sends an
 * empty result Intent if either share action ran. Otherwise it cancels and logs a CANCEL event,
 * unless the later button was pressed.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * シェアを促すダイアログを表示する DialogFragment
 */
public class IncentiveAviaryDialogFragment extends BaseDialogFragment {
    /**
     * インスタンスを生成します
     *
     * @return 生成されたインスタンス
     */
    public static IncentiveAviaryDialogFragment newInstance() {
        return new IncentiveAviaryDialogFragment();
    }

    private IncentiveAviaryDialog mDialog;
    /**
     * Set by the later button so that onDismiss does not log a second, CANCEL event for the same
     * close.
     */
    private boolean mCancelButtonClicked = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new IncentiveAviaryDialog(getActivity(), R.string.incentive_aviary_url);
        mDialog.setIncentiveTextColor(getBaseColor());

        mDialog.setNegativeButton(R.string.incentive_aviary_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
                mCancelButtonClicked = true;
                new TrackingBuilder(TrackingPage.INCENTIVE_AVIARY, TrackingAction.LATER)
                        .setReferer(getTrackingReferer())
                        .log();
            }
        });

        // Logged once each time the dialog is created, with no action, as a view of the prompt.
        new TrackingBuilder(TrackingPage.INCENTIVE_AVIARY)
                .setReferer(getTrackingReferer())
                .log();

        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Reads the flag the dialog sets before dismissing itself; mDialog is assigned in
        // onCreateDialog.
        if (mDialog.isShareClicked()) {
            sendResult(new Intent());
        } else {
            cancel();
            if (!mCancelButtonClicked) {
                new TrackingBuilder(TrackingPage.INCENTIVE_AVIARY, TrackingAction.CANCEL)
                        .setReferer(getTrackingReferer())
                        .log();
            }
        }
    }
}
