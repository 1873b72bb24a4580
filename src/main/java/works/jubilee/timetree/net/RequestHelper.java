/*
 * Static helpers that start server fetches for calendars. Every per-calendar fetch ends in
 * fetchCalendarObjectsWithOptions, which packs calendar, label, calendar-user, event and
 * event-activity GET operations, plus an optional mark operation, into one BatchPostRequest. The
 * two fetch-all methods first request the calendar list and then, in its success callback, start
 * one such batch per returned calendar. syncAllUpdatedCalendarObjects and fetchInitialObjects fan
 * out to model-level fetches and syncs. fetchInitialObjects also fetches the user's own calendar
 * and posts an EventBus key once memorial days arrive, and no state is kept between calls.
 */
package works.jubilee.timetree.net;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventActivityModel;
import works.jubilee.timetree.model.OvenEventModel;
import works.jubilee.timetree.net.request.BatchPostRequest;
import works.jubilee.timetree.net.request.CalendarMarkPutRequest;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.util.RxUtils;

/**
 * API のリクエストを補助するためのクラスです。
 * 一連の流れを担うような複合処理に対して、静的メソッドを提供します。
 */
public class RequestHelper {

    /**
     * 該当カレンダーの ID を指定して、スケジュールやイベントの取得をサーバから行います。
     *
     * @param ovenCalendarId 該当カレンダー ID
     * @param listener       処理結果のリスナ
     */
    public static void fetchCalendarObjects(long ovenCalendarId, CommonResponseListener listener) {
        // Delegates with forceReload false, and that overload keeps the trailing mark operation
        // on.
        fetchCalendarObjects(ovenCalendarId, listener, false);
    }

    /**
     * 該当カレンダーの ID を指定して、スケジュールやイベントの取得をサーバから行います。
     *
     * @param ovenCalendarId 該当カレンダー ID
     * @param listener       処理結果のリスナ
     * @param forceReload    強制的にデータを再取得するかどうか
     */
    public static void fetchCalendarObjects(long ovenCalendarId, CommonResponseListener listener,
                                            boolean forceReload) {
        // markAfterFetch is true here, so each batch started through either public overload ends
        // with a mark operation for the calendar.
        fetchCalendarObjectsWithOptions(ovenCalendarId, listener, forceReload, true);
    }

    /**
     * 該当カレンダーの ID を指定して、スケジュールやイベントの取得をサーバから行います。
     * 取得処理の最後にカレンダーの mark 処理を行いません。
     *
     * @param ovenCalendarId 該当カレンダー ID
     * @param listener       処理結果のリスナ
     */
    public static void fetchCalendarObjectsWithoutMark(long ovenCalendarId, CommonResponseListener listener) {
        // Same batch as above, but never forced and with no mark operation at the end.
        fetchCalendarObjectsWithOptions(ovenCalendarId, listener, false, false);
    }

    /**
     * Builds and sends one batch whose event and activity filters are bit flags for the GET
     * builders. Example: a forced reload of a calendar whose two since-values are both 0 gives
     * ovenEventFilter 2 and eventActivityFilter 1|2 = 3.
     */
    private static void fetchCalendarObjectsWithOptions(long ovenCalendarId, CommonResponseListener listener,
                                                        boolean isForceReload, boolean markAfterFetch) {
        int forceThroughStoreCache = 0;
        if (isForceReload) {
            forceThroughStoreCache |= 1;
        }

        // OvenEvent
        int ovenEventFilter = 0;
        if (OvenEventModel.getSince(ovenCalendarId) == 0) {
            ovenEventFilter |= 2;
        }

        // EventActivity
        int eventActivityFilter = forceThroughStoreCache;
        if (OvenEventActivityModel.getSince(ovenCalendarId) == 0) {
            eventActivityFilter |= 2;
        }

        // 必要に応じてマークのリクエストを追加する
        BatchPostRequest.Builder batchBuilder = new BatchPostRequest.Builder()
                .addOperation(Models.ovenCalendars().createGetRequest())
                .addOperation(Models.labels().createGetRequest(ovenCalendarId))
                .addOperation(Models.calendarUsers().createGetRequest(ovenCalendarId))
                .addOperation(Models.ovenEvents().onGetRequest(ovenCalendarId, ovenEventFilter, null))
                .addOperation(Models.eventActivities().onGetRequest(ovenCalendarId, eventActivityFilter, null));

        // The mark operation is appended last, after every GET operation in the batch.
        if (markAfterFetch) {
            batchBuilder.addOperation(Models.ovenCalendars().createMarkRequest(ovenCalendarId));
        }

        // The listener is attached to the whole batch rather than to any single operation.
        batchBuilder.setBatchListener(listener)
                .build()
                .request();
    }

