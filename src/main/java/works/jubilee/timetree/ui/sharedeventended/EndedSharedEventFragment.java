/*
 * Lists ended events of the local user's primary calendar as month sections in a RecyclerView,
 * with an action-bar switch that collapses or expands every section. loadEvents queries events
 * whose end falls up to the last millisecond of the previous day, groups them by month, and hands
 * the map to showEvents. showEvents builds a fresh EndedSharedEventAdapter each time, so every
 * reload returns the list to fully expanded. mIsCollapsed mirrors the adapter's all-collapsed
 * state and drives the switch text; both the switch and the adapter's state callback update it.
 * Event-bus handlers for the primary calendar reload the whole list, except a single-event update,
 * which only rebinds that row when an adapter exists.
 */
package works.jubilee.timetree.ui.sharedeventended;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.databinding.ActionbarEndedSharedEventBinding;
import works.jubilee.timetree.databinding.FragmentEndedSharedEventBinding;
import app.analytics.AnalyticsEvent;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 終了したカレンダーイベントの一覧
 */
public class EndedSharedEventFragment extends BaseFragment {

    /**
     * Passed as the limit of each ended-event query.
     */
    private static final int LOAD_EVENT_LIMIT = 1000;
    private FragmentEndedSharedEventBinding mBinding;

    private EndedSharedEventAdapter mEndedSharedEventAdapter;
    /* 現在すべて折りたたまれている状態かどうか */
    private boolean mIsCollapsed;

    public static EndedSharedEventFragment newInstance() {
        return new EndedSharedEventFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ended_shared_event, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        mBinding = FragmentEndedSharedEventBinding.bind(getView());

        // リスト表示するViewに対する設定
        mBinding.list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The layout manager and divider are set before loadEvents, whose result attaches the
        // adapter.
        mBinding.list.addItemDecoration(new DividerItemDecoration(getContext()));

        // イベント読み込み
        loadEvents();

        // ActionBar設定
        setupActionBar();

        // テーマカラー
        mBinding.icon.setTextColor(getBaseColor());
    }

    /* ActionBar設定 */
    private void setupActionBar() {
        // actionbar の表示バインド
        ActionbarEndedSharedEventBinding actionBarBinding = ((EndedSharedEventActivity) getActivity()).getActionBarBinding();
        // 初期表示は展開されることが分かっているから、「すべて折りたたむ」と書いておく
        actionBarBinding.actionSwitch.setText(R.string.shared_event_ended_toggle_collapse);
        // リスナの追加
        actionBarBinding.actionSwitch.setOnClickListener(this::onToggleClicked);
    }

    /**
     * Toggleをクリックしたときに呼び出される
     */
    private void onToggleClicked(View view) {
        // The switch does nothing until showEvents has created an adapter, which happens only for
        // a non-empty result.
        if (mEndedSharedEventAdapter == null) {
            return;
        }
        // Passes the current flag as the expanding argument. When all sections are collapsed
        // everything expands; otherwise, including in a mixed state, everything collapses. The
        // flag is then flipped to match.
        mEndedSharedEventAdapter.toggleExpandingAll(mIsCollapsed);
        mIsCollapsed = !mIsCollapsed;
        updateActionSwitchText();
    }

    /**
     * Toggleの文字を更新する
     */
    private void updateActionSwitchText() {
        ActionbarEndedSharedEventBinding actionBarBinding = ((EndedSharedEventActivity) getActivity()).getActionBarBinding();
        if (mIsCollapsed) {
            // すべて折りたたまれているから「すべて展開する」と書く
            actionBarBinding.actionSwitch.setText(R.string.shared_event_ended_toggle_expand);
        } else {
            actionBarBinding.actionSwitch.setText(R.string.shared_event_ended_toggle_collapse);
        }
    }

    /**
     * イベント読み込み・表示
     */
    private void loadEvents() {
        // 終了したイベントの読み込み
        long now = DateTime.now().withTimeAtStartOfDay().withZoneRetainFields(DateTimeZone.UTC).minusMillis(1).getMillis();
        // now is the start of today's local day with the same wall-clock fields reread in UTC,
        // minus one millisecond, so local midnight becomes 23:59:59.999 UTC on the previous date.
        // It is the upper end bound, and the fixed constant below is the lower one.
        final EndedSharedEventFragment fragment = this;
        // Each call starts a new query. Its result replaces any existing adapter in showEvents.
        Models.ovenEvents().loadByEndAtOrderByStartAt(getPrimaryCalendarId(), -2208988800000L, now, LOAD_EVENT_LIMIT, DateTimeZone.getDefault(), false).map(EndedSharedEventFragment::groupEventsByMonth).compose(RxUtils.<Map<Long, List<OvenEvent>>>applySingleSchedulers()).compose(bindToLifecycle()).subscribe(fragment::showEvents);
    }

