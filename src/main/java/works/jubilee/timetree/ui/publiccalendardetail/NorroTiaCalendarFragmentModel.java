/*
 * Drives the public calendar screen: it shows the calendar's color and name, loads one month of
 * events at a time, and offers a link to the next event that lies beyond the visible range. Two
 * repository streams feed it from the constructor, one for the calendar and one for event changes.
 * Event changes go into per-day counts that `updateNextEventMessage` scans. The view reports its
 * scroll and selection through `updateNextEventDate` and `setSelectPosition`, and these recompute
 * the link. `loadNextEvent` fetches further events until the repository has no more. `onDestroy`
 * ends the subscriptions.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import org.joda.time.DateTimeZone;
import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.collection.LongSparseArray;
import android.text.Spanned;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.OvenDate;
import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventAnalytics;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.RxUtils;

/**
 * 公開カレンダーのカレンダー画面の ViewModel
 */
public class NorroTiaCalendarFragmentModel {

    @Inject
    NorroTiaRepository norroTiaRepository;
    @Inject
    PublicEventRepository publicEventRepository;
    @Inject
    AppManager appManager;

    /**
     * Holds the subscriptions that live for the whole screen; the month subscription in
     * `disposable` is kept apart so `setDate` can replace it alone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable disposable;
    private Context context;
    private int monthPosition;
    private long norroTiaId;
    private boolean isManager;
    public ObservableInt color = new ObservableInt();
    public ObservableBoolean expanded = new ObservableBoolean();
    public ObservableField<Spanned> nextEventMessage = new ObservableField<>();
    public ObservableFloat statusBarHeight = new ObservableFloat();
    public ObservableFloat actionBarHeight = new ObservableFloat();
    public ObservableField<String> actionBarTitle = new ObservableField<>();
    public ObservableField<String> actionBarSubtitle = new ObservableField<>();
    public ObservableInt actionBarIconColor = new ObservableInt();
    private final Callback callback;
    private int selectStartPosition;
    private int selectEndPosition;
    private int position;
    /**
     * Scroll position from which the next event is searched; an event counts as "next" only at or
     * after this day position.
     */
    private int findPosition;
    /**
     * Day position the next-event link points to, or null when no link is shown.
     */
    private Integer nextEventPosition;
    /**
     * Set once the repository reports no further event; nothing in this class clears it, so later
     * scrolls stop fetching.
     */
    private boolean noMoreEvent;

    /**
     * In-memory cache of analytics by event id, filled only on a successful fetch.
     */
    private LongSparseArray<PublicEventAnalytics> analytics = new LongSparseArray<>();
    /**
     * Event id to the (first, last) day position it covers, so its day counts can be undone when
     * the event changes or is deleted.
     */
    private LongSparseArray<Pair<Integer, Integer>> eventTerms = new LongSparseArray<>();
    /**
     * Day position to the number of events covering that day; a key exists only while its count is
     * at least 1. SparseIntArray keeps keys in ascending order, which the next-event scan relies
     * on.
     */
    private SparseIntArray dayPositions = new SparseIntArray();

    /**
     * Callback 定義
     */
    public interface Callback {

        /**
         * 閉じるボタンの押下イベントを通知
         */
        void onCloseClick();

        /**
         * メニューを開く
         */
        void onOpenMenu();

        /**
         * 空の日をクリックイベントを通知
         */
        void onEmptyClick();

        /**
         * 日付移動の通知
         *
         * @param datePosition 移動先の日を表すポジション
         */
        void onMovePosition(int datePosition);

        /**
         * データロードの通知
         *
         * @param event ロードされたイベント
         */
        void onDataLoaded(PublicEvent event);
    }

