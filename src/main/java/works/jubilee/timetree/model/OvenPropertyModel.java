/*
 * Keeps OvenProperty rows in a local DAO and syncs them from the server using a stored "since"
 * cursor. fetchUpdatedObjects sends a request carrying the saved cursor. On success the response's
 * properties are parsed and written on a pool thread, and PROPERTIES_UPDATED is posted. The new
 * cursor is saved on the main thread only after every write succeeds. A response without
 * properties only moves the cursor, and loadAll returns the rows whose DeactivatedAt is null.
 */
package works.jubilee.timetree.model;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenProperty;
import works.jubilee.timetree.db.OvenPropertyDao;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.PropertiesGetRequest;

public class OvenPropertyModel extends BaseModel<OvenProperty> {

    private OvenPropertyDao mDao;

    public OvenPropertyModel(OvenPropertyDao dao) {
        mDao = dao;
    }

    public List<OvenProperty> loadAll() {
        return mDao.queryBuilder()
            .where(OvenPropertyDao.Properties.DeactivatedAt.isNull())
            .list();
    }

    public void createOrUpdate(List<OvenProperty> properties) {
        saveProperties(properties, true, null);
    }

    private void saveProperties(final List<OvenProperty> properties, final boolean notify, final Runnable afterTask) {
        // An empty list returns at once, so afterTask never runs; an empty properties array in a
        // response therefore leaves the cursor unchanged.
        if (properties.size() == 0) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return loadInBackground();
            }
            @Override
            protected void onPostExecute(Boolean success) {
                deliverResult(success);
            }
            protected Boolean loadInBackground() {
                for (OvenProperty property : properties) {
                    // A result of -1 stops the loop, so the later properties are not written and
                    // no event is posted.
                    long id = mDao.insertOrReplace(property);
                    if (id == -1) {
                        return false;
                    }
                }
                if (notify) {
                    // Posted from the background thread, before the main-thread callback runs.
                    postEvent(EBKey.PROPERTIES_UPDATED);
                }
                return true;
            }
            protected void deliverResult(Boolean success) {
                // Runs on the main thread, and only after every row was written.
                if (success && afterTask != null) {
                    afterTask.run();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void fetchUpdatedObjects() {
        final PropertiesGetRequest request = createGetRequest();
        request.request();
    }

    public PropertiesGetRequest createGetRequest() {
        return new PropertiesGetRequest(getSince(), new CommonResponseListener() {
            @Override
            public boolean onSuccess(JSONObject json) throws JSONException {
                // Read first, so a response without "since" throws JSONException before anything
                // is saved.
                final long since = json.getLong("since");
                // properties が無い場合は since のみ更新する
                if (json.isNull("properties")) {
                    // isNull is also true when the key is absent, so a missing list only moves the
                    // cursor.
                    setSince(since);
                } else {
                    final JSONArray propertiesJSON = json.getJSONArray("properties");
                    List<OvenProperty> updatedProperties = new ArrayList<>();
                    for (int i = 0; i < propertiesJSON.length(); i++) {
                        JSONObject propertyJSON = propertiesJSON.getJSONObject(i);
                        updatedProperties.add(new OvenProperty(propertyJSON));
                    }
                    saveProperties(updatedProperties, true, new Runnable() {
                        @Override
                        public void run() {
                            // Because the cursor moves only after a successful save, a failed
                            // write makes the next fetch request the same range again.
                            setSince(since);
                        }
                    });
                }
                return true;
            }

        });
    }

    private long getSince() {
        // Returns 0 when no cursor has been stored.
        return AppServices.getSharedPreferencesHelper().getLong(PreferencesKeySet.ovenPropertiesSince, 0L);
    }

    private void setSince(long since) {
        AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.ovenPropertiesSince, since);
    }

    public void initSince() {
        // Resets the cursor, so the next fetch starts from 0, the same as when nothing is stored.
        setSince(0L);
    }
}
