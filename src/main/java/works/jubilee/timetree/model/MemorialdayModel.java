/*
 * Fetches memorial days for a country from the server and stores them through the DAO. A
 * per-country "since" value is kept in shared preferences and sent with the next request.
 * createGetRequest builds a request that reads the stored since. Its handler parses the returned
 * array into Memorialday objects and saves them on a background thread, and the new since is
 * written only after a successful save. If "memorialdays" is null, since is written at once.
 * findByCountry reads back a country's rows, and both paths reset MemorialdayHelper and post
 * CALENDAR_DISPLAY_SETTING_UPDATED.
 */
package works.jubilee.timetree.model;

import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.db.MemorialdayDao;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.MemorialdayGetRequest;
import works.jubilee.timetree.util.MemorialdayHelper;

public class MemorialdayModel extends BaseModel<Memorialday> {
    private MemorialdayDao mDao;

    public MemorialdayModel( MemorialdayDao dao) {
        mDao = dao;
    }

    /**
     * Joins the shared prefix and the ISO code with an underscore, e.g. prefix + "_JP", so each
     * country keeps its own since value.
     */
    private String getSinceKey( String countryIso) {
        return PreferencesKeySet.memorialdaySince+"_"+ countryIso;
    }

    /**
     * Returns 0 when nothing is stored yet, so the first request for a country sends 0.
     */
    private long getSince( String countryIso) {
        return AppServices.getSharedPreferencesHelper().getLong(getSinceKey(countryIso), 0L);
    }

    private void saveSince( String countryIso, long since) {
        AppServices.getSharedPreferencesHelper().putLong(getSinceKey(countryIso), since);
    }

    private void saveMemorialdays( final List<Memorialday> memorialdays, final Runnable afterTask) {
        // An empty list returns here without starting the background task, and afterTask runs at
        // once so the since value is still stored for it.
        if (memorialdays.size() == 0) {
            if (afterTask != null) {
                afterTask.run();
            }
            return;
        }

        // The inserts run off the main thread on the shared pool executor. Two saves started close
        // together can therefore run at the same time.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                for (Memorialday memorialday : memorialdays) {
                    // A result of -1 stops the loop and returns false. afterTask and the event are
                    // then skipped, so the stored since is not advanced and the next request sends
                    // the old value.
                    if (MemorialdayModel.this.mDao.insertOrReplace(memorialday) == -1)
                        return false;
                }
                MemorialdayHelper.reset();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // onPostExecute runs on the main thread, so afterTask (here saveSince) and the
                // event post happen there, after all inserts succeeded.
                if (result && afterTask != null) {
                    afterTask.run();
                }
                if (result) {
                    EventBus.getDefault().post(EBKey.CALENDAR_DISPLAY_SETTING_UPDATED);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Matches the exact ISO code and keeps only rows whose DeactivatedAt is null.
     */
    public List<Memorialday> findByCountry( String countryIso) {
        return mDao.queryBuilder()
                .where(MemorialdayDao.Properties.CountryIso.eq(countryIso), MemorialdayDao.Properties.DeactivatedAt.isNull())
                .list();
    }

    /**
     * Builds the request with the current since and executes it; results arrive only through the
     * handler below.
     */
    public void refresh( String countryIso) {
        createGetRequest(countryIso).execute();
    }

    public MemorialdayGetRequest createGetRequest( final String countryIso) {
        return new MemorialdayGetRequest(countryIso, getSince(countryIso), new CommonResponseListener() {
            @Override
            public boolean handleResponse( JSONObject response) throws JSONException {
                // Read before anything is saved. getLong throws JSONException if "since" is
                // missing, so nothing is stored in that case.
                final long since = response.getLong("since");

                if (!response.isNull("memorialdays")) {
                    final JSONArray memorialdays = response.getJSONArray("memorialdays");
                    List<Memorialday> memorialdayList = new ArrayList<>();

                    // Each element becomes a Memorialday built from its JSON object. An empty
                    // array reaches saveMemorialdays' early return, which stores since at once.
                    for (int i = 0; i < memorialdays.length(); i++) {
                        JSONObject data = memorialdays.getJSONObject(i);
                        memorialdayList.add(new Memorialday(data));
                    }

                    saveMemorialdays(memorialdayList, new Runnable() {
                        @Override
                        public void run() {
                            saveSince(countryIso, since);
                        }
                    });
                } else {
                    saveSince(countryIso, since);
                }

                // These run as soon as the save is started, not when it finishes. The background
                // task calls reset and posts the update again once rows are stored.
                MemorialdayHelper.reset();
                EventBus.getDefault().post(EBKey.CALENDAR_DISPLAY_SETTING_UPDATED);
                return true;
            }
        });
    }
}
