/*
 * Shows the detail screen for a local event. After the parent's onActivityCreated, it binds the
 * fragment's view, fills the location and note fields from mEvent in the theme color, and then
 * sets up the footer menu. In that menu it hides the like, attend and invite buttons and shows at
 * most one share-service button. Both setup methods read mBinding, so they run only after bind has
 * assigned it.
 */
package works.jubilee.timetree.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentLocalEventDetailBinding;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.widget.EventDetailFooterButton;
import works.jubilee.timetree.util.ShareUtils;

public class LocalDetailEventFragment extends DetailEventFragment {
    private FragmentLocalEventDetailBinding mBinding;

    @Override
    protected int loadCalendarIds() {
        // The override supplies this screen's layout resource, not a calendar id.
        return R.layout.fragment_local_event_detail;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        // Binding happens after super so that getView returns the inflated layout; the two setup
        // methods below depend on mBinding being set here.
        mBinding = FragmentLocalEventDetailBinding.bind(rootView);

        showDeleteConfirmDialog();
    }

    public static LocalDetailEventFragment newInstance(final long calendarId, final OvenInstance instance) {
        final LocalDetailEventFragment fragment = new LocalDetailEventFragment();
        // Callers get the event in through this factory, which stores the calendar id and instance
        // as arguments via the parent's setEventArguments.
        fragment.setEventArguments(calendarId, instance, true);
        return fragment;
    }

    private void showDeleteConfirmDialog() {
        mBinding.detail.eventCalendarContainer.setVisibility(View.VISIBLE);

        mBinding.eventLocation.setText(mEvent.getLocation());
        mBinding.eventLocation.setTextColor(getThemeColor());
        mBinding.iconEventLocation.setTextColor(getThemeColor());
        // The icon is enabled only when the location has text; a null or empty location disables
        // it.
        mBinding.iconEventLocation.setEnabled(!TextUtils.isEmpty(mEvent.getLocation()));
        mBinding.eventLocation.setOnClickListener(v -> openVenueMap());

        mBinding.eventNote.setText(mEvent.getNote());
        //noinspection deprecation
        mBinding.eventNote.getBackground().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);

        showLeaveConfirmDialog();
    }

    private void showLeaveConfirmDialog() {
        mBinding.menuButton.like.setVisibility(View.GONE);
        mBinding.menuButton.attend.setVisibility(View.GONE);
        mBinding.menuButton.invite.setVisibility(View.GONE);
        mBinding.menuButton.inviteWithUrl.setVisibility(View.GONE);

        mBinding.menuButton.line.setVisibility(View.GONE);
        mBinding.menuButton.kakaotalk.setVisibility(View.GONE);
        mBinding.menuButton.facebook.setVisibility(View.GONE);

        // All three service buttons are tinted even though they were just hidden, so whichever one
        // is shown below already has the theme color.
        EventDetailFooterButton[] buttons = {
                mBinding.menuButton.line, mBinding.menuButton.kakaotalk, mBinding.menuButton.facebook,
                mBinding.menuButton.share, mBinding.menuButton.copy
        };

        for (EventDetailFooterButton button : buttons) {
            button.setBaseColor(getThemeColor());
        }
        // Only the button of the preferred share service is shown
        View shareServiceButton = null;
        // For example, type 2 shows only the kakaotalk button; any value other than 1, 2 or 3
        // leaves all three hidden.
        switch (ShareUtils.getShareServiceType()) {
            case 1:
                shareServiceButton = mBinding.menuButton.line;
                break;
            case 2:
                shareServiceButton = mBinding.menuButton.kakaotalk;
                break;
            case 3:
                shareServiceButton = mBinding.menuButton.facebook;
                break;
        }
        if (shareServiceButton != null) {
            shareServiceButton.setVisibility(View.VISIBLE);
        }

        // Listeners go on all three service buttons, but only the visible one can be tapped.
        mBinding.menuButton.line.setOnClickListener(v -> shareToLine());
        mBinding.menuButton.kakaotalk.setOnClickListener(v -> shareToKakaoTalk());
        mBinding.menuButton.facebook.setOnClickListener(v -> shareToFacebook());

        mBinding.menuButton.copy.setOnClickListener(v -> showCalendarSelectDialog());
        mBinding.menuButton.share.setOnClickListener(v -> shareToOther());
    }
}
