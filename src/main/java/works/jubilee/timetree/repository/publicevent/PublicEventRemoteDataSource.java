/*
 * Calls the server for public events and keeps per-key request timestamps, so list and
 * single-event fetches are skipped for an hour after the last request. Each fetch method races a
 * cache check against a network call with amb. A stamp less than an hour old yields an empty
 * source that finishes first; otherwise a never source lets the network call decide the result.
 * The network path stamps its key on subscribe and removes the stamp on request error. Every event
 * it parses also stamps requestCache, so fetching one event soon after it appeared in a list
 * returns nothing. Create, update, delete, like, page-view, analytics, find and image uploads
 * neither read nor write these timestamps.
 */
package works.jubilee.timetree.repository.publicevent;

import org.joda.time.DateTimeZone;
import androidx.collection.LongSparseArray;
import android.text.TextUtils;
import android.text.format.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import app.calendar4.CalendarIconType;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.net.request.PublicEventGetRequest;
import works.jubilee.timetree.net.request.PublicEventLikeRequest;
import works.jubilee.timetree.net.request.PublicEventPvRequest;
import works.jubilee.timetree.net.request.RequestService;

@Singleton
public class PublicEventRemoteDataSource {
    private final RequestService requestService;
    private final AppManager appManager;
    /**
     * Maps a public event id to the epoch millis of its last single-event request or its last
     * appearance in any fetched list. Only cacheFreshMaybe reads it.
     */
    private LongSparseArray<Long> requestCache;
    /**
     * Keyed by termCacheKey, so different time ranges of one calendar are stamped and expire
     * separately, even when they overlap.
     */
    private Map<String, Long> requestCalendarTermCache;
    /**
     * The latest, prev and next maps are keyed by calendar id. Each holds the time of the last
     * request of its own kind, so the three expire independently.
     */
    private LongSparseArray<Long> requestCalendarLatestCache;
    private LongSparseArray<Long> requestCalendarPrevCache;
    private LongSparseArray<Long> requestCalendarNextCache;

    @Inject
    PublicEventRemoteDataSource(RequestService requestService, AppManager appManager) {
        this.requestService = requestService;
        this.appManager = appManager;
        this.requestCache = new LongSparseArray<>();
        this.requestCalendarTermCache = new HashMap<>();
        this.requestCalendarLatestCache = new LongSparseArray<>();
        this.requestCalendarPrevCache = new LongSparseArray<>();
        this.requestCalendarNextCache = new LongSparseArray<>();
    }

    /**
     * An empty result means this id was requested or listed within the last hour. Failures of the
     * request itself still arrive as errors.
     */
    public Maybe<PublicEvent> fetch(long publicEventId) {
        return cacheFreshMaybe(publicEventId).ambWith(requestEvent(publicEventId));
    }

    public Observable<PublicEvent> fetch(long norroTiaId, long startTime, long endTime, int limit) {
        // Starts with an empty cursor, so the first page is requested; later pages are chained
        // inside parseTermPage. Freshness is checked on the exact start and end times.
        return termCacheFresh(norroTiaId, startTime, endTime).ambWith(fetchTermPage(norroTiaId, startTime, endTime, limit, ""));
    }

    public Observable<PublicEvent> fetchLatest(long norroTiaId, int limit) {
        // Passes a null cursor, while the prev and next variants pass an empty string; the value
        // goes unchanged to RequestService.
        return cacheFreshObservable(requestCalendarLatestCache, norroTiaId).ambWith(fetchLatestEvents(
                norroTiaId, limit, null));
    }

    public Observable<PublicEvent> fetchPrev(long norroTiaId, int limit) {
        return cacheFreshObservable(requestCalendarPrevCache, norroTiaId).ambWith(fetchPrevEvents(
                norroTiaId, limit, ""));
    }

    public Observable<PublicEvent> fetchNext(long norroTiaId, int limit) {
        return cacheFreshObservable(requestCalendarNextCache, norroTiaId).ambWith(fetchNextEvents(
                norroTiaId, limit, ""));
    }

    public Single<PublicEvent> create(PublicEvent event) {
        return requestService.postPublicEvent(event).map(new Function<JSONObject, PublicEvent>() {
            @Override
            public PublicEvent apply(@NonNull JSONObject object) throws Exception {
                return parseCreatedEvent(object);
            }
        });
    }

