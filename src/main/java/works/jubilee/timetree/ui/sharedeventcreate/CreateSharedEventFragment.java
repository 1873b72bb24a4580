/*
 * Screen for creating a shared event, built on the shared edit base fragment. onCreate takes the
 * event from the arguments or from saved state. The footer button shows whether the title is
 * filled and starts the save. saveEvent checks the title and URL, then sends a create request.
 * When the request ends, a creation event is posted, the save is logged, the activity is finished
 * and the detail screen opens.
 */
package works.jubilee.timetree.ui.sharedeventcreate;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.ui.sharedeventedit.BaseSharedEventEditFragment;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * SharedEventを作成するための画面
 */
public class CreateSharedEventFragment extends BaseSharedEventEditFragment {

    private static final String EXTRA_ATTENDEES = "attendees";
    private static final String EXTRA_EDITED_EVENT = "edited_event";
    private static final String EXTRA_INITIAL_TITLE = "initial_title";
    private static final String EXTRA_INITIAL_START_AT = "initial_start_at";
    private static final String EXTRA_INITIAL_END_AT = "initial_end_at";
    private static final String EXTRA_INITIAL_ALL_DAY = "initial_all_day";
    private static final String EXTRA_PUBLIC_EVENT_ID = "public_event_id";
    private static final String STATE_EVENT = "event";
    /**
     * The event being built; onSaveInstanceState writes it under STATE_EVENT and onCreate reads it
     * back on recreation.
     */
    private OvenEvent mEvent;
    /**
     * Set once the create request is sent; after that, every saveEvent call returns at once.
     */
    private boolean mIsSaving;

    /**
     * Starts from an existing event, so onCreate applies no initial values to it.
     */
    public static CreateSharedEventFragment newInstance(final OvenEvent editEvent) {
        CreateSharedEventFragment fragment = new CreateSharedEventFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EDITED_EVENT, editEvent);
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateSharedEventFragment newInstance(final ArrayList<CalendarUser> initialAttendees) {
        CreateSharedEventFragment fragment = new CreateSharedEventFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_ATTENDEES, initialAttendees);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate treats zero, false and an empty title as unset, so those keep the generated
     * defaults.
     */
    public static CreateSharedEventFragment newInstance(
            final ArrayList<CalendarUser> initialAttendees,
            final String initialTitle,
            final long initialStartAt,
            final long initialEndAt,
            final boolean initialAllDay,
            final long publicEventId) {
        CreateSharedEventFragment fragment = new CreateSharedEventFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_ATTENDEES, initialAttendees);
        args.putString(EXTRA_INITIAL_TITLE, initialTitle);
        args.putLong(EXTRA_INITIAL_START_AT, initialStartAt);
        args.putLong(EXTRA_INITIAL_END_AT, initialEndAt);
        args.putBoolean(EXTRA_INITIAL_ALL_DAY, initialAllDay);
        args.putLong(EXTRA_PUBLIC_EVENT_ID, publicEventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on a fresh start; after recreation the saved event keeps the
        // user's edits.
        if (savedInstanceState == null) {
            mEvent = getArguments().getParcelable(EXTRA_EDITED_EVENT);
            if (mEvent == null) {
                // Builds a default shared event for the given attendees in the local user's
                // calendar, then overlays any initial values that were supplied.
                mEvent = EventUtils.createInitialSharedEvent(
                        getArguments().getParcelableArrayList(EXTRA_ATTENDEES),
                        Models.localUsers().getUser().getCalendarId());
                String initialTitle = getArguments().getString(EXTRA_INITIAL_TITLE, "");
                if (!TextUtils.isEmpty(initialTitle)) {
                    mEvent.setTitle(initialTitle);
                }
                // Example: newInstance(attendees) stores no start time, so getLong returns 0, the
                // check fails and the generated start stays.
                long initialStartAt = getArguments().getLong(EXTRA_INITIAL_START_AT, 0);
                if (initialStartAt > 0) {
                    mEvent.setStartAt(initialStartAt);
                }
                long initialEndAt = getArguments().getLong(EXTRA_INITIAL_END_AT, 0);
                if (initialEndAt > 0) {
                    mEvent.setEndAt(initialEndAt);
                }
                boolean initialAllDay = getArguments().getBoolean(EXTRA_INITIAL_ALL_DAY, false);
                // Only true is applied, so a false argument never clears an all-day default.
                if (initialAllDay) {
                    mEvent.setAllDay(initialAllDay);
                }
                long publicEventId = getArguments().getLong(EXTRA_PUBLIC_EVENT_ID, 0);
                if (publicEventId > 0) {
                    mEvent.setPublicEventId(publicEventId);
                }
            }
        } else {
            mEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
        (new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE)).log();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding.eventFooterButton.setVisibility(View.VISIBLE);
        // The footer button triggers the save; bindListeners sets its text color right away.
        mBinding.eventFooterButton.setOnClickListener(this::onAttendeeContainerClick);

        bindListeners();
    }

