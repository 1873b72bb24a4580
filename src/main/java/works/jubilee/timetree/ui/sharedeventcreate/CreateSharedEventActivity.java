/*
 * Hosts the flow for creating a shared event: an optional friend picker followed by the creation
 * form. onCreate picks the first fragment from the intent extras and the number of friends, and
 * onSubmitClick swaps the picker for the form on the back stack. The form reports changes through
 * onEdited, which stores the event and its display color; both are saved and restored when the
 * activity is recreated. The back and close buttons are swapped according to back-stack depth.
 * Closing after any edit asks for confirmation through a fragment-result listener keyed by
 * REQUEST_KEY_CANCEL_CONFIRM.
 */
package works.jubilee.timetree.ui.sharedeventcreate;

import works.jubilee.timetree.db.OvenEventExtensionsKt;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityCreateSharedEventBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.MessageDialogFragment;
import works.jubilee.timetree.ui.sharedeventedit.BaseSharedEventEditFragment;
import works.jubilee.timetree.ui.sharedeventselectfriend.SelectFriendFragment;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;

public class CreateSharedEventActivity extends BaseCreateSharedEventActivity implements
        BaseSharedEventEditFragment.OnEventUpdatedListener, SelectFriendFragment.OnSubmitClickListener {

    /**
     * Intent extra keys. EXTRA_INITIAL_ATTENDEE is read only on the friend-picker path; the others
     * are read only when EXTRA_SKIP_ATTENDEE_SELECT is true.
     */
    private static final String EXTRA_INITIAL_ATTENDEE = "initial_attendee";
    private static final String EXTRA_INITIAL_ATTENDEES = "initial_attendees";
    private static final String EXTRA_INITIAL_TITLE = "initial_title";
    private static final String EXTRA_INITIAL_START_AT = "initial_start_at";
    private static final String EXTRA_INITIAL_END_AT = "initial_end_at";
    private static final String EXTRA_INITIAL_ALL_DAY = "initial_all_day";
    private static final String EXTRA_PUBLIC_EVENT_ID = "public_event_id";
    private static final String EXTRA_SKIP_ATTENDEE_SELECT = "skip_attendee_select";

    private static final String STATE_EDITED_EVENT = "event_edited";
    private static final String STATE_BASE_COLOR = "base_color";
    private static final String REQUEST_KEY_CANCEL_CONFIRM = "cancel_confirm";

    public ActivityCreateSharedEventBinding mBinding;

    /**
     * The last event reported by the form through onEdited, or null until the first edit. A
     * non-null value is what makes close and back ask for confirmation.
     */
    private OvenEvent mEditedEvent;
    /**
     * Text color for the action bar. It starts as the color of the primary calendar's initial
     * label and is then replaced by each edited event's display color.
     */
    private int mBaseColor;

    public static Intent newIntent(final BaseActivity activity) {
        return new Intent(activity, CreateSharedEventActivity.class);
    }

    /**
     * Pre-selects one attendee in the friend picker; the extra is ignored when the user has no
     * friends, because the picker is then skipped.
     */
    public static Intent newIntent(final BaseActivity activity, CalendarUser attendee) {
        Intent intent = newIntent(activity);
        intent.putExtra(EXTRA_INITIAL_ATTENDEE, attendee);
        return intent;
    }

    /**
     * Fills the form in advance and sets the skip flag, so onCreate opens the form directly with
     * these attendees and values. The picker is never shown.
     */
    public static Intent newIntent(final BaseActivity activity, ArrayList<CalendarUser> attendees, String title, long start_at, long end_at, boolean allDay, long publicEventId) {
        Intent intent = newIntent(activity);
        intent.putExtra(EXTRA_INITIAL_ATTENDEES, attendees);
        intent.putExtra(EXTRA_INITIAL_TITLE, title);
        intent.putExtra(EXTRA_INITIAL_START_AT, start_at);
        intent.putExtra(EXTRA_INITIAL_END_AT, end_at);
        intent.putExtra(EXTRA_INITIAL_ALL_DAY, allDay);
        intent.putExtra(EXTRA_PUBLIC_EVENT_ID, publicEventId);
        intent.putExtra(EXTRA_SKIP_ATTENDEE_SELECT, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shared_event);
        mBinding = ActivityCreateSharedEventBinding.bind(findViewById(R.id.root_container));
        // The first fragment is added only on a fresh start. On recreation the FragmentManager
        // restores the fragment and back stack itself, and adding again would put a second
        // fragment in the container.
        if (savedInstanceState == null) {
            BaseFragment fragment;
            if (getIntent().getBooleanExtra(EXTRA_SKIP_ATTENDEE_SELECT, false)) {
                ArrayList<CalendarUser> attendees = new ArrayList<CalendarUser>();
                // getParcelableArrayListExtra returns a list typed by the caller, so its items are
                // copied into a fresh ArrayList<CalendarUser> for the fragment.
                attendees.addAll(getIntent().getParcelableArrayListExtra(EXTRA_INITIAL_ATTENDEES));
                fragment = CreateSharedEventFragment.newInstance(
                        attendees,
                        getIntent().getStringExtra(EXTRA_INITIAL_TITLE),
                        getIntent().getLongExtra(EXTRA_INITIAL_START_AT, 0),
                        getIntent().getLongExtra(EXTRA_INITIAL_END_AT, 0),
                        getIntent().getBooleanExtra(EXTRA_INITIAL_ALL_DAY, false),
                        getIntent().getLongExtra(EXTRA_PUBLIC_EVENT_ID, 0));
                mBinding.actionTitle.setVisibility(View.GONE);
            } else {
                // blockingGet waits for the friend list before the UI is built. With no friends
                // there is nothing to pick, so the form opens with an empty attendee list.
                final List<CalendarUser> friends = Models.users().loadFriends().blockingGet();
                if (friends.size() > 0) {
                    final CalendarUser preSelectedAttendee = getIntent().getParcelableExtra(EXTRA_INITIAL_ATTENDEE);
                    if (preSelectedAttendee == null) {
                        fragment = SelectFriendFragment.newInstance();
                    } else {
                        fragment = SelectFriendFragment.newInstanceWithSelected(preSelectedAttendee);
                    }

                    mBinding.actionTitle.setVisibility(View.VISIBLE);
                } else {
                    fragment = CreateSharedEventFragment.newInstance(new ArrayList<>());
                    mBinding.actionTitle.setVisibility(View.GONE);
                }
            }
            // Added without a back-stack entry, so the first screen has a count of 0:
            // updateNavigationButtons shows close and hides back.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commit();

            // Computed only on a fresh start; on recreation the saved color is used instead, so an
            // edited event's color is not lost.
            long initLabelId = EventUtils.getInitialLabelId(getPrimaryCalendarId());
            mBaseColor = ColorUtils.getLabelColor(Models.labels().loadByLabelId(getPrimaryCalendarId(), initLabelId));
        } else {
            // 復元
            mEditedEvent = savedInstanceState.getParcelable(STATE_EDITED_EVENT);
            mBaseColor = savedInstanceState.getInt(STATE_BASE_COLOR);
            // The restored views start with default visibility, so the title is set again from
            // whichever fragment the manager restored.
            updateTitleVisibility();
        }
        setActionTextColor(mBaseColor);

        updateNavigationButtons();
        mBinding.actionBack.setOnClickListener(this::onBackClick);
        // Both listeners run on every back-stack change. For example, popping from the form to the
        // picker brings the count to 0, which shows close and hides back, and shows the title
        // again.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateNavigationButtons);
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateTitleVisibility);
        mBinding.actionClose.setOnClickListener(this::onCloseClick);
        // Registered on every onCreate with this activity as lifecycle owner, so a confirmation
        // dialog still delivers its result after a rotation.
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY_CANCEL_CONFIRM, this, this::onCancelConfirmResult);
    }

    private long getPrimaryCalendarId() {
        return Models.localUsers().getUser().getCalendarId();
    }

    private void onBackClick(View v) {
        // popBackStack runs only when there is an entry. At count 0 the back button is hidden
        // anyway.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Fragments of any other type leave the title unchanged.
     */
    private void updateTitleVisibility() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof SelectFriendFragment) {
            mBinding.actionTitle.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof CreateSharedEventFragment) {
            mBinding.actionTitle.setVisibility(View.GONE);
        }
    }

    private void updateNavigationButtons() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mBinding.actionBack.setVisibility(View.GONE);
            mBinding.actionClose.setVisibility(View.VISIBLE);
        } else {
            mBinding.actionBack.setVisibility(View.VISIBLE);
            mBinding.actionClose.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        // With no edit reported yet there is nothing to lose, so the activity finishes without
        // asking.
        if (mEditedEvent != null) {
            showCancelConfirm();
        } else {
            finish();
        }
    }

    private void onCancelConfirmResult(String requestKey, Bundle result) {
        // A result without this key reads as false, so dismissing the dialog keeps the activity
        // open.
        if (result.getBoolean("positive_button_clicked")) {
            finish();
        }
    }

    void showCancelConfirm() {
        new MessageDialogFragment.MessageDialogBuilder()
                .setRequestKey(REQUEST_KEY_CANCEL_CONFIRM)
                .setMessage(getString(R.string.event_edit_cancel_confirm))
                .show(getSupportFragmentManager(), "confirm");
    }

    @Override
    public int getBaseColor() {
        return mBaseColor;
    }

    public OvenEvent getEditedEvent() {
        return mEditedEvent;
    }

    @Override
    protected void setActionTextColor(int color) {
        mBinding.actionClose.setTextColor(color);
        mBinding.actionBack.setTextColor(color);
        mBinding.actionTitle.setTextColor(color);
    }

    @Override
    public void onBackPressed() {
        // Confirmation is needed only on the root screen after an edit. Otherwise the default
        // behaviour pops from the form back to the picker, or finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mEditedEvent != null) {
            showCancelConfirm();
        } else {
            super.onBackPressed();
        }
    }

    // ////////////////////////////////
    // SharedEventEditListener
    // ////////////////////////////////
    @Override
    public void onEdited(OvenEvent edited) {
        // The color is stored so it survives recreation and matches the text color applied on the
        // next line.
        mBaseColor = OvenEventExtensionsKt.getDisplayColor(edited);
        setActionTextColor(OvenEventExtensionsKt.getDisplayColor(edited));
        // From here on, closing or backing out of the root screen asks for confirmation.
        mEditedEvent = edited;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 編集済みイベントを保存する
        outState.putParcelable(STATE_EDITED_EVENT, mEditedEvent);
        // Saved alongside the event, so the restored text color matches the last edit rather than
        // the label color.
        outState.putInt(STATE_BASE_COLOR, mBaseColor);
    }

    // ////////////////////////////////
    // SubmitListener
    // ////////////////////////////////
    @Override
    public void onSubmitClick(ArrayList<CalendarUser> selectedFriends) {
        // 作成時の本設定ロジック
        CreateSharedEventFragment fragment;
        // With no edits the form is built from the selected friends. Otherwise the edited event
        // keeps all its fields and only its attendees are replaced by the selected friends' ids.
        // This keeps form input when the user goes back to the picker and submits again.
        if (mEditedEvent == null) {
            fragment = CreateSharedEventFragment.newInstance(selectedFriends);
        } else {
            final List<Long> selectedFriendIds = selectedFriends.stream().map(IUser::getId).collect(Collectors.toList());
            mEditedEvent.setAttendees(selectedFriendIds);
            fragment = CreateSharedEventFragment.newInstance(mEditedEvent);
        }
        // replace plus addToBackStack raises the count to 1, which shows the back button; popping
        // it returns to the picker.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }
}
