/*
 * Keeps ad state for the repository. The current AdConfigs and placed ads live only in memory,
 * while creatives are stored through the AdCreativeDao. Ads are grouped by calendar id and keyed
 * by position inside each calendar, so one position holds at most one ad. Every method returns a
 * deferred Rx source built with fromCallable or fromAction, so nothing happens until it is
 * subscribed. Saving a creative also rewrites any cached ads that use it.
 */
package works.jubilee.timetree.repository.ad;

import androidx.collection.LongSparseArray;
import android.text.TextUtils;
import android.util.SparseArray;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.constant.throwable.ResourceNotFoundException;
import works.jubilee.timetree.repository.ad.AdCreative;
import works.jubilee.timetree.db.AdCreativeDao;

class AdLocalDataSource {

    private final AdCreativeDao dao;
    /**
     * Maps a calendar id to a sparse array of ads keyed by position; a calendar with no saved ads
     * has no entry.
     */
    private final LongSparseArray<SparseArray<Ad>> calendarIdAdMap;
    /**
     * Null until saveConfigs runs and again after clearConfigs; getConfigs fails with
     * ResourceNotFoundException in that state.
     */
    private AdConfigs adConfigs;

    @Inject
    AdLocalDataSource(AdCreativeDao dao) {
        calendarIdAdMap = new LongSparseArray<>();
        this.dao = dao;
    }

    Single<AdConfigs> saveConfigs(AdConfigs adConfigs) {
        return Single.fromCallable(() -> {
            this.adConfigs = adConfigs;
            return this.adConfigs;
        });
    }

    Completable clearConfigs() {
        return Completable.fromAction(() -> adConfigs = null);
    }

    Single<AdConfigs> getConfigs() {
        return Single.fromCallable(() -> {
            if (adConfigs == null) throw new ResourceNotFoundException();
            return adConfigs;
        });
    }

    /**
     * The not-found error from getConfigs becomes an empty Optional, so subscribers see success
     * either way.
     */
    Single<Optional<AdConfigs>> getConfigsOptional() {
        return getConfigs()
                .map(Optional::of)
                .onErrorReturn(throwable -> Optional.empty());
    }

    Single<List<Ad>> saveAds(List<Ad> ads) {
        return Observable.just(ads)
                .flatMapIterable(adObjects -> adObjects)
                .flatMapSingle(this::saveAd)
                .toList();
    }

    Single<Ad> saveAd(Ad ad) {
        return Single.fromCallable(() -> {
            SparseArray<Ad> sparseArray = calendarIdAdMap.get(ad.getCalendarId());
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
            }
            // An ad at a position already used in this calendar replaces the earlier one.
            sparseArray.put(ad.getAdPosition(), ad);
            // Putting the array back is what stores a newly created array; for an existing one it
            // writes the same reference again.
            calendarIdAdMap.put(ad.getCalendarId(), sparseArray);
            return ad;
        });
    }

    Single<List<Ad>> getAdsForCalendar(long calendarId) {
        return Single.fromCallable(() -> {
            final SparseArray<Ad> sparseArray = calendarIdAdMap.get(calendarId);
            final List<Ad> ads = new ArrayList<>();
            if (sparseArray == null) return ads;
            final int size = sparseArray.size();
            // SparseArray keeps its keys sorted, so the ads come out in ascending position order.
            for (int i = 0; i < size; i++) {
                ads.add(sparseArray.valueAt(i));
            }
            return ads;
        });
    }

    Single<Optional<Ad>> getAd(long calendarId, int position) {
        return Single.fromCallable(() -> {
            final SparseArray<Ad> sparseArray = calendarIdAdMap.get(calendarId);
            if (sparseArray == null) return Optional.empty();
            // Empty when either the calendar or the position has no ad.
            return Optional.ofNullable(sparseArray.get(position, null));
        });
    }

    Single<List<Ad>> getAdsAtPositions(long calendarId, List<Integer> positions) {
        return Single.fromCallable(() -> {
            final SparseArray<Ad> sparseArray = calendarIdAdMap.get(calendarId);
            final List<Ad> ads = new ArrayList<>();
            if (sparseArray == null) return ads;
            final int size = sparseArray.size();
            for (int i = 0; i < size; i++) {
                final Ad ad = sparseArray.valueAt(i);
                // Filters by each stored ad's own position, so requested positions that hold no ad
                // are simply absent from the result.
                if (positions.contains(ad.getAdPosition())) {
                    ads.add(ad);
                }
            }

            return ads;
        });
    }

    Completable deleteCalendarAds(long calendarId) {
        return Completable.fromAction(() -> calendarIdAdMap.delete(calendarId));
    }

    Completable deleteAdsAtPositions(long calendarId, List<Integer> positions) {
        return Completable.fromAction(() -> {
            final SparseArray<Ad> sparseArray = calendarIdAdMap.get(calendarId);
            if (sparseArray == null) return;

            Stream.of(positions).forEach(position -> {
                // Positions without an ad are skipped, and a calendar with no entry makes the
                // whole call a no-op.
                if (sparseArray.get(position) != null) sparseArray.delete(position);
            });
        });
    }

    Single<AdCreative> getCreative(String creativeId) {
        return Single.fromCallable(() -> {
            // greenDAO's unique() yields null when no row has this id, and that case is turned
            // into ResourceNotFoundException.
            final AdCreative adCreative = dao.queryBuilder()
                    .where(AdCreativeDao.Properties.Id.eq(creativeId))
                    .unique();
            if (adCreative == null) throw new ResourceNotFoundException();
            return adCreative;
        });

    }

    Single<AdCreative> saveCreative(AdCreative adCreative) {
        return Single.fromCallable(() -> {
            dao.insertOrReplace(adCreative);

            // Replacing a value at an existing key keeps the array's size and order, so the index
            // j stays valid throughout the loop.
            for (int i = 0; i < calendarIdAdMap.size(); i++) {
                final SparseArray<Ad> sparseArray = calendarIdAdMap.valueAt(i);
                for (int j = 0; j < sparseArray.size(); j++) {
                    final Ad ad = sparseArray.valueAt(j);
                    if (TextUtils.equals(adCreative.getId(), ad.getCreative().getId())) {
                        // Each cached ad whose creative id matches is swapped for an Ad built from
                        // it and the saved creative, so later reads see the new creative state,
                        // such as the banned flag.
                        sparseArray.put(sparseArray.keyAt(j), new Ad(ad, adCreative));
                    }
                }
            }
            return adCreative;
        });
    }

    /**
     * Fails with ResourceNotFoundException when no stored creative has this id. Otherwise it
     * persists the new flag and refreshes the cached ads through saveCreative.
     */
    Completable setCreativeBanned(final String creativeId, final boolean banned) {
        return getCreative(creativeId)
                .flatMap(adCreative -> {
                    adCreative.setBanned(banned);
                    return saveCreative(adCreative);
                })
                .ignoreElement();
    }
}