    /**
     * getJSONObject throws JSONException when "public_event" is absent or not an object, and map
     * turns that into an error of the returned Single.
     */
    private static PublicEvent parseCreatedEvent(JSONObject object) throws Exception {
        return new PublicEvent(object.getJSONObject("public_event"));
    }

    public Single<PublicEvent> update(PublicEvent event) {
        return requestService.putPublicEvent(event).map(new Function<JSONObject, PublicEvent>() {
            @Override
            public PublicEvent apply(@NonNull JSONObject object) throws Exception {
                return parseUpdatedEvent(object);
            }
        });
    }

    private static PublicEvent parseUpdatedEvent(JSONObject object) throws Exception {
        return new PublicEvent(object.getJSONObject("public_event"));
    }

    public Completable delete(long publicEventId) {
        return requestService.deletePublicEvent(publicEventId);
    }

    /**
     * The like request is built directly rather than through requestService. ignoreElement drops
     * its response and keeps only success or failure, and no cache is touched.
     */
    public Completable like(long publicEventId, boolean like) {
        return new PublicEventLikeRequest(publicEventId, like).request().ignoreElement();
    }

    public Completable pv(long publicEventId) {
        return new PublicEventPvRequest(publicEventId).request().ignoreElement();
    }

    public Single<PublicEventAnalytics> analytics(long publicEventId) {
        return requestService.getPublicEventAnalytics(publicEventId)
                .map(new Function<JSONObject, PublicEventAnalytics>() {
                    @Override
                    public PublicEventAnalytics apply(@NonNull JSONObject object) throws Exception {
                        return parseAnalytics(object);
                    }
                });
    }

    /**
     * Fails with JSONException when the reply has no "analytics" object.
     */
    private static PublicEventAnalytics parseAnalytics(JSONObject object) throws Exception {
        return new PublicEventAnalytics(object.getJSONObject("analytics"));
    }

    /**
     * Asks for one event (limit 1) starting at the given time, with end time 0 and an empty
     * cursor. An empty "public_events" array is filtered out, so the Maybe completes empty instead
     * of failing. Bypasses every timestamp map.
     */
    public Maybe<PublicEvent> find(long norroTiaId, long time) {
        return requestService
                .getPublicEventList(norroTiaId, "", 1, time, 0, timeZoneOffsetSeconds(time))
                .toMaybe()
                .map(new Function<JSONObject, JSONArray>() {
                    @Override
                    public JSONArray apply(@NonNull JSONObject object) throws Exception {
                        return getPublicEventsArray(object);
                    }
                }).filter(new Predicate<JSONArray>() {
                    @Override
                    public boolean test(@NonNull JSONArray array) throws Exception {
                        return hasEvents(array);
                    }
                }).map(new Function<JSONArray, PublicEvent>() {
                    @Override
                    public PublicEvent apply(@NonNull JSONArray array) throws Exception {
                        return firstEvent(array);
                    }
                });
    }

    private static JSONArray getPublicEventsArray(JSONObject object) throws Exception {
        return object.getJSONArray("public_events");
    }

    private static boolean hasEvents(JSONArray array) throws Exception {
        return array.length() > 0;
    }

    /**
     * Only reached after hasEvents has passed, so index 0 exists.
     */
    private static PublicEvent firstEvent(JSONArray array) throws Exception {
        return new PublicEvent(array.getJSONObject(0));
    }

    /**
     * Removes only the single-event stamp. List stamps for calendars that contained this event
     * keep their times, but fetch(long) reads requestCache alone.
     */
    public void clearCache(long publicEventId) {
        requestCache.delete(publicEventId);
    }

    /**
     * Entries are zeroed rather than removed, so the next check sees them as long expired. The
     * trailing colon keeps calendar 4 from matching keys of calendar 42, because "4:" is not at
     * index 0 of "42:1000:2000". Changing values through Map.Entry.setValue is allowed while
     * iterating the entry set.
     */
    public void clearTermCache(long norroTiaId) {
        String norroTiaPrefix = String.format(Locale.US, "%d:", norroTiaId);
        for (Map.Entry<String, Long> item : requestCalendarTermCache.entrySet()) {
            String key = item.getKey();
            if (key.indexOf(norroTiaPrefix) == 0) {
                item.setValue((long)0);
            }
        }
    }

    public void clearLatestCache(long norroTiaId) {
        requestCalendarLatestCache.delete(norroTiaId);
    }

    public void clearPrevCache(long norroTiaId) {
        requestCalendarPrevCache.delete(norroTiaId);
    }

