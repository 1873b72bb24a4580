/*
 * Base class for dialog fragments that register on the default EventBus once the activity exists.
 * When the dialog is dismissed, they unregister from EventBus and release their ButterKnife
 * binding. Subclasses report results with sendOkResult and sendCancelResult, which call a target
 * fragment directly or reach the host activity through a one-shot PendingIntent carrying the
 * target request code. getBaseColor uses the hosting BaseActivity's color, or a color resource
 * when the host is some other activity.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.Logger;

public class BaseBindPresenterDialogFragment extends BindPresenterDialogFragment {

    public BaseBindPresenterDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration relies on the @Subscribe onEvent below, so even a subclass with no handlers
        // of its own has a subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after super.onDismiss; unregistering here stops events from reaching a dismissed
        // dialog, and unbinding drops the view references.
        super.onDismiss(dialog);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The target fragment takes priority; otherwise the host activity receives the result through
     * createPendingResult with RESULT_OK, and a CanceledException is only logged.
     */
    protected void sendOkResult(Intent intent) {
        if (getTargetFragment() != null) {
            // to use BaseFragment.onActivityResult();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity() != null) {
            PendingIntent pendingIntent = getActivity().createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                Logger.e(e);
            }
        }
    }

    protected void sendCancelResult(Intent intent) {
        if (getTargetFragment() != null) {
            // to use BaseFragment.onActivityResult();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        } else if (getActivity() != null) {
            PendingIntent pendingIntent = getActivity().createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException e) {
                Logger.e(e);
            }
        }
    }

    /**
     * Sends an empty Intent, so the receiver sees RESULT_CANCELED with no extras.
     */
    protected void finishWithCanceled() {
        sendCancelResult(new Intent());
    }

    /**
     * A null target fragment plus this request code makes both send methods use their activity
     * branch.
     */
    public void setTargetActivity(int requestCode) {
        // to use getActivity().onActivityResult();
        this.setTargetFragment(null, requestCode);
    }

    public int getBaseColor() {
        // Must be called while attached: the fallback reads the application context from the
        // activity.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getBaseColor();
        } else {
            return AndroidCompatUtils.getResourceColor(
                    getActivity().getApplicationContext(), 2131099786);
        }
    }

    public BaseActivity getBaseActivity() {
        // An unchecked cast that throws ClassCastException when the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * EventBusのNo Subscriber対策 Override用
     * @param event
     */
    @Subscribe
    public void onEvent(EBKey event) {
        // No Operation.
    }

}
