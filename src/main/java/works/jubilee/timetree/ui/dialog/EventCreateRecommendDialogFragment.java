/*
 * Wraps EventCreateRecommendDialog with two buttons. Only the positive button reports back,
 * sending an empty Intent through sendResult before dismissing; the negative button just
 * dismisses.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class EventCreateRecommendDialogFragment extends BaseDialogFragment {
    public static EventCreateRecommendDialogFragment newInstance() {
        return new EventCreateRecommendDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EventCreateRecommendDialog dialog = new EventCreateRecommendDialog(getActivity());
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setPositiveTextColor(getBaseColor());
        dialog.setPositiveButton(2131624363, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An empty Intent marks acceptance; no data is attached.
                sendResult(new Intent());
                dismiss();
            }
        });
        dialog.setNegativeButton(2131624199, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // No result is sent here, so callers learn only of acceptance.
                dismiss();
            }
        });
        return dialog;
    }
}
