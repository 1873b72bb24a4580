/*
 * Controls a dismissible banner in a fragment's view that opens the usage screen. onViewCreated
 * binds the banner and its click handlers with ButterKnife. It shows the banner only to a new
 * user, on first launch or right after an update, and only if the banner was not closed before.
 * Tapping the close control shows a confirm dialog whose result is handled by onActivityResult
 * with code 1002; OK stores the closed flag and slides the banner away. onDestroyView unbinds, so
 * mBannerView is null after it.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.ui.UsageActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.AnimationListenerAdapter;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UsageBannerPresenter extends ViewPresenter {

    /**
     * Taken from the fragment at construction, so the presenter must be built while the fragment
     * is attached to an activity.
     */
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Package-visible so the binder can assign it; it is null before onViewCreated and after
     * onDestroyView.
     */
    View mBannerView;

    public UsageBannerPresenter(Fragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        boolean bannerClosed = AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.usageBannerClosed,
                false);
        boolean isNew = AppManager.getInstance().isNewUser() ||
                AppManager.getInstance().isFirstLaunch() ||
                AppManager.getInstance().isAfterUpdate();

        // Example: a returning user with no update gives isNew false, so the banner is hidden even
        // if it was never closed. A new user who closed it earlier also gets it hidden.
        boolean goneBanner = !isNew || bannerClosed;
        mBannerView.setVisibility(goneBanner ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
    }

    public void openUsage() {
        // The intent is built from the application context but started by the activity.
        Intent intent = new Intent(AppServices.getApplicationContext(), UsageActivity.class);
        mActivity.startActivity(intent);

        new TrackingBuilder(TrackingPage.USAGE)
                .setReferer(TrackingPage.GLOBAL_MENU).send();
    }

    public void showDeleteConfirm () {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.message_usage_banner_close)
                .setMessage(R.string.dialog_message_usage_banner_close)
                .setIcon(R.drawable.ic_dialog_lightbulb)
                .setPositiveButton(R.string.label_apply_button)
                .setNegativeButton(R.string.label_cancel_button)
                .build();
        // Targets the fragment, not the presenter, with request code 1002, the code handled in
        // onActivityResult below.
        dialogFragment.setTargetFragment(mFragment, 1002);
        // The dialog is skipped while the activity is finishing, but the tracking event below is
        // still sent.
        if (!mActivity.isFinishing()) {
            dialogFragment.show(mActivity.getFragmentManager(), "confirm");
        }

        new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER, TrackingAction.DELETE)
                .send();
    }

    private void closeBanner () {
        // The flag is stored before the animation, so the banner stays hidden on later views even
        // if the animation never finishes.
        AppServices.getSharedPreferencesHelper().put(PreferencesKeySet.usageBannerClosed, true);

        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.down);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mBannerView.clearAnimation();
            }
        });
        // Visibility is set to GONE right after the animation starts. Android keeps drawing a
        // child that has an animation attached, so the slide still plays, and clearing the
        // animation at the end lets the hidden state take effect.
        mBannerView.startAnimation(animation);
        mBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1002:
                // Any result other than OK, including a cancel, leaves the banner visible and only
                // tracks the cancel.
                if (resultCode == Activity.RESULT_OK) {
                    closeBanner();

                    new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.DELETE)
                            .send();
                } else {

                    new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.CANCEL)
                            .send();
                }
                break;
            default:
                break;
        }
    }
}
