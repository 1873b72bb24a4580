/*
 * Shows a named tooltip popup once per name, until the user touches it. A shared-preferences key
 * built from the name holds the time of that first touch. takeView keeps the decor view and calls
 * invalidate, which posts at most one show task to it. onStopped cancels a task that has not yet
 * run. While no time is recorded, each new takeView or invalidate can show the tooltip again. The
 * static helpers read or set the same key without needing a presenter.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CommonTooltipPresenter extends ViewPresenter {
    private TrackingPage mTrackingPage = null;
    private Activity mActivity;
    private View mDecorView = null;
    /**
     * This holds the pending show task. While it is non-null, invalidate posts nothing more.
     */
    private Runnable mShowTooltipRunnable = null;

    private String mName;
    private int mCommentResourceId;
    private boolean mEnable = false;
    private boolean mAbove = false;
    private View mAnchorView;
    private TooltipPopupView mTooltipPopupView;
    private int mBaseColor;
    private int mTextColor;
    private int mAnchorPosition;

    public CommonTooltipPresenter(Activity activity, String tooltipName, int commentResourceId) {
        this.mTextColor = AndroidCompatUtils.getResourceColor(activity.getApplicationContext(), 2131099879);
        mActivity = activity;
        mName = tooltipName;
        mCommentResourceId = commentResourceId;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setAnchorView(View view) {
        this.mAnchorView = view;
    }

    public void setAnchorPosition(int anchorPosition) {
        this.mAnchorPosition = anchorPosition;
    }

    public void setBaseColor(int baseColor) {
        this.mBaseColor = baseColor;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public void setBelow() {
        this.mAbove = false;
    }

    public void setAbove() {
        this.mAbove = true;
    }

    public void setTrackingPage(TrackingPage trackingPage) {
        this.mTrackingPage = trackingPage;
    }

    public void dismiss() {
        if (mTooltipPopupView != null) {
            mTooltipPopupView.dismiss();
        }
    }

    public void invalidate() {
        // Showing needs the decor view from takeView, and returning early while a task is pending
        // prevents duplicate popups.
        if (mDecorView == null || mShowTooltipRunnable != null) {
            return;
        }
        if (isRequire()) {
            mShowTooltipRunnable = new Runnable() {
                public void run() {
                    showTooltip();
                    // The field is cleared after showing, so a later invalidate can post again.
                    mShowTooltipRunnable = null;
                }
            };
            mDecorView.post(mShowTooltipRunnable);
        }
    }

    @Override
    public void takeView(View decorView, Bundle savedInstanceState) {
        mDecorView = decorView;
        if (isRequire()) {
            invalidate();
        }
    }

    @Override
    public void onStopped() {
        if (mDecorView != null) {
            if (mShowTooltipRunnable != null) {
                // Removing the task keeps the popup from appearing after the screen has stopped.
                // Clearing the field lets the next invalidate post a new one.
                mDecorView.removeCallbacks(mShowTooltipRunnable);
                mShowTooltipRunnable = null;
            }
        }
    }

    private void showTooltip() {
        // The conditions are checked again when the task runs, since the activity may be finishing
        // or the tooltip may have been recorded since the task was posted.
        if (mActivity == null || mActivity.isFinishing() || !isRequire()) {
            return;
        }

        mTooltipPopupView = new TooltipPopupView.Builder(mActivity)
                .setTooltipColor(mBaseColor)
                .setMessageColor(mTextColor)
                .setMessage(mCommentResourceId)
                .setAbove(mAbove)
                .build();
        mTooltipPopupView.show(mAnchorView);
        mTooltipPopupView.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup records the current time, which makes isRequire false
                // from then on. Returning false lets the touch pass through to normal handling.
                recordShown();
                return false;
            }
        });

        // The GUIDE event is logged only when a tracking page has been set.
        if (mTrackingPage != null) {
            new TrackingBuilder(mTrackingPage, TrackingAction.GUIDE).log();
        }
    }

    public boolean isRequire() {
        if (!mEnable) {
            return false;
        }
        long shownAt = AppServices.getSharedPreferencesHelper().getLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, mName),
                -1L);
        // The default of -1 stands for "never recorded", so any stored time, which is
        // non-negative, stops the tooltip from showing.
        return shownAt < 0;
    }

    private void recordShown() {
        AppServices.getSharedPreferencesHelper().apply(
                String.format(PreferencesKeySet.commonTooltipShownAt, mName),
                System.currentTimeMillis());
    }

    static public void completeForce(String tooltipName) {
        // An existing time is kept, so forcing completion never moves an earlier record forward.
        if (CommonTooltipPresenter.isComplete(tooltipName)) {
            return;
        }
        AppServices.getSharedPreferencesHelper().apply(
                String.format(PreferencesKeySet.commonTooltipShownAt, tooltipName),
                System.currentTimeMillis());
    }

    static public boolean isComplete(String tooltipName) {
        return AppServices.getSharedPreferencesHelper().getLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, tooltipName),
                -1L) > 0;
    }

    static public void logUserAction(String tooltipName, TrackingPage trackingPage) {
        // With no record, shown is -1, so the difference exceeds 30000 and nothing is logged. With
        // a record at time T, an action at T+20000 gives 20000, which is within the limit, so
        // GUIDE_OK is logged.
        long shown = AppServices.getSharedPreferencesHelper().getLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, tooltipName),
                -1L);
        // Only counts actions taken within 30 seconds of the tooltip being dismissed
        if ((System.currentTimeMillis() - shown) <= (1000L * 30L)) {
            new TrackingBuilder(trackingPage, TrackingAction.GUIDE_OK).log();
        }
    }
}
