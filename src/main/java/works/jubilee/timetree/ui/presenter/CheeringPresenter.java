package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.ui.BaseFragment;
import works.jubilee.timetree.ui.dialog.CheeringDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CheeringPresenter extends ViewPresenter {
    private final BaseFragment mFragment;
    private boolean mIsShowCheeringComplete;

    public CheeringPresenter(final BaseFragment baseFragment) {
        mFragment = baseFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsShowCheeringComplete) {
            mIsShowCheeringComplete = false;
            ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
                    .setIcon(2131624630)
                    .setTitle(2131624153)
                    .setPositiveButton(2131624200)
                    .setShowNegativeButton(false)
                    .build();
            mFragment.showDialog(fragment, "cheer_complete");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    showCheeringShareDialog(2131624151);
                } else {
                    boolean isNegativeButtonClicked = data.getBooleanExtra("negative_button_clicked", false);
                    if (isNegativeButtonClicked) {
                        showCheeringShareDialog(2131624149);
                    } else {
                        new TrackingBuilder(TrackingPage.CHEER_ENERGY, TrackingAction.CANCEL).send();
                    }
                }
                break;
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    AppManager.getInstance().setCheeringDone(true);
                    mIsShowCheeringComplete = true;
                }
                break;
        }
    }

    public void showCheeringDialog() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
                .setTitle(2131624148)
                .setPositiveButton(2131624152)
                .setNegativeButton(2131624150)
                .setBottomImageResourceId(2131230859)
                .setDeliverResultOnDismiss(true)
                .build();
        fragment.setTargetFragment(mFragment, 1005);
        mFragment.showDialog(fragment, "cheer");

        new TrackingBuilder(TrackingPage.CHEER_ENERGY)
                .setReferer(mFragment.getBaseActivity().getCurrentTrackingPage())
                .send();
    }

    private void showCheeringShareDialog(int redId) {
        CheeringDialogFragment fragment = CheeringDialogFragment.newInstance(mFragment.getString(redId));
        fragment.setTargetFragment(mFragment, 1006);
        mFragment.showDialog(fragment, "cheer_share");
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        switch (key) {
            case SHOW_CHEERING_DIALOG:
                showCheeringDialog();
                break;
        }
    }
}
