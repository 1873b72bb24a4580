/*
 * Wraps WebViewDialog in a dialog fragment that carries its HTML in the fragment arguments, so the
 * dialog can be rebuilt with the same content when the framework recreates the fragment.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.os.Bundle;

public class WebViewDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_HTML = "html";

    public static WebViewDialogFragment newInstance(String html) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        WebViewDialog dialog = new WebViewDialog(getActivity());
        // The host activity must be a BaseActivity; with any other host, this cast throws.
        dialog.setBaseColor(((BaseActivity) getActivity()).getBaseColor());
        dialog.setHtml(getArguments().getString(EXTRA_HTML));
        return dialog;
    }
}
