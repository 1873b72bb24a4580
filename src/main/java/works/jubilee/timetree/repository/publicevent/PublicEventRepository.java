/*
 * Sits between a remote and a local store of public events and sends events to subscribers through
 * one shared PublishReplaySubject. Each observable* method gives subject a load task and filters
 * the shared stream down to one event or one calendar. A load task first replays what the
 * in-memory queue or the local store holds. When that replay completes, it fetches from the remote
 * source, upserts each result locally and publishes it. termIds, latestIds, prevIds and nextIds
 * record the event ids a fetch returned, so the next load can replay them before it refetches.
 * Create, update and delete go remote first, then to a local upsert, then clear that calendar's id
 * lists and remote caches, then publish.
 */
package works.jubilee.timetree.repository.publicevent;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.repository.PublishReplaySubject;
import works.jubilee.timetree.util.KeyValueQueue;
import works.jubilee.timetree.util.ListUtils;

@Singleton
public class PublicEventRepository {

    /**
     * Stream shared by all observable* methods. Load tasks push cached or local reads into it
     * through subscribe(subject::next), and publishEvent pushes stored events into it; each caller
     * filters what it needs.
     */
    private PublishReplaySubject<PublicEvent> subject = new PublishReplaySubject<>();
    /**
     * In-memory lookup of published events by id. getCachedEvent is its only reader and
     * publishEvent its only writer.
     */
    private KeyValueQueue queues = new KeyValueQueue(50);
    /**
     * Event ids per term, keyed by termKey, for example "5:100:200". publishTerm fills it and
     * observeTermIds reads it; invalidateTermCache sets a calendar's entries to null rather than
     * removing them.
     */
    private Map<String, List<Long>> termIds = new HashMap<>();
    /**
     * Per-calendar id lists. The latest, prev and next fetches fill them, and
     * clearNorroTiaCache removes the calendar's entry from each.
     */
    private LongSparseArray<List<Long>> latestIds = new LongSparseArray<>();
    private LongSparseArray<List<Long>> prevIds = new LongSparseArray<>();
    private LongSparseArray<List<Long>> nextIds = new LongSparseArray<>();

    private final PublicEventRemoteDataSource remoteDataSource;
    private final PublicEventLocalDataSource localDataSource;

    @Inject
    PublicEventRepository(@NonNull PublicEventRemoteDataSource remoteDataSource, @NonNull PublicEventLocalDataSource localDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
    }

    @NonNull
    public Observable<PublicEvent> observableId(long eventId) {
        return subject.observable(loadEventTask(eventId, false))
                .filter(event -> event.getId() == eventId)
                .distinct(PublicEvent::getUpdateStamp);
    }

    @NonNull
    public Observable<PublicEvent> observableIdWithDemographics(long eventId) {
        return subject.observable(loadEventTask(eventId, true))
                .filter(event -> event.getId() == eventId)
                .distinct(PublicEvent::getUpdateStamp);
    }

    @NonNull
    public Observable<PublicEvent> observableTerm(long calendarId, long begin, long end) {
        return subject.observable(loadTermTask(calendarId, begin, end, 100))
                .filter(PublicEvent::isValidId)
                .filter(event -> event.getNorroTiaId() == calendarId)
                .distinct(PublicEvent::getUpdateStampWithId);
    }

    @NonNull
    public Observable<PublicEvent> observable(long calendarId,
                                              int limit,
                                              boolean includeLatest,
                                              boolean includePrevious,
                                              boolean includeNext) {
        return subject.observable(loadRelatedTask(calendarId, limit, includeLatest, includePrevious, includeNext))
                .filter(event -> event.getNorroTiaId() == calendarId)
                .distinct(PublicEvent::getUpdateStampWithId);
    }

    @NonNull
    public Single<Long> count(long calendarId) {
        return localDataSource.selectByNorroTiaId(calendarId)
                .count();
    }

    @NonNull
    public Single<Long> countActive(long calendarId) {
        return localDataSource.selectByNorroTiaId(calendarId)
                .filter(PublicEvent::isActive)
                .count();
    }

    @NonNull
    public Observable<PublicEvent> observableList(long calendarId) {
        return subject.observable(null)
                .filter(event -> event.getNorroTiaId() == calendarId)
                .distinct(PublicEvent::getUpdateStampWithId);
    }

