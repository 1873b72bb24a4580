/*
 * Shows a simple alert dialog and reports how it was closed to a target fragment or the host
 * activity. The Builder collects the title, message and button texts, either as plain strings or
 * as resource ids resolved against the application context. build() puts these texts into the
 * fragment's argument Bundle, which the fragment keeps when it is recreated. onCreateDialog reads
 * them back, and each positive tap, negative tap or cancel becomes an Intent passed to
 * sendOkResult or sendCancelResult, tagged with the request code set through setTargetActivity or
 * setTargetFragment.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.util.Logger;

/**
 * Dialog for alert
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Argument keys, kept private because only the Builder writes them and only onCreateDialog
     * reads them.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String EXTRA_NEGATIVE_BUTTON_TEXT = "negative_button_text";

    /**
     * Public result keys, so a receiver's onActivityResult can tell which button closed the
     * dialog; the negative key is also sent as false when the dialog is cancelled.
     */
    public static final String EXTRA_POSITIVE_BUTTON_CLICKED = "positive_button_clicked";
    public static final String EXTRA_NEGATIVE_BUTTON_CLICKED = "negative_button_clicked";

    /**
     * Holds the texts until build(); any text never set is stored as null.
     */
    public static class Builder {

        private String title;
        private String message;
        private String positiveButton;
        private String negativeButton;

        public Builder() {
        }

        /**
         * Each call makes a new fragment with a fresh Bundle, so one Builder can produce several
         * fragments with the same texts. Null texts are stored as they are, and a null negative
         * text later hides that button.
         */
        public AlertDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TITLE, title);
            bundle.putString(EXTRA_MESSAGE, message);
            bundle.putString(EXTRA_POSITIVE_BUTTON_TEXT, positiveButton);
            bundle.putString(EXTRA_NEGATIVE_BUTTON_TEXT, negativeButton);
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve the text immediately through the application context, so the
         * stored string uses the locale in effect at build time, not when the dialog is shown.
         */
        public Builder setTitle(int stringResId) {
            title = resolveLocaleString(stringResId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int stringResId) {
            message = resolveLocaleString(stringResId);
            return this;
        }

        /**
         * Replaces any message set earlier; a later setMessage call replaces this one in turn.
         */
        public Builder setCommonErrorMessage(Throwable t) {
            message = toErrorMessage(t);
            return this;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setPositiveButton(int stringResId) {
            positiveButton = resolveLocaleString(stringResId);
            return this;
        }

        public Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder setNegativeButton(int stringResId) {
            negativeButton = resolveLocaleString(stringResId);
            return this;
        }

        private String resolveLocaleString(int stringResId) {
            return AppServices.getApplicationContext().getString(stringResId);
        }

        /**
         * Unlike resolveLocaleString, this formats the resource with args; toErrorMessage uses it
         * to put the error code into the message.
         */
        public final String getString(int stringResId, Object... args) {
            return AppServices.getApplicationContext().getResources().getString(stringResId, args);
        }

        /**
         * Example: a CommonError with MAX_CALENDAR keeps code -1 and switches to its own resource.
         * A CommonError with an unlisted code keeps the generic resource and fills in that code,
         * for example "500". Any other throwable, or null, keeps both defaults, so the generic
         * message gets "-1".
         */
        private String toErrorMessage(final Throwable t) {
            // generic message; only unhandled error codes are shown with their code
            int messageResId = 2131624257;
            int code = -1;
            // A null t fails instanceof, so null is treated like an unknown throwable.
            if (t instanceof CommonError) {
                CommonError error = (CommonError) t;
                switch (error.getErrorCode()) {
                    case MAX_CALENDAR:
                        messageResId = 2131624336;
                        break;
                    case MAX_CALENDAR_EVENT:
                        messageResId = 2131624341;
                        break;
                    case MAX_CALENDAR_EVENT_ACTIVITY:
                        messageResId = 2131624340;
                        break;
                    case MAX_CALENDAR_OWNER:
                        messageResId = 2131624337;
                        break;
                    case INVALID_USER:
                    case DELETED_USER:
                        messageResId = 2131624346;
                        break;
                    case SIGNATURE_EXPIRED:
                        messageResId = 2131624361;
                        break;
                    case INVALID_INVITATION:
                        messageResId = 2131624344;
                        break;
                    case UNDER_MAINTENANCE:
                        messageResId = 2131625736;
                        break;
                    default:
                        code = error.getErrorCode().getCode();
                        break;
                }
            }
            return getString(messageResId, String.valueOf(code));
        }
    }

    public AlertDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Texts come from the arguments rather than from fields, so a recreated fragment rebuilds
        // the same dialog. The arguments must be set, as build() does.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2131689474)
                .setTitle(getArguments().getString(EXTRA_TITLE))
                .setMessage(getArguments().getString(EXTRA_MESSAGE));
        // The positive button is always added, even when its text is null; the negative button is
        // added only when its text is non-empty.
        builder.setPositiveButton(getArguments().getString(EXTRA_POSITIVE_BUTTON_TEXT), (dialog, which) -> onPositiveClick(dialog, which));
        String negativeText = getArguments().getString(EXTRA_NEGATIVE_BUTTON_TEXT);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the negative button.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, which) -> onNegativeClick(dialog, which));
        }
        return builder.create();
    }

    /**
     * Cancelling reports RESULT_CANCELED, the same as a negative tap. Only the false negative extra
     * tells the two apart. The dialog's own cancel listener is the fragment's, so the cancel is
     * taken here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // super runs first so DialogFragment's own cancel handling completes before the result is
        // sent.
        super.onCancel(dialog);
        onCancelDialog(dialog);
    }

    /**
     * The AlertDialog closes itself after the click; this only reports RESULT_OK with the positive
     * extra set to true.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_POSITIVE_BUTTON_CLICKED, true);
        sendOkResult(intent);
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NEGATIVE_BUTTON_CLICKED, true);
        sendCancelResult(intent);
    }

    private void onCancelDialog(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NEGATIVE_BUTTON_CLICKED, false);
        sendCancelResult(intent);
    }

    /**
     * A null target fragment with a request code sends the send methods to their activity branch,
     * which delivers the code to the activity.
     */
    public void setTargetActivity(int requestCode) {
        // to use getActivity().onActivityResult();
        this.setTargetFragment(null, requestCode);
    }

    /**
     * The result goes to the target fragment directly if there is one; otherwise it goes to the
     * host activity through a one-shot PendingIntent from createPendingResult. With neither,
     * nothing is delivered. Without a prior setTargetActivity or setTargetFragment call, the
     * request code is 0.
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
                // send throws CanceledException when the PendingIntent can no longer be sent; the
                // exception is only logged, so no result arrives.
                Logger.e(e);
            }
        }
    }

    /**
     * Routes results the same way as sendOkResult, but with RESULT_CANCELED; both a negative tap
     * and a cancel end up here.
     */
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
}
