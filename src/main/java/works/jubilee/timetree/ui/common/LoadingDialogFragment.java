/*
 * Shows a loading dialog whose optional message and cancelable setting come from the arguments
 * built by the newInstance factories. Dismiss requests that arrive while the fragment is outside
 * its onResume–onPause window are remembered in a flag and carried out on the next onResume.
 * Callers can therefore dismiss at any time without touching a paused fragment.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

public class LoadingDialogFragment extends BaseDialogFragment {
    private static String EXTRA_MESSAGE = "message";
    private static String EXTRA_CANCELABLE = "cancelable";
    /**
     * True only between onResume and onPause; dismiss() checks it to choose between dismissing now
     * and deferring.
     */
    private boolean mStateActive = false;
    /**
     * Set by dismiss() while inactive and cleared in onResume before the deferred dismissal runs.
     */
    private boolean mDismissPending = false;

    /**
     * Defaults to no message and, through the message overload, cancelable true.
     */
    public static LoadingDialogFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Passes a null message, so the dialog is built with no message text.
     */
    public static LoadingDialogFragment newInstance(boolean cancelable) {
        return newInstance(null, cancelable);
    }

    public static LoadingDialogFragment newInstance(String message) {
        return newInstance(message, true);
    }

    public static LoadingDialogFragment newInstance(String message, boolean cancelable) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putBoolean(EXTRA_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accepts null, so callers can dismiss a fragment they may never have created.
     */
    public static void dismiss(LoadingDialogFragment fragment) {
        if (fragment == null) return;

        fragment.dismiss();
    }

    // While not resumed, the dismissal is deferred until onResume
    @Override
    public void dismiss() {
        if (mStateActive) {
            super.dismiss();
        } else {
            mDismissPending = true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new LoadingDialog(getActivity());
        String message = getArguments().getString(EXTRA_MESSAGE);
        // getBoolean falls back to false if the key is absent, but every factory stores it.
        boolean cancelable = getArguments().getBoolean(EXTRA_CANCELABLE);
        LoadingDialog.class.cast(dialog).setMessageText(message);
        // The one flag drives outside-touch cancel, dialog back-press cancel and the fragment's
        // own cancelable state, so all three always agree.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, shrinking the window to wrap its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        mStateActive = true;

        if (mDismissPending) {
            // The flag is cleared first; because mStateActive is already true, the dismiss() call
            // below goes straight to super.dismiss().
            mDismissPending = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStateActive = false;
    }
}