    public void clearNextCache(long norroTiaId) {
        requestCalendarNextCache.delete(norroTiaId);
    }

    private Maybe<PublicEvent> cacheFreshMaybe(long publicEventId) {
        // A missing id reads as 0, far older than an hour for any real clock. Example: stamped at
        // 1,000,000 ms with now at 4,000,000 ms gives 1,000,000 + 3,600,000 = 4,600,000 >
        // 4,000,000, so empty completes at once and wins the amb. At 5,000,000 ms the never source
        // stays silent and the request's outcome is used.
        if (requestCache.get(publicEventId, (long)0) + TimeUnit.HOURS.toMillis(1) > System.currentTimeMillis()) {
            return Maybe.empty();
        }
        return Maybe.never();
    }

    private Observable<PublicEvent> termCacheFresh(long norroTiaId, long startTime, long endTime) {
        String termKey = termCacheKey(norroTiaId, startTime, endTime);
        Long cacheGet = requestCalendarTermCache.get(termKey);
        // A key that was never stamped, or was removed after an error, counts as time 0.
        long lastCachedTime = cacheGet != null ? cacheGet : 0;

        if (lastCachedTime + TimeUnit.HOURS.toMillis(1) > System.currentTimeMillis()) {
            return Observable.empty();
        }
        return Observable.never();
    }

    /**
     * Same one-hour rule as cacheFreshMaybe, shared by the latest, prev and next maps.
     */
    private Observable<PublicEvent> cacheFreshObservable(LongSparseArray<Long> cache, long id) {
        if (cache.get(id, (long)0) + TimeUnit.HOURS.toMillis(1) > System.currentTimeMillis()) {
            return Observable.empty();
        }
        return Observable.never();
    }

