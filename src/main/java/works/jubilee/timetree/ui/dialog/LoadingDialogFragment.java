/*
 * Hosts a LoadingDialog in a dialog fragment, carrying the message and the cancelable flag through
 * the fragment arguments. onPause and onResume toggle an active flag. A dismiss requested while
 * the fragment is not resumed is stored as pending and replayed from onResume. Callers build it
 * with one of the factory methods and may use dismissSafely when their reference can be null.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

public class LoadingDialogFragment extends BaseDialogFragment {

    /**
     * Key used in initializing the message
     */
    private static String EXTRA_MESSAGE = "message";

    /**
     * Key used in initializing cancelable
     */
    private static String EXTRA_CANCELABLE = "cancelable";

    /**
     * True only between onResume and onPause; it starts false, so a dismiss before the first
     * resume is deferred.
     */
    private boolean mStateActive = false;

    /**
     * Set when dismiss arrives while inactive; onResume clears it before running the deferred
     * dismiss.
     */
    private boolean mDismissPending = false;

    public static LoadingDialogFragment newInstance(final String message) {
        // Defaults to a cancelable dialog.
        return newInstance(message, true);
    }

    public static LoadingDialogFragment newInstance(final String message, boolean cancelable) {
        final LoadingDialogFragment fragment = new LoadingDialogFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putBoolean(EXTRA_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    public static LoadingDialogFragment newInstanceWithoutMessage(boolean cancelable) {
        return newInstance(null, cancelable);
    }

    public static void dismissSafely(final LoadingDialogFragment loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public static LoadingDialogFragment newDefaultInstance() {
        // Passes no message, so the LoadingDialog hides its text; the dialog is cancelable.
        return newInstance(null, true);
    }

    @Override
    public void dismiss() {
        if (mStateActive) {
            super.dismiss();
        } else {
            // Call dismiss on resumed state
            mDismissPending = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog from onCreateDialog exists by this point, so its window can be sized to wrap
        // its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        final String extraMessage = getArguments().getString(EXTRA_MESSAGE);
        final boolean cancelable = getArguments().getBoolean(EXTRA_CANCELABLE);
        dialog.setMessage(extraMessage);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        // The flag is applied to the dialog, including touches outside it, and also to the
        // fragment itself.
        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        mStateActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStateActive = true;
        if (mDismissPending) {
            // Cleared first; since mStateActive is now true, this dismiss goes straight to
            // super.dismiss and does not defer again.
            mDismissPending = false;
            dismiss();
        }
    }
}
