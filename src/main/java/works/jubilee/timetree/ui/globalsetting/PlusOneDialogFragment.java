/*
 * Builds the plus-one dialog as a FacebookShareDialog, passing in the share helper that the base
 * class injects on attach.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import works.jubilee.timetree.util.ShareIntentHelper;

public class PlusOneDialogFragment extends PlusOneDialogFragmentBase {
    @Inject
    protected ShareIntentHelper shareUtils;

    public static PlusOneDialogFragment newInstance() {
        return new PlusOneDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // shareUtils is filled by injectFragment during onAttach, which the fragment lifecycle
        // runs before onCreateDialog; requireContext throws if the fragment is not attached.
        FacebookShareDialog dialog = new FacebookShareDialog(requireContext(), shareUtils);
        dialog.setBaseColor(getBaseColor());
        return dialog;
    }
}
