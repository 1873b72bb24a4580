/*
 * Loads native custom-template ads through the Google Mobile Ads AdLoader as RxJava Singles, and
 * looks up the device advertising ID info. Each ad request is keyed by calendar id and ad
 * position. A no-fill failure stores a deadline 30 minutes ahead under that key. Until the
 * deadline passes, requestAd fails at once without loading. The deadlines live in one instance map
 * shared by every request, which holds at most 32 keys.
 */
package works.jubilee.timetree.repository;

import android.content.Context;

import com.annimon.stream.Optional;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.constant.throwable.AdLoadFailedException;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

class DfpRemoteDataSource {

    private static final int MAX_SUPPRESS_SIZE = 32;
    private static final long SUPPRESS_REQUEST_TIME = TimeUnit.MINUTES.toMillis(30);
    private static final NativeCustomTemplateAd.OnCustomClickListener clickListener = (ad, assetName) -> {
    };

    /**
     * Maps each key to an epoch-millisecond deadline. Putting an existing key again keeps its
     * insertion position, so eviction follows first insertion.
     */
    private Map<String, Long> suppressRequestTimeMap = new LimitedSizeMap<>(MAX_SUPPRESS_SIZE);

    Single<Optional<AdvertisingIdClient.Info>> fetchAdvertisingId(Context context) {
        return Single.fromCallable(() -> {
            AdvertisingIdClient.Info Info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return Optional.b(Info);
        });
    }

    static String buildKey(AdRequestParam requestParam) {
        // For example, calendar 12 at position 3 gives "12-3". Params that differ only in other
        // fields share one suppression entry.
        return requestParam.calendarId + "-" + requestParam.adPosition;
    }

    private void suppressRequest(AdRequestParam requestParam, long till) {
        suppressRequestTimeMap.put(buildKey(requestParam), till);
    }

    private boolean isSuppressed(AdRequestParam requestParam) {
        String key = buildKey(requestParam);
        if (!suppressRequestTimeMap.containsKey(key)) {
            return false;
        }
        // The containsKey check above keeps a missing key from unboxing null here.
        long haltTill = suppressRequestTimeMap.get(key);
        // A deadline equal to the current time counts as expired.
        return haltTill > System.currentTimeMillis();
    }

    Single<NativeCustomTemplateAd> requestAd(final AdRequestParam requestParam) {
        return Single.create((SingleEmitter<NativeCustomTemplateAd> emitter) -> {
            if (isSuppressed(requestParam)) {
                // Fails before any tracking or network load, with code -1 for a locally suppressed
                // slot.
                emitter.onError(new AdLoadFailedException(-1, requestParam));
                return;
            }
            new TrackingBuilder(TrackingPage.ADS, TrackingAction.REQUEST)
                    .addParam("position", requestParam.adPosition)
                    .send();
            AdLoader.Builder builder = new AdLoader.Builder(
                    requestParam.context,
                    requestParam.unitId
            );
            if (requestParam.correlator != null) {
                builder.withCorrelator(requestParam.correlator);
            }
            //noinspection unchecked
            for (String templateId : requestParam.templateIds) {
                // Every template id completes the same emitter, so the first signal delivered
                // decides the Single.
                builder.forCustomTemplateAd(templateId, ad -> {
                    emitter.onSuccess(ad);
                    // Success tracking is sent only after the ad has been emitted.
                    new TrackingBuilder(TrackingPage.ADS, TrackingAction.REQUEST_SUCCESS)
                            .addParam("position", requestParam.adPosition)
                            .send();
                }, clickListener);
            }
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The error is emitted before suppression is recorded, so only later
                    // subscriptions are blocked.
                    emitter.onError(new AdLoadFailedException(errorCode, requestParam));
                    // no fill: hold off further requests for this slot for a while
                    if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        // A no-fill at time T blocks this key until T + 1,800,000 ms.
                        suppressRequest(requestParam, System.currentTimeMillis()+SUPPRESS_REQUEST_TIME);
                    }
                }
            });
            builder.build().loadAd(requestParam.publisherRequest);
        }).a(Schedulers.b());
    }

    private static class LimitedSizeMap<K, V> extends LinkedHashMap<K, V> {
        private final int limitSize;

        private LimitedSizeMap(int limitSize) {
            this.limitSize = limitSize;
        }

        @Override
        protected boolean removeEldestEntry(Entry eldest) {
            // LinkedHashMap calls this after each insertion. Returning true when the size reaches
            // 33 removes the eldest entry, so at most 32 remain.
            return this.size() > limitSize;
        }
    }


}