    /**
     * 所属している全カレンダーについて、スケジュールやイベントの取得をサーバから行います。
     *
     * @param listener 処理結果のリスナ
     */
    public static void fetchAllCalendarObjectsOnLogin(CommonResponseListener listener) {
        Models.ovenCalendars()
                .createGetRequest(new CommonResponseListener(listener) {
                    @Override
                    public boolean onSuccess(JSONObject response) throws JSONException {

                        // OvenCalendar を dispatch する
                        JSONArray array = response.getJSONArray("calendars");

                        // An empty calendar list returns false here, and no batch is started.
                        if (array.length() == 0) {
                            // カレンダーが0件の場合は継続しない
                            return false;
                        }

                        for (int i = 0, size = array.length(); i < size; i++) {
                            JSONObject ovenCalendarObject = array.getJSONObject(i);

                            OvenCalendar calendar = new OvenCalendar(ovenCalendarObject);

                            // A calendar with nothing stored locally for its id is fetched with
                            // forceReload true.
                            boolean isForceReload = (Models.ovenCalendars().load(calendar.getId()) == null);
                            // The caller's listener is handed only to the first calendar's batch,
                            // and the remaining batches run with no listener.
                            fetchCalendarObjects(calendar.getId(), i == 0 ? listener : null, isForceReload);
                        }

                        return true;
                    }
                })
                .request();
    }

    /**
     * 所属している全カレンダーについて、スケジュールやイベントの取得をサーバから行います。
     */
    public static void fetchAllCalendarObjects() {
        Models.ovenCalendars()
                .createGetRequest(new CommonResponseListener() {
                    @Override
                    public boolean onSuccess(JSONObject response) throws JSONException {
                        // OvenCalendar を dispatch する
                        List<Long> unmarkedCalendarIds = Models.mergedCalendars().getDisplayOvenCalendarIdList();

                        JSONArray array = response.getJSONArray("calendars");

                        for (int i = 0, size = array.length(); i < size; i++) {
                            JSONObject ovenCalendarObject = array.getJSONObject(i);

                            OvenCalendar calendar = new OvenCalendar(ovenCalendarObject);

                            boolean isForceReload = Models.ovenCalendars().load(calendar.getId()) == null;
                            // This overload marks each returned calendar at the end of its own
                            // batch, so the mark requests below cover only the leftover ids.
                            RequestHelper.fetchCalendarObjects(calendar.getId(), null, isForceReload);

                            // 未マークリストの calendarId を削除
                            unmarkedCalendarIds.remove(calendar.getId());
                        }

                        // unmarkedCalendarIds には API のレスポンスに含まれていないカレンダーが IDリストで入っている。
                        // そのため、サーバにマークを伝えるためのAPIに対してそのカレンダーIDを添えてリクエストをする
                        for (Long calendarId : unmarkedCalendarIds) {
                            // Each leftover id gets its own mark PUT with a default listener.
                            new CalendarMarkPutRequest(calendarId, new CommonResponseListener()).request();
                        }
                        return true;

                    }
                })
                .request();
    }

    /**
     * 所属している全カレンダーのイベントを差分取得します。
     */
    public static void syncAllUpdatedCalendarObjects() {
        Models.ovenEvents().syncUpdatedObjects();
        Models.eventActivities().syncUpdatedObjects();

        // The imported-calendar sync runs in the loadAll callback, once for each calendar in the
        // loaded list.
        Models.ovenCalendars().loadAll(RequestHelper::syncImportedCalendarEvents);
    }

    /**
     * インポート済みカレンダーのイベントを差分取得します。
     */
    private static void syncImportedCalendarEvents(List<OvenCalendar> ovenCalendars) {
        for (OvenCalendar ovenCalendar : ovenCalendars) {
            Models.ovenEvents().syncImportedObjects(ovenCalendar.getId());
        }
    }

    /**
     * 初期値を取得します。
     */
    public static void fetchInitialObjects() {
        Models.localUsers().fetchUpdatedObject(null);
        Models.properties().fetchUpdatedObjects();
        // takeLast(1) lets only the final emission post the update event. The error callback does
        // nothing, so a failed fetch posts no event.
        new MemorialdayRepository().fetch()
                .compose(RxUtils.applyObservableSchedulers())
                .takeLast(1)
                .subscribe(memorialdays -> postMemorialdayUpdated(memorialdays), throwable -> {
                });
        // Uses the two-argument overload, so the user's own calendar is not forced and is marked
        // at the end of its batch.
        fetchCalendarObjects(Models.localUsers().getUser().getCalendarId(), null);
        Models.todayAlarm().fetchUpdatedObjects();
    }

    /**
     * The list is not read, so subscribers receive only the MEMORIALDAY_UPDATED key.
     */
    private static void postMemorialdayUpdated(List memorialdays) throws Exception {
        EventBus.getDefault().post(EBKey.MEMORIALDAY_UPDATED);
    }
}
