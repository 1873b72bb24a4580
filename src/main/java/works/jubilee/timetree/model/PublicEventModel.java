/*
 * Serves public events from a local DAO table and pushes them to listeners through one shared
 * PublishSubject. Loads read the stored row, overlay any like state recorded by requestLike, and
 * emit it. A per-id timestamp cache limits network fetches to one per hour, and fetched events are
 * saved and emitted again. getSubject must be called first, because it creates both the subject
 * and the timestamp cache that the other methods use.
 */
package works.jubilee.timetree.model;

import androidx.collection.LongSparseArray;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.db.PublicEventDao;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.request.PublicEventGetRequest;
import works.jubilee.timetree.net.request.PublicEventLikeRequest;
import works.jubilee.timetree.net.request.PublicEventPvRequest;
import works.jubilee.timetree.net.responselistener.PublicEventResponseListener;
import works.jubilee.timetree.util.RxUtils;

public class PublicEventModel extends BaseModel<PublicEvent> {

    private PublicEventDao mDao;
    private PublishSubject<PublicEvent> mSubject;
    /**
     * Maps an event id to the wall-clock millis of its last network fetch. It is created in
     * getSubject and cleared per id on a fetch error or by invalidate.
     */
    private LongSparseArray<Long> mRequestCache;
    /**
     * Like states from requestLike, keyed by event id; they override the liked flag of any event
     * loaded later.
     */
    private LongSparseArray<Boolean> mLikeCache;

    PublicEventModel(PublicEventDao dao) {
        mDao = dao;
        mLikeCache = new LongSparseArray<>();
    }

    private PublicEvent applyLikeState(PublicEvent event) {
        // An id that is not in the cache keeps the event's own stored flag.
        boolean like = mLikeCache.get(event.getId(), event.isLiked());
        event.setLiked(like);
        return event;
    }

    private void publishEvent(PublicEvent event) {
        mSubject.onNext(event);
        fetchIfStale(event.getId());
    }

    private void fetchIfStale(long id) {
        // Defaults to 0 for an id that was never fetched, so the staleness test below passes and
        // the event is fetched.
        long lastRequestedAt = mRequestCache.get(id, 0L);
        long now = System.currentTimeMillis();
        // refetch once the last request is older than one hour
        if (((lastRequestedAt + 3600000L) < now)) {
            fetchEvent(id);
        }
    }

    private void fetchEvent(final long id) {

        // The stamp is written before sending, so staleness checks made while the request is in
        // flight see a fresh time and do not start another fetch.
        mRequestCache.put(id, System.currentTimeMillis());

        new PublicEventGetRequest(id, new PublicEventResponseListener(null) {
            @Override
            public boolean handleResponse(JSONObject jsonObject) throws JSONException {
                // The event sits under the "public_event" key, so the listener parses this inner
                // object rather than the whole response.
                jsonObject = jsonObject.getJSONObject("public_event");
                PublicEvent event = new PublicEvent(jsonObject);
                saveEvent(event).b();
                mSubject.onNext(event);
                return false;
            }

            @Override
            public boolean handleError(CommonError error) {
                // Removing the stamp lets the next fetchIfStale for this id retry at once instead
                // of waiting out the hour.
                mRequestCache.remove(id);
                return false;
            }
        }).send();
    }


    private Maybe<PublicEvent> loadFromDb(final long id) {
        return Maybe.a(() -> {
            return mDao.queryBuilder().where(PublicEventDao.Properties.Id.eq(id)).unique();
        });
    }

    public Completable requestLike(final long id, boolean like) {
        return new PublicEventLikeRequest(id, like).request()
                .b((Consumer<JSONObject>) result -> {
                    // Records the requested state so later loads show it even while the stored row
                    // still holds the old flag.
                    mLikeCache.put(id, like);
                })
                .c();
    }

    public Completable saveEvent(PublicEvent event) {
        return Completable.a(() -> mDao.insertOrReplace(event));
    }

    /**
     * Synchronized so concurrent first calls create a single subject and request cache between
     * them.
     */
    public synchronized Observable<PublicEvent> getSubject() {
        if (mSubject == null) {
            mRequestCache = new LongSparseArray<>();
            mSubject = PublishSubject.create();
        }
        return mSubject;
    }

    /**
     * The stored row gets the cached like state and goes through publishEvent, which emits it and
     * then checks whether a refetch is due. The other lambda also routes through fetchIfStale.
     */
    public void loadAndEmit(long id) {
        loadFromDb(id)
                .a(RxUtils.applyMaybeSchedulers())
                .a(() -> fetchIfStale(id))
                .b(this::applyLikeState)
                .b(this::publishEvent);
    }

    public void fetchAndEmit(long id) {
        // Unlike loadAndEmit, the stored event is emitted straight to the subject with no
        // staleness check, and the other lambda calls fetchEvent directly instead of fetchIfStale.
        loadFromDb(id)
                .a(RxUtils.applyMaybeSchedulers())
                .a(() -> fetchEvent(id))
                .b(this::applyLikeState)
                .b(mSubject::onNext);
    }

    public void invalidate(long id) {
        // Null until getSubject has run. Clearing the stamp makes the next fetchIfStale for this
        // id fetch from the network.
        if (mRequestCache != null) {
            mRequestCache.remove(id);
        }
    }

    public Completable sendPageView(long id) {
        return new PublicEventPvRequest(id).request().c();
    }
}
