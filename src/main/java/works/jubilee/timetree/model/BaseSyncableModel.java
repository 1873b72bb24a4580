/*
 * Keeps local database rows in step with the server in both directions. Pushing takes the rows the
 * subclass reports as changed and turns each into a post, put or delete request chosen by its sync
 * action. These requests are sent in batches on the remote task queue, and a wrapping listener
 * writes each outcome back into the row through the DAO. Fetching asks for updates one base key at
 * a time: only one fetch runs, and keys asked for meanwhile wait until it finishes. Subclasses
 * supply every request and the reaction to being offline.
 */
package works.jubilee.timetree.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.BatchPostRequest;
import works.jubilee.timetree.util.IOTaskQueue;
import works.jubilee.timetree.util.Logger;

/**
 * 同期データを扱うmodelクラスの基底クラス<br/>
 * ローカルDBとのデータの取り扱いを行う<br/>
 * T: 扱うdbのクラス<br/>
 * K: dbクラスの主キーのプロパティ型<br/>
 * P: fetchの際の基準になるプロパティ型<br/>
 */
public abstract class BaseSyncableModel<T extends SyncStatusHolder, K, P> extends BaseModel<T> {

    /**
     * The DAO that the sync listeners use to save a row's changed sync fields after the server
     * answers.
     */
    private AbstractDao<T, K> mDao;

    /**
     * True from the start of a fetch until finishFetch finds no noted key; read and written only
     * while holding this object's monitor.
     */
    private boolean mIsFetchProcessing;
    /**
     * The base keys asked for while a fetch ran, each with the loadCount of its last call.
     */
    private final Map<P, Integer> mMoreFetchRequests = new LinkedHashMap<>();

    private boolean mIsSyncProcessing;
    private boolean mHasMoreSyncRequest;

    public BaseSyncableModel(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    protected abstract List<T> getUpdatedObjects();

    /**
     * Offline, only onOfflineRequest runs and nothing is queued; otherwise the whole push runs
     * later on the remote task queue, not on the caller's thread.
     */
    public void syncUpdatedObjects() {
        if (!isNetworkAvailable()) {
            onOfflineRequest();
            return;
        }
        IOTaskQueue.getInstance().addRemoteTask(new Runnable() {
            @Override
            public void run() {
                pushUpdatedObjects();
            }
        });
    }

    /**
     * Sends one row in a batch of its own; when offline, a non-null listener still hears back
     * through onFail with a new CommonError.
     */
    public void syncObject(final T object, final CommonResponseListener listener) {
        if (!isNetworkAvailable()) {
            onOfflineRequest();
            if (listener != null) {
                listener.onFail(new CommonError());
            }
            return;
        }
        IOTaskQueue.getInstance().addRemoteTask(new Runnable() {
            @Override
            public void run() {
                CommonRequest request = buildSyncRequest(object, listener);
                BatchPostRequest.Builder builder = new BatchPostRequest.Builder();
                builder.addOperation(request);
                builder.setSyncRequest(true);
                builder.build().request();
            }
        });
    }

    /**
     * Splits the built requests into batches of at most MAX_OPERATION_COUNT; for example, with a
     * limit of 50, 120 built requests go out as 50, 50 and 20.
     */
    private void pushUpdatedObjects() {
        List<T> objects = getUpdatedObjects();
        BatchPostRequest.Builder builder = new BatchPostRequest.Builder();
        builder.setSyncRequest(true);

        for (T object: objects) {
            CommonRequest request = buildSyncRequest(object);
            // A row whose sync action is not 4, 8 or 12 yields null here and is skipped, so it
            // does not count toward a batch.
            if (request == null) {
                continue;
            }
            builder.addOperation(request);
            if (builder.getOperationCount() == BatchPostRequest.MAX_OPERATION_COUNT) {
                BatchPostRequest batchPostRequest = builder.build();
                batchPostRequest.request();

                // Each new builder must be marked as a sync request again, because the flag is set
                // per builder.
                builder = new BatchPostRequest.Builder();
                builder.setSyncRequest(true);
            }
        }
        // Sends the remainder; an empty list, or one where every request was null, sends nothing.
        if (builder.getOperationCount() > 0) {
            BatchPostRequest batchPostRequest = builder.build();
            batchPostRequest.request();
        }
    }

    private CommonRequest buildSyncRequest(final T object,
            final CommonResponseListener listener) {
        CommonRequest request = null;

        CommonResponseListener listenerWrapper = createSyncListener(object, listener);
        // 4: post, 8: put, 12: delete
        switch (object.getSyncAction()) {
        case 4:
            request = onPostRequest(object, listenerWrapper);
            break;
        case 8:
            request = onPutRequest(object, listenerWrapper);
            break;
        case 12:
            request = onDeleteRequest(object, listenerWrapper);
            break;
        }

        return request;
    }

    private CommonRequest buildSyncRequest(final T object) {
        return buildSyncRequest(object, null);
    }

    /**
     * On success the row's action is reset to 0, its status set to 2 and its silent flag cleared.
     * On failure only the status changes, to 3, so the pending action stays on the row. Both paths
     * save the row with mDao.update.
     */
    private CommonResponseListener createSyncListener(final T object,
            final CommonResponseListener listener) {
        CommonResponseListener listenerWrapper = new CommonResponseListener(listener) {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                object.setSyncAction(0);
                object.setSyncStatus(2);
                object.setSyncSilent(false);
                mDao.update(object);
                return false;
            }

            @Override
            public boolean onFail(CommonError error) {
                object.setSyncStatus(3);
                mDao.update(object);
                return false;
            }
        };

        return listenerWrapper;
    }

