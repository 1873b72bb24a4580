package works.jubilee.timetree.ui.dialog;

public class EmailHelpDialogFragment extends ConfirmDialogFragment {

    public static ConfirmDialogFragment createDialog(boolean showNegativeBtn) {
        return createDialogWithMessage(showNegativeBtn, 2131165311);
    }

    /**
     * message is a string resource id. When showNegativeBtn is false, the negative button is
     * explicitly hidden rather than left unset.
     */
    public static ConfirmDialogFragment createDialogWithMessage(boolean showNegativeBtn, int message) {
        final Builder builder = new Builder();
        builder.setTitle(2131165313);
        builder.setMessage(message);

        builder.setPositiveButton(2131166079);

        builder.setCancelButton(2131165426);

        if (showNegativeBtn) {
            builder.setNegativeButton(2131165312);
        } else {
            builder.setShowNegativeButton(false);
        }

        return builder.build();
    }
}
