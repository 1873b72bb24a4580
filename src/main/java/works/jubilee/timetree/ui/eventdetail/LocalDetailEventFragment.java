/*
 * Shows the detail screen for local events, on top of DetailEventFragment with its own layout.
 * Once the activity is created, it binds that layout to the fragment's existing view and fills the
 * location and note from mEvent, tinted with the base color. It also shows the calendar container
 * and hides the attendees container. Tapping the location delegates to showEventLocation.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentLocalEventDetailBinding;
import works.jubilee.timetree.db.OvenInstance;

public class LocalDetailEventFragment extends DetailEventFragment {

    private FragmentLocalEventDetailBinding mBinding;

    public static LocalDetailEventFragment newInstance(final long id,
                                                       final OvenInstance instance) {
        final LocalDetailEventFragment f = new LocalDetailEventFragment();

        f.putEventArguments(id, instance, true);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds to the existing view rather than inflating a new one, so this depends on that view
        // being the fragment_local_event_detail layout that getLayoutResId returns.
        mBinding = FragmentLocalEventDetailBinding.bind(getView());

        setupLocationFields();
    }

    private void setupLocationFields() {
        mBinding.detail.eventCalendarContainer.setVisibility(View.VISIBLE);

        mBinding.eventLocation.setText(mEvent.getLocation());
        mBinding.eventLocation.setTextColor(getBaseColor());
        mBinding.iconEventLocation.setTextColor(getBaseColor());
        // The location icon is enabled only when there is a location; TextUtils.isEmpty treats
        // both null and "" as empty.
        mBinding.iconEventLocation.setEnabled(!TextUtils.isEmpty(mEvent.getLocation()));
        mBinding.eventLocation.setOnClickListener(this::onLocationClick);

        mBinding.eventNote.setText(mEvent.getNote());
        // The note background is tinted with the base color using SRC_ATOP, which colors only its
        // visible pixels.
        mBinding.eventNote.getBackground()
                .setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);

        // Attendees are hidden for every event this fragment shows.
        mEventAttendeesContainer.setVisibility(View.GONE);
    }

    private void onLocationClick(View v) {
        showEventLocation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_local_event_detail;
    }
}
