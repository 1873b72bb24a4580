/*
 * Shows a bottom sheet that closes when its content is tapped and, whenever it is dismissed,
 * returns the ad creative id it was opened with. newInstance(String) puts the id into the
 * arguments, onCreateDialog reads it into a field, and onDismiss sends it back through
 * sendOkResult.
 */
package works.jubilee.timetree.ui.feed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import works.jubilee.timetree.databinding.DialogAdThankYouBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;

public class AdThankYouDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_SELECTED_AD_CREATIVE_ID = "selected_ad_creative_id";

    private String creativeId;

    public static AdThankYouDialogFragment newInstance() {
        return new AdThankYouDialogFragment();
    }

    public static AdThankYouDialogFragment newInstance(String creativeId) {
        final AdThankYouDialogFragment fragment = new AdThankYouDialogFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The id is kept in a field so that onDismiss can return it after the dialog has closed.
        creativeId = getArguments().getString(EXTRA_SELECTED_AD_CREATIVE_ID);

        final Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        final DialogAdThankYouBinding binding = DialogAdThankYouBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());

        // A tap anywhere on the content dismisses the sheet, which leads to onDismiss and the
        // result.
        binding.getRoot().setOnClickListener(view -> {
            onRootClicked(view);
        });
        return dialog;
    }

    private void onRootClicked(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is sent from onDismiss rather than from the click handler, so it goes out
        // however the sheet is closed.
        super.onDismiss(dialog);

        final Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        sendOkResult(intent);
    }
}