    /**
     * 受け取ったEventList<OvenEvent>を年・月で分けたMap<Long, List<OvenEvent>>
     */
    private static Map<Long, List<OvenEvent>> groupEventsByMonth(List<OvenEvent> events) throws Exception {
        // LinkedHashMap keeps sections in the order the query returned each month's first event.
        Map<Long, List<OvenEvent>> eventsMap = new LinkedHashMap<Long, List<OvenEvent>>();
        for (OvenEvent event : events) {
            // The key is the first day of the display-start month at 00:00 UTC. An event shown
            // starting on the 17th at 15:30 UTC is filed under the 1st of that month at 00:00 UTC.
            long startedAtMillis = new DateTime(OvenEventExtensionsKt.getDisplayStartAt(event, OvenApplication.getInstance()), DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay().getMillis();
            if (!eventsMap.containsKey(startedAtMillis)) {
                eventsMap.put(startedAtMillis, new ArrayList<OvenEvent>());
            }
            eventsMap.get(startedAtMillis).add(event);
        }

        // Logs the total number of loaded events, including zero for an empty result.
        new TrackingBuilder(TrackingPage.SHARED_EVENT_LIST_ENDED)
                .addParam("count", events.size())
                .log();

        return eventsMap;
    }

    /**
     * パースされたデータを表示
     */
    private void showEvents(Map<Long, List<OvenEvent>> eventMap) {
        ActionbarEndedSharedEventBinding actionBarBinding = ((EndedSharedEventActivity) getActivity()).getActionBarBinding();
        // データがなければ no events
        if (eventMap.size() == 0) {
            mBinding.list.setVisibility(View.GONE);
            mBinding.noEvent.setVisibility(View.VISIBLE);
            actionBarBinding.actionSwitch.setVisibility(View.GONE);
        } else {
            mBinding.list.setVisibility(View.VISIBLE);
            mBinding.noEvent.setVisibility(View.GONE);
            actionBarBinding.actionSwitch.setVisibility(View.VISIBLE);
            // The local user id lets the adapter leave that user out of each row's member icons.
            mEndedSharedEventAdapter = new EndedSharedEventAdapter(eventMap, Models.localUsers().getUser().getId());
            // リスナの追加
            final EndedSharedEventFragment fragment = this;
            mEndedSharedEventAdapter.setOnExpandingStateChangedListener(fragment::onExpandingStateChanged);
            mEndedSharedEventAdapter.setOnContentSelectedListener(fragment::openEventDetail);
            mBinding.list.setAdapter(mEndedSharedEventAdapter);
            // Matches the new adapter, whose constructor expands every section.
            mIsCollapsed = false;
            updateActionSwitchText();
        }
    }

    /**
     * 一定の状態変化が起きたときに呼び出される
     * @param isAllCollapsed すべて閉じたらtrue
     * @param isAllExpanded すべて開いたらtrue
     */
    private void onExpandingStateChanged(boolean isAllCollapsed, boolean isAllExpanded) {
        // The callback fires only when all sections are collapsed or all are expanded. In a mixed
        // state the flag keeps its last value.
        if (isAllCollapsed) {
            mIsCollapsed = true;
        } else if (isAllExpanded) {
            mIsCollapsed = false;
        }
        updateActionSwitchText();
    }

    /**
     * EventDetail画面を開く
     */
    private void openEventDetail(OvenEvent event) {
        OvenInstance modelInstance = Models.ovenInstances().loadBaseInstance(event);
        startActivity(DetailEventActivity.createIntent(getBaseActivity(), modelInstance, true, AnalyticsEvent.EventDetail.DetailReferer.Other));
        // Clears the unread count on the in-memory event, so the new marker is hidden the next
        // time this row is bound.
        event.setUnreadCount(0);
    }

    /**
     * イベント保存時イベント
     */
    public void onEvent(EBEventCreate ebEventCreate) {
        // Creation, deletion, multi-event updates and activity saves in the primary calendar all
        // cause a full reload. That rebuilds the adapter and expands every section again.
        if (ebEventCreate.getCalendarId() == getPrimaryCalendarId()) {
            loadEvents();
        }
    }

    /**
     * イベント削除時イベント
     */
    public void onEvent(EBEventDelete ebEventDelete) {
        if (ebEventDelete.getCalendarId() == getPrimaryCalendarId()) {
            loadEvents();
        }
    }

    /**
     * 複数のイベントが更新されたときに呼びだされる
     */
    public void onEvent(EBEventsUpdate ebEventUpdate) {
        if (ebEventUpdate.getCalendarId() == getPrimaryCalendarId()) {
            loadEvents();
        }
    }

    /**
     * 単一のイベントが更新されたときに呼びだされる
     */
    public void onEvent(EBEventUpdate ebEventUpdate) {
        // Without an adapter, which includes the empty-list case, a full reload runs instead of a
        // row rebind.
        if (ebEventUpdate.getCalendarId() == getPrimaryCalendarId()) {
            if (mEndedSharedEventAdapter == null) {
                loadEvents();
                return;
            }
            mEndedSharedEventAdapter.notifyEventItemChanged(ebEventUpdate.getEventId());
        }
    }

    /**
     * イベント更新履歴保存時イベント
     */
    public void onEvent(EBEventActivityCreate ebEventActivityCreate) {
        if (ebEventActivityCreate.getCalendarId() == getPrimaryCalendarId()) {
            loadEvents();
        }
    }

    /**
     *  イベント更新履歴（一覧）保存時イベント
     */
    public void onEvent(EBEventActivitiesCreateOrUpdate ebEventActivitiesCreateOrUpdate) {
        if (ebEventActivitiesCreateOrUpdate.getCalendarId() == getPrimaryCalendarId()) {
            loadEvents();
        }
    }

    private long getPrimaryCalendarId() {
        // Read from the local user on each call, so every handler compares against the current
        // calendar id.
        return Models.localUsers().getUser().getCalendarId();
    }
}
