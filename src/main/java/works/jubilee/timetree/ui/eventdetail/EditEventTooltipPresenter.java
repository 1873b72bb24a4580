/*
 * Shows a one-time tooltip on the edit-event anchor view. Whether it was shown is kept as a
 * timestamp in shared preferences. takeView posts the display to the decor view only while no
 * timestamp is stored, and onStopped cancels a post that has not run yet. Showing the tooltip
 * stores the current time, which both hides it for good and lets logUserAction count actions that
 * follow soon after. setAnchorView and setBaseColor must be called before the posted runnable
 * runs.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class EditEventTooltipPresenter extends ViewPresenter {

    private Activity mActivity;
    private View mDecorView;
    private Runnable mShowTooltipRunnable;
    private View mAnchorView;
    private int mBaseColor;

    public EditEventTooltipPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    @Override
    public void takeView(final View decorView, Bundle savedInstanceState) {
        if (shouldShowTooltip()) {
            mDecorView = decorView;
            // The runnable clears its own field after running, so onStopped does not try to cancel
            // a post that has already run.
            mShowTooltipRunnable = new Runnable() {
                @Override
                public void run() {
                    showTooltip();
                    mShowTooltipRunnable = null;
                }
            };
            // Posting defers the popup until after the current layout pass, so the anchor view is
            // in place.
            mDecorView.post(mShowTooltipRunnable);
        }
    }

    @Override
    public void onStopped() {
        if (mDecorView != null && mShowTooltipRunnable != null) {
            mDecorView.removeCallbacks(mShowTooltipRunnable);
        }
    }

    public void logUserAction() {
        long now = System.currentTimeMillis();
        // Example: shown at T, action at T+20000 ms, so 20000 <= 30000 and the action is logged.
        // If it was never shown, shownAt is -1, the difference is far above 30000, and nothing is
        // logged.
        long shownAt = preferences().getLong(PreferencesKeySet.editEventTooltipShownAt, -1);
        // Tooltip表示から一定時間内の操作のみトラッキングする
        long tooltipDisplayInterval = 30 * 1000; // 30秒以内
        boolean isInterval = (now - shownAt) <= tooltipDisplayInterval;
        if (isInterval) {
            new TrackingBuilder(TrackingPage.EVENT_EDIT, TrackingAction.GUIDE_OK).log();
        }
    }

    private void showTooltip() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Checked again when the runnable runs, so a timestamp written after posting still stops a
        // second display.
        if (shouldShowTooltip()) {
            new TooltipPopupView.Builder(mActivity)
                    .setTooltipColor(mBaseColor)
                    .setMessageColor(AndroidCompatUtils.getResourceColor(mActivity, 2131099879))
                    .setMessage(2131625722)
                    .build()
                    .show(mAnchorView);

            preferences().apply(PreferencesKeySet.editEventTooltipShownAt, System.currentTimeMillis());
            new TrackingBuilder(TrackingPage.EVENT_EDIT, TrackingAction.GUIDE).log();
        }
    }

    private boolean shouldShowTooltip() {
        // An absent key gives -1, which counts as never shown; any stored time of 0 or more counts
        // as shown.
        boolean shownBefore = preferences().getLong(PreferencesKeySet.editEventTooltipShownAt, -1) >= 0;
        return !shownBefore;
    }

    private SharedPreferencesHelper preferences() {
        return AppServices.getSharedPreferencesHelper();
    }
}
