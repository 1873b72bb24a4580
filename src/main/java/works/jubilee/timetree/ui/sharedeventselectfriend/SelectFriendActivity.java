/*
 * Lets the user pick friends to add to an existing shared event. The event arrives as a parcelable
 * extra and is kept in the saved state, and its display color becomes the base color of the close
 * button and title. On first creation it loads the event's attendees, keeps those with a non-zero
 * attendee status other than the current user, and passes them to SelectFriendFragment as already
 * invited. When the fragment reports a submit, the selected users are added as attendees. Success
 * finishes with RESULT_OK, while failure shows an error toast and keeps the screen open.
 */
package works.jubilee.timetree.ui.sharedeventselectfriend;

import works.jubilee.timetree.db.OvenEventExtensionsKt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import java.util.ArrayList;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivitySelectFriendBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseColorActivity;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.util.RxSchedulers;

public class SelectFriendActivity extends BaseColorActivity implements SelectFriendFragment.OnSubmitClickListener {
    /**
     * Same key as STATE_EVENT, but this one is read from the intent and the other from the saved
     * state bundle.
     */
    private static final String EXTRA_EVENT = "event";

    private static final String STATE_EVENT = "event";
    /**
     * A RESULT_OK for this request code finishes the activity in onActivityResult.
     */
    private static final int REQUEST_CODE_CANCEL_CONFIRM = 1;

    private ActivitySelectFriendBinding mBinding;

    private OvenEvent mEvent;

    public static Intent newIntent(Context context, OvenEvent event) {
        final Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra(EXTRA_EVENT, event);
        return intent;
    }

    private void onCloseClick(final View view) {
        finish();
    }

    private void finishWithResult(OvenEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reads mEvent, so it may only be called after onCreate has set the event.
     */
    @Override
    public int getBaseColor() {
        return OvenEventExtensionsKt.getDisplayColor(mEvent);
    }

    @Override
    protected void applyBaseColor(int baseColor) {
        mBinding.actionClose.setTextColor(baseColor);
        mBinding.actionTitle.setTextColor(baseColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CANCEL_CONFIRM && resultCode == RESULT_OK) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_friend);
        mBinding = ActivitySelectFriendBinding.bind(findViewById(R.id.root_container));

        if (savedInstanceState == null) {
            // Relies on the extras being present; newIntent always puts the event extra.
            mEvent = getIntent().getExtras().getParcelable(EXTRA_EVENT);

            // The attendee list is fetched synchronously with blockingGet, so onCreate waits for
            // it before adding the fragment.
            long myUserId = Models.localUsers().getUser().getId();
            // 自分以外の、参加状態が 0 でないユーザーを招待済みとして渡す
            ArrayList<CalendarUser> invitedUsers = Models.calendarUsers()
                    .loadAcceptedByEventId(mEvent.getId())
                    .toObservable()
                    .flatMapIterable(list -> list)
                    .filter(item -> item.getAttendeeStatus() != 0)
                    .filter(item -> item.getId() != myUserId)
                    .toList()
                    .map(ArrayList::new)
                    .blockingGet();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, SelectFriendFragment.newInstanceWithInvited(invitedUsers))
                    .commit();
        } else {
            // On recreation the fragment manager restores the fragment, so only the event is
            // reloaded here.
            mEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
        // Runs after mEvent is set in both branches, since getBaseColor depends on it.
        applyBaseColor(getBaseColor());
        mBinding.actionClose.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEvent);
    }

    @Override
    public void onSubmitClick(ArrayList<CalendarUser> selectedUsers) {
        LifecycleDisposableKt.disposeOnLifecycle(Models.ovenEvents()
                .addSharedEventAttendees(mEvent, selectedUsers)
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(this::finishWithResult, e -> {
                    ToastUtils.showCommonError(e);
                    RxUtils.logError(e);
                }), this);
    }
}
