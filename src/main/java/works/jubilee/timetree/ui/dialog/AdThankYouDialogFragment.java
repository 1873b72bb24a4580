/*
 * Shows a thank-you bottom sheet that closes on any tap on its content, and reports the ad
 * creative id back once the sheet is dismissed.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import works.jubilee.timetree.databinding.DialogAdThankYouBinding;

public class AdThankYouDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_SELECTED_AD_CREATIVE_ID = "selected_ad_creative_id";

    private String creativeId;

    public static AdThankYouDialogFragment newInstance(String creativeId) {
        AdThankYouDialogFragment fragment = new AdThankYouDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        creativeId = getArguments().getString(EXTRA_SELECTED_AD_CREATIVE_ID);

        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        DialogAdThankYouBinding binding = DialogAdThankYouBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());

        binding.getRoot().setOnClickListener(v -> {
            dismiss();
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Intent result = new Intent();
        result.putExtra(EXTRA_SELECTED_AD_CREATIVE_ID, creativeId);
        sendResult(result);
    }
}
