/*
 * Hosts the shared-event creation flow in R.id.content: an optional friend picker followed by the
 * event form, with toolbar back, close and title views that follow the fragment back stack. When
 * Models.friends().load().a() is non-empty, the flow opens on SelectFriendFragment, preselecting
 * the intent's attendee if one was passed. Otherwise it opens straight on
 * CreateSharedEventFragment with no attendees. The form reports each edit through onEventUpdated,
 * which keeps mEditedEvent and the theme color. Once an event exists, closing or backing out from
 * the root asks for confirmation, and a confirmed result finishes the activity.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityCreateSharedEventBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CreateSharedEventActivity extends BaseThemeActivity implements BaseSharedEventEditFragment.OnEventUpdatedListener, SelectFriendFragment.OnSubmitClickListener {

    /**
     * Saved-state keys for the edited event and the toolbar color.
     */
    private static final String STATE_EDITED_EVENT = "event_edited";
    private static final String STATE_BASE_COLOR = "base_color";
    private static final int REQUEST_CODE_CANCEL_CONFIRM = 1;
    private static final String EXTRA_INITIAL_ATTENDEE = "initial_attendee";

    public ActivityCreateSharedEventBinding mBinding;
    /**
     * Last event the form reported; it stays null until the first report. While it is non-null,
     * close and root back ask for confirmation, and onSubmitClick reopens the form for that event.
     */
    private OvenEvent mEditedEvent;

    /**
     * Toolbar text color. It starts from the default label color of the current user's shared
     * calendar, then follows the event color.
     */
    private int mBaseColor;

    public static Intent createIntent(BaseActivity activity) {
        Intent i = new Intent(activity, CreateSharedEventActivity.class);
        i.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
        return i;
    }

    /**
     * The attendee is read only on first creation, and only when friends exist.
     */
    public static Intent createIntentWithAttendee(BaseActivity activity, CalendarUser calendarUser) {
        Intent i = createIntent(activity);
        i.putExtra(EXTRA_INITIAL_ATTENDEE, calendarUser);
        return i;
    }

    private void updateTitleVisibility() {
        // Only these two fragment types change the title; any other fragment leaves it unchanged.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content);
        if (frag instanceof SelectFriendFragment) {
            mBinding.actionTitle.setVisibility(View.VISIBLE);
        } else if (frag instanceof CreateSharedEventFragment) {
            mBinding.actionTitle.setVisibility(View.GONE);
        }
    }

    private void updateBackButtons() {
        // At the root only close is shown; deeper in the stack only back is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mBinding.actionBack.setVisibility(View.GONE);
            mBinding.actionClose.setVisibility(View.VISIBLE);
        } else {
            mBinding.actionBack.setVisibility(View.VISIBLE);
            mBinding.actionClose.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the shared calendar id, not a user id. onCreate uses it to look up the default label
     * color.
     */
    private long getCurrentUserId() {
        return Models.users().getCurrentUser().getSharedCalendarId();
    }

    @Override
    public int getThemeColor() {
        return mBaseColor;
    }

    @Override
    public void onSubmitClick(ArrayList<CalendarUser> friends) {
        CreateSharedEventFragment frag;
        // Before any form report, a new form is built from the chosen friends, and the step is
        // tracked as SKIP when none were chosen. Afterwards the existing event is kept and only
        // its attendee ids are replaced; friends with ids 3 and 8 give [3, 8].
        if (mEditedEvent == null) {
            frag = CreateSharedEventFragment.newInstance(friends);
            new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE_FRIEND, friends.isEmpty() ? TrackingAction.SKIP : TrackingAction.NEXT).send();
        } else {
            List<Long> attendeeIdList = new ArrayList<>();
            for (IUser friend : friends) {
                attendeeIdList.add(friend.getId());
            }
            mEditedEvent.setAttendeeIdList(attendeeIdList);
            frag = CreateSharedEventFragment.newInstanceForEdit(mEditedEvent);
        }
        // Adding to the back stack lets back return to the friend picker, and the back-stack
        // listeners then update the buttons and title.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, frag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
    }

    @Override
    public void onEventUpdated(OvenEvent e) {
        // Each edit from the form updates the saved color, the toolbar and the confirmation state.
        mBaseColor = e.getColor();
        applyThemeColor(e.getColor());
        mEditedEvent = e;
    }

    @Override
    protected void applyThemeColor(int color) {
        // Only the three toolbar texts are recolored.
        mBinding.actionClose.setTextColor(color);
        mBinding.actionBack.setTextColor(color);
        mBinding.actionTitle.setTextColor(color);
    }

    /**
     * Shows the cancel confirmation with request code REQUEST_CODE_CANCEL_CONFIRM, which
     * onActivityResult handles.
     */
    void applyActionBarColor() {
        ConfirmDialogFragment confirm = ConfirmDialogFragment.newInstance(R.string.create_event_cancel_confirm);
        confirm.setTargetFragment(null, REQUEST_CODE_CANCEL_CONFIRM);
        showDialogSafely(confirm, "confirm");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CANCEL_CONFIRM:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed cancel finishes the activity and tracks CANCEL.
                    finish();
                    new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE, TrackingAction.CANCEL).send();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Confirmation is needed only at the root with an event present; otherwise back follows
        // the normal fragment or activity behaviour.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mEditedEvent != null) {
            applyActionBarColor();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_shared_event);
        if (savedInstanceState == null) {
            Fragment initialFragment;
            // The first screen depends on whether any friends are loaded.
            if (Models.friends().load().a().size() > 0) {
                CalendarUser user = getIntent().getParcelableExtra(EXTRA_INITIAL_ATTENDEE);
                if (user == null) {
                    initialFragment = SelectFriendFragment.newInstance();
                } else {
                    initialFragment = SelectFriendFragment.newInstanceForSelected(user);
                }
                mBinding.actionTitle.setVisibility(View.VISIBLE);
            } else {
                initialFragment = CreateSharedEventFragment.newInstance(new ArrayList<CalendarUser>());
                mBinding.actionTitle.setVisibility(View.GONE);
            }
            // Added only on first creation; on recreation the fragment manager restores the
            // fragments and updateTitleVisibility syncs the title.
            getSupportFragmentManager().beginTransaction().add(R.id.content, initialFragment).commit();

            // Default label color of the current user's shared calendar, converted for display.
            long labelId = EventUtils.getDefaultLabelId(getCurrentUserId());
            mBaseColor = ColorUtils.toDisplayColor(Models.labels().getLabelColor(getCurrentUserId(), labelId));
        } else {
            mEditedEvent = savedInstanceState.getParcelable(STATE_EDITED_EVENT);
            mBaseColor = savedInstanceState.getInt(STATE_BASE_COLOR);
            updateTitleVisibility();
        }
        applyThemeColor(mBaseColor);

        updateBackButtons();
        // Pops one fragment. At the root the button is hidden and this does nothing.
        mBinding.actionBack.setOnClickListener(v -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
        });
        // Both listeners run on every back-stack change, so the buttons and title stay in step
        // with the top fragment.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> updateBackButtons());
        getSupportFragmentManager().addOnBackStackChangedListener(() -> updateTitleVisibility());
        mBinding.actionClose.setOnClickListener(v -> {
            // Closing without any reported event finishes at once and tracks CANCEL.
            if (mEditedEvent != null) {
                applyActionBarColor();
            } else {
                finish();
                new TrackingBuilder(TrackingPage.SHARED_EVENT_CREATE, TrackingAction.CANCEL).send();
            }
        });
    }

    /**
     * Keeps the edited event and color so confirmation and theming survive recreation.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EDITED_EVENT, mEditedEvent);
        outState.putInt(STATE_BASE_COLOR, mBaseColor);
    }
}
