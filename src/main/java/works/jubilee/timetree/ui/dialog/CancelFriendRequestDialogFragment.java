/*
 * Asks for confirmation and then runs the Rx call built from Models.E() with the b() value of the
 * CalendarUser stored in the arguments. Pressing the positive button shows progress on it and
 * starts the call. Completion sends an empty result Intent and dismisses the fragment. A failure
 * other than a CancellationException hides the progress again.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;

public class CancelFriendRequestDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_USER = "user";

    public static CancelFriendRequestDialogFragment newInstance(CalendarUser user) {
        CancelFriendRequestDialogFragment fragment = new CancelFriendRequestDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER, user);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        CalendarUser user = getArguments().getParcelable(EXTRA_USER);
        dialog.setBaseColor(getBaseColor());
        dialog.setTitle(2131624465);
        dialog.setSubMessage(2131624464);
        dialog.showButton(Dialog.BUTTON_POSITIVE, getString(2131624920), false, (DialogInterface dialog1, int which) -> {
            // Progress is shown before the call starts, so the button reflects the pending call
            // until it completes or fails.
            dialog.getPositiveButton().setShowProgress(true);
            Models.E().b(user.b())
                    .a(RxUtils.c())
                    .a((Consumer<Throwable>) ToastUtils::a)
                    .a(a())
                    .a(() -> {
                        sendResult(new Intent());
                        dismiss();
                    }, e -> {
                        // A CancellationException leaves the progress indicator as it is. Any
                        // other error turns it off, so the button can be pressed again.
                        if (!(e instanceof CancellationException)) {
                            dialog.getPositiveButton().setShowProgress(false);
                        }
                    });
        });
        // A null listener means this fragment attaches no code of its own to the negative button.
        dialog.setNegativeButton(2131624143, null);

        return dialog;
    }

}
