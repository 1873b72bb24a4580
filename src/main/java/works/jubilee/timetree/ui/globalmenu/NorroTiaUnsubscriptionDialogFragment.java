/*
 * Shows a bottom sheet for unsubscribing from a public calendar, whose view model is injected and
 * then bound to the layout. The static provide methods read the id, the manager flag and the
 * status from the arguments for that injection. The view model reports back through Callback. On
 * success, an OK result carrying the id is sent and the sheet closes. On failure, an error toast
 * is shown. An edit request closes the sheet and opens NorroTiaActivity.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

import works.jubilee.timetree.databinding.DialogNorroTiaUnsubscriptionBinding;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaActivity;
import works.jubilee.timetree.util.ToastUtils;

public class NorroTiaUnsubscriptionDialogFragment extends BaseDialogFragment implements NorroTiaUnsubscriptionDialogFragmentViewModel.Callback {

    /**
     * EXTRA_PUBLIC_CALENDAR_ID is used both as an argument key and as the key of the OK result
     * extra.
     */
    public static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";
    public static final String EXTRA_PUBLIC_CALENDAR_MANAGER = "public_calendar_manager";
    public static final String EXTRA_PUBLIC_CALENDAR_STATUS = "public_calendar_status";

    @Inject
    NorroTiaUnsubscriptionDialogFragmentViewModel viewModel;

    public static NorroTiaUnsubscriptionDialogFragment newInstance(long id, boolean isManager, NorroTiaStatus status) {
        NorroTiaUnsubscriptionDialogFragment fragment = new NorroTiaUnsubscriptionDialogFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_PUBLIC_CALENDAR_ID, id);
        args.putBoolean(EXTRA_PUBLIC_CALENDAR_MANAGER, isManager);
        args.putSerializable(EXTRA_PUBLIC_CALENDAR_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that viewModel is set before onCreateDialog binds it.
        AndroidSupportInjection.inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A rounded bottom sheet that uses this fragment's theme.
        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());
        DialogNorroTiaUnsubscriptionBinding binding = DialogNorroTiaUnsubscriptionBinding.inflate(LayoutInflater.from(getContext()));
        binding.setViewModel(viewModel);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because only injection sets the field.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    public void onUnsubscriptionSucceeded() {
        Intent intent = new Intent();
        // The result id is read from the view model, not from the arguments.
        intent.putExtra(EXTRA_PUBLIC_CALENDAR_ID, viewModel.norroTiaId);
        sendOkResult(intent);
        dismiss();
    }

    @Override
    public void onUnsubscriptionFailed(Throwable error) {
        ToastUtils.showCommonError(error);
    }

    @Override
    public void onStartNorroTiaEdit(long id) {
        // The sheet is dismissed first, so it does not stay above the activity being opened.
        dismiss();
        startActivity(NorroTiaActivity.newIntent(getBaseActivity(), id, null));
    }

    @Named("norroTiaId")
    public static long provideNorroTiaId(NorroTiaUnsubscriptionDialogFragment fragment) {
        if (fragment.getArguments() != null) {
            // Gives -1 when there are no arguments or the key is missing.
            return fragment.getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID, -1);
        }
        return -1;
    }

    @Named("isManager")
    public static boolean provideIsManager(NorroTiaUnsubscriptionDialogFragment fragment) {
        if (fragment.getArguments() != null) {
            return fragment.getArguments().getBoolean(EXTRA_PUBLIC_CALENDAR_MANAGER, false);
        }
        return false;
    }

    public static NorroTiaStatus provideStatus(NorroTiaUnsubscriptionDialogFragment fragment) {
        if (fragment.getArguments() != null) {
            // Gives null if the arguments exist but lack the status. DISABLED is used only when
            // there is no arguments bundle at all.
            return (NorroTiaStatus) fragment.getArguments().getSerializable(EXTRA_PUBLIC_CALENDAR_STATUS);
        }
        return NorroTiaStatus.DISABLED;
    }

    public static NorroTiaUnsubscriptionDialogFragmentViewModel.Callback provideCallback(NorroTiaUnsubscriptionDialogFragment fragment) {
        // The fragment itself serves as the view model's callback.
        return fragment;
    }
}