    private void onAttendeeContainerClick(View v) {
        saveEvent();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // Open and close use the same pair: slide_left_in when entering and slide_right_out when
        // leaving, both with deceleration. Any other transit uses the superclass animation.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
            }
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
            }
        }
        if (anim != null) {
            anim.setInterpolator(new DecelerateInterpolator());
            return anim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Subscribe
    public void onEvent(EBKey e) {
        // The base handler runs first. The footer is hidden while the keyboard is shown and comes
        // back when it hides; other keys leave it as it is.
        super.onEvent(e);
        switch (e) {
            case KEYBOARD_SHOWN:
                mBinding.eventFooterButton.setVisibility(View.GONE);
                break;
            case KEYBOARD_HIDDEN:
                mBinding.eventFooterButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEvent);
    }

    @Override
    public OvenEvent getEvent() {
        return mEvent;
    }

    @Override
    protected void notifyEventEdited() {
        super.notifyEventEdited();
        // The footer color is checked again after each edit, so it follows the current title.
        bindListeners();
    }

    private void bindListeners() {
        // With a blank trimmed title the text is half-transparent white, otherwise full white. The
        // button stays clickable, and saveEvent reports the missing title.
        if (TextUtils.isEmpty(OvenTextUtils.trim(getEvent().getTitle()))) {
            mBinding.eventFooterButton.setTextColor(ColorUtils.getAlphaColor(Color.WHITE, 0.5f));
        } else {
            mBinding.eventFooterButton.setTextColor(Color.WHITE);
        }
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return TrackingPage.SHARED_EVENT_CREATE;
    }

    @Override
    public void saveEvent() {
        if (mIsSaving) {
            return;
        }
        // super.saveEvent runs before the checks, even when the checks below then stop the save.
        super.saveEvent();

        // A title that is blank after trimming brings up a one-button dialog and stops the save.
        if (TextUtils.isEmpty(OvenTextUtils.trim(getEvent().getTitle()))) {
            setupAttendeeList();
            return;
        }

        // An empty URL passes; a non-empty URL must be valid, or a dialog is shown and the save
        // stops.
        if (!OvenTextUtils.isEmptyOrValidUrl(getEvent().getUrl())) {
            updateAttendeeList();
            return;
        }

        // The flag and the progress indicator are set before the request, so taps while the
        // request runs do nothing.
        mIsSaving = true;
        mBinding.eventFooterButton.setShowProgress(true);
        // The create call is wrapped in a Completable with the RxUtils schedulers and bound to the
        // fragment lifecycle. focusTitle runs once it completes.
        Completable.create(this::createEventRemote)
                .compose(RxUtils.applyCompletableSchedulers())
                .compose(bindToLifecycle())
                .subscribe(this::focusTitle);
    }

    private void createEventRemote(CompletableEmitter emitter) throws Exception {
        // Both callbacks complete the emitter and return true, so focusTitle runs after any
        // finished response.
        getOvenEvents().create(getEvent(), false, new CommonResponseListener() {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                emitter.onComplete();
                return true;
            }

            @Override
            public boolean onFail(CommonError error) {
                emitter.onComplete();
                return true;
            }
        });
    }

    private void focusTitle() throws Exception {
        // Posts the creation on the default bus with the calendar id, event id and category.
        EventBus.getDefault().post(new EBEventCreate(
                getEvent().getCalendarId(),
                getEvent().getId(),
                getEvent().getCategory()));
        logEventSave();
        // The hosting activity is finished first, then the detail screen is started for the
        // created event.
        getActivity().finish();
        openCreatedEvent(getEvent());
    }

    private void openCreatedEvent(OvenEvent ovenEvent) {
        // Loads the event's base instance, sets its unread count to zero, then opens
        // DetailEventActivity with null and true as the last two arguments.
        OvenInstance ovenInstance = Models.ovenInstances().loadBaseInstance(ovenEvent);
        ovenInstance.getOvenEvent().setUnreadCount(0);
        startActivity(DetailEventActivity.createIntent(getContext(), ovenInstance, null, true));
    }

    /**
     * Shows the missing-title message with no negative button, under the tag noTitle.
     */
    private void setupAttendeeList() {
        new ConfirmDialogFragment.Builder()
                .setMessage(R.string.shared_event_add_title)
                .setShowNegativeButton(false)
                .build()
                .show(getFragmentManager(), "noTitle");
    }

    /**
     * Shows the invalid-link message the same way, under the tag invalidUrl.
     */
    private void updateAttendeeList() {
        new ConfirmDialogFragment.Builder()
                .setMessage(R.string.shared_event_invalid_link)
                .setShowNegativeButton(false)
                .build()
                .show(getFragmentManager(), "invalidUrl");
    }
}
