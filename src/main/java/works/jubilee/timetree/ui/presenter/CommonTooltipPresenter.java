/*
 * Shows a one-time tooltip popup anchored to a view, keyed by a name whose shown time is stored in
 * shared preferences under the commonTooltipShownAt key format. The caller sets the anchor,
 * colors, tracking page and enable flag. onViewCreated then stores the decor view and, if the
 * tooltip is enabled and no time is stored, posts a runnable that builds and shows the popup. The
 * time is written when the user touches the popup or when markShown is called, and the static
 * helpers read that same key so other code can check or track it.
 */
package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CommonTooltipPresenter extends ViewPresenter {
    private final Activity mActivity;
    private final String mName;
    private final int mCommentResourceId;
    private TooltipPopupView mTooltipPopupView;
    private View mAnchorView;
    private int mBaseColor;
    private int mTextColor;
    private TrackingPage mTrackingPage = null;
    private View mDecorView = null;
    /**
     * Non-null only while a show is posted; scheduleTooltip uses it to avoid posting twice, and
     * cancelPendingTooltip removes it.
     */
    private Runnable mShowTooltipRunnable = null;
    /**
     * Starts false, so shouldShowTooltip returns false and nothing is scheduled until
     * setEnable(true) is called.
     */
    private boolean mEnable = false;
    private boolean mAbove = false;

    public CommonTooltipPresenter(Activity activity, String name, int commentResourceId) {
        super();
        // Default text color, which setTextColor can replace before the popup is built.
        mTextColor = AndroidCompatUtils.getColor(activity.getApplicationContext(), R.color.body1_inverse);
        mActivity = activity;
        mName = name;
        mCommentResourceId = commentResourceId;
    }

    public static void markShown(String name) {
        // if tooltip is already shown, return
        if (isShown(name)) { return; }

        AppServices.getSharedPreferencesHelper().putLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, name),
                System.currentTimeMillis()
        );
    }

    public static void trackGuideOkIfRecentlyShown(String name, TrackingPage referer) {
        final long shownTime = AppServices.getSharedPreferencesHelper().getLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, name),
                -1
        );
        // With no stored time the default -1 makes this difference larger than the current time,
        // so the check below fails. For example, shown at 1000 ms and checked at 21000 ms gives
        // 20000, which is at most 30000, so GUIDE_OK is sent.
        long sec = System.currentTimeMillis() - shownTime;

        // Shown within the last 30 seconds
        boolean isRecentlyShown = sec <= (30 * 1000);

        if (isRecentlyShown) {
            new TrackingBuilder(referer, TrackingAction.GUIDE_OK).send();
        }

    }

    public static boolean isShown(String name) {
        long id = AppServices.getSharedPreferencesHelper().getLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, name),
                -1
        );
        // A missing key reads as -1 and counts as not shown.
        return id > 0;
    }

    private void showTooltip() {
        // The runnable runs later from the decor view's queue, and the activity may be finishing
        // by then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Checked again because a time may have been stored between posting and running.
        boolean shouldShow = shouldShowTooltip();

        if (!shouldShow) {
            return;
        }
        TooltipPopupView tooltipPopupView = new TooltipPopupView.Builder(mActivity)
                .setBaseColor(mBaseColor)
                .setTextColor(mTextColor)
                .setMessage(mCommentResourceId)
                .setAbove(mAbove)
                .build();
        mTooltipPopupView = tooltipPopupView;

        // Show tooltip
        mTooltipPopupView.show(mAnchorView);

        // Showing alone stores nothing; the shown time is saved on the first touch, and only that
        // stops future shows. Returning false lets the touch still reach the popup.
        tooltipPopupView.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                saveShownTime();
                return false;
            }
        });

        // GUIDE is tracked only when a page was set with setTrackingPage.
        if (mTrackingPage != null) {
            TrackingBuilder builder = new TrackingBuilder(mTrackingPage, TrackingAction.GUIDE);
            builder.send();
        }
    }

    private void saveShownTime() {
        AppServices.getSharedPreferencesHelper().putLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, mName),
                System.currentTimeMillis()
        );
    }

    @Override
    public void cancelPendingTooltip() {
        if (mDecorView != null && mShowTooltipRunnable != null) {
            mDecorView.removeCallbacks(mShowTooltipRunnable);
            // Clearing the field lets a later scheduleTooltip post again.
            mShowTooltipRunnable = null;
        }
    }

    public void setBaseColor(int baseColor) {
        this.mBaseColor = baseColor;
    }

    public void setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
    }

    @Override
    public void onViewCreated(View decorView, Bundle savedInstanceState) {
        // Must be stored before scheduleTooltip runs, because that method returns early without a
        // decor view.
        mDecorView = decorView;

        if (shouldShowTooltip()) {
            scheduleTooltip();
        }
    }

    public void setTrackingPage(TrackingPage trackingPage) {
        mTrackingPage = trackingPage;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public void scheduleTooltip() {
        if (mDecorView == null) { return; }
        if (mShowTooltipRunnable != null) { return; }
        if (shouldShowTooltip()) {
            mShowTooltipRunnable = new Runnable() {
                @Override
                public void run() {
                    showTooltip();
                    // Cleared after running so the tooltip can be scheduled again.
                    mShowTooltipRunnable = null;
                }
            };
            mDecorView.post(mShowTooltipRunnable);
        }
    }

    public boolean shouldShowTooltip() {
        if (!mEnable) { return false; }

        long id = AppServices.getSharedPreferencesHelper().getLong(
                String.format(PreferencesKeySet.commonTooltipShownAt, mName),
                -1
        );
        // Any stored timestamp blocks the tooltip; only the missing-key default of -1 allows it.
        return id < 0;
    }
}
