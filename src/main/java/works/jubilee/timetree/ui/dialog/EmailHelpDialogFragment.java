/*
 * Builds confirmation dialogs for email help with a fixed title, positive and cancel buttons, and
 * an optional negative button. createDialog uses the default help message, while
 * createDialogWithMessage takes any message string resource.
 */
package works.jubilee.timetree.ui.dialog;

import works.jubilee.timetree.R;

public class EmailHelpDialogFragment extends ConfirmDialogFragment {

    public static ConfirmDialogFragment createDialog(boolean showNegativeBtn) {
        return createDialogWithMessage(showNegativeBtn, R.string.email_help_message);
    }

    public static ConfirmDialogFragment createDialogWithMessage(boolean showNegativeBtn, int message) {
        final Builder builder = new Builder();
        builder.setTitle(R.string.email_help_title);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.email_help_positive);

        builder.setCancelButton(R.string.email_help_cancel);

        // When no negative button is wanted, it is turned off explicitly through
        // setShowNegativeButton(false).
        if (showNegativeBtn) {
            builder.setNegativeButton(R.string.email_help_negative);
        } else {
            builder.setShowNegativeButton(false);
        }

        return builder.build();
    }
}
