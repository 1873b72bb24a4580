/*
 * Counts event creations and, once the app manager says a review request is due, shows a review
 * dialog over the activity two seconds later. takeView registers for bus events and dropView
 * unregisters, so onEvent runs only between those two calls. Stopping the activity cancels any
 * pending timer. The timer fires on its own thread and posts back through a Handler before
 * touching the activity.
 */
package works.jubilee.timetree.ui.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment;
import works.jubilee.timetree.util.TrackingPage;

public class ReviewRequestPresenter extends ViewPresenter {
    private final BaseActivity mActivity;
    /**
     * Null when no request is pending. Scheduling cancels any earlier timer first, so at most one
     * request waits at a time.
     */
    private Timer mReviewRequestTimer = null;


    public ReviewRequestPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        // レビューリクエストダイアログ用
        EventBus.getDefault().register(this);
    }

    @Override
    public void dropView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStopped() {
        cancelReviewRequestTimer();
    }

    /**
     * The count goes up on every created event, even when no dialog follows, so the manager's
     * check sees the running total.
     */
    public void onEvent(EBEventCreate evt) {
        AppManager.getInstance().incrementReviewEventCreateCount();
        if (AppManager.getInstance().isShowReviewRequest()) {
            scheduleReviewRequest();
        }
    }

    private void scheduleReviewRequest() {
        cancelReviewRequestTimer();
        mReviewRequestTimer = new Timer(false);
        // Created on the scheduling thread, so the posted runnable runs on that thread's looper
        // rather than on the timer thread.
        final Handler handler = new Handler();
        mReviewRequestTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dialog when the activity began finishing during the two-second
                        // wait.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        final ReviewRequestDialogFragment dialog = ReviewRequestDialogFragment.newInstance();
                        dialog.setReferer(TrackingPage.CALENDAR);
                        mActivity.showDialogFragment(dialog, "review_request");
                    }
                });
            }
        }, 2000);

    }

    private void cancelReviewRequestTimer() {
        // Null means nothing is scheduled, which makes repeated cancels, such as onStopped after
        // an earlier cancel, harmless.
        if (mReviewRequestTimer != null) {
            mReviewRequestTimer.cancel();
            mReviewRequestTimer = null;
        }
    }
}
