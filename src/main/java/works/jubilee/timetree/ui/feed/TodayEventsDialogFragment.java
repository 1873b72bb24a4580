/*
 * Shows one day's events in a bottom sheet with a header, an event list and an empty-state view
 * that leads to event creation. newInstance packs all inputs into the arguments bundle.
 * onCreateDialog reads them back, injects the view model, builds the list and header, and shows
 * the initial instances. Reloads run when an event create, update or delete is delivered to an
 * onEvent method, and the view model answers through the Callback methods, which refresh the
 * adapter and switch between the list and the empty state. Attending an event goes through the
 * view model and updates one row.
 */
package works.jubilee.timetree.ui.feed;

import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.zendesk.sdk.R;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.databinding.DialogTodayEventsBinding;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.TodayItem;
import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.TrackingPage;

public class TodayEventsDialogFragment extends BaseDialogFragment
        implements TodayEventsDialogFragmentViewModel.Callback {

    /**
     * newInstance writes and onCreateDialog reads each of these keys, so both must change
     * together.
     */
    private static final String EXTRA_VIEWING_CALENDAR_ID = "viewing_calendar_id";
    private static final String EXTRA_TODAY_UNIXTIME = "today_unixtime";
    private static final String EXTRA_INSTANCES = "today_instances";
    private static final String EXTRA_TODAY_MESSAGE = "today_message";
    private static final String EXTRA_TODAY_ITEM = "today_item";

    @Inject
    TodayEventsDialogFragmentViewModel viewModel;

    private DailyEventAdapter adapter;
    /**
     * Passed to the adapter and header, and reused for reloads and for the create-event start
     * date.
     */
    private long utcUnixTime;
    private long viewingCalendarId;
    private DialogTodayEventsBinding binding;

    /**
     * putParcelableArrayList requires the list to be an ArrayList of Parcelable, so OvenInstance
     * is parcelable; TodayItem is stored as a parcelable too.
     */
    public static TodayEventsDialogFragment newInstance(long viewingCalendarId, long todayUnixTime, final ArrayList<OvenInstance> instances, final String message, final TodayItem todayItem) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_VIEWING_CALENDAR_ID, viewingCalendarId);
        args.putLong(EXTRA_TODAY_UNIXTIME, todayUnixTime);
        args.putParcelableArrayList(EXTRA_INSTANCES, instances);
        args.putString(EXTRA_TODAY_MESSAGE, message);
        args.putParcelable(EXTRA_TODAY_ITEM, todayItem);

        TodayEventsDialogFragment fragment = new TodayEventsDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection must come before any use of viewModel, and the callback is set straight after
        // so later loads can reach this fragment.
        AndroidSupportInjection.inject(this);
        viewModel.setCallback(this);
        this.viewingCalendarId = getArguments().getLong(EXTRA_VIEWING_CALENDAR_ID);
        this.utcUnixTime = getArguments().getLong(EXTRA_TODAY_UNIXTIME);
        String message = getArguments().getString(EXTRA_TODAY_MESSAGE);
        TodayItem todayItem = getArguments().getParcelable(EXTRA_TODAY_ITEM);

        // The adapter's listeners send attend taps to the view model and row taps to the detail
        // screen.
        this.adapter = new DailyEventAdapter(getContext(), getBaseColor(), utcUnixTime, false);
        adapter.setOnAttendClickListener(this::onAttendClicked);
        adapter.setOnEventSelectedListener(this::openEventDetail);

        binding = DialogTodayEventsBinding.inflate(LayoutInflater.from(getContext()));
        binding.list.setAdapter(adapter);
        binding.list.addItemDecoration(new DividerItemDecoration(getContext()));
        binding.header.setMessage(message);
        binding.header.setDate(utcUnixTime);
        binding.header.setTodayItem(todayItem);

        binding.noEventsIcon.setTextColor(getBaseColor());
        binding.noEvents.setOnClickListener(this::onNoEventsClicked);

        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        dialog.setContentView(binding.getRoot());

        // Must follow the binding setup because setEventInstances switches the list and empty
        // views; the list from the arguments shows before any reload.
        setEventInstances(getArguments().getParcelableArrayList(EXTRA_INSTANCES));

        // Outline clipping needs Lollipop or later; older versions keep the default sheet shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int radius = getResources().getDimensionPixelSize(2131165387);

            // If the sheet container is not found, the rounded styling is skipped.
            View design_bottom_sheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            if (design_bottom_sheet != null) {
                design_bottom_sheet.setBackgroundResource(2131099876);
                design_bottom_sheet.setClipToOutline(true);
                design_bottom_sheet.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline reaches radius pixels below the view, so only the top
                        // corners look rounded and the bottom corners fall outside the clip.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
                    }
                });
            }
        }
        return dialog;
    }

    private void onAttendClicked(OvenInstance instance) {
        viewModel.attendToEvent(instance);
    }

    private void onNoEventsClicked(View view) {
        openCreateEvent();
    }

    /**
     * All three event types trigger the same full reload of the day for the current calendar.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventCreate e) {
        viewModel.loadEventInstances(viewingCalendarId, utcUnixTime);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventUpdate e) {
        viewModel.loadEventInstances(viewingCalendarId, utcUnixTime);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EBEventDelete e) {
        viewModel.loadEventInstances(viewingCalendarId, utcUnixTime);
    }

    @Override
    public void updateEventInstance(OvenInstance ovenInstance) {
        // Refreshes only the row with this event id rather than resetting the list.
        adapter.notifyEventChanged(ovenInstance.getEventId());
    }

    @Override
    public void setEventInstances(List<OvenInstance> instances) {
        adapter.setInstances(instances);

        // An empty list hides the RecyclerView and shows the tappable empty state that opens event
        // creation.
        if (instances.isEmpty()) {
            binding.list.setVisibility(View.GONE);
            binding.noEvents.setVisibility(View.VISIBLE);
        } else {
            binding.list.setVisibility(View.VISIBLE);
            binding.noEvents.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes teardown to the view model, which disposes its attend use case.
        viewModel.onDestroy();
    }

    private void openEventDetail(final OvenInstance instance) {
        // Opens events as editable only when the viewing calendar id equals -20L; the same id
        // selects merged instances in the view model.
        final boolean editable = viewingCalendarId == -20L;
        Intent intent = DetailEventActivity.newIntent(getBaseActivity(), TrackingPage.TODAY_ITEM, instance, editable);

        getActivity().startActivity(intent);
    }

    private void openCreateEvent() {
        // The stored time is read as a UTC date, then turned into a start time in the current
        // zone. Example: 23:00 UTC on a day gives that day even where local time is already the
        // next day.
        LocalDate date = new LocalDate(utcUnixTime, DateTimeZone.UTC);
        long initialStartAt = EventUtils.getInitialStartAtInCurrentTimeZone(date);
        Intent intent = CreateEventActivity.newIntent(getContext(), TrackingPage.TODAY_ITEM, viewingCalendarId, initialStartAt);
        getActivity().startActivity(intent);
    }
}
