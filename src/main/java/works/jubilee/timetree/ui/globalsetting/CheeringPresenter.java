/*
 * Runs the cheering flow for a host fragment as a chain of dialogs. showCheeringDialog, reached by
 * a click or a SHOW_CHEERING_DIALOG bus event, opens a confirm dialog with request code 1005, and
 * onActivityResult turns its answer into a share dialog with code 1006. A confirmed share marks
 * cheering completed and sets a flag that onResumed consumes to show a completion dialog once.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CheeringPresenter extends ViewPresenter {
    private final BaseFragment mFragment;
    /**
     * Set when the share dialog returns OK and cleared by the next onResumed, which shows the
     * completion dialog.
     */
    private boolean mIsShowCheeringComplete;

    public CheeringPresenter(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        super.takeView(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // 1005 and 1006 are the codes set on the confirm and share dialogs below; other request
        // codes fall through untouched.
        switch (requestCode) {
            // result of the cheering confirm dialog
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    showShareDialog(R.string.message_cheering_complete);
                } else if (dataIntent.getBooleanExtra("negative_button_clicked", false)) {
                    showShareDialog(R.string.message_cheering_sorry);
                } else {
                    new TrackingBuilder(TrackingPage.CHEER_ENERGY, TrackingAction.CANCEL).log();
                }
                break;
            // result of the share dialog
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    // Completion is saved in AppManager at once, but the completion dialog waits
                    // for onResumed.
                    AppManager.getInstance().setCheeringCompleted(true);
                    mIsShowCheeringComplete = true;
                }
                break;
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        if (mIsShowCheeringComplete) {
            // Clearing the flag first means later resumes do not show the completion dialog again.
            mIsShowCheeringComplete = false;
            ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                    .setIcon(R.drawable.ic_wink_smile)
                    .setTitle(R.string.label_cheer_complete_title)
                    .setPositiveButton(R.string.btn_ok)
                    .setShowNegativeButton(false)
                    .build();
            mFragment.showDialogFragment(dialog, "cheer_complete");
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Registration here and unregistration in onStopped mean bus events are handled only while
        // the host is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        ButterKnife.unbind(this);
    }

    /**
     * EventBus finds this method by its name through reflection, so it looks unused; keys other
     * than SHOW_CHEERING_DIALOG are ignored.
     */
    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        switch (key) {
            case SHOW_CHEERING_DIALOG:
                showCheeringDialog();
                break;
        }
    }

    public void showCheeringDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.message_cheering_confirm)
                .setPositiveButton(R.string.btn_label_cheer)
                .setNegativeButton(R.string.btn_label_later)
                .setBottomImage(R.drawable.img_cheer)
                .setIsDeliverResultOnDismiss(true)
                .build();

        // The fragment is the target, so the dialog's result is addressed to it with code 1005.
        dialog.setTargetFragment(mFragment, 1005);
        mFragment.showDialogFragment(dialog, "cheer");

        new TrackingBuilder(TrackingPage.CHEER_ENERGY)
                .setReferer(mFragment.getBaseActivity().getCurrentTrackingPage())
                .log();
    }

    private void showShareDialog(int messageRes) {
        CheeringDialogFragment dialog = CheeringDialogFragment.newInstance(mFragment.getString(messageRes));
        dialog.setTargetFragment(mFragment, 1006);
        mFragment.showDialogFragment(dialog, "cheer_share");
    }
}
