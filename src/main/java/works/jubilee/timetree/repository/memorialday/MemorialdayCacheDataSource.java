/*
 * Keeps an in-memory index of memorial days for each country ISO code, keyed by day, so finding
 * the entries for one day is a single SparseArray read. set builds a country's index once from a
 * list, get reads one day's entries, and del drops a country so that a later set can rebuild it.
 * All three methods are synchronized on the instance, so they share the map without interleaving.
 * get returns null for a country that was never set, and callers use that to decide when to load
 * it.
 */
package works.jubilee.timetree.repository.memorialday;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayCacheDataSourceComponent;
import works.jubilee.timetree.util.CalendarUtils;

@Module
public class MemorialdayCacheDataSource {

    public MemorialdayCacheDataSource() {
        DaggerMemorialdayCacheDataSourceComponent.create().inject(this);
    }

    @Provides
    @Singleton
    MemorialdayCacheDataSource createSource() {
        return new MemorialdayCacheDataSource();
    }

    /**
     * Maps a country ISO code to day keys, and each day key to the memorial days covering that
     * day; a day list holds several items when their spans overlap.
     */
    private Map<String, SparseArray<List<Memorialday>>> memorialdays = new HashMap<>();

    public synchronized void set(String countryIso, List<Memorialday> memorialdays) {
        // The first set for a country wins and later calls are ignored until del removes the
        // entry, so new data for a country only takes effect after a del.
        if (this.memorialdays.get(countryIso) != null) {
            return;
        }

        SparseArray<List<Memorialday>> data = new SparseArray<>();
        int startAtUnixtime, endAtUnixtime;
        for (Memorialday memorialday : memorialdays) {
            startAtUnixtime = CalendarUtils.getUnixtime(memorialday.getStartAt());
            endAtUnixtime = CalendarUtils.getUnixtime(memorialday.getEndAt());
            // Adds the item under every key from start to end inclusive, in steps of 86400: start
            // 0 and end 172800 give keys 0, 86400 and 172800. An item whose end comes before its
            // start is not indexed at all.
            while (startAtUnixtime <= endAtUnixtime) {
                if (data.get(startAtUnixtime) == null) {
                    data.put(startAtUnixtime, new ArrayList<>());
                }
                data.get(startAtUnixtime).add(memorialday);
                startAtUnixtime += 86400;
            }
        }

        this.memorialdays.put(countryIso, data);
    }

    public synchronized List<Memorialday> get(String countryIso, int unixtime) {
        // Null means the country has not been indexed yet, while an empty list means it is indexed
        // but nothing falls on that key.
        if (memorialdays.get(countryIso) != null) {
            if (memorialdays.get(countryIso).get(unixtime) != null) {
                return memorialdays.get(countryIso).get(unixtime);
            } else {
                return Collections.emptyList();
            }
        } else {
            return null;
        }
    }

    public synchronized void del(String countryIso) {
        if (memorialdays.get(countryIso) != null) {
            memorialdays.remove(countryIso);
        }
    }

}
