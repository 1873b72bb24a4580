/*
 * Shows at most one banner in the global menu and handles taps on it; the banner is chosen by
 * GlobalMenuBannerManager from the page passed in. takeView registers for EventBus events, binds
 * mBannerContainer, and then either builds the banner through the type's callbacks or hides the
 * container. dropView undoes the registration and the binding, so it must come after takeView. A
 * tap on the banner opens a screen or dialog for its type. A tap on the dismiss button disables
 * the type and hides the banner; for USAGE this can happen only after a confirm dialog, whose
 * answer comes back through onActivityResult. mIsBannerClosed records that this presenter already
 * hid the banner.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.GlobalMenuBannerManager;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.UsageActivity;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.diagnoseusage.DiagnoseUsageActivity;
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment;
import works.jubilee.timetree.util.FragmentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ZendeskUtils;

public class GlobalMenuBannerPresenter extends ViewPresenter {

    /**
     * Set in takeView by the view binder and set to null by dropView, so it is only usable between
     * those two calls.
     */
    LinearLayout mBannerContainer;

    private final BaseActivity mActivity;

    private final Fragment mFragment;

    /**
     * Resolved once in the constructor. It is null when the manager has no banner for the page,
     * and then no banner is ever shown.
     */
    private final GlobalMenuBannerManager.BannerType mCurrentBannerType;

    /**
     * Set only by hideBanner. Once it is true the banner stays hidden, and a later takeView skips
     * creating it.
     */
    private boolean mIsBannerClosed;

    public GlobalMenuBannerPresenter(BaseActivity activity, Fragment fragment, int currentPage) {
        mActivity = activity;
        mFragment = fragment;
        mCurrentBannerType = GlobalMenuBannerManager.getCurrentBannerType(currentPage);
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Binding must come before the banner code below, which reads mBannerContainer.
        ButterKnife.bind(this, view);

        if (shouldShowBanner()) {
            // The type's callbacks build the view for this container. Its layout must contain
            // button_dismiss_banner, because the cast result below is used without a null check.
            View bannerView = mCurrentBannerType.callbacks.createBannerView(mActivity, mBannerContainer);

            IconTextView dismissButton = (IconTextView) bannerView.findViewById(R.id.button_dismiss_banner);
            bannerView.setOnClickListener(v -> handleBannerClick(v));
            dismissButton.setOnClickListener(v -> handleBannerDismissClick(v));

            mBannerContainer.setVisibility(View.VISIBLE);
            // The banner becomes the container's first child, which onEvent later reads with
            // getChildAt(0).
            mBannerContainer.addView(bannerView);
        } else {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    private void handleBannerClick(View v) {
        switch (mCurrentBannerType) {
            case REVIEW:
                // The review banner is disabled before the dialog opens, so it stays off even if
                // no dialog can be shown. The view itself stays on screen until request 1011
                // returns to onActivityResult.
                GlobalMenuBannerManager.BannerType.REVIEW.callbacks.disableBanner();
                showReviewRequestDialog();
                break;
            case USAGE:
                openUsageActivity();
                break;
            case DIAGNOSE_USAGE:
                openDiagnoseUsageActivity();
                break;
            case PUBLIC_CALENDAR_USAGE:
                openNorroTiaArticle();
                break;
        }
    }

    /**
     * Each dismissal disables the type through its callbacks, so the manager does not offer it
     * again, and hides the banner now. USAGE is the exception when the user is not a start guide
     * target.
     */
    private void handleBannerDismissClick(View v) {
        switch (mCurrentBannerType) {
            case REVIEW:
                GlobalMenuBannerManager.BannerType.REVIEW.callbacks.disableBanner();
                hideBanner();
                break;
            case USAGE:
                // Users still targeted by the start guide lose the usage banner at once. Everyone
                // else is asked first through showUsageConfirmDialog, and the answer arrives as
                // request 1002.
                if (Models.localUsers().isStartGuideTarget()) {
                    hideBanner();
                    GlobalMenuBannerManager.BannerType.USAGE.callbacks.disableBanner();
                } else {
                    showUsageConfirmDialog();
                }
                break;
            case DIAGNOSE_USAGE:
                GlobalMenuBannerManager.BannerType.DIAGNOSE_USAGE.callbacks.disableBanner();
                hideBanner();
                break;
            case PUBLIC_CALENDAR_USAGE:
                GlobalMenuBannerManager.BannerType.PUBLIC_CALENDAR_USAGE.callbacks.disableBanner();
                hideBanner();
                break;
        }
    }

    @Override
    public void dropView() {
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private boolean shouldShowBanner() {
        // A closed banner wins over any type. Otherwise the banner shows only when the page had a
        // banner type.
        if (mIsBannerClosed) {
            return false;
        }
        return mCurrentBannerType != null;
    }

    private void hideBanner() {
        // The guard makes repeated calls harmless; the visibility changes only on the first call.
        if (mIsBannerClosed) {
            return;
        }
        mIsBannerClosed = true;
        mBannerContainer.setVisibility(View.GONE);
    }

    private void openUsageActivity() {
        Intent intent = new Intent(OvenApplication.getInstance()
                .getApplicationContext(), UsageActivity.class);
        mActivity.startActivity(intent);
        new TrackingBuilder(TrackingPage.USAGE)
                .setReferer(TrackingPage.GLOBAL_MENU)
                .log();
        // When the local user is still a start guide target, a start guide page event is logged in
        // addition to the usage page event.
        if (Models.localUsers().isStartGuideTarget()) {
            new TrackingBuilder(TrackingPage.START_GUIDE).log();
        }
    }

    private void openDiagnoseUsageActivity() {
        Intent intent = new Intent(AppServices.getApplicationContext(), DiagnoseUsageActivity.class);
        mActivity.startActivity(intent);
        new TrackingBuilder(TrackingPage.DIAGNOSE_USAGE).setReferer(TrackingPage.GLOBAL_MENU).log();
    }

    private void openNorroTiaArticle() {
        ZendeskUtils.showArticleActivity(mActivity, 360000145861L);
        new TrackingBuilder(TrackingPage.MENU_PUBLIC_CALENDAR_DESCRIPTION)
                .setReferer(TrackingPage.GLOBAL_MENU).log();
    }

    private void showReviewRequestDialog() {
        // Without a fragment manager nothing is shown and the review badge is left as it was. The
        // caller has already disabled the review banner by then.
        if (mFragment.getFragmentManager() != null) {
            AppManager.getInstance().setReviewBadgeEnabled(false);
            ReviewRequestDialogFragment dialog = ReviewRequestDialogFragment.newInstance();
            dialog.setReferer(TrackingPage.GLOBAL_MENU);
            // Request code 1011 sends the dialog's result to the 1011 case in onActivityResult.
            dialog.setTargetFragment(mFragment, 1011);
            dialog.show(mFragment.getFragmentManager(), "review_request");
        }
    }

    private void showUsageConfirmDialog() {
        final ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.menu_banner_usage_confirm_title)
                .setSubMessage(R.string.menu_banner_usage_confirm_message)
                .setTopImage(R.drawable.img_usage_banner_menu)
                .setPositiveButton(R.string.menu_banner_usage_confirm_hide)
                .setNegativeButton(R.string.common_cancel)
                .build();
        // Request code 1002 pairs with the case in onActivityResult that disables and hides the
        // usage banner on RESULT_OK.
        confirmDialog.setTargetFragment(mFragment, 1002);
        if (!mActivity.isFinishing()) {
            FragmentUtils.showDialog(mFragment.getFragmentManager(), confirmDialog, "confirm");
        }
        // This delete event is logged even when the activity is finishing and the dialog was not
        // shown.
        new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER, TrackingAction.DELETE).log();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1002:
                // Any result other than RESULT_OK, including a back press, keeps the usage banner
                // and logs a cancel.
                if (resultCode == Activity.RESULT_OK) {
                    GlobalMenuBannerManager.BannerType.USAGE.callbacks.disableBanner();
                    hideBanner();
                    new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.DELETE).log();
                } else {
                    new TrackingBuilder(TrackingPage.MENU_USAGE_BANNER_CONFIRM, TrackingAction.CANCEL).log();
                }
                break;
            case 1011:
                // Any result for 1011, OK or not, disables and hides the review banner.
                GlobalMenuBannerManager.BannerType.REVIEW.callbacks.disableBanner();
                hideBanner();
                break;
        }
    }

    //region EventBus

    @SuppressWarnings("unused")
    public void onEvent(EBCalendarUpdate event) {
        // -20 is the id of the merged calendar
        if (event.getCalendarId() == -20L) {
            // Only the first child is recolored, which is the banner added in takeView. When no
            // banner was added, the child is null and nothing happens.
            View bannerView = mBannerContainer.getChildAt(0);
            if (bannerView != null) {
                mCurrentBannerType.callbacks.updateColor(bannerView);
            }
        }
    }

    //endregion EventBus

}
