/*
 * Asks for an app review after the user creates events. onViewCreated registers it on the default
 * EventBus, and each EBEventCreate raises a counter in AppManager. When AppManager reports a
 * review is due, a timer shows ReviewRequestDialogFragment two seconds later, posted back through
 * a Handler. onPause cancels a pending request, and onDestroy unregisters from the bus, so the two
 * registration calls must pair.
 */
package works.jubilee.timetree.ui.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.dialog.ReviewRequestDialogFragment;
import works.jubilee.timetree.util.TrackingPage;

public class ReviewRequestPresenter extends ViewPresenter {

    private final BaseActivity mActivity;
    /**
     * At most one request is pending at a time; null when none is scheduled.
     */
    private Timer mReviewRequestTimer = null;

    public ReviewRequestPresenter(BaseActivity activity) {
        this.mActivity = activity;
    }

    // review request
    private void scheduleReviewRequest() {
        // Cancelling first means several quick events leave only the latest request pending.
        cancelReviewRequestTimer();

        mReviewRequestTimer = new Timer(false);
        // Created on the calling thread, so the dialog code runs on that thread's looper rather
        // than on the timer thread.
        final Handler handler = new Handler();
        // 2 seconds later
        mReviewRequestTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Skips the dialog if the activity started finishing during the delay.
                        if (!ReviewRequestPresenter.this.mActivity.isFinishing()) {
                            ReviewRequestDialogFragment dialog = ReviewRequestDialogFragment
                                    .newInstance();
                            dialog.setReferer(TrackingPage.CALENDAR);
                            ReviewRequestPresenter.this.mActivity.showDialogSafely(
                                    dialog,
                                    "review_request");
                        }
                    }

                });
            }

        }, 2000);
    }

    private void cancelReviewRequestTimer() {
        if (mReviewRequestTimer != null) {
            mReviewRequestTimer.cancel();
            mReviewRequestTimer = null;
        }
    }

    @Override
    public void onPause() {
        // A pending request is dropped on pause and is not rescheduled on resume.
        cancelReviewRequestTimer();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    /**
     * Called by EventBus for each posted EBEventCreate. The count rises on every event, even when
     * no review is requested.
     */
    public void onEvent(EBEventCreate e) {
        AppManager.getInstance().incrementEventCreateCount();
        if (AppManager.getInstance().shouldRequestReview()) {
            scheduleReviewRequest();
        }
    }

}
