/*
 * Shows a plain AlertDialog whose title, message and button labels come from fragment arguments
 * filled by the nested Builder. Button presses and cancels become result Intents: the positive
 * button gives RESULT_OK with positive_button_clicked true, and the negative button gives
 * RESULT_CANCELED with negative_button_clicked true. Results go to the target fragment's
 * onActivityResult when one is set, and otherwise to the host activity through a one-shot
 * PendingIntent, using the target request code in both cases.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.util.Logger;

public class AlertDialogFragment extends DialogFragment {

    public static final String EXTRA_POSITIVE_BUTTON_CLICKED = "positive_button_clicked";
    public static final String EXTRA_NEGATIVE_BUTTON_CLICKED = "negative_button_clicked";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String EXTRA_NEGATIVE_BUTTON_TEXT = "negative_button_text";

    /**
     * With no target fragment and no activity the result is dropped without notice; a cancelled
     * PendingIntent is only logged.
     */
    protected void sendResultOk(Intent data) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        } else if (getActivity() != null) {
            // createPendingResult routes the send back to the activity's onActivityResult with
            // this request code and data.
            PendingIntent intent = getActivity().createPendingResult(getTargetRequestCode(), data, PendingIntent.FLAG_ONE_SHOT);

            try {
                intent.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Mirrors sendResultOk, differing only in passing RESULT_CANCELED; both the negative button
     * and onCancel use it.
     */
    protected void sendResultCancel(Intent data) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        } else if (getActivity() != null) {
            PendingIntent intent = getActivity().createPendingResult(getTargetRequestCode(), data, PendingIntent.FLAG_ONE_SHOT);

            try {
                intent.send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException e) {
                Logger.d(e);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle)
                .setTitle(getArguments().getString(EXTRA_TITLE))
                .setMessage(getArguments().getString(EXTRA_MESSAGE));

        builder.setPositiveButton(getArguments().getString(EXTRA_POSITIVE_BUTTON_TEXT), (dialogInterface, i) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_POSITIVE_BUTTON_CLICKED, true);
            sendResultOk(data);
        });

        String negativeButtonText = getArguments().getString(EXTRA_NEGATIVE_BUTTON_TEXT);
        // The negative button is added only when a non-empty label was supplied; Builder stores
        // null when none is set, so such dialogs offer just the positive button.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, (dialogInterface, i) -> {
                Intent data = new Intent();
                data.putExtra(EXTRA_NEGATIVE_BUTTON_CLICKED, true);
                sendResultCancel(data);
            });
        }

        return builder.create();
    }

    /**
     * A back press or outside tap also reports RESULT_CANCELED, but with the negative flag false.
     * That tells it apart from a press on the negative button. The dialog's own cancel listener is
     * the fragment's, so the cancel is taken here.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        Intent data = new Intent();
        data.putExtra(EXTRA_NEGATIVE_BUTTON_CLICKED, false);
        sendResultCancel(data);
    }

    /**
     * Collects the strings for the argument Bundle; fields never set go into it as null.
     */
    public static class Builder {
        private String title;
        private String message;
        private String positiveButton;
        private String negativeButton;

        /**
         * Resource ids resolve through the application context, so a Builder can be used without
         * an activity or fragment at hand.
         */
        private String resolveString(int resId) {
            return AppServices.getApplicationContext().getString(resId);
        }

        public Builder setMessage(int resId) {
            message = resolveString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int resId) {
            positiveButton = resolveString(resId);
            return this;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        /**
         * Each call creates a new fragment with its own Bundle, so one Builder can produce several
         * dialogs with the same texts.
         */
        public AlertDialogFragment build() {
            Bundle args = new Bundle();
            args.putString(EXTRA_TITLE, title);
            args.putString(EXTRA_MESSAGE, message);
            args.putString(EXTRA_POSITIVE_BUTTON_TEXT, positiveButton);
            args.putString(EXTRA_NEGATIVE_BUTTON_TEXT, negativeButton);
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
