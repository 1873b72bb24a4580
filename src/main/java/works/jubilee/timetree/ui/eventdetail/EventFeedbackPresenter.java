/*
 * Runs the event-feedback flow on an event detail screen. It counts how often the detail screen
 * opens and asks the repository whether an event should get a feedback prompt. If so, it shows a
 * feedback dialog aimed at the host fragment and records that the event was shown. The dialog's
 * result comes back through onActivityResult: an OK result shows a thank-you dialog, sends the
 * chosen category name in the background and logs tracking, and any other result logs a cancel.
 * onActivityResult reads the event field that showEventFeedbackDialogIfNeeded stores, so that
 * method has to run before a result can arrive.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import kotlin.Unit;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.repository.eventfeedback.EventFeedbackRepository;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class EventFeedbackPresenter extends ViewPresenter {

    /**
     * Request code the feedback dialog reports back with; onActivityResult acts only on results
     * that carry this code.
     */
    private static final int REQUEST_CODE_EVENT_FEEDBACK_INPUT = 200;
    /**
     * Request code given to the thank-you dialog; onActivityResult does not test for it, so
     * results with this code pass through without any handling here.
     */
    private static final int REQUEST_CODE_EVENT_FEEDBACK_THANK_YOU = 201;

    private final BaseFragment fragment;

    @Inject EventFeedbackRepository eventFeedbackRepository;

    /**
     * Event most recently passed to showEventFeedbackDialogIfNeeded; onActivityResult reads its
     * calendar id and id when the feedback result arrives.
     */
    private OvenEvent event;

    public EventFeedbackPresenter(BaseFragment fragment) {
        this.fragment = fragment;
        // Fills eventFeedbackRepository through the app component, so every method that uses the
        // repository depends on this constructor having run.
        OvenApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Counting only when there is no saved state means a fragment recreated after a
        // configuration change does not add a second open for the same visit.
        if (savedInstanceState == null) {
            eventFeedbackRepository.addEventDetailOpenCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EVENT_FEEDBACK_INPUT) {
            if (resultCode == Activity.RESULT_OK) {
                showThankYouDialog();
                // Both values come from the result intent under these keys; the name is what gets
                // sent and the type is what gets logged.
                String categoryType = data.getStringExtra("extra_selected_event_category_type");
                String categoryName = data.getStringExtra("extra_selected_event_category_name");
                // Sent on the io scheduler and subscribed with empty success and error handlers,
                // so the caller never waits for the send and a failed send is not reported.
                eventFeedbackRepository.sendFeedback(event.getCalendarId(), event.getId(), categoryName)
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {}, throwable -> {});
                new TrackingBuilder(TrackingPage.CATEGORY_FEEDBACK, TrackingAction.OK)
                        .addParam("type", categoryType)
                        .log();
            } else {
                new TrackingBuilder(TrackingPage.CATEGORY_FEEDBACK, TrackingAction.CANCEL).log();
            }
        }
    }

    /**
     * Emits nothing when checkEvent yields false. When it yields true, it shows the dialog and
     * then completes after saveShownEvent finishes. Because the chain passes through a
     * Completable, the returned Maybe never emits a Unit value and only completes or errors.
     */
    public Maybe<Unit> showEventFeedbackDialogIfNeeded(OvenEvent event) {
        this.event = event;
        return eventFeedbackRepository.checkEvent(event)
                .filter(eligible -> eligible)
                .doOnSuccess(this::onEventEligible)
                .flatMapCompletable(eligible -> markEventShown(event, eligible))
                .toMaybe();
    }

    private void onEventEligible(Boolean eligible) throws Exception {
        showFeedbackDialog();
    }

    private CompletableSource markEventShown(OvenEvent event, Boolean eligible) throws Exception {
        return eventFeedbackRepository.saveShownEvent(event.getId());
    }

    private void showFeedbackDialog() {
        EventFeedbackDialogFragment frag = EventFeedbackDialogFragment.newInstance();
        // Making the host fragment the target with the input request code lets the dialog's result
        // carry REQUEST_CODE_EVENT_FEEDBACK_INPUT, which is the code onActivityResult checks.
        frag.setTargetFragment(fragment ,REQUEST_CODE_EVENT_FEEDBACK_INPUT);
        frag.show(fragment.getFragmentManager(), "event_feedback");
        new TrackingBuilder(TrackingPage.CATEGORY_FEEDBACK).log();
    }

    private void showThankYouDialog() {
        EventFeedbackThankYouDialogFragment frag = EventFeedbackThankYouDialogFragment.newInstance();
        frag.setTargetFragment(fragment, REQUEST_CODE_EVENT_FEEDBACK_THANK_YOU);
        frag.show(fragment.getFragmentManager(), "event_feedback_thank_you");
    }
}
