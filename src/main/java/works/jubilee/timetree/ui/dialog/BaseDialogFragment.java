/*
 * Base for dialog fragments that report a result to whoever opened them and listen on the default
 * EventBus while shown. sendResult and sendCanceledResult call the target fragment's
 * onActivityResult directly. When there is no target fragment, they instead reach the host
 * activity through a one-shot PendingIntent from createPendingResult, keyed by the target request
 * code. The bus registration made in onActivityCreated is undone in onDismiss, together with
 * unbinding the ButterKnife views. Helpers read the base colour and tracking page from the host
 * when it is a BaseActivity.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BindPresenterDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.TrackingPage;

public class BaseDialogFragment extends BindPresenterDialogFragment {
    /**
     * Reports RESULT_OK; with neither a target fragment nor an attached activity, the result is
     * dropped without notice, and a cancelled PendingIntent is only logged.
     */
    protected void sendResult(Intent data) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        } else if (getActivity() != null) {
            final PendingIntent pending =
                    getActivity().createPendingResult(getTargetRequestCode(), data,
                            PendingIntent.FLAG_ONE_SHOT);
            try {
                pending.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                Logger.e(e);
            }
        }
    }

    /**
     * Clears any target fragment but keeps the code, so results take the activity path of
     * sendResult with this request code.
     */
    public void setTargetRequestCode(int targetRequestCode) {
        setTargetFragment(null, targetRequestCode);
    }

    /**
     * Same routing as sendResult, but it reports RESULT_CANCELED.
     */
    protected void sendCanceledResult(Intent data) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        } else if (getActivity() != null) {
            final PendingIntent pending =
                    getActivity().createPendingResult(getTargetRequestCode(), data,
                            PendingIntent.FLAG_ONE_SHOT);
            try {
                pending.send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException e) {
                Logger.e(e);
            }
        }
    }

    protected void cancel() {
        // Passes an empty Intent rather than null, so receivers always get non-null data.
        sendCanceledResult(new Intent());
    }

    /**
     * Falls back to the app's base_color resource when the host is not a BaseActivity.
     */
    public int getBaseColor() {
        return getActivity() instanceof BaseActivity
                ? ((BaseActivity) getActivity()).getBaseColor()
                : AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.base_color);
    }

    /**
     * The screen that shows the dialog, as its tracking page: UNDEFINED when the host is not a
     * BaseActivity.
     */
    protected TrackingPage getTrackingReferer() {
        return getActivity() instanceof BaseActivity
                ? ((BaseActivity) getActivity()).getCurrentTrackingPage()
                : TrackingPage.UNDEFINED;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDismiss, so the subscription lasts from activity
        // creation until the dialog is dismissed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the class a public onEvent method, which EventBus's register looks for; subclasses
     * override it to react to EBKey messages.
     */
    public void onEvent(EBKey message) {
    }
}
