/*
 * Confirmation dialog for removing one friend. It shows the user passed to newInstance, and its
 * positive button deletes that friend on the server. On success it sends an OK result to its
 * target, dismisses itself and logs a delete event. On failure a common error toast is shown and
 * the button's progress is turned off, except after a CancellationException, which returns early
 * and leaves the progress showing. FriendListFragment reloads its list when it gets the OK result.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.databinding.DialogRemoveFriendBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class RemoveFriendDialogFragment extends BaseDialogFragment {

    /**
     * Argument key under which newInstance stores the user and onCreateDialog reads it back.
     */
    private static final String EXTRA_USER = "user";

    public static RemoveFriendDialogFragment newInstance(CalendarUser user) {
        RemoveFriendDialogFragment fragment = new RemoveFriendDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_USER, user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        // The no-title feature has to be requested before setContentView, which is called further
        // down.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(2131099876);

        // The user argument is set only in newInstance, so the fragment must be created through
        // it.
        CalendarUser user = getArguments().getParcelable(EXTRA_USER);

        DialogRemoveFriendBinding binding = DialogRemoveFriendBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());

        int baseColor = getBaseColor();

        binding.title.setTextColor(baseColor);

        binding.image.setCalendarUser(user);
        binding.name.setText(user.getName());

        binding.positiveButton.setTextColor(getBaseColor());
        binding.positiveButton.setOnClickListener(v -> this.deleteFriend2(binding, user, v));

        binding.negativeButton.setOnClickListener(this::onCancelClick);

        return dialog;
    }

    private void deleteFriend2(DialogRemoveFriendBinding binding, CalendarUser user, View v) {
        // The progress stays on until a successful delete dismisses the dialog or onDeleteError
        // clears it.
        binding.positiveButton.setShowProgress(true);
        Models.users().deleteFriend(user.getId())
                .compose(RxUtils.applyCompletableSchedulers())
                .doOnError(ToastUtils::showCommonError)
                .compose(bindToLifecycle())
                .subscribe(
                        this::onDeleteSuccess,
                        error -> onDeleteError(binding, error)
                );
    }

    private void onDeleteSuccess() throws Exception {
        // The OK result goes to the target fragment, which reloads its list when it receives it.
        sendOkResult(new Intent());
        dismiss();
        new TrackingBuilder(TrackingPage.FRIEND_LIST, TrackingAction.DELETE).log();
    }

    private static void onDeleteError(DialogRemoveFriendBinding binding, final Throwable error) throws Exception {
        // A cancellation returns before the progress is cleared; the error toast from doOnError
        // has already run.
        if (error instanceof CancellationException) {
            return;
        }

        binding.positiveButton.setShowProgress(false);
    }

    private void onCancelClick(View v) {
        dismiss();
    }
}