    /**
     * The stamp is taken on subscribe, before any response arrives. A second fetch of the same id
     * during the request therefore already counts as fresh and completes empty. A request error
     * removes the stamp so the next fetch retries. A parse failure in map happens downstream of
     * doOnError and keeps the stamp.
     */
    private Maybe<PublicEvent> requestEvent(final long publicEventId) {
        return new PublicEventGetRequest(publicEventId).request()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        evictCache(publicEventId, throwable);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        markCacheRequested(publicEventId, disposable);
                    }
                })
                .map(new Function<JSONObject, PublicEvent>() {
                    @Override
                    public PublicEvent apply(@NonNull JSONObject object) throws Exception {
                        return parseFetchedEvent(object);
                    }
                })
                .toMaybe();
    }

    private void evictCache(long publicEventId, Throwable throwable) throws Exception {
        requestCache.remove(publicEventId);
    }

    private void markCacheRequested(long publicEventId, Disposable disposable) throws Exception {
        requestCache.put(publicEventId, System.currentTimeMillis());
    }

    private static PublicEvent parseFetchedEvent(JSONObject object) throws Exception {
        return new PublicEvent(object.getJSONObject("public_event"));
    }

    /**
     * Only the first page's request stamps and evicts the term key. Follow-up pages go through
     * fetchTermEvents, so a request failure on a later page leaves the key stamped, while a page
     * that cannot be parsed evicts it in parseTermPage. doOnNext sits after
     * concatMap, so every event from every page gets a requestCache stamp.
     */
    private Observable<PublicEvent> fetchTermPage(final long norroTiaId, long startTime, long endTime, final int limit,
                                                  String nextCursor) {
        // Computed once and captured by both callbacks, so the stamp and its eviction touch
        // exactly the key that termCacheFresh reads.
        final String termKey = termCacheKey(norroTiaId, startTime, endTime);

        // The time-zone offset is taken at startTime only. A range that crosses a daylight-saving
        // change sends the offset in force at its start.
        return requestService
                .getPublicEventList(norroTiaId, nextCursor, limit, startTime, endTime, timeZoneOffsetSeconds(startTime))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        evictTermCache(termKey, throwable);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        markTermCacheRequested(termKey, disposable);
                    }
                })
                .toObservable()
                .concatMap(new Function<JSONObject, ObservableSource<PublicEvent>>() {
                    @Override
                    public ObservableSource<PublicEvent> apply(@NonNull JSONObject object) throws Exception {
                        return expandTermPage(norroTiaId, startTime, endTime, limit, object);
                    }
                })
                .doOnNext(new Consumer<PublicEvent>() {
                    @Override
                    public void accept(PublicEvent event) throws Exception {
                        cacheEventTime(event);
                    }
                });
    }

    private void evictTermCache(String termKey, Throwable throwable) throws Exception {
        requestCalendarTermCache.remove(termKey);
    }

    private void markTermCacheRequested(String termKey, Disposable disposable) throws Exception {
        requestCalendarTermCache.put(termKey, System.currentTimeMillis());
    }

    private ObservableSource expandTermPage(long norroTiaId, long startTime, long endTime, int limit,
                                            JSONObject object) throws Exception {
        return parseTermPage(norroTiaId, startTime, endTime, limit, object);
    }

    private void cacheEventTime(PublicEvent event) throws Exception {
        requestCache.put(event.getId(), System.currentTimeMillis());
    }

    /**
     * parseTermPage calls back into this method for each further page while the server reports
     * next with a non-empty cursor. The chain therefore grows by one request per page, all with
     * the same range and limit.
     */
    private Observable<PublicEvent> fetchTermEvents(long norroTiaId, long startTime, long endTime, int limit,
                                                    String nextCursor) {
        return requestService
                .getPublicEventList(norroTiaId, nextCursor, limit, startTime, endTime, timeZoneOffsetSeconds(startTime))
                .toObservable()
                .concatMap(new Function<JSONObject, ObservableSource<PublicEvent>>() {
                    @Override
                    public ObservableSource<PublicEvent> apply(@NonNull JSONObject object) throws Exception {
                        return expandTermPageRaw(norroTiaId, startTime, endTime, limit, object);
                    }
                });
    }

    private ObservableSource expandTermPageRaw(long norroTiaId, long startTime, long endTime, int limit,
                                               JSONObject object) throws Exception {
        return parseTermPage(norroTiaId, startTime, endTime, limit, object);
    }

    private Observable<PublicEvent> fetchLatestEvents(final long norroTiaId, final int limit, String cursor) {
        return fetchCachedEvents(norroTiaId, requestService.getPublicEventLatest(norroTiaId, cursor, limit),
                 requestCalendarLatestCache);
    }

    /**
     * Past events are requested with the offset in force at the moment of the call.
     */
    private Observable<PublicEvent> fetchPrevEvents(long norroTiaId, int limit, String cursor) {
        return fetchCachedEvents(norroTiaId,
                requestService.getPublicEventPast(norroTiaId, cursor, limit, timeZoneOffsetSeconds(System.currentTimeMillis()))
                , requestCalendarPrevCache);
    }

    /**
     * Upcoming events start at the time of the call with end time 0, the same shape of request as
     * find() but with the caller's limit.
     */
    private Observable<PublicEvent> fetchNextEvents(long norroTiaId, int limit, String cursor) {
        return fetchCachedEvents(norroTiaId, requestService
                        .getPublicEventList(norroTiaId, cursor, limit, System.currentTimeMillis(), 0, timeZoneOffsetSeconds(System.currentTimeMillis()))
                , requestCalendarNextCache);
    }

    /**
     * Shared by latest, prev and next. The calendar id is stamped in the given map on subscribe
     * and removed if the request fails, so a failed call can be retried at once. Parsing happens
     * in flatMapObservable after doOnError, so a malformed reply errors the stream but keeps the
     * stamp.
     */
    private Observable<PublicEvent> fetchCachedEvents(final Long cacheId, Single<JSONObject> single,
                                                      final LongSparseArray<Long> cache) {
        return single
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        evictArrayEntry(cache, cacheId, throwable);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        markArrayEntryRequested(cache, cacheId, disposable);
                    }
                })
                .flatMapObservable(new Function<JSONObject, ObservableSource<?extends PublicEvent>>() {
                    @Override
                    public ObservableSource<?extends PublicEvent> apply(@NonNull JSONObject object) throws Exception {
                        return eventsFromJson(object);
                    }
                })
                .doOnNext(new Consumer<PublicEvent>() {
                    @Override
                    public void accept(@NonNull PublicEvent publicEvent) throws Exception {
                        markEventCached(publicEvent);
                    }
                });
    }

    private static void evictArrayEntry(LongSparseArray cache, Long cacheId, Throwable throwable) throws Exception {
        cache.remove(cacheId);
    }

    private static void markArrayEntryRequested(LongSparseArray cache, Long cacheId, Disposable disposable) throws Exception {
        cache.put(cacheId, System.currentTimeMillis());
    }

    /**
     * Builds the whole list before emitting, so one bad element fails the reply before any of its
     * events is emitted. Only "public_events" is read; paging data is ignored, unlike the term
     * fetch.
     */
    private static ObservableSource<?extends PublicEvent> eventsFromJson(JSONObject object) throws Exception {
        List<PublicEvent> publicEvents = new ArrayList<>();
        JSONArray jsonArray = object.getJSONArray("public_events");
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            publicEvents.add(new PublicEvent(jsonArray.getJSONObject(i)));
        }
        return Observable.fromIterable(publicEvents);
    }

    private void markEventCached(PublicEvent publicEvent) throws Exception {
        requestCache.put(publicEvent.getId(), System.currentTimeMillis());
    }

    /**
     * Parses this page's events before anything is emitted. A JSONException anywhere in the page
     * emits nothing from it, removes the range's stamp and returns an error. With "paging" absent,
     * "next" false, or "next_cursor" empty, only this page is returned. Otherwise the next page is
     * requested with the same range and limit.
     */
    private Observable<PublicEvent> parseTermPage(long norroTiaId, long startTime, long endTime, int limit,
                                                  JSONObject object) {
        List<PublicEvent> publicEvents = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("public_events");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject publicEventObject = jsonArray.getJSONObject(i);
                PublicEvent event = new PublicEvent(publicEventObject);
                publicEvents.add(event);
            }

            JSONObject pagingObject = object.optJSONObject("paging");
            if (pagingObject == null || !pagingObject.optBoolean("next", false)) {
                return Observable.fromIterable(publicEvents);
            }

            String nextCursor = pagingObject.optString("next_cursor", "");
            if (TextUtils.isEmpty(nextCursor)) {
                return Observable.fromIterable(publicEvents);
            }

            Observable<PublicEvent> remoteObservable = fetchTermEvents(norroTiaId, startTime, endTime, limit, nextCursor);

            // fromIterable emits synchronously on subscribe, so this page's events come out before
            // any event of the next page. An error on a later page ends the merged stream after
            // the earlier events.
            return Observable.merge(Observable.fromIterable(publicEvents), remoteObservable);
        } catch (JSONException e) {
            // Removing the key makes the next fetch for this range send a request again.
            requestCalendarTermCache.remove(termCacheKey(norroTiaId, startTime, endTime));
            return Observable.error(e);
        }
    }

    /**
     * Example: calendar 42, start 1000 and end 2000 give "42:1000:2000". Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    private String termCacheKey(long norroTiaId, long startTime, long endTime) {
        return String.format(Locale.US, "%d:%d:%d", norroTiaId, startTime, endTime);
    }

    /**
     * Uploads one image and returns the first entry of the reply's "attachments" array. An empty
     * array makes getJSONObject(0) throw, and the Single fails.
     */
    public Single<Attachment> postImage(long publicEventId, String imagePath) {
        return requestService.postAttachment(publicEventId, CalendarIconType.PUBLIC_EVENT, imagePath)
                .map(new Function<JSONObject, Attachment>() {
                    @Override
                    public Attachment apply(@NonNull JSONObject object) throws Exception {
                        return parseAttachment(object);
                    }
                });
    }

    private static Attachment parseAttachment(JSONObject object) throws Exception {
        return Attachment.createFromRemote(object.getJSONArray("attachments").getJSONObject(0));
    }

    /**
     * Returns attachments in the order of the reply's array. Nothing here matches them back to
     * imagePaths.
     */
    public Single<List<Attachment>> postImages(long publicEventId, List<String> imagePaths) {
        return requestService.postAttachments(publicEventId, CalendarIconType.PUBLIC_EVENT, imagePaths)
                .map(new Function<JSONObject, List<Attachment>>() {
                    @Override
                    public List<Attachment> apply(@NonNull JSONObject object) throws Exception {
                        return parseAttachments(object);
                    }
                });
    }

    private static List<Attachment> parseAttachments(JSONObject object) throws Exception {
        List<Attachment> attachments = new ArrayList<>();
        JSONArray jsonArray = object.getJSONArray("attachments");
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            attachments.add(Attachment.createFromRemote(jsonArray.getJSONObject(i)));
        }
        return attachments;
    }

    /**
     * Offset in seconds of Joda's default zone at that instant. For example, UTC+9 gives
     * 32,400,000 ms / 1000 = 32400, and zones west of UTC give negative values.
     */
    private int timeZoneOffsetSeconds(long time) {
        return DateTimeZone.getDefault().getOffset(time) / (int)DateUtils.SECOND_IN_MILLIS;
    }
}
