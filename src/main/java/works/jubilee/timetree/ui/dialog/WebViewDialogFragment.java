/*
 * Shows the HTML given to newInstance in a WebViewDialog. The string is kept in the fragment
 * arguments and loaded when the dialog is created.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

public class WebViewDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_HTML = "html";

    public static WebViewDialogFragment newInstance(final String html) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebViewDialog dialog = new WebViewDialog(getActivity());
        // The color comes from the hosting activity's theme color, not from getBaseColor as the
        // other dialog fragments do.
        dialog.setPositiveTextColor(getBaseActivity().getThemeColor());
        dialog.loadHtml(getArguments().getString(EXTRA_HTML));
        return dialog;
    }
}
