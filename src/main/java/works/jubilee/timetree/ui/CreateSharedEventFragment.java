/*
 * Edits and saves a shared event within the creation flow, on top of BaseSharedEventEditFragment.
 * The event comes from the edit argument when present; otherwise it is built from the attendee
 * list and the current user's shared calendar id, and after recreation it comes from saved state.
 * The footer button calls saveEventFields, which shows a dialog for a blank title or an invalid
 * URL. Otherwise it saves through the event model; the chain's final lambda posts EBEventCreate,
 * tracks the save, finishes the activity and opens the detail screen.
 */
package works.jubilee.timetree.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CreateSharedEventFragment extends BaseSharedEventEditFragment {


    /**
     * Argument and saved-state keys. The edited-event argument takes priority over the attendee
     * list.
     */
    private static final String EXTRA_ATTENDEES = "attendees";
    private static final String STATE_EVENT = "event";
    private static final String EXTRA_EDITED_EVENT = "edited_event";
    private OvenEvent mEvent;
    /**
     * Once set, every later saveEventFields call returns immediately, so repeated taps do not
     * start a second save.
     */
    private boolean mIsSaving;

    public static CreateSharedEventFragment newInstance(ArrayList<CalendarUser> users) {
        CreateSharedEventFragment fragment = new CreateSharedEventFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(EXTRA_ATTENDEES, users);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static CreateSharedEventFragment newInstanceForEdit(OvenEvent event) {
        CreateSharedEventFragment fragment = new CreateSharedEventFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_EDITED_EVENT, event);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void openEventDetail(OvenEvent e) {
        // Unread count is zeroed on the instance's event. The share dialog is offered when the
        // friends list is empty or the event has fewer than two attendees, for example one.
        OvenInstance instance = Models.sharedEvents().toInstance(e);
        instance.getEvent().setUnreadCount(0);
        boolean shouldShowShareDialog = Models.friends().load().a().isEmpty() || getEvent().getAttendees().size() < 2;
        OpenEventOption option = new OpenEventOption(0);
        option.setShowShareDialog(shouldShowShareDialog);
        startActivity(DetailEventActivity.buildIntent(getBaseActivity(), instance, option, true));
    }

    @Override
    public TrackingPage getTrackingPage() {
        return TrackingPage.SHARED_EVENT_CREATE;
    }

    private void setUpAttendeeList() {
        // Footer text is half-transparent white while the title is blank or only spaces, and full
        // white otherwise. notifyEventUpdated reruns this so it follows title edits.
        if (TextUtils.isEmpty(OvenTextUtils.trimSpaces(getEvent().getTitle()))) {
            mBinding.eventFooterButton.setTextColor(ColorUtils.withAlpha(Color.WHITE, 0.5f));
        } else {
            mBinding.eventFooterButton.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void notifyEventUpdated() {
        super.notifyEventUpdated();
        setUpAttendeeList();
    }

    @Override
    public OvenEvent getEvent() {
        return mEvent;
    }

    @Override
    public void saveEventFields() {
        if (mIsSaving) {
            return;
        }
        // Runs before the checks, so they see the current field values.
        super.saveEventFields();
        // Checks run in order: a blank title first, then the URL. Each failure shows a dialog
        // without saving and leaves mIsSaving false.
        if (TextUtils.isEmpty(OvenTextUtils.trimSpaces(getEvent().getTitle()))) {
            updateAttendeeList();
        } else if (!OvenTextUtils.isValidUrl(getEvent().getUrl())) {
            focusTitleAndShowKeyboard();
        } else {
            mIsSaving = true;
            mBinding.eventFooterButton.setShowProgress(true);
            // The save callback is wrapped in a Completable. Both response and error complete it
            // rather than signalling an error.
            Completable.create(emitter -> {
                getEventModel().saveWithCallback(getEvent(), false, new CommonResponseListener() {
                    @Override
                    public boolean onResponse(JSONObject response) throws JSONException {
                        emitter.onComplete();
                        return true;
                    }

                    @Override
                    public boolean onError(CommonError error) {
                        emitter.onComplete();
                        return true;
                    }
                });
            }).a(RxUtils.completableSchedulers()).a(a()).d(() -> {
                EventBus.getDefault().post(new EBEventCreate(getEvent().getCalendarId(), getEvent().getId(), getEvent().getUuid()));
                trackEventSave();
                // The activity is finished before the detail screen is started.
                getActivity().finish();
                openEventDetail(getEvent());
            });
        }
    }

    private void updateAttendeeList() {
        // Single-button alert shown when the title is blank.
        new ConfirmDialogFragment.Builder()
                .message(R.string.noTitle_alert_text)
                .showCancel(false)
                .build()
                .show(getFragmentManager(), "noTitle");
    }

    private void focusTitleAndShowKeyboard() {
        // Single-button alert tagged invalidUrl, shown when the URL check fails.
        new ConfirmDialogFragment.Builder()
                .message(2131624375)
                .showCancel(false)
                .build()
                .show(getFragmentManager(), "invalidUrl");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Footer is shown and wired here; onEvent hides it while the keyboard is up.
        mBinding.eventFooterButton.setVisibility(View.VISIBLE);
        mBinding.eventFooterButton.setOnClickListener(view -> saveEventFields());
        setUpAttendeeList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // On first creation, an edited event passed in wins. Otherwise a new shared event is
            // built in the current user's shared calendar.
            mEvent = getArguments().getParcelable(EXTRA_EDITED_EVENT);
            if (mEvent == null) {
                ArrayList<CalendarUser> attendees = getArguments().getParcelableArrayList(EXTRA_ATTENDEES);
                mEvent = EventUtils.createSharedEvent(attendees, Models.users().getCurrentUser().getSharedCalendarId());
            }
        } else {
            mEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
        // Sent on every onCreate, including recreation.
        new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE).send();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEvent);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        // Open and close transitions both use slide_in_left for entering and slide_out_left for
        // exiting, with a decelerate interpolator. Other transits fall back to super.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
            }
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
            }
        }
        if (animation != null) {
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    public void onEvent(EBKey key) {
        super.onEvent(key);
        switch (key) {
            // Footer visibility tracks the keyboard: hidden while it is shown, restored when it
            // hides.
            case KEYBOARD_SHOWN:
                mBinding.eventFooterButton.setVisibility(View.GONE);
                break;
            case KEYBOARD_HIDDEN:
                mBinding.eventFooterButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
