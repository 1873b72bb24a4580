/*
 * Lists the user's upcoming events from their own calendar, with a create action, and shows a
 * one-time sample item while that list is empty. The list reloads on each resume and whenever an
 * event or event activity changes in that calendar, and every load builds a new adapter. Whether
 * the sample is done is kept in a preference. It is marked done once real events appear, or when
 * the user confirms removal in a dialog whose result returns through onActivityResult. The static
 * isDummyCompleted lets GlobalMenuFragment add the sample to its tab count.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.application.AppServices;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.OvenPreferences;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.databinding.FragmentGlobalMenuSharedEventBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.GlobalMenuSharedEventAdapter;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class GlobalMenuSharedEventFragment extends BaseFragment {

    /**
     * Upper limit on the number of events one load asks for.
     */
    private static final int LOAD_EVENT_LIMIT = 1000;
    /**
     * Request code set on the removal dialog as its target request; onActivityResult matches on
     * it.
     */
    private static final int REQUEST_CODE_REMOVE_DUMMY = 1;

    private FragmentGlobalMenuSharedEventBinding mBinding;

    /**
     * True whenever the remote config flag recovery_join_calendar is on, regardless of the stored
     * preference. Otherwise it returns the stored flag, which is false when it has never been
     * written.
     */
    public static boolean isDummyCompleted(Context context) {
        // Forced on when the remote config flag is set
        if (FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar")) {
            return true;
        }

        return OvenPreferences.getInstance(context).getBoolean("shared_event_list_dummy_completed", false);
    }

    public static GlobalMenuSharedEventFragment newInstance() {
        GlobalMenuSharedEventFragment fragment = new GlobalMenuSharedEventFragment();
        return fragment;
    }

    private void openEventDetail(OvenEvent ovenEvent) {

        // Builds an instance from the event and zeroes the unread count on its event object before
        // the detail intent is built from that instance.
        OvenInstance instance = Models.instances().fromEvent(ovenEvent);
        instance.getEvent().setUnreadCount(0);

        Intent intent = DetailEventActivity.buildIntentForInstance(getBaseActivity(), instance, true);
        startActivity(intent);
    }

    private void setupRecyclerView() {
        mBinding.sharedEventList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mBinding.sharedEventList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds the top margin only above the item at adapter position 0, so the gap
                // appears once, at the top of the list.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.global_menu_recyclerview_top_margin);
                }
            }
        });
    }

    private void showEvents(List<OvenEvent> events) {
        // Size is read before the sample item can be added, so tracking counts real events only.
        // An empty result is reported as 0 even though one sample row is shown.
        int size = events.size();

        // While the sample is pending, an empty result gets the sample appended to this same list.
        // A non-empty result marks the sample done for good, so it does not come back even if the
        // list later empties.
        if (!hasCompletedDummy()) {
            if (events.isEmpty()) {
                events.add(DummyObjectHelper.createDummyEvent(getContext(), getCalendarId()));
            } else {
                markDummyCompleted();
            }
        }

        GlobalMenuSharedEventAdapter adapter = new GlobalMenuSharedEventAdapter(events, Models.localUsers().getUser().getId());
        adapter.setOnSharedEventSelectedListener(event -> {
            // The sample item carries the event id dummy; tapping it asks for confirmation instead
            // of opening details.
            if (event.getEventId().equals("dummy")) {
                showRemoveDummyDialog();
            } else {
                openEventDetail(event);
            }});
        adapter.setSharedEventCreateClickListener(v -> openCreateSharedEvent());

        // The first load sets the adapter and later loads swap it. Passing false asks RecyclerView
        // not to remove and recycle the current item views right away.
        if (mBinding.sharedEventList.getAdapter() == null) {
            mBinding.sharedEventList.setAdapter(adapter);
        } else {
            mBinding.sharedEventList.swapAdapter(adapter, false);
        }

        new TrackingBuilder(TrackingPage.SHARED_EVENT_LIST)
                .add("count", size)
                .send();
    }

    private void loadEvents() {
        long today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
        // Loads events from now, with local wall-clock fields read as UTC, to the fixed upper
        // bound, at most LOAD_EVENT_LIMIT, for the local user. The result goes to showEvents.
        Models.events().loadEvents(getCalendarId(), today, 4102531199999L, LOAD_EVENT_LIMIT, AppServices.getLocalUserRepository().userId(), true)
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(results -> showEvents(results));
    }

    private void openCreateSharedEvent() {
        startActivity(CreateSharedEventActivity.newIntent(getBaseActivity()));
    }

    private long getCalendarId() {
        return Models.localUsers().getUser().getCalendarId();
    }

    private void showRemoveDummyDialog() {
        RemoveDummyItemConfirmDialogFragment fragment = RemoveDummyItemConfirmDialogFragment.newInstance();
        // Setting this fragment as target with the request code routes the dialog's result to
        // onActivityResult below.
        fragment.setTargetFragment(this, REQUEST_CODE_REMOVE_DUMMY);
        fragment.show(getFragmentManager(), null);
    }

    private boolean hasCompletedDummy() {
        return isDummyCompleted(getContext());
    }

    private void markDummyCompleted() {
        // Writes only the preference; the remote config override checked in isDummyCompleted is
        // unaffected.
        OvenPreferences.getInstance(getContext()).putBoolean("shared_event_list_dummy_completed", true);
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);

        // Adds the tooltip presenter for shared-event items after the base presenters.
        presenters.add(new TooltipPopupViewPresenter(TooltipType.SHARED_EVENT_ITEM, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding = FragmentGlobalMenuSharedEventBinding.bind(getView());
        setupRecyclerView();
        // Starts a fetch for the user's calendar. The list itself is filled by loadEvents, which
        // is called from onResume and the event handlers.
        Models.events().fetchEvents(Long.valueOf(getCalendarId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REMOVE_DUMMY:
                // Only a confirmed dialog counts. The sample is marked done and the list reloaded
                // without it. SHARED_EVENTS_UPDATED is then posted so GlobalMenuFragment recounts
                // its tab title.
                if (resultCode == Activity.RESULT_OK) {
                    markDummyCompleted();
                    loadEvents();
                    EventBus.getDefault().post(EBKey.SHARED_EVENTS_UPDATED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_menu_shared_event, container, false);
    }

    /**
     * Changes in other calendars are ignored; a change in the user's own calendar reloads the
     * list. The handlers below apply the same check.
     */
    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            loadEvents();
        }
    }

    public void onEvent(EBEventActivityCreate event) {
        if (event.getCalendarId() == getCalendarId()) {
            loadEvents();
        }
    }

    public void onEvent(EBEventCreate event) {
        if (event.getCalendarId() == getCalendarId()) {
            loadEvents();
        }
    }

    public void onEvent(EBEventDelete event) {
        if (event.getCalendarId() == getCalendarId()) {
            loadEvents();
        }
    }

    public void onEvent(EBEventUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            loadEvents();
        }
    }

    public void onEvent(EBEventsUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            loadEvents();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while another screen was in
        // front.
        loadEvents();
    }

}
