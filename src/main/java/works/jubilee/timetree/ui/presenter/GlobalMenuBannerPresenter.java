/*
 * Shows at most one banner in the global menu, of the type GlobalMenuBannerManager reports when
 * the presenter is built. onViewCreated binds the container, creates the banner through the type's
 * callbacks and wires its tap and close actions. A tap opens the review request dialog, the usage
 * screen or the diagnose screen, depending on the type. A close marks the type closed and hides
 * the container. Closing the usage banner after first usage asks for confirmation first. Dialog
 * results come back through onActivityResult under request codes 1002 and 1011.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.GlobalMenuBannerManager;
import works.jubilee.timetree.application.GlobalMenuBannerManager.BannerType;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.DiagnoseUsageActivity;
import works.jubilee.timetree.ui.GlobalMenuFragment;
import works.jubilee.timetree.ui.UsageActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.ReviewRequestDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class GlobalMenuBannerPresenter extends ViewPresenter {
    private final BaseActivity mActivity;
    private final GlobalMenuFragment mFragment;
    /**
     * Read once in the constructor; null means there is no banner to show.
     */
    private final BannerType mCurrentBannerType;

    LinearLayout mBannerContainer;

    /**
     * Set once the banner is hidden; it is never reset, so the banner stays hidden for this
     * presenter.
     */
    private boolean mIsBannerClosed;

    public GlobalMenuBannerPresenter(BaseActivity activity, GlobalMenuFragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
        mCurrentBannerType = GlobalMenuBannerManager.getCurrentBannerType();
    }

    private boolean hasVisibleBanner() {
        return !mIsBannerClosed && mCurrentBannerType != null;
    }

    private void hideBanner() {
        // Makes repeated hide calls harmless, for example a close tap followed by a dialog result.
        if (mIsBannerClosed) {
            return;
        }
        mIsBannerClosed = true;
        mBannerContainer.setVisibility(View.GONE);
    }

    private void openUsageScreen() {
        final Intent intent = new Intent(AppServices.getApplicationContext(), UsageActivity.class);
        mActivity.startActivity(intent);
        new TrackingBuilder(TrackingPage.USAGE)
                .setReferer(TrackingPage.GLOBAL_MENU)
                .send();
        // An extra START_GUIDE event is sent when this is the first usage.
        if (Models.usage().isFirstUsage()) {
            new TrackingBuilder(TrackingPage.START_GUIDE).send();
        }
    }

    private void openDiagnoseUsageScreen() {
        final Intent intent = new Intent(AppServices.getApplicationContext(), DiagnoseUsageActivity.class);
        mActivity.startActivity(intent);
        new TrackingBuilder(TrackingPage.DIAGNOSE_USAGE)
                .setReferer(TrackingPage.GLOBAL_MENU)
                .send();
    }

    private void showReviewRequest() {
        // Turned off before the dialog shows, so the request is not offered again even if
        // dismissed.
        AppManager.getInstance().setReviewRequestEnabled(false);

        ReviewRequestDialogFragment fragment = ReviewRequestDialogFragment.newInstance();
        fragment.setReferer(TrackingPage.GLOBAL_MENU);
        // The result comes back under 1011, and onActivityResult hides the banner for any result
        // code.
        fragment.setTargetFragment(mFragment, 1011);
        fragment.show(mActivity.getSupportFragmentManager(), "review_request");
    }

    private void showDeleteConfirm() {
        final ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.Warning)
                .setSubMessage(R.string.confirm_delete_setup_guide)
                .setTopImageResourceId(R.drawable.illust_bell)
                .setPositiveButton(R.string.Delete)
                .setNegativeButton(R.string.Cancel)
                .build();
        fragment.setTargetFragment(mFragment, 1002);
        // The dialog is skipped if the activity is finishing, but the DELETE tracking below is
        // still sent.
        if (!mActivity.isFinishing()) {
            fragment.show(mActivity.getSupportFragmentManager(), "confirm");
        }
        new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER, TrackingAction.DELETE).send();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // The usage banner is marked closed only when the user confirms the delete; a
                    // cancel only tracks and leaves it visible.
                    BannerType.USAGE.callbacks.markClosed();
                    hideBanner();
                    new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.DELETE).send();

                } else {
                    new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.CANCEL).send();
                }
                break;
            case 1011:
                // The result code is not checked, so any outcome of the review dialog hides the
                // banner.
                BannerType.REVIEW.callbacks.markClosed();
                hideBanner();
                break;
        }
    }

    @Override
    public void onViewCreated(View decorView, Bundle savedInstanceState) {
        ButterKnife.bind(this, decorView);
        if (hasVisibleBanner()) {
            // The banner view must contain a banner_close view, which is cast to IconTextView.
            View bannerView = mCurrentBannerType.callbacks.createView(mActivity, mBannerContainer);
            IconTextView closeView = (IconTextView) bannerView.findViewById(R.id.banner_close);
            bannerView.setOnClickListener(v -> {
                // Covers REVIEW, USAGE and DIAGNOSE_USAGE; any other type does nothing on tap.
                switch (mCurrentBannerType) {
                    case REVIEW:
                        // Marked closed at tap time, but the banner stays visible until the review
                        // dialog returns under 1011.
                        BannerType.REVIEW.callbacks.markClosed();
                        showReviewRequest();
                        break;
                    case USAGE:
                        openUsageScreen();
                        break;
                    case DIAGNOSE_USAGE:
                        openDiagnoseUsageScreen();
                        break;
                }
            });
            closeView.setOnClickListener(v -> {
                switch (mCurrentBannerType) {
                    case REVIEW:
                        BannerType.REVIEW.callbacks.markClosed();
                        hideBanner();
                        break;
                    case USAGE:
                        // On first usage the banner closes at once; otherwise the delete
                        // confirmation decides it through request code 1002.
                        if (Models.usage().isFirstUsage()) {
                            hideBanner();
                            BannerType.USAGE.callbacks.markClosed();
                        } else {
                            showDeleteConfirm();
                        }
                        break;
                    case DIAGNOSE_USAGE:
                        BannerType.DIAGNOSE_USAGE.callbacks.markClosed();
                        hideBanner();
                        break;
                }
            });
            // The container is made visible only when a banner is added; it is hidden in every
            // other case.
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerContainer.addView(bannerView);
        } else {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

}
