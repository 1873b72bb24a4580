/*
 * Shows a thank-you message as a rounded bottom-sheet dialog built from a data-binding layout.
 * Tapping anywhere on its content dismisses it.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import works.jubilee.timetree.databinding.DialogEventFeedbackThankYouBinding;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;

public class EventFeedbackThankYouDialogFragment extends BaseDialogFragment {

    public static EventFeedbackThankYouDialogFragment newInstance() {
        return new EventFeedbackThankYouDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass result is dropped; the dialog actually returned is the
        // RoundBottomSheetDialog built below with this fragment's theme.
        super.onCreateDialog(savedInstanceState);

        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        DialogEventFeedbackThankYouBinding binding = DialogEventFeedbackThankYouBinding.inflate(LayoutInflater.from(getContext()));

        dialog.setContentView(binding.getRoot());

        // The listener sits on the layout root, so a tap anywhere in the content area dismisses
        // the dialog.
        binding.getRoot().setOnClickListener(this::onRootClick);

        return dialog;
    }

    private void onRootClick(View view) {
        dismiss();
    }
}
