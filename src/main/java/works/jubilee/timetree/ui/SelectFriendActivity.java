/*
 * An activity that invites calendar members to an existing event. It takes the event from its
 * intent, works out which calendar users are already invited, and hosts a SelectFriendFragment in
 * invite mode. When the fragment submits, the chosen friends go to Models.events().inviteFriends,
 * and the activity finishes with RESULT_OK on success or shows an error toast on failure. mEvent
 * comes from saved state on recreation and also supplies the theme color, so it must be set before
 * getThemeColor runs.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivitySelectFriendBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;

public class SelectFriendActivity extends BaseThemeActivity implements SelectFriendFragment.OnSubmitClickListener {

    private static final int REQUEST_CODE_CANCEL_CONFIRM = 1;
    private static final String EXTRA_EVENT = "event";
    private static final String STATE_EVENT = "event";

    private ActivitySelectFriendBinding mBinding;
    private OvenEvent mEvent;

    public static Intent createIntent(final Context context, final OvenEvent event) {
        final Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra(EXTRA_EVENT, event);
        return intent;
    }

    @Override
    public int getThemeColor() {
        // Depends on mEvent, which onCreate assigns before its own call to this method.
        return mEvent.getColor();
    }

    @Override
    public void onSubmitClick(final ArrayList<CalendarUser> friends) {
        // Bound to the activity lifecycle; the success handler closes the screen and reports
        // RESULT_OK to the caller.
        Models.events()
                .inviteFriends(mEvent, friends)
                .a(bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .a(event -> {
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    ToastUtils.showError(e);
                    RxUtils.handleError(e);
                });
    }

    @Override
    protected void setActionBarBackgroundColor(final int color) {
        // Applies the color to the close button and title text rather than to a background.
        mBinding.actionClose.setTextColor(color);
        mBinding.actionTitle.setTextColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CANCEL_CONFIRM:
                // Any other result code leaves the activity open, and other request codes are
                // ignored.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_friend);

        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            mEvent = getIntent().getExtras().getParcelable(EXTRA_EVENT);

            final long myUserId = Models.localUser().getUser().getId();
            // Keeps users whose status is non-zero and whose id differs from the local user's. The
            // fragment receives them as already invited, so their rows appear checked and locked.
            final ArrayList<CalendarUser> invitedFriends = Models.calendarUsers()
                    .loadByCalendarId(mEvent.getCalendarId())
                    .e()
                    .e(x -> x)
                    .a((Predicate<CalendarUser>) user -> user.getStatus() != 0)
                    .a((Predicate<CalendarUser>) user -> user.getId() != myUserId)
                    .k()
                    .c((Function<Collection, ArrayList>) ArrayList::new)
                    .a();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.select_friend_fragment_container, SelectFriendFragment.newInstanceForInvite(invitedFriends))
                    .commit();
        } else {
            mEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }

        // Runs after both branches, so the color is applied whether mEvent came from the intent or
        // from saved state.
        setActionBarBackgroundColor(getThemeColor());
        mBinding.actionClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEvent);
    }
}
