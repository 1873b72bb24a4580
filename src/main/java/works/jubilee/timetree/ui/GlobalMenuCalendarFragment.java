/*
 * Lists every calendar in the global menu. setupCalendarList builds an adapter whose selection
 * posts EBCalendarSelect with the chosen id and whose create action opens CreateCalendarActivity
 * and posts CLOSE_DRAWER. CALENDARS_UPDATE and CALENDAR_UNREAD_COUNT_CLEARED push a fresh load
 * into the existing adapter, while NOTICE_STATUS_UPDATED rebuilds the whole list. EBUsersUpdate
 * passes a user id to the adapter. Every handler assumes onActivityCreated has already run,
 * because each of them uses mBinding or mGlobalMenuAdapter.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBUsersUpdate;
import works.jubilee.timetree.databinding.FragmentGlobalMenuCalendarBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.GlobalMenuCalendarAdapter;

public class GlobalMenuCalendarFragment extends BaseFragment {

    private FragmentGlobalMenuCalendarBinding mBinding;
    /**
     * Created by setupCalendarList and replaced each time it runs; reloadCalendars and
     * refreshForUser dereference it.
     */
    private GlobalMenuCalendarAdapter mGlobalMenuAdapter;

    public static GlobalMenuCalendarFragment newInstance() {
        return new GlobalMenuCalendarFragment();
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);

        presenters.add(new TooltipPopupViewPresenter(TooltipType.CALENDAR_ITEM, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding = FragmentGlobalMenuCalendarBinding.bind(getView());

        setupCalendarList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_menu_calendar, parent, false);
    }

    /**
     * Also used as a full rebuild, so each call installs a new layout manager and adapter instead
     * of updating the current ones.
     */
    private void setupCalendarList() {
        mBinding.calendarList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        List<OvenCalendar> data = Models.calendars().loadAll();
        mGlobalMenuAdapter = new GlobalMenuCalendarAdapter(getBaseActivity(), data);
        // Only calendarId is forwarded; the calendarIds argument is ignored.
        mGlobalMenuAdapter.setOnCalendarSelectListener((calendarId, calendarIds) -> EventBus.getDefault().post(new EBCalendarSelect(calendarId)));
        mGlobalMenuAdapter.setOnCreateCalendarClickListener(view -> openCreateCalendar());
        mBinding.calendarList.setAdapter(mGlobalMenuAdapter);
    }

    /**
     * Keeps the current adapter and only replaces its data, unlike setupCalendarList.
     */
    private void reloadCalendars() {
        List<OvenCalendar> calendars = Models.calendars().loadAll();
        mGlobalMenuAdapter.setCalendars(calendars);
    }

    private void openCreateCalendar() {
        Intent intent = new Intent(getBaseActivity(), CreateCalendarActivity.class);
        getBaseActivity().startActivity(intent);
        // The drawer is asked to close after the activity is started.
        EventBus.getDefault().post(EBKey.CLOSE_DRAWER);
    }

    @Override
    public void onEvent(EBKey key) {
        switch (key) {
            case CALENDARS_UPDATE:
            case CALENDAR_UNREAD_COUNT_CLEARED:
                reloadCalendars();
                break;

            case NOTICE_STATUS_UPDATED:
                setupCalendarList();
                break;
        }
    }

    /**
     * A separate overload from the EBKey handler, selected by the event's type.
     */
    public void onEvent(EBUsersUpdate event) {
        refreshForUser(event.getId());
    }

    private void refreshForUser(long userId) {
        mGlobalMenuAdapter.updateUsers(userId);
    }
}
