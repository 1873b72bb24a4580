/*
 * Lists the user's shared events from the primary calendar that end today or later and places them
 * in the menu through GlobalMenuSharedEventAdapter. Events are loaded on every resume and again by
 * the onEvent handlers when an event change for the primary calendar arrives. Each load builds a
 * new adapter and swaps it into the RecyclerView. Until a completion flag is stored, an empty
 * result is replaced by a placeholder "dummy" event. Tapping the placeholder opens a confirmation
 * dialog, and its OK result sets the flag. The flag is also set by the first load that returns
 * real events.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.RemoveDummyItemConfirmDialogFragment;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.ui.sharedeventcreate.CreateSharedEventActivity;
import works.jubilee.timetree.ui.sharedeventended.EndedSharedEventActivity;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class GlobalMenuSharedEventFragment extends BaseFragment {
    /**
     * The largest number of events one load may return.
     */
    private static final int LOAD_EVENT_LIMIT = 1000;
    /**
     * Ties the result of the remove dialog to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_REMOVE_DUMMY = 1;
    private FragmentGlobalMenuSharedEventBinding mBinding;

    public static GlobalMenuSharedEventFragment newInstance() {
        return new GlobalMenuSharedEventFragment();
    }

    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> dispatcher) {
        super.createViewPresenterDispatcher(dispatcher);
        // Adds a presenter for SHARED_EVENT_ITEM tooltips, which is the tooltip type the adapter
        // posts together with its anchor view.
        dispatcher.add(new TooltipPopupViewPresenter(TooltipType.SHARED_EVENT_ITEM, this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_menu_shared_event, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The binding is made here because setupRecyclerView and every later load use mBinding.
        mBinding = FragmentGlobalMenuSharedEventBinding.bind(getView());
        setupRecyclerView();
        Models.ovenEvents().fetchUpdatedObjects(getPrimaryCalendarIdOfUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the activities this fragment opens.
        loadSharedEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the adapter calls its onDetachedFromRecyclerView, which unregisters it from
        // EventBus.
        mBinding.sharedEventList.setAdapter(null);
    }

    private void setupRecyclerView() {
        mBinding.sharedEventList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mBinding.sharedEventList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // 慣性スクロール中にタッチされたらスクロールを止める
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops a fling on the first touch, so that touch lands on the row under the
                    // finger instead of only ending the fling.
                    rv.stopScroll();
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
    }

    private void loadSharedEvents() {
        // Takes the start of today in the local zone and keeps the same wall-clock fields in UTC.
        // Example: local midnight of a given day becomes that day's 00:00 UTC in millis.
        long today = DateTime.now().withTimeAtStartOfDay().withZoneRetainFields(DateTimeZone.UTC).getMillis();
        // Reads events ending between today and the fixed upper bound, ordered by latest update.
        // The result is delivered through the shared schedulers and tied to this fragment's
        // lifecycle.
        Models.ovenEvents().loadByEndAtOrderByLatestUpdatedAt(getPrimaryCalendarIdOfUser(), today, 4102531199999L, LOAD_EVENT_LIMIT, DateTimeZone.getDefault(), true)
                .compose(RxUtils.applySingleSchedulers())
                .compose(bindToLifecycle())
                .subscribe(sharedEvents -> showSharedEvents(sharedEvents));
    }

    private void showSharedEvents(List<OvenEvent> sharedEvents) {
        // Counted before the placeholder is added, so tracking logs 0 when only the placeholder is
        // shown.
        int count = sharedEvents.size();
        // Once a load returns real events, the flag is set, and the placeholder will not come back
        // even if the list is empty later. Note that the placeholder is added to the list the
        // query returned.
        if (!hasCompletedDummyItem()) {
            if (sharedEvents.isEmpty()) {
                sharedEvents.add(DummyObjectHelper.createSharedEvent(getContext(), getPrimaryCalendarIdOfUser()));
            } else {
                markDummyItemCompleted();
            }
        }
        GlobalMenuSharedEventAdapter adapter =
                new GlobalMenuSharedEventAdapter(sharedEvents, Models.localUsers().getUser().getId());
        adapter.setOnSharedEventSelectedListener(this::onSharedEventSelected);
        adapter.setOnSharedEventCreateClickListener(this::onCreateSharedEventClick);
        adapter.setOnEndedEventsClickListener(this::onEndedEventsClick);
        if (mBinding.sharedEventList.getAdapter() == null) {
            mBinding.sharedEventList.setAdapter(adapter);
        } else {
            // Later loads swap adapters without forcing every current item view to be recycled.
            // The old adapter is detached, which unregisters it from EventBus.
            mBinding.sharedEventList.swapAdapter(adapter, false);
        }

        new TrackingBuilder(TrackingPage.SHARED_EVENT_LIST)
                .addParam("count", count)
                .log();
    }

    private void onSharedEventSelected(OvenEvent sharedEvent) {
        // The placeholder has no stored event to open, so tapping it asks to remove it instead.
        if (sharedEvent.getId().equals("dummy")) {
            showRemoveDummyItemDialog();
            return;
        }
        openEventDetail(sharedEvent);
    }

    private void onCreateSharedEventClick(View view) {
        openCreateSharedEvent();
    }

    private void onEndedEventsClick(View view) {
        openEndedSharedEvents();
    }

    private void openCreateSharedEvent() {
        Intent intent = CreateSharedEventActivity.newIntent(getBaseActivity());
        startActivity(intent);
    }

    private void openEndedSharedEvents() {
        Intent intent = EndedSharedEventActivity.newIntent(getBaseActivity());
        startActivity(intent);
    }

    private void openEventDetail(OvenEvent sharedEvent) {
        OvenInstance ovenInstance = Models.ovenInstances().loadBaseInstance(sharedEvent);
        OvenEvent event = ovenInstance.getOvenEvent();
        // Clears the unread count on the loaded event before the detail screen opens.
        event.setUnreadCount(0);
        Intent intent = DetailEventActivity.newIntent(getBaseActivity(), TrackingPage.SHARED_EVENT_LIST, ovenInstance, true);
        startActivity(intent);
    }

    public void onEvent(EBEventCreate event) {
        // Every handler reloads only for changes in the primary calendar. Changes in other
        // calendars are ignored.
        if (event.getCalendarId() == getPrimaryCalendarIdOfUser()) {
            loadSharedEvents();
        }
    }

    public void onEvent(EBEventDelete event) {
        if (event.getCalendarId() == getPrimaryCalendarIdOfUser()) {
            loadSharedEvents();
        }
    }

    public void onEvent(EBEventsUpdate event) {
        if (event.getCalendarId() == getPrimaryCalendarIdOfUser()) {
            loadSharedEvents();
        }
    }

    public void onEvent(EBEventUpdate event) {
        if (event.getCalendarId() == getPrimaryCalendarIdOfUser()) {
            loadSharedEvents();
        }
    }

    public void onEvent(EBEventActivityCreate event) {
        if (event.getCalendarId() == getPrimaryCalendarIdOfUser()) {
            loadSharedEvents();
        }
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        if (event.getCalendarId() == getPrimaryCalendarIdOfUser()) {
            loadSharedEvents();
        }
    }

    private long getPrimaryCalendarIdOfUser() {
        return Models.localUsers().getUser().getPrimaryCalendarId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On confirmation the flag is set before the reload, so the new load does not add the
        // placeholder again. SHARED_EVENTS_UPDATED is then posted so other subscribers can
        // refresh.
        if (requestCode == REQUEST_CODE_REMOVE_DUMMY && resultCode == Activity.RESULT_OK) {
            markDummyItemCompleted();
            loadSharedEvents();
            EventBus.getDefault().post(EBKey.SHARED_EVENTS_UPDATED);
        }
    }

    private void showRemoveDummyItemDialog() {
        RemoveDummyItemConfirmDialogFragment dialog = RemoveDummyItemConfirmDialogFragment.newInstance();
        // Makes the dialog return its result through onActivityResult with
        // REQUEST_CODE_REMOVE_DUMMY.
        dialog.setTargetFragment(this, REQUEST_CODE_REMOVE_DUMMY);
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Static so that other screens can check the same state. When the remote config flag is on, it
     * returns true whatever the stored preference says.
     */
    public static boolean isDummyItemCompleted(Context context) {
        boolean enableRecoveryJoinCalendar = FirebaseRemoteConfig.getInstance().getBoolean("recovery_join_calendar");
        if (enableRecoveryJoinCalendar) {
            return true;
        }
        return OvenPreferences.getInstance(context).getBoolean("shared_event_list_dummy_completed", false);
    }

    private boolean hasCompletedDummyItem() {
        return isDummyItemCompleted(getContext());
    }

    private void markDummyItemCompleted() {
        // Stores the preference read by isDummyItemCompleted.
        OvenPreferences.getInstance(getContext()).apply("shared_event_list_dummy_completed", true);
    }
}