    @NonNull
    private Runnable loadEventTask(long eventId, boolean includeDemographics) {
        return () -> loadEvent(eventId, includeDemographics);
    }

    /**
     * ambWith takes whichever source signals first. A cached event wins at once; otherwise the
     * local select decides, and an empty select still completes. In every non-error case
     * toObservable completes, so refetchEvent always runs after the local read. Because onNext
     * reaches the demographics check before onComplete reaches the refetch, any cache clear
     * happens before the fetch.
     */
    private void loadEvent(long eventId, boolean includeDemographics) {
        getCachedEvent(eventId)
                .ambWith(localDataSource.select(eventId))
                .toObservable()
                .doOnComplete(() -> refetchEvent(eventId))
                .doOnNext(event -> clearCacheIfNoDemographics(includeDemographics, eventId, event))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subject::next);
    }

    private void refetchEvent(long eventId) throws Exception {
        fetchEvent(eventId);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing. With includeDemographics false this
     * step never touches the remote cache.
     */
    private void clearCacheIfNoDemographics(boolean includeDemographics, long eventId, PublicEvent event) throws Exception {
        if (includeDemographics && TextUtils.isEmpty(event.getDemographics())) {
            remoteDataSource.clearCache(eventId);
        }
    }

    @NonNull
    private Runnable loadTermTask(long calendarId, long begin, long end, int limit) {
        return () -> loadTerm(calendarId, begin, end, limit);
    }

    /**
     * Replays the ids remembered for this exact calendar, begin and end, then fetches the term
     * remotely once the replay completes. If no ids are remembered, the stream is empty and the
     * fetch starts immediately.
     */
    private void loadTerm(long calendarId, long begin, long end, int limit) {
        observeTermIds(calendarId, begin, end)
                .flatMapMaybe(this::selectTermEvent)
                .doOnComplete(() -> reloadTerm(calendarId, begin, end, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subject::next);
    }

    private MaybeSource<PublicEvent> selectTermEvent(Long eventId) throws Exception {
        return getCachedEvent(eventId)
                .ambWith(localDataSource.select(eventId));
    }

    private void reloadTerm(long calendarId, long begin, long end, int limit) throws Exception {
        fetchTerm(calendarId, begin, end, limit);
    }

    @NonNull
    private Runnable loadRelatedTask(long calendarId, int limit, boolean includeLatest, boolean includePrevious, boolean includeNext) {
        return () -> loadRelated(includeLatest, calendarId, limit, includePrevious, includeNext);
    }

    /**
     * Each enabled list starts its own pipeline; they run on io threads and none waits for
     * another.
     */
    private void loadRelated(boolean includeLatest,
                             long calendarId,
                             int limit,
                             boolean includePrevious,
                             boolean includeNext) {
        if (includeLatest) {
            loadLatest(calendarId, limit);
        }
        if (includePrevious) {
            loadPrev(calendarId, limit);
        }
        if (includeNext) {
            loadNext(calendarId, limit);
        }
    }

    /**
     * Unlike loadTerm there is no observeOn here, so emissions and the reload run on the io thread
     * chosen by subscribeOn.
     */
    private void loadLatest(long calendarId, int limit) {
        observeIds(latestIds, calendarId)
                .flatMapMaybe(this::selectLatestEvent)
                .doOnComplete(() -> reloadLatest(calendarId, limit))
                .subscribeOn(Schedulers.io())
                .subscribe(subject::next);
    }

    private MaybeSource<PublicEvent> selectLatestEvent(Long eventId) throws Exception {
        return getCachedEvent(eventId)
                .ambWith(localDataSource.select(eventId));
    }

    private void reloadLatest(long calendarId, int limit) throws Exception {
        loadLatestIds(calendarId, limit);
    }

    private void loadPrev(long calendarId, int limit) {
        observeIds(prevIds, calendarId)
                .flatMapMaybe(this::selectPrevEvent)
                .doOnComplete(() -> reloadPrev(calendarId, limit))
                .subscribeOn(Schedulers.io())
                .subscribe(subject::next);
    }

    private MaybeSource<PublicEvent> selectPrevEvent(Long eventId) throws Exception {
        return getCachedEvent(eventId)
                .ambWith(localDataSource.select(eventId));
    }

    private void reloadPrev(long calendarId, int limit) throws Exception {
        loadPrevIds(calendarId, limit);
    }

    private void loadNext(long calendarId, int limit) {
        observeIds(nextIds, calendarId)
                .flatMapMaybe(this::selectNextEvent)
                .doOnComplete(() -> reloadNext(calendarId, limit))
                .subscribeOn(Schedulers.io())
                .subscribe(subject::next);
    }

    private MaybeSource<PublicEvent> selectNextEvent(Long eventId) throws Exception {
        return getCachedEvent(eventId)
                .ambWith(localDataSource.select(eventId));
    }

    private void reloadNext(long calendarId, int limit) throws Exception {
        loadNextIds(calendarId, limit);
    }

    @NonNull
    public Completable create(@NonNull PublicEvent event) {
        return saveEvent(remoteDataSource.create(event));
    }

    @NonNull
    public Completable update(@NonNull PublicEvent event) {
        return saveEvent(remoteDataSource.update(event));
    }

    @NonNull
    public Completable delete(long eventId) {
        // The remote delete must succeed before the local copy is looked up. toSingle turns a
        // missing event into a NoSuchElementException, so the delete fails if the event is neither
        // in queues nor stored locally. The copy is marked with setDelete, then upserted and
        // published like an edit.
        return saveEvent(remoteDataSource.delete(eventId)
                .andThen(getCachedEvent(eventId)
                        .ambWith(localDataSource.select(eventId))
                        .toSingle())
                .doOnSuccess(PublicEvent::setDelete));
    }

    @NonNull
    private Completable saveEvent(@NonNull Single<PublicEvent> single) {
        return single.flatMapCompletable(this::upsertAndInvalidate);
    }

    /**
     * The upsert runs first; only after it completes are the calendar's caches cleared and the
     * event published, so publication always follows the stored write.
     */
    private CompletableSource upsertAndInvalidate(@NonNull PublicEvent event) throws Exception {
        return localDataSource.upsert(event)
                .doOnComplete(() -> invalidateCalendar(event))
                .doOnComplete(() -> publishUpserted(event));
    }

    private void invalidateCalendar(@NonNull PublicEvent event) throws Exception {
        clearNorroTiaCache(event.getNorroTiaId());
    }

    private void publishUpserted(@NonNull PublicEvent event) throws Exception {
        publishEvent(event);
    }

    @NonNull
    public Completable like(long eventId, boolean like) {
        // Changes only the local copy and republishes it; unlike saveEvent, it clears no calendar
        // caches. If the event is neither cached nor stored, nothing is upserted and the
        // Completable still completes.
        return remoteDataSource.like(eventId, like)
                .andThen(getCachedEvent(eventId)
                        .ambWith(localDataSource.select(eventId))
                        .toObservable())
                .take(1)
                .doOnNext(event -> applyLike(like, event))
                .flatMapCompletable(this::upsertLike);
    }

    private static void applyLike(boolean like, PublicEvent event) throws Exception {
        event.setLike(like);
    }

    private CompletableSource upsertLike(@NonNull PublicEvent event) throws Exception {
        return localDataSource.upsert(event)
                .doOnComplete(() -> publishLike(event));
    }

    private void publishLike(@NonNull PublicEvent event) throws Exception {
        publishEvent(event);
    }

    @NonNull
    public Completable pv(long eventId) {
        return remoteDataSource.pv(eventId);
    }

    @NonNull
    public Single<PublicEventAnalytics> analytics(long eventId) {
        return remoteDataSource.analytics(eventId);
    }

    /**
     * No scheduler is set, so this runs on the calling thread, which in loadEvent is the io thread
     * where doOnComplete fires.
     */
    private void fetchEvent(long eventId) {
        remoteDataSource.fetch(eventId)
                .flatMapCompletable(this::upsertFetched)
                .subscribe();
    }

    private CompletableSource upsertFetched(@NonNull PublicEvent event) throws Exception {
        return localDataSource.upsert(event)
                .doOnComplete(() -> publishFetched(event));
    }

    private void publishFetched(@NonNull PublicEvent event) throws Exception {
        publishEvent(event);
    }

    /**
     * Public counterpart of fetchEvent that moves the work onto io threads itself, since callers
     * may be on any thread.
     */
    public void sync(long eventId) {
        remoteDataSource.fetch(eventId)
                .flatMapCompletable(this::upsertSynced)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private CompletableSource upsertSynced(@NonNull PublicEvent event) throws Exception {
        return localDataSource.upsert(event)
                .doOnComplete(() -> publishSynced(event));
    }

    private void publishSynced(@NonNull PublicEvent event) throws Exception {
        publishEvent(event);
    }

    /**
     * Each fetched event is upserted, then its id is added to the term's list and the event is
     * published, so the next loadTerm with the same calendar, begin and end replays it first.
     */
    private void fetchTerm(long calendarId, long begin, long end, int limit) {
        remoteDataSource.fetch(calendarId, begin, end, limit)
                .flatMapCompletable(event -> upsertTerm(calendarId, begin, end, event))
                .subscribe();
    }

    private CompletableSource upsertTerm(long calendarId, long begin, long end, @NonNull PublicEvent event) throws Exception {
        return localDataSource.upsert(event)
                .doOnComplete(() -> publishTerm(calendarId, begin, end, event));
    }

    private void publishTerm(long calendarId, long begin, long end, @NonNull PublicEvent event) throws Exception {
        addTermId(calendarId, begin, end, event.getId());
        publishEvent(event);
    }

    /**
     * Shared by the latest, previous and next reloads. Each stored event is recorded in ids under
     * the event's own calendar id, not the calendar id that was requested.
     */
    private void upsertAll(@NonNull Observable<PublicEvent> observable, LongSparseArray<List<Long>> ids) {
        observable.flatMapCompletable(event -> upsertIndexed(ids, event))
                .subscribe();
    }

    private CompletableSource upsertIndexed(LongSparseArray<List<Long>> ids, @NonNull PublicEvent event) throws Exception {
        return localDataSource.upsert(event)
                .doOnComplete(() -> publishIndexed(ids, event));
    }

    private void publishIndexed(LongSparseArray<List<Long>> ids, @NonNull PublicEvent event) throws Exception {
        addId(ids, event.getNorroTiaId(), event.getId());
        publishEvent(event);
    }

    private void loadLatestIds(long calendarId, int limit) {
        upsertAll(remoteDataSource.fetchLatest(calendarId, limit), latestIds);
    }

    private void loadPrevIds(long calendarId, int limit) {
        upsertAll(remoteDataSource.fetchPrev(calendarId, limit), prevIds);
    }

    private void loadNextIds(long calendarId, int limit) {
        upsertAll(remoteDataSource.fetchNext(calendarId, limit), nextIds);
    }

    public void requestNext(long calendarId, long nextedId, int limit) {
    }

    public void requestPrev(long calendarId, long prevedId, int limit) {
    }

    // An uncached event yields Maybe.never() so that ambWith falls back to the local source.
    @NonNull
    private Maybe<PublicEvent> getCachedEvent(long eventId) {
        // The cast relies on publishEvent being the only writer to queues.
        PublicEvent event = (PublicEvent) queues.get(eventId);
        return event == null ? Maybe.never() : Maybe.just(event);
    }

    private synchronized Observable<Long> observeTermIds(long calendarId, long begin, long end) {
        // The list is copied under the lock because addTermId appends to the same list in place,
        // and observers then iterate the copy. A null entry (absent or invalidated) or an empty
        // one gives an empty stream.
        List<Long> existingIds = termIds.get(termKey(calendarId, begin, end));
        return ListUtils.isEmpty(existingIds) ? Observable.empty() : Observable.fromIterable(new ArrayList<>(existingIds));
    }

    private synchronized void addTermId(long calendarId, long begin, long end, long eventId) {
        List<Long> ids = termIds.get(termKey(calendarId, begin, end));
        // A null entry, whether absent or nulled by invalidateTermCache, starts a fresh list. An
        // id already present is ignored, so republishing an event never duplicates it.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (!ids.contains(eventId)) {
            ids.add(eventId);
            termIds.put(termKey(calendarId, begin, end), ids);
        }
    }

    public void clearCache(long eventId) {
        remoteDataSource.clearCache(eventId);
    }

    /**
     * Also called by saveEvent after each successful write. Afterwards the calendar's latest,
     * previous, next and term loads replay nothing and go straight to their remote fetches.
     */
    public void clearNorroTiaCache(long calendarId) {
        invalidateTermCache(calendarId);
        removeIds(latestIds, calendarId);
        removeIds(prevIds, calendarId);
        removeIds(nextIds, calendarId);
        remoteDataSource.clearTermCache(calendarId);
        remoteDataSource.clearLatestCache(calendarId);
        remoteDataSource.clearPrevCache(calendarId);
        remoteDataSource.clearNextCache(calendarId);
    }

    private synchronized void invalidateTermCache(long calendarId) {
        // The value is tested as a prefix. For calendar 12 the key "12:" matches "12:100:200" at
        // index 0, but not "112:100:200" (index 1) or "123:100:200", because the colon stops 12
        // from matching 123. Changing values through the entry is allowed while iterating, which
        // removing entries would not be.
        String key = String.format(Locale.US, "%d:", calendarId);
        for (Map.Entry<String, List<Long>> entry : termIds.entrySet()) {
            if (entry.getKey().indexOf(key) == 0) {
                entry.setValue(null);
            }
        }
    }

    private synchronized Observable<Long> observeIds(LongSparseArray<List<Long>> sparse, long calendarId) {
        List<Long> existingIds = sparse.get(calendarId);
        return ListUtils.isEmpty(existingIds) ? Observable.empty() : Observable.fromIterable(new ArrayList<>(existingIds));
    }

    private synchronized void addId(LongSparseArray<List<Long>> sparse, long calendarId, long eventId) {
        List<Long> ids = sparse.get(calendarId);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (!ids.contains(eventId)) {
            ids.add(eventId);
            sparse.put(calendarId, ids);
        }
    }

    private synchronized void removeIds(LongSparseArray<List<Long>> sparse, long calendarId) {
        // Deleting a calendar with no entry leaves the array unchanged.
        sparse.delete(calendarId);
    }

    private void publishEvent(@NonNull PublicEvent event) {
        // The event is cached before subscribers are notified, so a subscriber that looks it up by
        // id while handling it finds it in queues.
        queues.add(event.getId(), event);
        subject.next(event);
    }

    private String termKey(long calendarId, long begin, long end) {
        // Locale.US keeps the digits ASCII, so keys built in any locale line up with the "%d:"
        // prefix that invalidateTermCache searches for.
        return String.format(Locale.US, "%d:%d:%d", calendarId, begin, end);
    }

    @NonNull
    public Maybe<PublicEvent> find(long eventId, long attendeeId) {
        return remoteDataSource.find(eventId, attendeeId);
    }

    @NonNull
    public Single<Attachment> uploadImage(long userId, @NonNull String imagePath) {
        return remoteDataSource.postImage(userId, imagePath);
    }

    @NonNull
    public Single<List<Attachment>> uploadImages(long userId, @NonNull List<String> imagePaths) {
        // Uploads run one after another, blocking, on the subscribing thread, and the result order
        // matches imagePaths. A failed upload throws out of the lambda, so the Single errors
        // instead of emitting a partial list. An empty path list emits an empty list.
        return Single.create(emitter -> uploadImagesTo(imagePaths, userId, emitter));
    }

    private void uploadImagesTo(List<String> imagePaths, long userId, SingleEmitter emitter) throws Exception {
        emitter.onSuccess(Stream.of(imagePaths)
                .map(imagePath -> uploadImageBlocking(userId, imagePath))
                .toList());
    }

    private Attachment uploadImageBlocking(long userId, @NonNull String imagePath) {
        return remoteDataSource.postImage(userId, imagePath)
                .blockingGet();
    }

    @NonNull
    public Single<List<Pair<Integer, Attachment>>> uploadOverviewImagesIndexed(long userId,
                                                                               @NonNull List<String> imagePaths,
                                                                               @NonNull List<Integer> indices) {
        return uploadImages(userId, imagePaths)
                .map(attachments -> pairIndexes(indices, attachments));
    }

    /**
     * Pairs position i of indices with attachment i; for example, indices [2, 5] and attachments
     * [a, b] give [(2, a), (5, b)]. Iteration follows the attachments, so indices needs at least
     * that many entries, and any extra indices are ignored.
     */
    private static List pairIndexes(List indices, List attachments) throws Exception {
        List<Pair<Integer, Attachment>> items = new ArrayList<>();
        int size = attachments.size();
        for (int i = 0; i < size; i++) {
            items.add(Pair.create((Integer) indices.get(i), (Attachment) attachments.get(i)));
        }
        return items;
    }
}
