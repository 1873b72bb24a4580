/*
 * Shows the change-color tooltip on the event edit screen once, keyed by the
 * editEventTooltipShownAt preference. onViewCreated posts a runnable to the decor view only if no
 * time is stored. The runnable checks again, shows the popup on the anchor, stores the current
 * time at once and sends a GUIDE event. trackGuideOkIfRecentlyShown reads that same time to send
 * GUIDE_OK within 30 seconds of the show.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class EditEventTooltipPresenter extends ViewPresenter {
    private Activity mActivity;
    private int mBaseColor;
    private View mDecorView;
    private View mAnchorView;
    /**
     * Set only when onViewCreated finds the tooltip not yet shown; the runnable clears it after it
     * runs.
     */
    private Runnable mShowTooltipRunnable;

    public EditEventTooltipPresenter(Activity activity) {
        mActivity = activity;
    }

    private void showTooltip() {
        // The posted runnable runs later, when the activity may already be finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Checked again because the time may have been stored after the runnable was posted.
        boolean shouldShowTooltip = shouldShowTooltip();

        if (!shouldShowTooltip) {
            return;
        }

        // Create tooltip view
        TooltipPopupView tooltipPopupView = new TooltipPopupView.Builder(mActivity)
                .setBaseColor(mBaseColor)
                .setTextColor(AndroidCompatUtils.getColor(mActivity, R.color.body1_inverse))
                .setMessage(R.string.You_can_change_Color)
                .build()
                ;

        // Show tooltip
        tooltipPopupView.show(mAnchorView);

        // The time is stored as soon as the popup is shown, without waiting for a touch, so the
        // tooltip never appears again once displayed.
        getPreferences().putLong(
                PreferencesKeySet.editEventTooltipShownAt,
                System.currentTimeMillis()
        );

        // Track
        new TrackingBuilder(
                TrackingPage.EVENT_EDIT,
                TrackingAction.GUIDE
        ).send();
    }

    private boolean shouldShowTooltip() {
        long id = getPreferences().getLong(
                PreferencesKeySet.editEventTooltipShownAt,
                -1
        );
        // The default -1 means no time was stored, so the tooltip should show.
        return id < 0;
    }


    private SharedPreferencesHelper getPreferences() {
        return AppServices.getSharedPreferencesHelper();
    }

    @Override
    public void cancelPendingTooltip() {
        // Both fields are set only when onViewCreated posted a runnable, so otherwise there is
        // nothing to remove.
        if(mDecorView != null && mShowTooltipRunnable != null){
            mDecorView.removeCallbacks(mShowTooltipRunnable);
        }
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    @Override
    public void onViewCreated(View decorView, Bundle savedInstanceState) {
        // Check if shown before
        boolean shouldShowTooltip = shouldShowTooltip();
        if (shouldShowTooltip) {
            // The decor view is kept only in this branch, which cancelPendingTooltip relies on.
            mDecorView = decorView;
            mShowTooltipRunnable = new Runnable() {
                @Override
                public void run() {
                    showTooltip();
                    mShowTooltipRunnable = null;
                }
            };
            mDecorView.post(mShowTooltipRunnable);
        }
    }

    public void trackGuideOkIfRecentlyShown() {
        final long shownTime = getPreferences().getLong(
                PreferencesKeySet.editEventTooltipShownAt,
                -1
        );
        // Without a stored time, -1 makes this exceed 30000 and nothing is sent. A show at 5000 ms
        // checked at 12000 ms gives 7000, so GUIDE_OK is sent.
        long sec = System.currentTimeMillis() - shownTime;

        // Shown within the last 30 seconds
        boolean isRecentlyShown = sec <= (30 * 1000);

        if (isRecentlyShown) {
            new TrackingBuilder(
                    TrackingPage.EVENT_EDIT,
                    TrackingAction.GUIDE_OK
            ).send();
        }
    }

}