    /**
     * コンストラクタ
     *
     * @param context          context
     * @param norroTiaId 公開カレンダーID
     * @param callback         callback
     */
    public NorroTiaCalendarFragmentModel(Context context, long norroTiaId, Callback callback) {
        // Injection must run first, because the repository subscriptions below use the injected
        // fields.
        OvenApplication.getComponent().inject(this);

        this.context = context;
        this.norroTiaId = norroTiaId;
        this.callback = callback;

        expanded.set(false);
        actionBarHeight.set(context.getResources().getDimensionPixelOffset(R.dimen.touch_guideline_size));

        // setup
        norroTiaRepository.observable(norroTiaId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(norroTia -> applyCalendar(norroTia));

        // Each changed event is passed to `updateEvent`, which keeps the day counts current and
        // refreshes the next-event link.
        publicEventRepository.observableList(norroTiaId)
                .compose(RxUtils.applyObservableSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .subscribe(event -> updateEvent(event));

        // With no selection, `selectEndPosition < position` holds for any position above
        // `Integer.MIN_VALUE`, so the next-event check is not suppressed.
        selectStartPosition = Integer.MIN_VALUE;
        selectEndPosition = Integer.MIN_VALUE;
    }

    /**
     * onDestroy を通知
     */
    public void onDestroy() {
        // The month subscription is not in the composite, so it is disposed separately below.
        compositeDisposable.dispose();
        compositeDisposable = null;

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * カレンダーの適用
     *
     * @param norroTia 公開カレンダー
     */
    private void applyCalendar(NorroTia norroTia) {
        this.color.set(norroTia.getColor());
        this.actionBarSubtitle.set(context.getString(R.string.text_public_calendar_name, norroTia.getName()));
        this.actionBarIconColor.set(this.color.get());

        // Each emission of the calendar moves the shown month back to the current month and
        // reloads its events.
        setDate(CalendarUtils.getMonthPosition(new LocalDate()));
        this.isManager = norroTia.isManager();
    }

    /**
     * 選択した日付を指定
     *
     * @param monthPosition 選択した日付を月で表した値
     */
    public void setDate(int monthPosition) {
        this.monthPosition = monthPosition;
        // The month range depends on the first-day-of-week setting, so its start and end millis
        // are computed in the app's time zone.
        OvenDate.MonthlyInfo monthlyInfo = new OvenDate.MonthlyInfo(monthPosition, appManager.getFirstDayOfWeekSetting());
        // Drops the previous month's stream so that only the newest month reports to
        // `onDataLoaded`.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = publicEventRepository.observableTerm(norroTiaId, monthlyInfo.getMillisOfStart(appManager.getDateTimeZone()), monthlyInfo.getMillisOfEnd(appManager.getDateTimeZone()))
                .compose(RxUtils.applyObservableSchedulers())
                .subscribe(callback::onDataLoaded);
    }

    public long getNorroTiaId() {
        return norroTiaId;
    }

    public boolean isManager() {
        return isManager;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public int getWeekStart() {
        return appManager.getFirstDayOfWeekSetting();
    }

    public boolean isSundayStart() {
        return appManager.getFirstDayOfWeekSetting() == DateTimeConstants.SUNDAY;
    }

    /**
     * 分析情報を取得
     *
     * @param eventId イベントID
     * @return 分析情報
     */
    public Single<PublicEventAnalytics> getAnalytics(long eventId) {
        // On a cache hit, no request is made. Failed requests are not stored, so a later call asks
        // the repository again.
        if (analytics.get(eventId) != null) {
            return Single.just(analytics.get(eventId));
        }

        return publicEventRepository.analytics(eventId).doOnSuccess(analytics -> storeAnalytics(eventId, analytics));
    }

    /**
     * 分析情報を一時的に保存(メモリ上のみ)
     *
     * @param eventId   イベントID
     * @param analytics 分析情報
     */
    private void storeAnalytics(long eventId, PublicEventAnalytics analytics) throws Exception {
        this.analytics.put(eventId, analytics);
    }

    /**
     * 選択範囲を指定
     *
     * @param startPosition 選択開始位置
     * @param endPosition   選択終了位置
     */
    public void setSelectPosition(int startPosition, int endPosition) {
        selectStartPosition = startPosition;
        selectEndPosition = endPosition;
        // A changed selection can hide or reveal the next-event link, so the link is recomputed at
        // once.
        updateNextEventMessage();
    }

    /**
     * 次の日付を検索して更新します
     *
     * @param position     現在の位置
     * @param findPosition スクロール位置(これより大きい日付が次の位置)
     */
    public void updateNextEventDate(int position, int findPosition) {
        this.position = position;
        this.findPosition = findPosition;
        updateNextEventMessage();
        // Runs after the message update so it sees the freshly computed `nextEventPosition` and
        // fetches only when no next event is known.
        loadNextEvent();
    }

    /**
     * イベントを更新します
     *
     * @param event イベント
     */
    private void updateEvent(PublicEvent event) {
        // Old terms are always removed first, so an event delivered again is not counted twice; a
        // deleted event is only removed.
        this.removeEventTerms(event.getId());
        if (!event.isDeleted()) {
            this.addEventTerms(event);
        }
        this.updateNextEventMessage();
    }

    /**
     * 既存の期間を削除します
     *
     * @param eventId EventID
     */
    private void removeEventTerms(long eventId) {
        Pair<Integer, Integer> terms = eventTerms.get(eventId);
        if (terms != null) {
            int start = terms.first;
            int end = terms.second;

            // Walks every day from start to end inclusive. For example, day 10 with count 2 drops
            // to 1, and day 11 with count 1 loses its key entirely.
            int i = start;
            while (i <= end) {
                int count = dayPositions.get(i, 0);
                if (count > 1) {
                    dayPositions.put(i, count - 1);
                } else {
                    dayPositions.delete(i);
                }
                i++;
            }
            eventTerms.remove(eventId);
        }
    }

    /**
     * 期間を保存します
     *
     * @param event 期間
     */
    private void addEventTerms(PublicEvent event) {
        // Expects at least one date position: the first and last entries become the stored term,
        // and `days.get(0)` fails on an empty list.
        List<Integer> days = event.getDatePositions();
        for (Integer dayPosition : days) {
            int count = dayPositions.get(dayPosition, 0);
            dayPositions.put(dayPosition, count + 1);
        }
        Pair<Integer, Integer> terms = new Pair<>(days.get(0), days.get(days.size() - 1));
        eventTerms.put(event.getId(), terms);
    }

    /**
     * NextEventMessageを再設定します
     */
    private void updateNextEventMessage() {
        // Equal positions, including the initial 0 and 0 before any scroll is reported, leave the
        // link as it was.
        if (position == findPosition) {
            return;
        }
        nextEventPosition = null;
        // 選択範囲内なら通知しない
        // 選択範囲よりNextEventが小さい場合通知する
        if (selectStartPosition >= findPosition || selectEndPosition < position) {
            for (int i = 0; i < dayPositions.size(); i++) {
                // Finds the first event day at or after `position`. That day becomes the link only
                // if it is not before `findPosition`. For example, with position 100, findPosition
                // 107 and keys {95, 103, 110}, key 103 is found, lies before 107, and the link
                // clears. With keys {95, 110}, the link points to day 110.
                if (dayPositions.keyAt(i) >= position) {
                    nextEventPosition = dayPositions.keyAt(i) >= findPosition ? dayPositions.keyAt(i) : null;
                    if (nextEventPosition != null) {
                        Spanned nextEventMessage = AndroidCompatUtils.fromHtml(
                                "<u>" + CalendarUtils.formatDate(context, CalendarUtils.getMillisByDayPosition(nextEventPosition)) + "</u>");
                        this.nextEventMessage.set(nextEventMessage);
                    } else {
                        this.nextEventMessage.set(null);
                    }
                    return;
                }
            }
        }
        // Reached when a selection overlaps the range or no event day lies at or after `position`.
        nextEventMessage.set(null);
    }

    /**
     * 次のイベントをComleteになるまで検索し更新します
     * 既に存在すれば検索しません
     */
    private void loadNextEvent() {
        if (noMoreEvent || nextEventPosition != null) {
            return;
        }
        // Searches from the start of the `findPosition` day in the app's time zone. A found event
        // goes through `updateEvent` like any other change; an empty result stops further
        // searches.
        OvenDate.DailyInfo dailyInfo = new OvenDate.DailyInfo(findPosition);
        publicEventRepository.find(norroTiaId, dailyInfo.getMillisOfStart(appManager.getDateTimeZone()))
                .compose(RxUtils.applyMaybeSchedulers())
                .doOnSubscribe(compositeDisposable::add)
                .doOnComplete(this::markNoMoreEvents)
                .subscribe(this::updateEvent);
    }

    /**
     * 次のイベントは存在しないのでこれ以上検索しない
     */
    private void markNoMoreEvents() throws Exception {
        // Clears the link as well, so no stale date stays shown.
        noMoreEvent = true;
        nextEventPosition = null;
        nextEventMessage.set(null);
    }


    // region UI bindings


    /**
     * 「閉じる」 ButtonView を押下した時に呼ばれるメソッド
     *
     * @param view clicked view
     */
    public void onCloseClick(View view) {
        callback.onCloseClick();
    }

    /**
     * 「その他」 ButtonView を押下した時に呼ばれるメソッド
     *
     * @param view clicked view
     */
    public void onMoreClick(View view) {
        callback.onOpenMenu();
    }

    /**
     * 空のビュー領域を押下した時に呼ばれるメソッド
     *
     * @param view clicked view
     */
    public void onEmptyClick(View view) {
        callback.onEmptyClick();
    }

    /**
     * 次の予定リンク 領域を押下した時に呼ばれるメソッド
     *
     * @param view clicked view
     */
    public void onNextEventClick(View view) {
        // Does nothing while no next event is known.
        if (nextEventPosition != null) {
            callback.onMovePosition(nextEventPosition);
        }
    }

    // endregion
}