    /**
     * Starts a fetch for each key; since only one runs at a time, every key after the first is
     * noted and fetched in turn as the previous fetch finishes.
     */
    public void fetchUpdatedObjectsAll() {
        List<P> baseKeys = getFetchBaseKeys();
        for (P baseKey: baseKeys) {
            fetchUpdatedObjects(baseKey);
        }
    }

    /**
     * By default no keys are returned, so fetchUpdatedObjectsAll does nothing unless a subclass
     * overrides this.
     */
    protected List<P> getFetchBaseKeys() {
        Logger.w("BaseSyncableModel#getFetchBaseKeys is not implemented");
        return new ArrayList<>();
    }

    public void fetchUpdatedObjects(P baseKey) {
        fetchUpdatedObjects(baseKey, 0);
    }

    /**
     * While a fetch runs, further calls only note their base key; the calls for one key collapse
     * into one follow-up fetch of that key.
     */
    public void fetchUpdatedObjects(P baseKey, final int loadCount) {
        // The check and the set happen under one lock, so two threads cannot both start a fetch.
        synchronized(this) {
            if (mIsFetchProcessing) {
                // A later call for a key already noted replaces its loadCount; for example, (A, 1)
                // then (A, 3) during a fetch give one follow-up fetch of A with 3.
                mMoreFetchRequests.put(baseKey, loadCount);
                return;
            } else {
                mIsFetchProcessing = true;
            }
        }

        requestFetch(baseKey, loadCount);
    }

    private void requestFetch(final P baseKey, final int loadCount) {
        // Both outcomes must reach finishFetch, or mIsFetchProcessing stays true and every later
        // call only notes its key.
        CommonResponseListener dataLoadListener = new CommonResponseListener() {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                finishFetch(baseKey, loadCount);
                return false;
            }

            @Override
            public boolean onFail(CommonError error) {
                finishFetch(baseKey, loadCount);
                return false;
            };
        };
        // The subclass must return a non-null request, since it is sent straight away.
        CommonRequest request = onGetRequest(baseKey, loadCount, dataLoadListener);
        request.request();
    }

    private void finishFetch(P baseKey, int loadCount) {
        synchronized(this) {
            if (!mMoreFetchRequests.isEmpty()) {
                // The follow-ups fetch the noted keys in the order they were first asked for.
                P nextBaseKey = mMoreFetchRequests.keySet().iterator().next();
                // remove returns the stored loadCount and drops the key, so each noted key is
                // fetched once; mIsFetchProcessing stays true through the whole chain.
                requestFetch(nextBaseKey, mMoreFetchRequests.remove(nextBaseKey));
            } else {
                mIsFetchProcessing = false;
            }
        }
    }

    public abstract CommonRequest onGetRequest(P baseKey, int loadCount,
            CommonResponseListener listener);

    public abstract CommonRequest onPostRequest(T object, CommonResponseListener listener);

    public abstract CommonRequest onPutRequest(T object, CommonResponseListener listener);

    public abstract CommonRequest onDeleteRequest(T object, CommonResponseListener listener);

    public abstract void onOfflineRequest();
}
