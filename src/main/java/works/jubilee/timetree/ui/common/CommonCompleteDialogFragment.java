/*
 * Builds a CommonCompleteDialog from a title, a message and an optional icon stored in the
 * arguments. Its single positive button closes the fragment.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class CommonCompleteDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_ICON = "icon";

    public static CommonCompleteDialogFragment newInstance(String title, String message) {
        // The icon is null in this form, and onCreateDialog then leaves the icon view as the
        // layout defines it.
        return newInstance(title, message, null);
    }

    public static CommonCompleteDialogFragment newInstance(String title, String message, String icon) {
        CommonCompleteDialogFragment fragment = new CommonCompleteDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TITLE, title);
        arguments.putString(EXTRA_MESSAGE, message);
        arguments.putString(EXTRA_ICON, icon);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String title = arguments.getString(EXTRA_TITLE);
        String message = arguments.getString(EXTRA_MESSAGE);
        String icon = arguments.getString(EXTRA_ICON);

        CommonCompleteDialog dialog = new CommonCompleteDialog(getActivity());

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setBaseColor(getBaseColor());
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dismisses the fragment, not only the dialog, because the call resolves to
                // the enclosing class.
                dismiss();
            }
        });

        // With a null icon, setIcon is skipped instead of clearing the icon view's text.
        if (icon != null) {
            dialog.setIcon(icon);
        }

        return dialog;
    }
}
