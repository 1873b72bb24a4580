/*
 * Fetches memorial days for one country from the server and tracks a per-country since value that
 * is sent with each request. fetch sends the stored since, parses the reply, and keeps any new
 * since in memory only; updateSince later writes that value to shared preferences. This split lets
 * a caller persist the since only after the fetched rows are saved. Until updateSince runs,
 * requests keep sending the old since.
 */
package works.jubilee.timetree.repository.memorialday;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.PreferencesKeySet;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRemoteDataSourceComponent;
import works.jubilee.timetree.net.request.MemorialdayGetRequest;

@Module
public class MemorialdayRemoteDataSource {

    @Inject SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Holds the since values from the latest non-empty replies, per country, until updateSince
     * writes them out.
     */
    private HashMap<String, Long> sinces = new HashMap<>();

    public MemorialdayRemoteDataSource() {
        DaggerMemorialdayRemoteDataSourceComponent.builder()
                .application(OvenApplication.getInstance())
                .build()
                .inject(this);
    }

    /**
     * Takes the preferences helper directly and skips component injection.
     */
    public MemorialdayRemoteDataSource(SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    @Provides
    MemorialdayRemoteDataSource createSource() {
        return new MemorialdayRemoteDataSource();
    }

    public Single<List<Memorialday>> fetch(String countryIso) {
        return new MemorialdayGetRequest(countryIso, getSince(countryIso)).request()
                .map(response -> parseMemorialdays(countryIso, response));
    }

    private List parseMemorialdays(String countryIso, JSONObject response) throws Exception {
        List<Memorialday> memorialdays = new ArrayList<>();

        // isNull is true both for a missing key and for JSON null, so either case yields an empty
        // list.
        if (!response.isNull("memorialdays")) {
            JSONArray json = response.getJSONArray("memorialdays");
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.getJSONObject(i);
                memorialdays.add(new Memorialday(item));
            }
        }

        // An empty reply records no since. A non-empty reply without a since field makes getLong
        // throw, which fails the Single.
        if (memorialdays.size() > 0) {
            sinces.put(countryIso, response.getLong("since"));
        }

        return memorialdays;
    }

    public void updateSince(String countryIso) {
        // Does nothing for a country with no pending value; the in-memory entry is kept after it
        // is written.
        if (sinces.containsKey(countryIso)) {
            setSince(countryIso, sinces.get(countryIso));
        }
    }

    private String sinceKey(String countryIso) {
        // For country code JP the key is the memorialdaySince value followed by _JP.
        return PreferencesKeySet.memorialdaySince + "_" + countryIso;
    }

    private long getSince(String countryIso) {
        // A country whose since was never saved returns 0.
        return sharedPreferencesHelper.getLong(sinceKey(countryIso), 0L);
    }

    private void setSince(String countryIso, long since) {
        sharedPreferencesHelper.apply(sinceKey(countryIso), since);
    }

}
