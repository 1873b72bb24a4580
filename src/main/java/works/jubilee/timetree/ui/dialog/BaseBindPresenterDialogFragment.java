/*
 * A base dialog fragment that returns results to a target fragment or, when there is none, to the
 * host activity through a one-shot pending result. It also listens on the default EventBus. It
 * registers in onActivityCreated and unregisters in onDismiss, so subclasses get events through
 * onEvent between those two points; onEvent does nothing here.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.presenter.BindPresenterDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.Logger;

public class BaseBindPresenterDialogFragment extends BindPresenterDialogFragment {

    /**
     * The target fragment takes precedence. Otherwise the activity gets the result under the
     * target request code through createPendingResult. With neither, nothing is delivered, and a
     * cancelled pending intent is only logged.
     */
    protected void sendResultOk(Intent intent) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity() != null) {
            PendingIntent pendingIntent = getActivity().createPendingResult(getTargetRequestCode(), intent,
                    PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Sends RESULT_CANCELED with an empty intent along the same route as sendResultOk.
     */
    protected void cancel() {
        Intent intent = new Intent();
        sendResultCanceled(intent);
    }

    protected void sendResultCanceled(Intent intent) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        } else if (getActivity() != null) {
            PendingIntent pendingIntent = getActivity().createPendingResult(getTargetRequestCode(), intent,
                    PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Uses the theme color of the hosting BaseActivity and falls back to a fixed color resource
     * for any other activity.
     */
    public int getThemeColor() {
        return (getActivity() instanceof BaseActivity) ?
                ((BaseActivity) getActivity()).getThemeColor() :
                AndroidCompatUtils.getColor(getActivity().getApplicationContext(), 2131099781);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ButterKnife.a(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives EBKey events posted to the default bus while registered; subclasses override it to
     * react.
     */
    public void onEvent(EBKey eventKey) {

    }
}
